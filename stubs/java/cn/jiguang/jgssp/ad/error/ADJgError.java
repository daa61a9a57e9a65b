package cn.jiguang.jgssp.ad.error;

/** Stand-in for the JiGuang ad SDK's error (ad services are not rebuilt). */
public class ADJgError {
    /** The SDK's own "no ad" code, given when no platform serves the request. */
    public static final int NO_AD = -1001;

    private final int code;
    private final String error;

    public ADJgError(int code, String error) {
        this.code = code;
        this.error = error;
    }

    public int getCode() {
        return code;
    }

    public String getError() {
        return error;
    }

    @Override
    public String toString() {
        return "code: " + code + ", error: " + error;
    }
}
