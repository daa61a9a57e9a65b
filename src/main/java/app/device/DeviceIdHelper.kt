package app.device

import android.app.Application
import cn.jiguang.jgssp.adapter.oaid.OAIDManager

/**
 * Fetches the device's advertising ids (OAID, VAID, AAID) through the OAID manager, which keeps them.
 */
object DeviceIdHelper {

    fun init(application: Application) {
        OAIDManager.getInstance().init(application, true)
        OAIDManager.getInstance().initOaid()
    }

    val oaid: String?
        get() = OAIDManager.getInstance().getOAID()
}
