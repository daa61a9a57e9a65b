package com.fenrivex.bamai

import android.app.Application
import android.content.Context
import com.fenrivex.bamai.data.initializeHomeDataManager
import com.fenrivex.bamai.data.initializeUserManager
import com.tencent.mmkv.MMKV

/**
 * The app's process: storage, the signed-in user and the home data are ready before any screen reads them.
 */
open class BamaiApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        context = this
        MMKV.initialize(this)
        initializeUserManager(this)
        initializeHomeDataManager(this)
    }

    companion object {
        lateinit var instance: BamaiApplication
            private set
        lateinit var context: Context
            private set
    }
}
