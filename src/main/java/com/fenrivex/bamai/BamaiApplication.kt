package com.fenrivex.bamai

import android.app.Application
import android.content.Context
import com.tencent.mmkv.MMKV

/**
 * The app's process: storage is ready before any screen or manager reads it.
 */
class BamaiApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        context = this
        MMKV.initialize(this)
    }

    companion object {
        lateinit var instance: BamaiApplication
            private set
        lateinit var context: Context
            private set
    }
}
