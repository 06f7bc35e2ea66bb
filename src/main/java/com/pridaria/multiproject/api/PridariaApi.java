/*
 * Declares the XML endpoints of the main rental server, each resolved against Server.getBaseUrl()
 * and parsed by the Simple XML converter set up in ApiClients. getApi() and getNoCacheApi() share
 * these definitions but not their HTTP clients. apikey goes with every request, and per-user calls
 * also send a loginkey. Several methods post to the same file with different field sets, so the
 * server sees only the fields a given method sends.
 */
package com.pridaria.multiproject.api;

import com.pridaria.multiproject.model.api.ResponseFlexzones;
import com.pridaria.multiproject.model.response.ResponseAgreementAccept;
import com.pridaria.multiproject.model.response.ResponseBikeState;
import com.pridaria.multiproject.model.response.ResponseHistory;
import com.pridaria.multiproject.model.response.ResponseLogin;
import com.pridaria.multiproject.model.response.ResponseOpenRentals;
import com.pridaria.multiproject.model.response.ResponsePaymentForm;
import com.pridaria.multiproject.model.response.ResponseRecoverPin;
import com.pridaria.multiproject.model.response.ResponseRedeemCoupon;
import com.pridaria.multiproject.model.response.ResponseRegister;
import com.pridaria.multiproject.model.response.ResponseRentBike;
import com.pridaria.multiproject.model.response.ResponseReportProblem;
import com.pridaria.multiproject.model.response.ResponseReturnBike;
import com.pridaria.multiproject.model.response.ResponseStationBikes;
import com.pridaria.multiproject.model.response.ResponseStationsData;
import com.pridaria.multiproject.model.response.ResponseUpdateUser;
import com.pridaria.multiproject.model.response.ResponseUserDetails;

