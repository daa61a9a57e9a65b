/*
 * Keeps one device identifier in an MMKV store, generating it on the first request and reusing it
 * after that. getDeviceInfo calls getDeviceIdentifier first, so the stored device details exist
 * before they are read. clearDeviceId wipes the store, so the next request makes a new ID.
 */
package com.fenrivex.bamai.data

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.util.Log

import com.tencent.mmkv.MMKV

import java.util.UUID

/**
 * 设备标识符管理器
 * 负责生成、存储和管理设备的唯一标识符
 */
object DeviceIdManager {
    
    /**
     * One store ID is shared by every method, so all keys below are read and cleared together.
     */
    private const val PREFS_NAME = "bamai_device_info"
    private const val KEY_DEVICE_ID = "device_id"
    private const val KEY_DEVICE_MODEL = "device_model"
    private const val KEY_DEVICE_BRAND = "device_brand"
    private const val KEY_SYSTEM_VERSION = "system_version"
    
    /**
     * 获取设备唯一标识符
     * 如果不存在则生成并保存
     */
    fun getDeviceIdentifier(context: Context): String {
        val mmkv = MMKV.mmkvWithID(PREFS_NAME)

        // 尝试从存储中获取
        val storedId = mmkv.decodeString(KEY_DEVICE_ID, null)
        // Null and empty both count as missing, so an empty stored value gets replaced.
        if (!storedId.isNullOrEmpty()) {
            Log.d("DeviceIdManager", "Device ID from storage: $storedId")
            return storedId
        }

        // 生成新的设备ID
        val newDeviceId = generateDeviceId(context)

        // 保存到存储
        mmkv.apply {
            // Device details are written only together with a new ID, so later reads return these
            // first-run values.
            encode(KEY_DEVICE_ID, newDeviceId)
            encode(KEY_DEVICE_MODEL, Build.MODEL)
            encode(KEY_DEVICE_BRAND, Build.BRAND)
            encode(KEY_SYSTEM_VERSION, Build.VERSION.RELEASE)
        }

        Log.d("DeviceIdManager", "Generated new Device ID: $newDeviceId")
        return newDeviceId
    }
    
    /**
     * 获取完整的设备信息
     */
    @SuppressLint("HardwareIds")
    fun getDeviceInfo(context: Context): DeviceInfo {
        val prefs = MMKV.mmkvWithID(PREFS_NAME)
        
        // getDeviceIdentifier runs before the reads below, so the keys exist; the Build fallbacks
        // apply only if they are missing.
        return DeviceInfo(
            deviceId = getDeviceIdentifier(context),
            model = prefs.getString(KEY_DEVICE_MODEL, Build.MODEL) ?: Build.MODEL,
            brand = prefs.getString(KEY_DEVICE_BRAND, Build.BRAND) ?: Build.BRAND,
            systemVersion = prefs.getString(KEY_SYSTEM_VERSION, Build.VERSION.RELEASE) ?: Build.VERSION.RELEASE,
            appVersion = getAppVersion(context)
        )
    }
    
    /**
     * 生成设备唯一标识符
     */
    @SuppressLint("HardwareIds")
    private fun generateDeviceId(context: Context): String {
        return try {
            // A null or empty value, the one excluded value, or any exception yields a random
            // UUID; the prefix records which source made the ID.
            val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            
            // 如果Android ID有效，使用它；否则生成UUID
            if (!androidId.isNullOrEmpty() && androidId != "9774d56d682e549c") {
                "android_$androidId"
            } else {
                "uuid_${UUID.randomUUID()}"
            }
        } catch (e: Exception) {
            Log.e("DeviceIdManager", "Failed to generate device ID", e)
            "uuid_${UUID.randomUUID()}"
        }
    }
    
    /**
     * 获取应用版本号
     */
    private fun getAppVersion(context: Context): String {
        return try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            // A missing versionName and a failed lookup both report 1.0.0.
            packageInfo.versionName ?: "1.0.0"
        } catch (e: Exception) {
            "1.0.0"
        }
    }
    
    /**
     * 清除设备ID
     */
    fun clearDeviceId(context: Context) {
        val prefs = MMKV.mmkvWithID(PREFS_NAME)
        // Removes all keys, including the device details, so the next getDeviceIdentifier call
        // regenerates and rewrites all four.
        prefs.edit().clear().apply()
        Log.d("DeviceIdManager", "Device ID cleared")
    }
    
    /**
     * 检查是否已有设备ID
     */
    fun hasDeviceId(context: Context): Boolean {
        val prefs = MMKV.mmkvWithID(PREFS_NAME)
        val deviceId = prefs.getString(KEY_DEVICE_ID, null)
        return !deviceId.isNullOrEmpty()
    }
}
