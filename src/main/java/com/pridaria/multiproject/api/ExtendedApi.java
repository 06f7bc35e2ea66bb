/*
 * Declares the JSON endpoints on the extended server, parsed by Gson through
 * ApiClients.getExtendedApi(). They cover version and push checks, user records keyed by
 * system_id, and route lookup. Form posts use URL-encoded bodies, and Retrofit leaves out any
 * field whose value is null.
 */
package com.pridaria.multiproject.api;

import com.pridaria.multiproject.model.api.VersionCheck;
import com.pridaria.multiproject.model.api_extended.response.ResponseTrackUser;
import com.pridaria.multiproject.model.response.ResponseGoogleRoute;
import com.pridaria.multiproject.model.response.ResponseShouldRegisterForPushMessages;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ExtendedApi {

  @GET("v1/version-check")
  Call<VersionCheck> getVersionCheck();

  @GET("v1/send-push-settings")
  Call<ResponseShouldRegisterForPushMessages> getPushSettings();

  /**
   * Posts only system_id and phone, yet gets back the same ResponseTrackUser type as updateUser.
   */
  @FormUrlEncoded
  @POST("v1/confirm-user")
  Call<ResponseTrackUser> confirmUser(@Field("system_id") final String systemId,
      @Field("phone") final String phone);

  /**
   * Unlike the XML registration, newsletter here is a boolean, which Retrofit sends as the text
   * true or false; status goes as its decimal text.
   */
  @FormUrlEncoded
  @POST("v1/update-user")
  Call<ResponseTrackUser> updateUser(
      @Field("system_id") String systemId,
      @Field("phone") String phone,
      @Field("firstname") String name,
      @Field("lastname") String surname,
      @Field("email") String email,
      @Field("street") String address,
      @Field("post_code") String postCode,
      @Field("newsletter") boolean newsletter,
      @Field("pesel") String pesel,
      @Field("status") final int status);

  /**
   * The absolute URL (the setting google_directions_url) overrides the base URL, so this request
   * leaves the extended server yet still goes through the same client and Gson converter. apiKey
   * travels in the query string.
   */
  @GET
  Call<ResponseGoogleRoute> getDirections(
      @Url final String directionsUrl,
      @Query("key") final String apiKey,
      @Query("origin") final String origin,
      @Query("destination") final String destination,
      @Query("mode") final String mode);
}
