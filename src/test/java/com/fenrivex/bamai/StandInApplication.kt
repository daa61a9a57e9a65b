package com.fenrivex.bamai

import com.fenrivex.bamai.backend.Backend

/** The backend stand-in of this test sandbox, started once. */
val standInBaseUrl: String by lazy { "http://127.0.0.1:${Backend.start(0)}/api/" }

/**
 * The app as tests run it (robolectric.properties): pointed at this sandbox's backend stand-in before anything reaches
 * the network (NetworkManager reads the base URL when it is first made; each Robolectric sandbox has its own).
 */
class StandInApplication : BamaiApplication() {
    override fun onCreate() {
        System.setProperty("bamai.api.baseUrl", standInBaseUrl)
        System.setProperty("bamai.pictures.baseUrl", standInBaseUrl.removeSuffix("/"))
        super.onCreate()
    }
}
