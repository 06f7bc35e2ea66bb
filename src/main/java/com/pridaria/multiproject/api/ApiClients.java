/*
 * Builds the shared HTTP layer once: init creates an XML serializer, a Gson instance and three
 * Retrofit interfaces, which the static getters then hand out, so every getter returns null until
 * init has run from App.onCreate. api and noCacheApi speak XML to Server.getBaseUrl() and differ
 * only in their client. api gets 30-second timeouts plus, when flexzones are enabled, the HTTP
 * cache; noCacheApi gets 5-second timeouts and no cache. extendedApi speaks JSON to
 * Server.getExtendedUrl() over the default client settings.
 */
package com.pridaria.multiproject.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pridaria.multiproject.AppConfig;
import com.pridaria.multiproject.configuration.models.Server;
import com.pridaria.multiproject.cache.HttpCacheConfig;
import com.pridaria.multiproject.f.e.interceptor.XmlFileInterceptor;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.Registry;
import org.simpleframework.xml.convert.RegistryStrategy;
import org.simpleframework.xml.core.Persister;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

public class ApiClients {

  private static Serializer serializer;
  private static Gson gson;

  private static PridariaApi api;
  private static PridariaApi noCacheApi;
  private static ExtendedApi extendedApi;

  public static ExtendedApi getExtendedApi() {
    return extendedApi;
  }

  public static PridariaApi getApi() {
    return api;
  }

  public static PridariaApi getNoCacheApi() {
    return noCacheApi;
  }

  public static Gson getGson() {
    return gson;
  }

  public static Serializer getSerializer() {
    return serializer;
  }

  public static void init() {
    // The registry stays local and empty here, so the strategy binds no custom converters.
    Registry registry = new Registry();
    RegistryStrategy strategy = new RegistryStrategy(registry);
    serializer = new Persister(strategy);

    gson = new GsonBuilder().create();

    OkHttpClient.Builder defaultClientBuilder = new OkHttpClient.Builder()
        .connectTimeout(30L, TimeUnit.SECONDS)
        .readTimeout(30L, TimeUnit.SECONDS)
        .writeTimeout(30L, TimeUnit.SECONDS)
        .addInterceptor(new XmlFileInterceptor());

    // The cache is attached to the builder before any build() call, so both clients built from
    // defaultClientBuilder carry it; DefaultConfig enables flexzones, so by default it is on.
    if (AppConfig.getConfig().getFlexzonesEnabled()) {
      new HttpCacheConfig(25L).configure(defaultClientBuilder);
    }

    OkHttpClient.Builder noCacheClientBuilder = new OkHttpClient.Builder()
        .connectTimeout(5L, TimeUnit.SECONDS)
        .readTimeout(5L, TimeUnit.SECONDS)
        .writeTimeout(5L, TimeUnit.SECONDS)
        .addInterceptor(new XmlFileInterceptor());

    Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
        .baseUrl(Server.getBaseUrl())
        .addConverterFactory(SimpleXmlConverterFactory.createNonStrict(serializer));

    Retrofit.Builder jsonRetrofitBuilder = new Retrofit.Builder()
        .baseUrl(Server.getExtendedUrl())
        .addConverterFactory(GsonConverterFactory.create(gson));

    // One Retrofit.Builder serves both PridariaApi instances. api is built before client()
    // replaces the client, so it keeps the default client.
    retrofitBuilder.client(defaultClientBuilder.build());
    api = retrofitBuilder
        .build()
        .create(PridariaApi.class);

    retrofitBuilder.client(noCacheClientBuilder.build());

    noCacheApi = retrofitBuilder
        .build()
        .create(PridariaApi.class);

    // A second build() gives extendedApi its own OkHttpClient with the same settings, including
    // the cache when it was configured.
    jsonRetrofitBuilder.client(defaultClientBuilder.build());
    extendedApi = jsonRetrofitBuilder
        .build()
        .create(ExtendedApi.class);
  }
}
