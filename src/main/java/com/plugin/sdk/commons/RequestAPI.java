/*
 * Retrofit declarations of the plugin layer's eight POST endpoints, each form-url-encoded and
 * returning a raw Call<ResponseBody>, so callers read and parse the body themselves. Report and
 * privacy URL send an arbitrary field map, and the other six send a single envkeydata field. Phone
 * change, cancellation, order creation and order notify also send a token header, while channel
 * login and order notify add a type query parameter. Nothing is sent until a returned Call is
 * executed or enqueued.
 */
package com.plugin.sdk.commons;

import java.util.HashMap;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 插件层服务器接口；envkeydata 为公钥加密后的参数
 */
public interface RequestAPI {

    @FormUrlEncoded
    @POST("plugin/report")
    Call<ResponseBody> getReport(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("plugin/privacyUrl")
    Call<ResponseBody> getPrivacyUrl(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("plugin/changePhone")
    Call<ResponseBody> getChangePhone(@Header("token") String token, @Field("envkeydata") String data);

    @FormUrlEncoded
    @POST("plugin/cancelAccount")
    Call<ResponseBody> getAccountCancellation(@Header("token") String token, @Field("envkeydata") String data);

    @FormUrlEncoded
    @POST("plugin/operatorLogin")
    Call<ResponseBody> getPhoneNumberOperatorLogin(@Field("envkeydata") String data);

    @FormUrlEncoded
    @POST("plugin/channel/login")
    Call<ResponseBody> getChannelLogin(@Query("type") String type, @Field("envkeydata") String data);

    @FormUrlEncoded
    @POST("plugin/channel/order")
    Call<ResponseBody> getChannelCreateOrder(@Header("token") String token, @Field("envkeydata") String data);

    @FormUrlEncoded
    @POST("plugin/channel/notify")
    Call<ResponseBody> getChannelOrderNotify(@Header("token") String token, @Query("type") String type,
                                             @Field("envkeydata") String data);
}
