/*
 * Starts the MSA identifier SDK and forwards the OAID, VAID and AAID it supplies to the callback
 * field, which is read when the SDK answers, so it has to be set before initSdk.
 */
package cn.jiguang.jgssp.adapter.oaid;

import android.content.Context;

import cn.jiguang.jgssp.adapter.oaid.listener.OnGetIdCallback;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

class OAIDDelegate {

    public OnGetIdCallback callback;

    public final int initSdk(Context context) {
        int result;

        try {
            // The result code from InitSdk is passed back to the caller; if the call throws
            // anything, 0 is returned instead.
            result = MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
                        public void OnSupport(boolean b, IdSupplier idSupplier) {
                            if (idSupplier != null && callback != null) {
                                try {
                                    // Exceptions from the callback are swallowed so they do not
                                    // escape into the SDK's calling code.
                                    callback.onIdGetSuccess(idSupplier.getOAID(), idSupplier.getVAID(), idSupplier.getAAID());
                                } catch (Throwable t) {
                                }
                            }
                        }
                    }
            );
        } catch (Throwable ex) {
            result = 0;
        }
        return result;
    }

    public OAIDDelegate(){}
}
