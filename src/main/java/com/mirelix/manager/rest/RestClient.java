/*
 * Builds and caches two Retrofit clients for the same backend from one endpoint interface that
 * lists every server call, each made asynchronously through a callback. The form client sends only
 * an Accept header and uses short timeouts, while the normal client also forces a JSON
 * Content-Type and waits longer. Both convert bodies with one shared Gson, which writes dates as
 * UTC text, writes whole-number Doubles as integers and keeps null fields. Each client is created
 * on the first call to its getter and reused afterwards. A second Gson, which omits nulls, is
 * exposed for callers that need it.
 */
package com.mirelix.manager.rest;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.util.ISO8601Utils;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.mirelix.manager.rest.model.RestResponse;
import com.mirelix.manager.rest.model.UpdateAppBackBean;
import com.mirelix.manager.rest.model.request.AlarmSetRequest;
import com.mirelix.manager.rest.model.request.AskPayRequest;
import com.mirelix.manager.rest.model.request.BindCashWithdrawalAccountRequest;
import com.mirelix.manager.rest.model.request.CancelTripRequest;
import com.mirelix.manager.rest.model.request.CarRentTypeRequest;
import com.mirelix.manager.rest.model.request.ChargeIdRequest;
import com.mirelix.manager.rest.model.request.CommonRequest;
import com.mirelix.manager.rest.model.request.ControllerIdRequest;
import com.mirelix.manager.rest.model.request.CreateStoreRequest;
import com.mirelix.manager.rest.model.request.FenceSetRequest;
import com.mirelix.manager.rest.model.request.FetchEstimatePriceRequest;
import com.mirelix.manager.rest.model.request.GetCouponsRequest;
import com.mirelix.manager.rest.model.request.GetErrorListRequest;
import com.mirelix.manager.rest.model.request.GetFinishOrderRequest;
import com.mirelix.manager.rest.model.request.GetFinishRentTrip;
import com.mirelix.manager.rest.model.request.GetOneCarMessageRequest;
import com.mirelix.manager.rest.model.request.GetOneRouteRequest;
import com.mirelix.manager.rest.model.request.GetOverageRequest;
import com.mirelix.manager.rest.model.request.GetPayCodeRequest;
import com.mirelix.manager.rest.model.request.GetRecordRequest;
import com.mirelix.manager.rest.model.request.GetUnfinishRequest;
import com.mirelix.manager.rest.model.request.GetWithdrawalsRequest;
import com.mirelix.manager.rest.model.request.LatLngRequest;
import com.mirelix.manager.rest.model.request.ModifyFeeRequest;
import com.mirelix.manager.rest.model.request.OpenSeatRequest;
import com.mirelix.manager.rest.model.request.ParkIdRequest;
import com.mirelix.manager.rest.model.request.ParkListRequest;
import com.mirelix.manager.rest.model.request.RentTypeRequest;
import com.mirelix.manager.rest.model.request.SearchOrderRequest;
import com.mirelix.manager.rest.model.request.SwitchMainRequest;
import com.mirelix.manager.rest.model.request.TripCommonRequest;
import com.mirelix.manager.rest.model.request.UnbindCarRequest;
import com.mirelix.manager.rest.model.request.UpdateCarLocationRequest;
import com.mirelix.manager.rest.model.request.UpdateStoreInfoRequest;
import com.mirelix.manager.rest.model.request.UpdateVehicleStateRequest;
import com.mirelix.manager.rest.model.request.UserCallTaxiRequest;
import com.mirelix.manager.rest.model.request.UserCancelOrderRequest;
import com.mirelix.manager.rest.model.request.UserIdPlatformRequest;
import com.mirelix.manager.rest.model.request.UserIdRequest;
import com.mirelix.manager.rest.model.request.UserLoginRequest;
import com.mirelix.manager.rest.model.request.UserRegisterRequest;
import com.mirelix.manager.rest.model.request.UserResetPasswordRequest;
import com.mirelix.manager.rest.model.response.RentTypeResponse;
import com.mirelix.manager.support.Constants;
import com.squareup.okhttp.OkHttpClient;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

/**
 * Holds only static state, so every caller shares the same two service instances and converters.
 */
