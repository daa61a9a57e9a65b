/*
 * Acts as an OkHttp interceptor that hands each request's chain whole to
 * NetworkManager.createTimeoutResponse and returns whatever Response it produces.
 */
package com.fenrivex.bamai.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 网络拦截器，交由 NetworkManager 处理
 */
public final class NetworkInterceptor implements Interceptor {
    @Override // okhttp3.Interceptor
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        return NetworkManager.createTimeoutResponse(chain);
    }
}