import okhttp3.ResponseBody;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PridariaApi {

  /**
   * map_source is substituted, URL-encoded, into the file name. The boxed lat, lng and distance
   * may be null, and Retrofit then omits that query parameter, so the one method serves both
   * requests with and without a position.
   */
  @GET("maps/pridaria-{map_source}.xml")
  Call<ResponseStationsData> getStations(
      @Path("map_source") final String mapSource,
      @Query("domains") final String domains,
      @Query("lat") final Double lat,
      @Query("lng") final Double lng,
      @Query("distance") final Integer distance
  );

  /**
   * Full sign-up form. options adds extra key/value fields beside the fixed ones, and Retrofit
   * rejects a null map or a null key or value in it. newsletter is sent as its integer text.
   */
  @FormUrlEncoded
  @POST("api/register.xml")
  Call<ResponseRegister> registerUser(
      @Field("apikey") final String apiKey,
      @Field("mobile") final String phoneNumber,
      @Field("domain") final String domain,
      @Field("email") final String email,
      @Field("language") final String language,
      @Field("forename") final String forename,
      @Field("name") final String name,
      @Field("address") final String address,
      @Field("zip") final String zip,
      @Field("city") final String city,
      @Field("pesel") final String pesel,
      @Field("newsletter") final int newsletter,
      @FieldMap Map<String, String> options
  );

  /**
   * Posts to the same register file as registerUser but without the forename, name, address, zip,
   * city and pesel fields.
   */
  @FormUrlEncoded
  @POST("api/register.xml")
  Call<ResponseRegister> registerUserMinimal(
      @Field("apikey") final String apiKey,
      @Field("mobile") final String phoneNumber,
      @Field("domain") final String domain,
      @Field("email") final String email,
      @Field("language") final String language,
      @Field("newsletter") final int newsletter,
      @FieldMap Map<String, String> options
  );

  @FormUrlEncoded
  @POST("api/pinRecover.xml")
  Call<ResponseRecoverPin> recoverPin(
      @Field("apikey") final String apiKey,
      @Field("mobile") final String phone
  );

  @FormUrlEncoded
  @POST("api/login.xml")
  Call<ResponseLogin> login(
      @Field("apikey") final String apiKey,
      @Field("mobile") final String mobile,
      @Field("pin") final String pin,
      @Field("domain") final String domain
  );

  @FormUrlEncoded
  @POST("api/getBikeState.xml")
  Call<ResponseBikeState> getBikeState(
      @Field("apikey") final String apiKey,
      @Field("loginkey") final String loginKey,
      @Field("bike") final String bikeNumber
  );

  @FormUrlEncoded
  @POST("api/getBikeList.xml")
  Call<ResponseStationBikes> getStationBikes(
      @Field("apikey") final String apiKey,
      @Field("loginkey") final String loginKey,
      @Field("place") final int stationNumber
  );

  /**
   * Returning ResponseBody bypasses the XML converter: Retrofit hands the raw body to the caller,
   * which must parse and close it.
   */
  @FormUrlEncoded
  @POST("api/getErrorTreeAsJson.xml")
  Call<ResponseBody> getErrorTree(
      @Field("apikey") final String apiKey,
      @Field("loginkey") final String loginKey
  );

  @FormUrlEncoded
  @POST("api/getPaymentForm.xml")
  Call<ResponsePaymentForm> getPaymentForm(
      @Field("apikey") final String apiKey,
      @Field("loginkey") final String loginKey
  );

  /**
   * The two callback fields carry URLs supplied by the caller and pass to the server as plain form
   * text.
   */
  @FormUrlEncoded
  @POST("api/rent.xml")
  Call<ResponseRentBike> rentBike(
      @Field("apikey") final String apiKey,
      @Field("loginkey") final String loginKey,
      @Field("bike") final String bikeNumber,
      @Field("callback_rent") final String rentUrl,
      @Field("callback_return") final String returnUrl
  );

  /**
   * placeUid is a primitive int, so a place is always sent; show_errors goes as its integer text.
   */
  @FormUrlEncoded
  @POST("api/return.xml")
  Call<ResponseReturnBike> returnBike(
      @Field("apikey") final String apiKey,
      @Field("loginkey") final String loginKey,
      @Field("bike") final String bikeNumber,
      @Field("place") final int placeUid,
      @Field("show_errors") final int showErrors
  );

  /**
   * The no-cache header makes the HTTP cache revalidate with the server instead of serving a
   * stored copy unchecked. A null limit or offset drops that parameter.
   */
  @GET("api/list.xml")
  @Headers("Cache-Control: no-cache")
  Call<ResponseHistory> getHistory(
      @Query("apikey") final String apiKey,
      @Query("loginkey") final String loginKey,
      @Query("limit") final Integer limit,
      @Query("offset") final Integer offset
  );

  /**
   * Sends the same request as getHistory, with the same parameters and header.
   */
  @GET("api/list.xml")
  @Headers("Cache-Control: no-cache")
  Call<ResponseHistory> getHistoryPage(
      @Query("apikey") final String apiKey,
      @Query("loginkey") final String loginKey,
      @Query("limit") final Integer limit,
      @Query("offset") final Integer offset
  );


  /**
   * A GET with the no-cache header; end is sent as true or false, and a null end, lat or lng is
   * left out. The reply is parsed as ResponseReturnBike, the same type returnBike uses.
   */
  @GET("api/rentalBreak.xml")
  @Headers("Cache-Control: no-cache")
  Call<ResponseReturnBike> breakRental(
      @Query("apikey") final String apiKey,
      @Query("loginkey") final String loginKey,
      @Query("rental") final String rentalId,
      @Query("end") final Boolean end,
      @Query("lat") final String lat,
      @Query("lng") final String lng
  );

  /**
   * updateLanguage, updateNewsletter, updateUserDetails and updateUserFields all post to
   * updateUser.xml. Each sends only its own fields beside apikey and loginkey, so one change does
   * not resend the others.
   */
  @FormUrlEncoded
  @POST("api/updateUser.xml")
  Call<ResponseUpdateUser> updateLanguage(
      @Field("apikey") final String apiKey,
      @Field("loginkey") final String loginKey,
      @Field("language") final String language
  );

  @FormUrlEncoded
  @POST("api/updateUser.xml")
  Call<ResponseUpdateUser> updateNewsletter(
      @Field("apikey") final String apiKey,
      @Field("loginkey") final String loginKey,
      @Field("newsletter") final int newsletter
  );

  @FormUrlEncoded
  @POST("api/updateUser.xml")
  Call<ResponseUpdateUser> updateUserDetails(
      @Field("apikey") final String apiKey,
      @Field("loginkey") final String loginKey,
      @Field("email") final String email,
      @Field("forename") final String name,
      @Field("name") final String surname,
      @Field("address") final String street,
      @Field("zip") final String postCode,
      @Field("city") final String city,
      @Field("country") final String country,
      @Field("language") final String language,
      @Field("pesel") final String pesel,
      @FieldMap Map<String, String> options
  );

  /**
   * The most general variant: every field name and value comes from the map, which must hold no
   * null key or value.
   */
  @FormUrlEncoded
  @POST("api/updateUser.xml")
  Call<ResponseUpdateUser> updateUserFields(
      @Field("apikey") final String apiKey,
      @Field("loginkey") final String loginKey,
      @FieldMap Map<String, String> fields
  );

  /**
   * number is boxed, so a null leaves it out; the coordinates go as strings already formatted by
   * the caller.
   */
  @FormUrlEncoded
  @POST("api/sendErrorReport.xml")
  Call<ResponseReportProblem> sendErrorReport(
      @Field("apikey") final String apiKey,
      @Field("loginkey") final String loginKey,
      @Field("maincategory") final String mainCategory,
      @Field("reports") final String reports,
      @Field("number") final Integer number,
      @Field("message") final String message,
      @Field("date") final String date,
      @Field("lat") final String lat,
      @Field("lng") final String lng
  );

  @FormUrlEncoded
  @POST("api/acceptAgreement.xml")
  Call<ResponseAgreementAccept> acceptAgreement(
      @Field("apikey") final String apiKey,
      @Field("loginkey") final String loginKey,
      @Field("agreement_id") final int agreementId
  );

  @FormUrlEncoded
  @POST("api/getUserDetails.xml")
  Call<ResponseUserDetails> getUserDetails(
      @Field("apikey") final String apiKey,
      @Field("loginkey") final String loginKey
  );

  @FormUrlEncoded
  @POST("api/getOpenRentals.xml")
  Call<ResponseOpenRentals> getOpenRentals(
      @Field("apikey") final String apiKey,
      @Field("loginkey") final String loginKey
  );

  /**
   * Sends apikey and domain only, with no loginkey field.
   */
  @FormUrlEncoded
  @POST("api/getFlexzones.xml")
  Call<ResponseFlexzones> getFlexzones(
      @Field("apikey") final String apiKey,
      @Field("domain") final String domain
  );

  /**
   * Retrofit ignores annotation order, so this behaves like the other form posts.
   */
  @POST("api/voucher.xml")
  @FormUrlEncoded
  Call<ResponseRedeemCoupon> redeemVoucher(
      @Field("apikey") final String apiKey,
      @Field("loginkey") final String loginKey,
      @Field("code") final String code
  );
}
