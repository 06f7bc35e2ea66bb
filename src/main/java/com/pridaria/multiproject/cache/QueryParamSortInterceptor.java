package com.pridaria.multiproject.cache;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Sorts the query parameters of every request by name and value, unless the request carries
 * the no-reorder header, in which case only that header is removed.
 */
public class QueryParamSortInterceptor implements Interceptor {

    /**
     * Requests that carry a header with this name keep their parameter order.
     */
    private String noReorderHeader = "dont_reorder_get_parameters";

    public QueryParamSortInterceptor(HttpCacheConfig config) {

    }

    /**
     * Each request takes exactly one of the two branches, so a request with the header is never
     * sorted.
     */
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        Request request = chain.request();

        if (request.header(noReorderHeader) == null) {
            Request.Builder builder = request.newBuilder();
            builder.url(sortQueryParams(request.url()));
            request = builder.build();
        } else {
            Request.Builder builder = request.newBuilder();
            builder.removeHeader(noReorderHeader);
            request = builder.build();
        }

        return chain.proceed(request);
    }

    /**
     * Collections.sort uses String order, so "B" sorts before "a". Example: b=2&a=3&a=1 becomes
     * a=1&a=3&b=2.
     */
    HttpUrl sortQueryParams(HttpUrl url) {
        HttpUrl.Builder newUrl = url.newBuilder();
        List<String> keys = new ArrayList<>();
        Map<String, List<String>> params = new HashMap<>();

        String key;
        // Every name is passed to newUrl.removeAllQueryParameters before anything is added back, and its values are
        // stored for the second pass.
        for (Iterator<String> iterator = url.queryParameterNames().iterator(); iterator.hasNext(); params.put(key, url.queryParameterValues(key))) {
            key = iterator.next();
            newUrl.removeAllQueryParameters(key);
            keys.add(key);
        }

        Collections.sort(keys);

        Iterator<String> keyIterator = keys.iterator();

        while(true) {
            List<String> values;
            do {
                if (!keyIterator.hasNext()) {
                    return newUrl.build();
                }

                key = keyIterator.next();
                // Names that have no stored value list are skipped.
                values = params.get(key);
            } while(values == null);

            // Sorting a copy leaves the list returned by url.queryParameterValues as it was.
            List<String> sortedValues = new ArrayList<>();
            sortedValues.addAll(values);
            Collections.sort(sortedValues);
            Iterator<String> valueIterator = sortedValues.iterator();

            while(valueIterator.hasNext()) {
                String value = valueIterator.next();
                newUrl.addQueryParameter(key, value);
            }
        }
    }
}
