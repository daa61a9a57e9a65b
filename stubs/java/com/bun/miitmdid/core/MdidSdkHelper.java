package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * Stand-in for the MSA OAID SDK (a device service, not rebuilt). This machine has no device id service, so the
 * device is unsupported, unless a test stands in for one through {@link #deviceIds}.
 */
public class MdidSdkHelper {
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;
    public static final int INIT_INFO_RESULT_DELAY = 1008614;

    /** The ids the device's service hands out; none here. */
    public static IdSupplier deviceIds;

    public static int InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
        if (deviceIds == null) {
            listener.OnSupport(false, null);
            return INIT_ERROR_DEVICE_NOSUPPORT;
        }
        listener.OnSupport(true, deviceIds);
        return INIT_INFO_RESULT_DELAY;
    }
}
