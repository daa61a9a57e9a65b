/*
 * Wraps one NetworkManager getter as a no-argument function so the object can be fetched on
 * demand: type 0 calls getOkHttpClient, 1 getRetrofit, any other value getApiService.
 */
package com.fenrivex.bamai.network;

import kotlin.jvm.functions.Function0;

// Lazy dependency supplier for NetworkManager clients
public final class NetworkManagerSupplier implements Function0 {
    public final NetworkManager networkManager;
    public final int type;

    public NetworkManagerSupplier(NetworkManager networkManager, int i) {
        this.type = i;
        this.networkManager = networkManager;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The getter runs on every invoke and nothing is kept in this class, so e.g. type 2 or 7
        // each call getApiService afresh.
        switch (this.type) {
            case 0:
                return this.networkManager.getOkHttpClient();
            case 1:
                return this.networkManager.getRetrofit();
            default:
                return this.networkManager.getApiService();
        }
    }
}
