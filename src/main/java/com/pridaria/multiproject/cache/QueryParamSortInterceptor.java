package com.pridaria.multiproject.cache;

import h.a0;
import h.g0;
import h.i0;
import h.z;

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
public class QueryParamSortInterceptor implements a0 {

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
    public i0 a(a0.a_2 chain) throws IOException {

        g0 request = chain.i();

        if (request.c(noReorderHeader) == null) {
            g0.a_2 builder = request.h();
            z url = sortQueryParams(request.k());
            builder.j(url);
            request = builder.b();
        } else {
            g0.a_2 builder = request.h();
            builder.g(noReorderHeader);
            request = builder.b();
        }

        return chain.d(request);
    }

    /**
     * Collections.sort uses String order, so "B" sorts before "a". Example: b=2&a=3&a=1 becomes
     * a=1&a=3&b=2.
     */
    z sortQueryParams(z url) {
        z.a_2 newUrl = url.p();
        List<String> keys = new ArrayList<>();
        Map<String, List<String>> params = new HashMap<>();

        String key;
        // Every name is passed to newUrl.s before anything is added back, and its values are
        // stored for the second pass.
        for (Iterator<String> iterator = url.B().iterator(); iterator.hasNext(); params.put(key, url.C(key))) {
            key = iterator.next();
            newUrl.s(key);
            keys.add(key);
        }

        Collections.sort(keys);

        Iterator keyIterator = keys.iterator();

        while(true) {
            List values;
            do {
                if (!keyIterator.hasNext()) {
                    return newUrl.c();
                }

                key = (String)keyIterator.next();
                // Names that have no stored value list are skipped.
                values = params.get(key);
            } while(values == null);

            // Sorting a copy leaves the list returned by url.C as it was.
            List<String> sortedValues = new ArrayList<>();
            sortedValues.addAll(values);
            Collections.sort(sortedValues);
            Iterator valueIterator = sortedValues.iterator();

            while(valueIterator.hasNext()) {
                String value = (String)valueIterator.next();
                newUrl.b(key, value);
            }
        }
    }
}
