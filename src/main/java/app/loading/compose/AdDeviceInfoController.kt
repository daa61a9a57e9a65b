package app.loading.compose

import android.annotation.SuppressLint
import android.app.Activity
import android.provider.Settings
import app.device.DeviceIdHelper
import cn.jiguang.jgssp.config.ADJgCustomDeviceInfoController

/**
 * Hands the ad SDK the device ids the app reads itself, since the SDK is not allowed to read the phone state.
 */
class AdDeviceInfoController(private val activity: Activity) : ADJgCustomDeviceInfoController() {

    @SuppressLint("HardwareIds")
    override fun getAndroidId(): String? =
        Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID)

    override fun getOaid(): String? = DeviceIdHelper.oaid
}
