/*
 * Builds an OkHttp disk cache under the app cache directory and installs it on a client builder,
 * with the query-sorting interceptor while cacheEnabled is set and CacheInterceptor at both
 * interceptor levels.
 */
package com.pridaria.multiproject.cache;

import com.inverce.mod.core.IM;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public class HttpCacheConfig {

    String cacheControl = "no-cache";

    boolean cacheEnabled = true;

    Cache cache;

    public HttpCacheConfig(long maxSizeMb) {
        // Size in bytes: maxSizeMb of 10 gives 10 × 1048576 = 10485760.
        this.cache = new Cache(new File(IM.context().getCacheDir(), "http"), 1024 * 1024 * maxSizeMb);
    }

    public void configure(OkHttpClient.Builder builder) {
        builder.cache(this.cache);

        if (cacheEnabled) {
            builder.addInterceptor(new QueryParamSortInterceptor(this));
        }

        builder.addNetworkInterceptor(new CacheInterceptor(this));
        builder.addInterceptor(new CacheInterceptor(this));
    }

    public String getCacheControl() {
        return cacheControl;
    }

}
