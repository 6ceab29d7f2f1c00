/*
 * Wraps the taxi, payment and wallet endpoints of RestClient's service as static fire-and-forget
 * calls. Each method fills a request object, hands it to the service with an anonymous Retrofit
 * Callback, and returns at once; the result reaches the matching nested callback interface later.
 * On success, most handlers accept only error code "0", turn mData back into JSON, parse it as the
 * expected type, and pass it to the caller's callback. Transport failures and nonzero codes mostly
 * produce no callback at all; userCancelOrder, paySuccess and getWithdrawals are the exceptions.
 */
package com.mirelix.manager.utils;

import com.google.gson.reflect.TypeToken;
import com.mirelix.manager.rest.RestClient;
import com.mirelix.manager.rest.model.Coupon;
import com.mirelix.manager.rest.model.LocationBean;
import com.mirelix.manager.rest.model.PersonalInfo;
import com.mirelix.manager.rest.model.RecommendPerson;
import com.mirelix.manager.rest.model.RestResponse;
import com.mirelix.manager.rest.model.Route;
import com.mirelix.manager.rest.model.Withdrawals;
import com.mirelix.manager.rest.model.request.FetchEstimatePriceRequest;
import com.mirelix.manager.rest.model.request.GetCouponsRequest;
import com.mirelix.manager.rest.model.request.GetOneRouteRequest;
import com.mirelix.manager.rest.model.request.GetOverageRequest;
import com.mirelix.manager.rest.model.request.GetPayCodeRequest;
import com.mirelix.manager.rest.model.request.GetRecordRequest;
import com.mirelix.manager.rest.model.request.GetUnfinishRequest;
import com.mirelix.manager.rest.model.request.GetWithdrawalsRequest;
import com.mirelix.manager.rest.model.request.UserCallTaxiRequest;
import com.mirelix.manager.rest.model.request.UserCancelOrderRequest;
import com.mirelix.manager.rest.model.response.TradeLog;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CallTaxiUtils {
    /**
     * Each interface below carries the parsed result of one static request method and is called
     * only from that request's Retrofit Callback.
     */
    public interface FetchEstimatePriceCallback {
        void estimatePriceFetched(float price);
    }

    public interface UserCallTaxiCallback {
        void userCallTaxi(Route route);
    }

    public interface UserCancelOrderCallback {
        void userCancelOrder(boolean success);
    }

    public interface GetPayCodeCallback {
        void getPayCode(String payCode);
    }

    public interface PaySuccessCallback{
        void paySuccess(boolean success);
    }

    public interface GetOneRouteCallback {
        void getOneRoute(Route route);
    }

    public interface GetCouponsCallback {
        void getCoupons(List<Coupon> coupons);
    }

    public interface GetPersonalInfoCallback {
        void getPersonalInfo(PersonalInfo personalInfo);
    }

    public interface GetTradeLogListCallback {
        void getTradeLogList(List<TradeLog> tradeLogList);
    }

    public interface GetOverageCallback {
        void getOverage(Double overage);
    }

    /**
     * Receives the server's error code as-is, or "-1" when the HTTP status is not 200 or the
     * request fails, so every getWithdrawals call produces exactly one invocation.
     */
    public interface GetWithdrawalsCallback {
        void getWithdrawals(String errorCode);
    }

    public interface GetWithdrawalsListCallback {
        void getWithdrawalsList(List<Withdrawals> withdrawalsList);
    }

    public interface GetRecommendListCallback {
        void getRecommendList(List<RecommendPerson> recommendList);
    }

    public interface GetUnfinishListCallback {
        void getUnfinishList(List<Route> unfinishList);
    }

    /**
     * Sends the distance and reports the server's estimated price through estimatePriceFetched;
     * nothing is reported unless the error code is "0".
     */
    public static void fetchEstimatePrice(float distance, final FetchEstimatePriceCallback callback) {
        FetchEstimatePriceRequest request = new FetchEstimatePriceRequest();
        request.distance = distance;

        RestClient.getRestService().getEstimatePrice(request, new Callback<RestResponse>() {
            @Override
            public void success(RestResponse restResponse, Response response) {
                // Only error code "0" counts as success here and in the handlers below that test
                // it; any other code falls through with no callback.
                if (restResponse.mErrorCode.equals("0")) {
                    // mData is written back to JSON and read again as Float, which converts mData,
                    // whatever its runtime type, into the requested type; every typed result below
                    // uses the same round trip.
                    String data = RestClient.getGson().toJson(restResponse.mData);
                    float price = RestClient.getGson().fromJson(data, Float.class).floatValue();
                    callback.estimatePriceFetched(price);
                }
            }

            // A RetrofitError, whether from the network, an HTTP error or conversion, is dropped,
            // so estimatePriceFetched is never called in that case.
            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Builds a trip request from two LocationBean points, each with latitude, longitude and
     * address, and returns the created Route. The customer id comes from LocalStorage, while the
     * other account-based methods here read PersistUtils.getCurrentUser().
     */
    public static void userCallTaxi(double departureLatitude, double departureLongtitude, String departureAddress,
                                    double arrivalLatitude, double arrivalLongtitude, String arrivalAddress,
                                    final UserCallTaxiCallback callback) {
        UserCallTaxiRequest request = new UserCallTaxiRequest();
        request.customerId = String.valueOf(LocalStorage.getAccountId());

        LocationBean departure = new LocationBean();
        departure.latitude = departureLatitude;
        departure.longitude = departureLongtitude;
        departure.address = departureAddress;
        request.departure = departure;

        LocationBean arrival = new LocationBean();
        arrival.latitude = arrivalLatitude;
        arrival.longitude = arrivalLongtitude;
        arrival.address = arrivalAddress;
        request.arrival = arrival;

        RestClient.getRestService().userCallTaxi(request, new Callback<RestResponse>() {
            @Override
            public void success(RestResponse restResponse, Response response) {
                if (restResponse.mErrorCode.equals("0")) {
                    String data = RestClient.getGson().toJson(restResponse.mData);
                    Route route = RestClient.getGson().fromJson(data, Route.class);
                    callback.userCallTaxi(route);
                }

            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Reports the outcome of cancelling a trip: true only for error code "0", and false for any
     * other code or a transport failure, so the callback fires once per call.
     */
    public static void userCancelOrder(String tripId, final UserCancelOrderCallback callback) {
        UserCancelOrderRequest request = new UserCancelOrderRequest();
        request.tripId = tripId;
        RestClient.getRestService().userCancelOrder(request, new Callback<RestResponse>() {
            @Override
            public void success(RestResponse restResponse, Response response) {
                if (restResponse.mErrorCode.equals("0")) {
                    callback.userCancelOrder(true);
                } else {
                    callback.userCancelOrder(false);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                callback.userCancelOrder(false);
            }
        });
    }

    /**
     * Sends the trip and coupon ids and returns the server's pay code string; a nonzero code or a
     * failure yields no callback.
     */
    public static void getPayCode(String tripId, String couponId, final GetPayCodeCallback callback) {
        GetPayCodeRequest request = new GetPayCodeRequest();
        request.tripId = tripId;
        request.couponId = couponId;
        RestClient.getRestService().getPayCode(request, new Callback<RestResponse>() {
            @Override
            public void success(RestResponse restResponse, Response response) {
                if (restResponse.mErrorCode.equals("0")) {
                    String data = RestClient.getGson().toJson(restResponse.mData);
                    String payCode = RestClient.getGson().fromJson(data, String.class);
                    callback.getPayCode(payCode);
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Reuses GetPayCodeRequest with the same two ids to call the paySuccess endpoint. The callback
     * gets true for code "0" and false on transport failure, but a nonzero code reaches neither
     * branch, so no call is made.
     */
    public static void paySuccess(String tripId, String couponId, final PaySuccessCallback callback) {
        GetPayCodeRequest request = new GetPayCodeRequest();
        request.tripId = tripId;
        request.couponId = couponId;
        RestClient.getRestService().paySuccess(request, new Callback<RestResponse>() {
            @Override
            public void success(RestResponse restResponse, Response response) {
                if (restResponse.mErrorCode.equals("0")) {
                    callback.paySuccess(true);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                callback.paySuccess(false);
            }
        });
    }

    /**
     * Fetches a single trip by id and parses it as a Route, the same type userCallTaxi returns.
     */
    public static void getOneRoute(String tripId, final GetOneRouteCallback callback) {
        GetOneRouteRequest request = new GetOneRouteRequest();
        request.tripId = tripId;
        RestClient.getRestService().getOneRoute(request, new Callback<RestResponse>() {
            @Override
            public void success(RestResponse restResponse, Response response) {
                if (restResponse.mErrorCode.equals("0")) {
                    String data = RestClient.getGson().toJson(restResponse.mData);
                    Route route = RestClient.getGson().fromJson(data, Route.class);
                    callback.getOneRoute(route);
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Lists a user's coupons as a List<Coupon>; an empty JSON array gives an empty list.
     */
    public static void getCoupons(String userId, final GetCouponsCallback callback) {
        GetCouponsRequest request = new GetCouponsRequest();
        request.userId = userId;
        RestClient.getRestService().getCoupons(request, new Callback<RestResponse>() {
            @Override
            public void success(RestResponse restResponse, Response response) {
                if (restResponse.mErrorCode.equals("0")) {
                    String data = RestClient.getGson().toJson(restResponse.mData);
                    // The anonymous TypeToken subclass keeps the element type List<Coupon> at
                    // runtime, which Gson needs because generic types are erased and a class
                    // literal cannot express it.
                    List<Coupon> couponList = RestClient.getGson().fromJson(data, new TypeToken<List<Coupon>>() { }.getType());
                    callback.getCoupons(couponList);
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Sends a GetCouponsRequest with only userId set to the personal info endpoint and parses the
     * reply as PersonalInfo.
     */
    public static void getPersonalInfo(String userId, final GetPersonalInfoCallback callback) {
        GetCouponsRequest request = new GetCouponsRequest();
        request.userId = userId;
        RestClient.getRestService().getPersonalInfo(request, new Callback<RestResponse>() {
            @Override
            public void success(RestResponse restResponse, Response response) {
                if (restResponse.mErrorCode.equals("0")) {
                    String data = RestClient.getGson().toJson(restResponse.mData);
                    PersonalInfo personalInfo = RestClient.getGson().fromJson(data, PersonalInfo.class);
                    callback.getPersonalInfo(personalInfo);
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Fetches the current user's trade records. The user id is the account id from
     * PersistUtils.getCurrentUser() converted to text, and the platform code is the fixed string
     * "qiqi", shared with getWithdrawals and getWithdrawalsList.
     */
    public static void getTradeLog(final GetTradeLogListCallback callback) {
        GetRecordRequest request = new GetRecordRequest();
        request.userId = String.valueOf(PersistUtils.getCurrentUser().getAccountId());
        request.platformCode = "qiqi";
        RestClient.getRestService().getTradeLog(request, new Callback<RestResponse>() {
            @Override
            public void success(RestResponse restResponse, Response response) {
                if (restResponse.mErrorCode.equals("0")) {
                    String data = RestClient.getGson().toJson(restResponse.mData);
                    List<TradeLog> tradeLogList = RestClient.getGson().fromJson(data, new TypeToken<List<TradeLog>>() { }.getType());
                    callback.getTradeLogList(tradeLogList);
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Fetches the value the server returns for this customer id and passes it as a boxed Double,
     * which Gson makes null when data is the JSON literal null.
     */
    public static void getOverage(String customerId, final GetOverageCallback callback) {
        GetOverageRequest request = new GetOverageRequest();
        request.customerId = customerId;
        RestClient.getRestService().getOverage(request, new Callback<RestResponse>() {
            @Override
            public void success(RestResponse restResponse, Response response) {
                if (restResponse.mErrorCode.equals("0")) {
                    String data = RestClient.getGson().toJson(restResponse.mData);
                    Double overage = RestClient.getGson().fromJson(data, Double.class);
                    callback.getOverage(overage);
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Submits a withdrawal for the current user with a fixed platform code and place type "2";
     * unlike the other handlers, it judges the outcome by HTTP status, not by the error code.
     */
    public static void getWithdrawals(String name, String bankCardNo, Double money, String password, final GetWithdrawalsCallback callback) {
        GetWithdrawalsRequest request = new GetWithdrawalsRequest();
        request.userId = String.valueOf(PersistUtils.getCurrentUser().getAccountId());
        request.name = name;
        // The bank card number is sent in the moneyToPlace field.
        request.moneyToPlace = bankCardNo;
        request.platformCode = "qiqi";
        request.placeType = "2";
        request.money = money;
        request.password = password;
        RestClient.getRestService().getWithdrawals(request, new Callback<RestResponse>() {
            @Override
            public void success(RestResponse restResponse, Response response) {
                // A 200 response forwards mErrorCode unchanged, and any other status forwards
                // "-1". For example, status 200 with code "5" gives the callback "5", while status
                // 201 gives it "-1".
                if(response.getStatus() == 200){
                    callback.getWithdrawals(restResponse.mErrorCode);
                }else{
                    callback.getWithdrawals("-1");
                }

            }

            @Override
            public void failure(RetrofitError error) {
                // Failure reports "-1" and also shows a kind-2 reminder toast through the
                // CommonToast singleton, the only UI side effect in this class.
                callback.getWithdrawals("-1");
                CommonToast.createToast().ToastShow(2, "提现失败!");
            }
        });
    }

    /**
     * Lists the current user's withdrawals, using the same user id and platform code as
     * getTradeLog.
     */
    public static void getWithdrawalsList(final GetWithdrawalsListCallback callback) {
        GetRecordRequest request = new GetRecordRequest();
        request.userId = String.valueOf(PersistUtils.getCurrentUser().getAccountId());
        request.platformCode = "qiqi";
        RestClient.getRestService().getWithdrawalsList(request, new Callback<RestResponse>() {
            @Override
            public void success(RestResponse restResponse, Response response) {
                if (restResponse.mErrorCode.equals("0")) {
                    String data = RestClient.getGson().toJson(restResponse.mData);
                    List<Withdrawals> withdrawalsList = RestClient.getGson().fromJson(data, new TypeToken<List<Withdrawals>>() { }.getType());
                    callback.getWithdrawalsList(withdrawalsList);
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Reuses GetOverageRequest, filling customerId with the current user's account id, and parses
     * the reply as a list of RecommendPerson.
     */
    public static void getRecommendList(final GetRecommendListCallback callback) {
        GetOverageRequest request = new GetOverageRequest();
        request.customerId = String.valueOf(PersistUtils.getCurrentUser().getAccountId());
        RestClient.getRestService().getRecommendList(request, new Callback<RestResponse>() {
            @Override
            public void success(RestResponse restResponse, Response response) {
                if (restResponse.mErrorCode.equals("0")) {
                    String data = RestClient.getGson().toJson(restResponse.mData);
                    List<RecommendPerson> recommendList = RestClient.getGson().fromJson(data, new TypeToken<List<RecommendPerson>>() { }.getType());
                    callback.getRecommendList(recommendList);
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Calls the getUnfinishList endpoint for the current account id and parses the reply as a list
     * of Route; a nonzero code gives no callback.
     */
    public static void getUnfinishList(final GetUnfinishListCallback callback) {
        GetUnfinishRequest request = new GetUnfinishRequest();
        request.customerId = String.valueOf(PersistUtils.getCurrentUser().getAccountId());
        RestClient.getRestService().getUnfinishList(request, new Callback<RestResponse>() {
            @Override
            public void success(RestResponse restResponse, Response response) {
                if (restResponse.mErrorCode.equals("0")) {
                    String data = RestClient.getGson().toJson(restResponse.mData);
                    List<Route> unfinishList = RestClient.getGson().fromJson(data, new TypeToken<List<Route>>() { }.getType());
                    callback.getUnfinishList(unfinishList);
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }
}
