package com.pridaria.multiproject.cache;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Added by HttpCacheConfig as an application and a network interceptor. While the config's cache
 * is switched off, every request asks for its Cache-Control (no-cache), so the HTTP cache only
 * revalidates.
 */
public class CacheInterceptor implements Interceptor {

    private final HttpCacheConfig config;

    public CacheInterceptor(HttpCacheConfig config) {
        this.config = config;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if (!config.cacheEnabled) {
            request = request.newBuilder().header("Cache-Control", config.getCacheControl()).build();
        }
        return chain.proceed(request);
    }
}
