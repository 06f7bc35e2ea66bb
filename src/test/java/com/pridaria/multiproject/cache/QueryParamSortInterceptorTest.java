/*
 * Checks the query rewriting that HttpCacheConfig adds to an OkHttp builder. A final interceptor
 * records each request and answers 200 with a small XML body, so no network is used. The same URL
 * is sent twice: once plainly, and once with an opt-out header.
 */
package com.pridaria.multiproject.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QueryParamSortInterceptorTest {

  @Test
  public void queryIsSortedByNameThenValueUnlessTheRequestOptsOut() throws Exception {
    List<Request> sent = new ArrayList<>();
    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    new HttpCacheConfig(1).configure(builder);
    // This interceptor is added after configure, so the requests it records have already been
    // rewritten by HttpCacheConfig's interceptors.
    OkHttpClient client = builder.addInterceptor(chain -> {
      sent.add(chain.request());
      return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
          .message("OK").body(ResponseBody.create(MediaType.get("text/xml"), "<r/>")).build();
    }).build();

    String url = "http://127.0.0.1:18080/api/list.xml?b=2&a=3&B=x%20y&a=1";
    client.newCall(new Request.Builder().url(url).build()).execute().close();
    client.newCall(new Request.Builder().url(url).header("dont_reorder_get_parameters", "1").build())
        .execute().close();

    // Sorting compares names case-sensitively, so "B" comes before "a"; equal names are ordered by
    // value, so a=1 comes before a=3. Percent-encoding is kept as sent.
    assertEquals("B=x%20y&a=1&a=3&b=2", sent.get(0).url().encodedQuery());
    assertEquals("b=2&a=3&B=x%20y&a=1", sent.get(1).url().encodedQuery());
    // With the opt-out header the query stays in its original order, and the header itself is
    // removed before the request goes on.
    assertNull(sent.get(1).header("dont_reorder_get_parameters"));
  }
}
