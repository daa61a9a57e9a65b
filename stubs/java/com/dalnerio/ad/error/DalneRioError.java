package com.dalnerio.ad.error;

/** Stand-in for the DalneRio (jgads) ad SDK's error (ad services are not rebuilt). */
public class DalneRioError {
    private final int code;
    private final String error;

    public DalneRioError(int code, String error) {
        this.code = code;
        this.error = error;
    }

    public int getCode() {
        return code;
    }

    public String getError() {
        return error;
    }
}
