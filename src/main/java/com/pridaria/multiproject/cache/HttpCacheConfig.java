package com.pridaria.multiproject.cache;

import com.inverce.mod.core.IM;

import h.d0;
import h.h_2;

public class HttpCacheConfig {

    String cacheControl = "no-cache";

    boolean cacheEnabled = true;

    h_2 cache;

    public HttpCacheConfig(long maxSizeMb) {
        // The size is maxSizeMb in bytes, so 10 gives 10,485,760. The long operand keeps the
        // product out of int range.
        this.cache = new h_2(IM.c().getCacheDir(), 1024 * 1024 * maxSizeMb);
    }

    public void configure(d0.b_2 builder) {
        builder.d(this.cache);

        // QueryParamSortInterceptor is added only while cacheEnabled is set.
        if (cacheEnabled) {
            builder.a(new QueryParamSortInterceptor(this));
        }

        builder.b(new CacheInterceptor(this));
        builder.a(new CacheInterceptor(this));
    }

    public String getCacheControl() {
        return cacheControl;
    }

}