public class RestClient {
    /**
     * Both adapters use this endpoint, and each interface path is appended to it.
     */
    private static final String BASE_URL = Constants.BASE_URI;
    /**
     * Stays null until getRestService first runs, then holds the form-client proxy for good.
     */
    private static RestService restService;
    /**
     * Stays null until getRestNormalService first runs.
     */
    private static RestService restNormalService;
    // The pattern's literal Z marks UTC, so dates are written and read in UTC whatever the
    // device's time zone.
    private static final TypeAdapter<Date> UTC_DATE = new TypeAdapter<Date>() {
        // A new formatter is built on each call because SimpleDateFormat keeps parse state and is
        // not thread-safe, so one instance must not be shared by concurrent conversions.
        private SimpleDateFormat format() {
            SimpleDateFormat format = new SimpleDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss'.'SSS'Z'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            return format;
        }

        @Override
        public void write(JsonWriter out, Date value) throws IOException {
            // A null Date becomes a JSON null, and any other value becomes the pattern's text in
            // UTC, with milliseconds and a trailing Z.
            out.value(value == null ? null : format().format(value));
        }

        @Override
        public Date read(JsonReader in) throws IOException {
            // The NULL token has to be consumed before returning, or the reader would stay on it
            // and the next read would fail.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            String date = in.nextString();
            try {
                // The fast path covers strings of exactly the pattern's shape: date, T, time with
                // three millisecond digits and a literal Z.
                return format().parse(date);
            } catch (ParseException e) {
                // Other ISO 8601 forms are read as Gson's own date adapter reads them.
                try {
                    // This fallback handles ISO strings the fixed pattern rejects, such as ones
                    // without milliseconds or with a numeric offset in place of Z.
                    return ISO8601Utils.parse(date, new ParsePosition(0));
                } catch (ParseException iso) {
                    // The failing text becomes the exception message, so the bad value shows up in
                    // the error.
                    throw new JsonSyntaxException(date, iso);
                }
            }
        }
    };
    /**
     * This converter serves both services. Because of serializeNulls, a request field left null is
     * sent as an explicit JSON null instead of being dropped.
     */
    private static Gson mGson = new GsonBuilder()
            .setDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss'.'SSS'Z'")
            .registerTypeAdapter(Date.class, UTC_DATE)
            .serializeNulls()
            // whole-number doubles are written without a fractional part
            .registerTypeAdapter(Double.class, new JsonSerializer<Double>() {
                @Override
                public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
                    // A value equal to its own long is written as that long: 3.0 becomes 3, while
                    // 2.5 keeps its fraction. A value outside the long range fails the comparison
                    // and keeps the double form.
                    return src == src.longValue() ? new JsonPrimitive(src.longValue())
                            : new JsonPrimitive(src);
                }
            })
            .create();

    /**
     * Same date handling as mGson, but without serializeNulls or the Double serializer, so null
     * fields are omitted and doubles keep their default form.
     */
    private static Gson mGson2 = new GsonBuilder()
            .setDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss'.'SSS'Z'")
            .registerTypeAdapter(Date.class, UTC_DATE)
            .create();

    public interface RestService {

        @POST("/linkboard/v1/actors/app/login")
        void userLogin(@Body UserLoginRequest param, Callback<RestResponse> callback);

        @POST("/linkboard/v1/actors/app/register")
        void userRegister(@Body UserRegisterRequest param, Callback<RestResponse> callback);

        @POST("/linkboard/v1/actors/app/resetpassword")
        void userModifyPassword(@Body UserResetPasswordRequest param, Callback<RestResponse> callback);

        /**
         * The phone number is placed into the URL path and the type travels as a query parameter,
         * so this call has no body.
         */
        @GET("/linkboard/v1/actors/message/authentication/{phonenum}")
        void getCheckCode(@Path("phonenum") String phonenum,@Query("type") int type, Callback<RestResponse> callback);

        @POST("/linkboard/v1/trips/publish")
        void userCallTaxi(@Body UserCallTaxiRequest param, Callback<RestResponse> callback);

        @POST("/linkboard/v1/trips/cancel")
        void userCancelOrder(@Body UserCancelOrderRequest param, Callback<RestResponse> callback);

        @POST("/linkboard/v1/trips/estimatedPrice")
        void getEstimatePrice(@Body FetchEstimatePriceRequest param, Callback<RestResponse> callback);

        @POST("/linkboard/v1/trips/getone")
        void getOneRoute(@Body GetOneRouteRequest param, Callback<RestResponse> callback);

        @POST("/linkboard/v1/trips/customers/unfinished")
        void getUnfinishList(@Body GetUnfinishRequest param, Callback<RestResponse> callback);

        @POST("/linkboard/v1/actors//users/personal/setting")
        void getPersonalInfo(@Body GetCouponsRequest param, Callback<RestResponse> callback);

        @POST("/linkboard/v1/coupons/search/coupons")
        void getCoupons(@Body GetCouponsRequest param, Callback<RestResponse> callback);

        @POST("/linkboard/v1/recommend/recommend/customer/balance")
        void getOverage(@Body GetOverageRequest param, Callback<RestResponse> callback);

        @POST("/linkboard/v1/recommend/recommend/customer")
        void getRecommendList(@Body GetOverageRequest param, Callback<RestResponse> callback);

        @POST("/linkboard/v1/trips/pay")
        void getPayCode(@Body GetPayCodeRequest param, Callback<RestResponse> callback);

        @POST("/linkboard/v1/trips/pay/success")
        void paySuccess(@Body GetPayCodeRequest param, Callback<RestResponse> callback);

        /**
         * Sends the image file and a text part of serialized parameters in one multipart request.
         * It needs a client that does not override the multipart Content-Type.
         */
        @Multipart
        @POST("/linkboard/v1/actors/app/update")
        void updateProfile(@Part("avatar") TypedFile avatar, @Part("params") TypedString params, Callback<RestResponse> callback);

        /**
         * The callback receives UpdateAppBackBean rather than the RestResponse used by the other
         * calls.
         */
        @GET("/linkboard/v1/versions")
        void getVersion(@Query("platform") String platform, @Query("type") int type, Callback<UpdateAppBackBean> callback);

        @POST("/linkboard/v1/rent/trips/paysignWX")
        void askPayWX(@Body TripCommonRequest param, Callback<RestResponse> callback);

        @POST("/linkboard/v1/rent/machine/machine/unbind/machine")
        void unbindCar(@Body UnbindCarRequest param, Callback<RestResponse> callback);

        @POST("/linkboard/v1/rent/trips/begin")
        void confirmRent(@Body TripCommonRequest param, Callback<RestResponse> callback);

        @POST("/linkboard/v1/rent/trips/renttrip/cancel")
        void cancelTrip(@Body CancelTripRequest param, Callback<RestResponse> callback);

        /**
         * Multipart with a single text part: the parameters go as form data, not as a JSON body.
         */
        @Multipart
        @POST("/linkboard/v1/rent/trips/publish2")
        void askReturn(@Part("params") TypedString params, Callback<RestResponse> callback);

        @POST("/linkboard/v1/rent/trips/end")
        void confirmReturn(@Body TripCommonRequest param, Callback<RestResponse> callback);

        @POST("/linkboard/v1/rent/trips/unpaid")
        void askPay(@Body AskPayRequest param, Callback<RestResponse> callback);

        @POST("/linkboard/v1/rent/houses/owner/key/trips")
        void getFinishRentTrip(@Body GetFinishRentTrip param, Callback<RestResponse> callback);

        @POST("/linkboard/v1/rent/machine/machine/resetmainaccount")
        void switchMain(@Body SwitchMainRequest param, Callback<RestResponse> callback);

        @POST("/linkboard/v1/rent/houses/owner/tradeLog")
        void getTradeLog(@Body GetRecordRequest param, Callback<RestResponse> callback);

        @POST("/linkboard/v1/rent/sns/sn/set/canrent")
        void setCarRentType(@Body CarRentTypeRequest param, Callback<RestResponse> callback);

        @POST("/linkboard/v1/rent/sns/sn/update/snStatus")
        void updateVehicleState(@Body UpdateVehicleStateRequest param, Callback<RestResponse> callback);

        @POST("/linkboard/v1/rent/houses/myhouseinfo")
        void getStoreInfo(@Body CommonRequest param, Callback<RestResponse> callback);

        @POST("/linkboard/v1/rent/houses/myhouse")
        void getCarList(@Body CommonRequest param, Callback<RestResponse> callback);

        /**
         * Uses the same path as bindVehicles but lists the parts in the reverse order.
         */
        @Multipart
        @POST("/linkboard/v1/rent/machine/machine/bind/machine")
        void addNewCar(@Part("pic") TypedFile avatar, @Part("params") TypedString params, Callback<RestResponse> callback);

        @POST("/linkboard/v1/rent/houses/chooseaddress")
        void createStore(@Body CreateStoreRequest param, Callback<RestResponse> callback);

        @POST("/linkboard/v1/rent/trips/renttrip/modifyFee")
        void modifyFee(@Body ModifyFeeRequest param, Callback<RestResponse> callback);

        @POST("/linkboard/v1/rent/chargingpile/pile/getmine")
        void getUserChargeList(@Body UserIdRequest param, Callback<RestResponse> callback);

        @POST("/linkboard/v1/rent/chargingpile/pile/get")
        void getNearlyChargeList(@Body LatLngRequest param, Callback<RestResponse> callback);

        @POST("/linkboard/v1/rent/houses/myhouseinfo/update")
        void updateStoreInfo(@Body UpdateStoreInfoRequest param, Callback<RestResponse> callback);

        @Multipart
        @POST("/linkboard/v1/rent/chargingpile/pile/new")
        void addCharge(@Part("params") TypedString params, @Part("pic") TypedFile avatar, Callback<RestResponse> callback);

        @POST("/linkboard/v1/rent/chargingpile/pile/delreally")
        void deleteCharge(@Body ChargeIdRequest param, Callback<RestResponse> callback);

        @Multipart
        @POST("/linkboard/v1/rent/chargingpile/pile/modify")
        void updateChargeMsg(@Part("params") TypedString params, @Part("pic") TypedFile avatar, Callback<RestResponse> callback);

        @Multipart
        @POST("/linkboard/v1/rent/park/park/new")
        void setParkLocation(@Part("params") TypedString params, @Part("pic") TypedFile avatar, Callback<RestResponse> callback);

        @POST("/linkboard/v1/rent/park/park/findList")
        void parkList(@Body ParkListRequest param, Callback<RestResponse> callback);

        @Multipart
        @POST("/linkboard/v1/rent/park/park/update")
        void updateParkMsg(@Part("params") TypedString params, @Part("pic") TypedFile avatar, Callback<RestResponse> callback);

        @POST("/linkboard/v1/rent/park/park/delete")
        void deletePark(@Body ParkIdRequest param, Callback<RestResponse> callback);

        @POST("/linkboard/v1/rent/houses/owner/withdrawals")
        void getWithdrawals(@Body GetWithdrawalsRequest param, Callback<RestResponse> callback);

        @POST("/linkboard/v1/rent/houses/owner/withdrawals/record")
        void getWithdrawalsList(@Body GetRecordRequest param, Callback<RestResponse> callback);

        @POST("/linkboard/v1/rent/houses/owner/withdrawals/binddata/update")
        void bindCashWithdrawalAccount(@Body BindCashWithdrawalAccountRequest param, Callback<RestResponse> callback);

        @POST("/linkboard/v1/rent/houses/owner/withdrawals/binddata/select")
        void getCashWithdrawalAccount(@Body UserIdPlatformRequest param, Callback<RestResponse> callback);

        @POST("/linkboard/v1/rent/houses/myAllSn")
        void getHomeCarList(@Body CommonRequest param, Callback<RestResponse> callback);

        @POST("/linkboard/v1/rent/sns/sn/update/snCoordinate")
        void updateCarLocation(@Body UpdateCarLocationRequest param, Callback<RestResponse> callback);


        //获取线路信息
        @POST("/linkboard/v1/rent/trips/getone")
        void getOneRentTrip(@Body TripCommonRequest param, Callback<RestResponse> callback);

        @POST("/linkboard/v1/rent/trips/admin/finished")
        void getFinishOrder(@Body GetFinishOrderRequest param, Callback<RestResponse> callback);

        @POST("/linkboard//v1/machines/machine/getweilan")
        void getFence(@Body ControllerIdRequest param, Callback<RestResponse> callback);

        @POST("/linkboard//v1/machines/machine/setweilan")
        void setFence(@Body FenceSetRequest param, Callback<RestResponse> callback);

         //查询管理员信息
        @POST("/linkboard/v1/actors/admin/setting/data")
        void getManagerInfo(@Body CommonRequest param, Callback<RestResponse> callback);

        /**
         * This callback gets RentTypeResponse, so its result is read into a different type from
         * the RestResponse of the neighbouring calls.
         */
        @POST("/linkboard/v1/rent/sns/sn/update/moneyConfig")
        void setRentType(@Body RentTypeRequest param, Callback<RentTypeResponse> callback);

        @POST("/linkboard//v1/alarm/set")
        void setAlarm(@Body AlarmSetRequest param, Callback<RestResponse> callback);

        @POST("/linkboard//v1/alarm/get")
        void getAlarm(@Body ControllerIdRequest param, Callback<RestResponse> callback);

        /**
         * Uses the same endpoint as addNewCar, with parameters first and the picture second.
         */
        @Multipart
        @POST("/linkboard/v1/rent/machine/machine/bind/machine")
        void bindVehicles(@Part("params") TypedString params, @Part("pic") TypedFile avatar, Callback<RestResponse> callback);

        @Multipart
        @POST("/linkboard/v1/rent/sns/sn/datas/update")
        void updateCarMessage(@Part("pic") TypedFile avatar, @Part("params") TypedString params, Callback<RestResponse> callback);

        @POST("/linkboard/v1/rent/sns/sn/screen/byAppBT_key")
        void bleList(@Body OpenSeatRequest param, Callback<RestResponse> callback);

        //查询车辆所有数据
        @POST("/linkboard/v1/rent/sns/sn/find/alldatas")
        void getOneCarMessage(@Body GetOneCarMessageRequest param, Callback<RestResponse> callback);

        @POST("/linkboard/v1/rent/trips/renttrip/find/canhandle")
        void getErrorList(@Body GetErrorListRequest param, Callback<RestResponse> callback);

        @POST("/linkboard/v1/rent/trips/renttrip/findby/userMobile")
        void searchOrder(@Body SearchOrderRequest param, Callback<RestResponse> callback);

        //查看当前订单的用户信息
        @POST("/linkboard/v1/rent/trips/renttrip/find/curuser")
        void getRentCarUser(@Body TripCommonRequest param, Callback<RestResponse> callback);

        /**
         * Sends a controller id and gets the list back wrapped in the usual RestResponse.
         */
        @POST("/linkboard/v1/rent/machine/machine/secondaccountlist")
        void getOwnerList(@Body ControllerIdRequest param, Callback<RestResponse> callback);

    }

    /**
     * Builds the client returned by getRestService. Read and connect time out after 20 seconds and
     * writes after 120, so large uploads get longer than replies. Its interceptor leaves
     * Content-Type alone, which lets multipart and JSON bodies each keep the type Retrofit derives
     * from them.
     */
    private static void createRestFormClient() {
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setReadTimeout(20, TimeUnit.SECONDS);
        okHttpClient.setConnectTimeout(20, TimeUnit.SECONDS);
        okHttpClient.setWriteTimeout(120, TimeUnit.SECONDS);
        // FULL logging prints the headers and bodies of every request and response.
        RestAdapter restAdapter = new RestAdapter.Builder().setLogLevel(RestAdapter.LogLevel.FULL)
                .setEndpoint(BASE_URL)
                .setConverter(new GsonConverter(mGson))
                .setRequestInterceptor(restFormInterceptor)
                .setClient(new OkClient(okHttpClient))
                .build();
        // The proxy implements every RestService method. It is stored so that later getter calls
        // reuse it instead of rebuilding the HTTP client.
        restService = restAdapter.create(RestService.class);
    }

    /**
     * Adds both headers to every request from the normal client. Forcing application/json as
     * Content-Type overrides the body's own type, so multipart calls made through this client
     * would lose their boundary type.
     */
    static private RequestInterceptor restInterceptor = new RequestInterceptor() {


        @Override
        public void intercept(RequestFacade request) {
            request.addHeader("Content-Type", "application/json");
            request.addHeader("Accept", "application/json");
        }
    };

    /**
     * Only Accept is set here, so each request's Content-Type comes from its body. That is what
     * allows this client to carry the multipart calls.
     */
    static private RequestInterceptor restFormInterceptor = new RequestInterceptor() {


        @Override
        public void intercept(RequestFacade request) {
            request.addHeader("Accept", "application/json");
        }
    };

    /**
     * Builds the client behind getRestNormalService. It differs from the form client only in its
     * 60-second read and connect timeouts and in the interceptor that forces a JSON Content-Type.
     */
    private static void createRestNormalClient() {
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setReadTimeout(60, TimeUnit.SECONDS);
        okHttpClient.setConnectTimeout(60, TimeUnit.SECONDS);
        okHttpClient.setWriteTimeout(120, TimeUnit.SECONDS);
        RestAdapter restAdapter = new RestAdapter.Builder().setLogLevel(RestAdapter.LogLevel.FULL)
                .setEndpoint(BASE_URL)
                .setConverter(new GsonConverter(mGson))
                .setRequestInterceptor(restInterceptor)
                .setClient(new OkClient(okHttpClient))
                .build();
        restNormalService = restAdapter.create(RestService.class);
    }

    /**
     * Creates the form client on the first call and returns the same instance afterwards.
     */
    public static RestService getRestService() {
        if (restService == null) {
            createRestFormClient();
        }
        return restService;
    }

    /**
     * Creates the JSON client on the first call and returns that same instance from then on.
     */
    public static RestService getRestNormalService() {
        if (restNormalService == null) {
            createRestNormalClient();
        }
        return restNormalService;
    }

    /**
     * Returns the converter both services use, so JSON built with it, such as the text of a params
     * part, follows the same date, null and number rules as the request bodies.
     */
    public static Gson getGson() {
        return mGson;
    }

    /**
     * Returns the second Gson, which skips null fields when writing but parses dates the same way.
     */
    public static Gson getGsonNull() {
        return mGson2;
    }

}
