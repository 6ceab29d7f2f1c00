/*
 * Wraps each remote call the manager app makes for cars, stores, rental trips, parks, charging
 * piles, fences, alarms and withdrawal accounts in a static helper. Each helper builds a request
 * object, often adds the current account id read from PersistUtils, and passes the request to the
 * Retrofit service from RestClient together with an anonymous Callback. Most callbacks treat an
 * mErrorCode of "0" as success. For data calls they write mData back to JSON and parse it with
 * RestClient's Gson into the model type, then hand it to a small listener interface declared just
 * above the helper. Other codes and transport failures reach the listener as false or null,
 * sometimes after a toast; some helpers make no call at all on those paths. The class keeps no
 * state, so each call stands alone and its result arrives later through its listener.
 */
package com.mirelix.manager.utils;

import android.util.Log;

import com.amap.api.maps.model.LatLng;
import com.google.gson.reflect.TypeToken;
import com.mirelix.manager.rest.RestClient;
import com.mirelix.manager.rest.model.Account;
import com.mirelix.manager.rest.model.AlarmMsg;
import com.mirelix.manager.rest.model.Car;
import com.mirelix.manager.rest.model.CashWithdrawalAccount;
import com.mirelix.manager.rest.model.Charge;
import com.mirelix.manager.rest.model.ErrorTrip;
import com.mirelix.manager.rest.model.FenceMsg;
import com.mirelix.manager.rest.model.ManagerInfo;
import com.mirelix.manager.rest.model.Owner;
import com.mirelix.manager.rest.model.RestResponse;
import com.mirelix.manager.rest.model.Store;
import com.mirelix.manager.rest.model.WXPay;
import com.mirelix.manager.rest.model.request.AlarmSetRequest;
import com.mirelix.manager.rest.model.request.AskPayRequest;
import com.mirelix.manager.rest.model.request.BindCashWithdrawalAccountRequest;
import com.mirelix.manager.rest.model.request.BindVehicleRequest;
import com.mirelix.manager.rest.model.request.CancelTripRequest;
import com.mirelix.manager.rest.model.request.CarRentTypeRequest;
import com.mirelix.manager.rest.model.request.ChargeAddRequest;
import com.mirelix.manager.rest.model.request.ChargeIdRequest;
import com.mirelix.manager.rest.model.request.CommonRequest;
import com.mirelix.manager.rest.model.request.ControllerIdRequest;
import com.mirelix.manager.rest.model.request.CreateStoreRequest;
import com.mirelix.manager.rest.model.request.FenceSetRequest;
import com.mirelix.manager.rest.model.request.GetErrorListRequest;
import com.mirelix.manager.rest.model.request.GetFinishOrderRequest;
import com.mirelix.manager.rest.model.request.GetFinishRentTrip;
import com.mirelix.manager.rest.model.request.GetOneCarMessageRequest;
import com.mirelix.manager.rest.model.request.LatLngRequest;
import com.mirelix.manager.rest.model.request.ModifyFeeRequest;
import com.mirelix.manager.rest.model.request.OpenSeatRequest;
import com.mirelix.manager.rest.model.request.ParkIdRequest;
import com.mirelix.manager.rest.model.request.ParkListRequest;
import com.mirelix.manager.rest.model.request.ParkLocationRequest;
import com.mirelix.manager.rest.model.request.ReturnVehicleRequest;
import com.mirelix.manager.rest.model.request.SearchOrderRequest;
import com.mirelix.manager.rest.model.request.SwitchMainRequest;
import com.mirelix.manager.rest.model.request.TripCommonRequest;
import com.mirelix.manager.rest.model.request.UnbindCarRequest;
import com.mirelix.manager.rest.model.request.UpdateCarLocationRequest;
import com.mirelix.manager.rest.model.request.UpdateChargeRequest;
import com.mirelix.manager.rest.model.request.UpdateParkRequest;
import com.mirelix.manager.rest.model.request.UpdateStoreInfoRequest;
import com.mirelix.manager.rest.model.request.UpdateVehicleStateRequest;
import com.mirelix.manager.rest.model.request.UserIdPlatformRequest;
import com.mirelix.manager.rest.model.request.UserIdRequest;
import com.mirelix.manager.rest.model.response.CommonReply;
import com.mirelix.manager.rest.model.response.OpenSeatResponse;
import com.mirelix.manager.rest.model.response.ParkResponse;
import com.mirelix.manager.rest.model.response.RentTrip;
import com.mirelix.manager.rest.model.response.SearchTrip;
import com.mirelix.manager.rest.model.response.VehicleTrip;

import java.io.File;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

/**
 * Holds only static helpers and nested listener interfaces, with no fields. Helpers that read
 * PersistUtils.getCurrentUser() need a current user to be set before they run, because they
 * dereference it straight away.
 */
public class RentUtils {

	/**
	 * Receives the parsed car list, or null when the server code is not "0" or the request fails.
	 * A "0" reply whose mData is null also yields null, because Gson writes null as "null" and
	 * reads "null" back as null. An empty JSON array gives an empty list, not null.
	 */
	public static interface GetCarListCallback {
		void getCarList(List<Car> carList);
	}

	/**
	 * Asks for the current admin's cars and calls the listener once on every outcome: the parsed
	 * list on code "0", null otherwise and on failure.
	 */
	public static void getCarList(final GetCarListCallback callback) {
		CommonRequest request = new CommonRequest();
		// The numeric account id becomes text by concatenation, for example 57 becomes "57",
		// because the request's adminId field takes it as a string.
		request.adminId = PersistUtils.getCurrentUser().getAccountId() + "";
		RestClient.getRestService().getCarList(request,
				new Callback<RestResponse>() {

					@Override
					public void success(RestResponse restResponse, Response rawResponse) {
						if (restResponse.mErrorCode.equals("0")) {
							// mData is serialized back to JSON and parsed again so that it becomes
							// typed Car objects. The anonymous TypeToken subclass keeps the
							// List<Car> element type, which erasure would otherwise drop.
							String jsonData = RestClient.getGson().toJson(
									restResponse.mData);
							List<Car> datas = RestClient
									.getGson()
									.fromJson(
											jsonData,
											new TypeToken<List<Car>>() {
											}.getType());
							callback.getCarList(datas);
						} else {
							callback.getCarList(null);
						}
					}

					@Override
					public void failure(RetrofitError error) {
						callback.getCarList(null);
					}
				});
	}

	/**
	 * Uses the same request shape, parsing and null rules as getCarList but calls the home-list
	 * endpoint. It shares GetCarListCallback, so one listener can serve both lists.
	 */
	public static void getHomeCarList(final GetCarListCallback callback) {
		CommonRequest request = new CommonRequest();
		request.adminId = PersistUtils.getCurrentUser().getAccountId() + "";
		RestClient.getRestService().getHomeCarList(request,
				new Callback<RestResponse>() {

					@Override
					public void success(RestResponse restResponse, Response rawResponse) {
						if (restResponse.mErrorCode.equals("0")) {
							String jsonData = RestClient.getGson().toJson(
									restResponse.mData);
							List<Car> datas = RestClient
									.getGson()
									.fromJson(
											jsonData,
											new TypeToken<List<Car>>() {
											}.getType());
							callback.getCarList(datas);
						} else {
							callback.getCarList(null);
						}
					}

					@Override
					public void failure(RetrofitError error) {
						callback.getCarList(null);
					}
				});
	}

	/**
	 * Called only with parsed manager info; there is no null signal for errors.
	 */
	public static interface GetManagerInfoCallback {
		void getManagerInfo(ManagerInfo info);
	}

	public static void getManagerInfo(final GetManagerInfoCallback callback) {
		CommonRequest request = new CommonRequest();
		request.adminId = PersistUtils.getCurrentUser().getAccountId() + "";
		RestClient.getRestService().getManagerInfo(request,
				new Callback<RestResponse>() {

					// A transport failure is ignored and the listener is not called, so callers
					// must not wait on a reply in that case.
					@Override
					public void failure(RetrofitError error) {

					}

					@Override
					public void success(RestResponse restResponse, Response rawResponse) {
						// Only code "0" reaches the listener; any other code is dropped the same
						// way as a failure.
						if (restResponse.mErrorCode.equals("0")) {
							String jsonData = RestClient.getGson().toJson(
									restResponse.mData);
							ManagerInfo data = RestClient.getGson().fromJson(
									jsonData, ManagerInfo.class);
							callback.getManagerInfo(data);
						}
					}
				});
	}

	/**
	 * noHouse is true only when a failed reply carries the ADMIN_NO_HOUSE marker; store is null
	 * whenever noHouse is true and whenever the lookup did not succeed.
	 */
	public static interface GetStoreInfoCallback {
		public void getStoreInfo(Store store, boolean noHouse);
	}

	public static void getStoreInfo(final GetStoreInfoCallback callback) {
		CommonRequest request = new CommonRequest();
		request.adminId = PersistUtils.getCurrentUser().getAccountId() + "";
		RestClient.getRestService().getStoreInfo(request,
				new Callback<RestResponse>() {

					@Override
					public void failure(RetrofitError error) {
						// The error body is read as a RestResponse so that its mData marker can be
						// checked. When the body is missing or its mData is null, no listener call
						// is made.
						RestResponse data = (RestResponse) error
								.getBodyAs(RestResponse.class);
						if (data != null && data.mData != null) {
							// equals compares mData with the marker text, so any other value,
							// including a non-string mData, takes the else branch and reports
							// (null, false).
							if (data.mData.equals("ADMIN_NO_HOUSE")) {
								callback.getStoreInfo(null, true);
							} else {
								callback.getStoreInfo(null, false);
							}
						}
					}

					@Override
					public void success(RestResponse restResponse, Response rawResponse) {
						// A reply with a non-zero code is reported as (null, false), so the caller
						// cannot tell it apart from a failed reply that carries an unknown marker.
						if (restResponse.mErrorCode.equals("0")) {
							String jsonData = RestClient.getGson().toJson(
									restResponse.mData);
							Store store = RestClient.getGson().fromJson(
									jsonData, Store.class);
							callback.getStoreInfo(store, false);
						} else {
							callback.getStoreInfo(null, false);
						}
					}

				});
	}

	/**
	 * Receives true only for code "0"; a transport failure and a non-zero code both give false.
	 */
	public static interface UpdateStoreInfoCallback {
		public void updateStoreInfo(boolean success);
	}

	/**
	 * Sends the store id, coordinates and new name without any account id, so the store is chosen
	 * by houseId alone.
	 */
	public static void updateStoreInfo(String houseId, double lat, double lng,
			String storeName, final UpdateStoreInfoCallback callback) {
		UpdateStoreInfoRequest request = new UpdateStoreInfoRequest();
		request.houseId = houseId;
		request.lat = lat;
		request.lng = lng;
		request.address = null;
		request.houseName = storeName;
		RestClient.getRestService().updateStoreInfo(request,
				new Callback<RestResponse>() {

					@Override
					public void success(RestResponse restResponse, Response rawResponse) {
						if (restResponse.mErrorCode.equals("0")) {
							callback.updateStoreInfo(true);
						} else {
							callback.updateStoreInfo(false);
						}
					}

					@Override
					public void failure(RetrofitError error) {
						callback.updateStoreInfo(false);
					}
				});
	}

	/**
	 * Receives true only for code "0". Every other code and every transport failure gives false.
	 */
	public static interface UnbindCarCallback {
		public void unbindCar(boolean success);
	}

	/**
	 * Identifies the car by sn, controllerId and smsType, which is copied into snType. Unlike most
	 * helpers, userId takes getAccountId() directly, without turning it into text.
	 */
	public static void unbindCar(String sn, int smsType, String controllerId,
			final UnbindCarCallback callback) {
		UnbindCarRequest request = new UnbindCarRequest();
		request.userId = PersistUtils.getCurrentUser().getAccountId();
		request.snId = sn;

		request.controllerId = controllerId;
		request.snType = smsType;

		RestClient.getRestService().unbindCar(request,
				new Callback<RestResponse>() {

					@Override
					public void success(RestResponse restResponse, Response rawResponse) {
						// A non-zero code in a normal reply gives false with no toast; toasts come
						// only from the failure path below.
						if (restResponse.mErrorCode.equals("0")) {
							callback.unbindCar(true);
						} else {
							callback.unbindCar(false);
						}
						
					}

					@Override
					public void failure(RetrofitError error) {
						// The listener hears false first and the error body is inspected
						// afterwards. So the caller may already be reacting while one of five
						// known mData markers chooses a toast. Any other or missing marker shows
						// nothing.
						callback.unbindCar(false);
						RestResponse data = (RestResponse) error
								.getBodyAs(RestResponse.class);
						if (data != null && data.mData != null) {
							// For example, a body whose mData is SN_IS_RENTING shows the message
							// that the car is being rented and cannot be unbound.
							if (data.mData.equals("SN_IS_RENTING")) {
								CommonToast.createToast().ToastShow(2,
										"车辆出租中,无法解绑!");
							} else if (data.mData
									.equals("BIND_MACHINE_NOT_FOUND")) {
								CommonToast.createToast().ToastShow(2,
										"车辆已经解绑,请刷新!");
							} else if (data.mData.equals("SN_NOT_FOUND")) {
								CommonToast.createToast().ToastShow(2,
										"服务器无此车辆信息!");
							} else if(data.mData.equals("MAIN_CANNOT_UNBING")){
                                CommonToast.createToast().ToastShow(2,
                                        "有副账户绑定此车,无法解绑!");
                            }else if(data.mData.equals("COMPANY_MAIN_FAIL_TO_UNBIND")){
                                CommonToast.createToast().ToastShow(2,
                                        "无权限解绑此车辆!");
                            }
						}
					}
				});
	}

	/**
	 * Receives true only when the server replies with code "0".
	 */
	public static interface CreateStoreCallback {
		public void createStore(boolean success);
	}

	/**
	 * Creates a store under the current admin from a name and a coordinate pair; it reports false
	 * for non-zero codes and failures alike.
	 */
	public static void createStore(double lat, double lng, String storeName,
			final CreateStoreCallback callback) {
		CreateStoreRequest request = new CreateStoreRequest();
		request.adminId = PersistUtils.getCurrentUser().getAccountId() + "";
		request.houseName = storeName;
		request.lat = lat;
		request.lng = lng;
		RestClient.getRestService().createStore(request,
				new Callback<RestResponse>() {

					@Override
					public void success(RestResponse restResponse, Response rawResponse) {
						if (restResponse.mErrorCode.equals("0")) {
							callback.createStore(true);
						} else {
							callback.createStore(false);
						}
					}

					@Override
					public void failure(RetrofitError error) {
						callback.createStore(false);
					}
				});
	}

	/**
	 * Receives one page of finished rental trips; it is never called with null.
	 */
	public static interface GetFinishOrderCallback {
		public void getFinishOrder(List<RentTrip> trips);
	}

	/**
	 * The page size is fixed at 10 and the page number goes to the server as given; paging beyond
	 * this is up to the caller.
	 */
	public static void getFinishOrder(int page,
			final GetFinishOrderCallback callback) {
		GetFinishOrderRequest request = new GetFinishOrderRequest();
		request.adminId = PersistUtils.getCurrentUser().getAccountId() + "";
		request.size = 10;
		request.page = page;
		RestClient.getRestService().getFinishOrder(request,
				new Callback<RestResponse>() {

					@Override
					public void success(RestResponse restResponse, Response rawResponse) {
						// The listener is called only on code "0"; other codes and transport
						// failures give no callback.
						if (restResponse.mErrorCode.equals("0")) {
							String jsonData = RestClient.getGson().toJson(
									restResponse.mData);
							List<RentTrip> datas = RestClient
									.getGson()
									.fromJson(
											jsonData,
											new TypeToken<List<RentTrip>>() {
											}.getType());
							callback.getFinishOrder(datas);
						}
					}

					@Override
					public void failure(RetrofitError error) {
						
					}
				});
	}

	/**
	 * Receives the single trip parsed from the reply; it is not called on errors.
	 */
	public static interface GetOneRentTripCallback {
		public void getOneTrip(RentTrip trip);
	}

	/**
	 * Looks up one rental trip by its id; no account id is sent. Only code "0" produces a
	 * callback.
	 */
	public static void getOneRentTrip(String tripId,
			final GetOneRentTripCallback callback) {
		TripCommonRequest request = new TripCommonRequest();
		request.rentTripId = tripId;
		RestClient.getRestService().getOneRentTrip(request,
				new Callback<RestResponse>() {

					@Override
					public void success(RestResponse restResponse, Response rawResponse) {
						if (restResponse.mErrorCode.equals("0")) {
							String jsonData = RestClient.getGson().toJson(
									restResponse.mData);
							RentTrip trip = RestClient.getGson().fromJson(
									jsonData, RentTrip.class);
							callback.getOneTrip(trip);
						}
					}

					@Override
					public void failure(RetrofitError error) {
					}
				});
	}

	/**
	 * Receives true for code "0" and false on every other outcome.
	 */
	public static interface ConfirmRentCallback {
		public void confirmRent(boolean success);
	}

	/**
	 * Sends only the trip id; confirmReturn below uses the same request type against its own
	 * endpoint.
	 */
	public static void confirmRent(String rentTripId,
			final ConfirmRentCallback callback) {
		TripCommonRequest request = new TripCommonRequest();
		request.rentTripId = rentTripId;
		RestClient.getRestService().confirmRent(request,
				new Callback<RestResponse>() {

					@Override
					public void success(RestResponse restResponse, Response rawResponse) {
						if (restResponse.mErrorCode.equals("0")) {
							callback.confirmRent(true);
						} else {
							callback.confirmRent(false);
						}
					}

					@Override
					public void failure(RetrofitError error) {
						callback.confirmRent(false);
					}
				});
	}

	/**
	 * Receives true for code "0" and false on any other code or failure.
	 */
	public static interface ConfirmReturnCallback {
		public void confirmReturn(boolean success);
	}

	/**
	 * Mirrors confirmRent with the same TripCommonRequest, but calls the return-confirmation
	 * endpoint.
	 */
	public static void confirmReturn(String rentTripId,
			final ConfirmReturnCallback callback) {
		TripCommonRequest request = new TripCommonRequest();
		request.rentTripId = rentTripId;
		RestClient.getRestService().confirmReturn(request,
				new Callback<RestResponse>() {

					@Override
					public void success(RestResponse restResponse, Response rawResponse) {
						if (restResponse.mErrorCode.equals("0")) {
							callback.confirmReturn(true);
						} else {
							callback.confirmReturn(false);
						}
					}

					@Override
					public void failure(RetrofitError error) {
						callback.confirmReturn(false);
					}
				});
	}

	/**
	 * Receives true for code "0" and false otherwise.
	 */
	public static interface AskPayCallback {
		public void askPay(boolean success);
	}

	/**
	 * The rent amount and the repair amount are sent as two separate double fields; this helper
	 * does not add them together or round them.
	 */
	public static void askPay(String rentTripId, double paymentRent,
			double paymentRepair, final AskPayCallback callback) {
		AskPayRequest request = new AskPayRequest();
		request.rentTripId = rentTripId;
		request.paymentRent = paymentRent;
		request.paymentRepair = paymentRepair;
		RestClient.getRestService().askPay(request,
				new Callback<RestResponse>() {

					@Override
					public void success(RestResponse restResponse, Response rawResponse) {
						if (restResponse.mErrorCode.equals("0")) {
							callback.askPay(true);
						} else {
							callback.askPay(false);
						}
					}

					@Override
					public void failure(RetrofitError error) {
						callback.askPay(false);
					}
				});
	}

	/**
	 * Receives a freshly parsed Car, which is a new object and not the one passed in.
	 */
	public static interface GetOneCarMessageCallback {
		public void getOneCarMessage(Car car);
	}

	/**
	 * Reads sn, controllerId and type from the given car, so that car must be non-null. The
	 * listener is called only on code "0".
	 */
	public static void getOneCarMessage(Car car,
			final GetOneCarMessageCallback callback) {
		GetOneCarMessageRequest request = new GetOneCarMessageRequest();
		request.sn = car.sn;
		request.controllerId = car.controllerId;
		request.snType = car.type;
		request.userId = PersistUtils.getCurrentUser().getAccountId() + "";

		RestClient.getRestService().getOneCarMessage(request,
				new Callback<RestResponse>() {

					@Override
					public void success(RestResponse response, Response rawResponse) {
						if (response.mErrorCode.equals("0")) {
							String jsonData = RestClient.getGson().toJson(
									response.mData);
							Car data = RestClient.getGson().fromJson(jsonData,
									Car.class);
							callback.getOneCarMessage(data);
						}
					}

					@Override
					public void failure(RetrofitError error) {

					}
				});
	}

	/**
	 * Receives the account that rents the car on a trip; it is not called on errors.
	 */
	public static interface GetRentCarUserCallback {
		public void getRentCarUser(Account account);
	}

	/**
	 * Looks up the renting user by trip id. Failures and non-zero codes produce no callback.
	 */
	public static void getRentCarUser(String tripId,
			final GetRentCarUserCallback callback) {
		TripCommonRequest request = new TripCommonRequest();
		request.rentTripId = tripId;
		RestClient.getRestService().getRentCarUser(request,
				new Callback<RestResponse>() {

					@Override
					public void success(RestResponse response, Response rawResponse) {
						if (response.mErrorCode.equals("0")) {
							String jsonData = RestClient.getGson().toJson(
									response.mData);
							Account data = RestClient.getGson().fromJson(
									jsonData, Account.class);
							callback.getRentCarUser(data);
						}
					}

					@Override
					public void failure(RetrofitError error) {

					}
				});
	}

	/**
	 * Receives the parsed WXPay payload; there is no error signal.
	 */
	public static interface AskPayWXCallback {
		public void askPayWXCallback(WXPay wxPay);
	}

	/**
	 * Requests payment data for a trip by its id. Only code "0" reaches the listener, as a WXPay
	 * object parsed from mData.
	 */
	public static void askPayWX(String rentTripId,
			final AskPayWXCallback callback) {
		TripCommonRequest request = new TripCommonRequest();
		request.rentTripId = rentTripId;
		RestClient.getRestService().askPayWX(request,
				new Callback<RestResponse>() {

					@Override
					public void success(RestResponse response, Response rawResponse) {
						if (response.mErrorCode.equals("0")) {
							String jsonData = RestClient.getGson().toJson(
									response.mData);
							WXPay wxPay = RestClient.getGson().fromJson(
									jsonData, WXPay.class);
							callback.askPayWXCallback(wxPay);
						}
					}

					@Override
					public void failure(RetrofitError error) {

					}
				});
	}

	/**
	 * Declared with a boolean result, but updateCarLocation below does not read the reply.
	 */
	public static interface UpdateCarLocationCallback {
		public void updateCarLocation(boolean success);
	}

	/**
	 * Sends the car identifiers, the new position and the current user id as text. Neither the
	 * reply body nor its code is read.
	 */
	public static void updateCarLocation(String sn, String controllerId,
			int snType, double lat, double lng,
			final UpdateCarLocationCallback callback) {
		UpdateCarLocationRequest request = new UpdateCarLocationRequest();
		request.sn = sn;
		request.userId = PersistUtils.getCurrentUser().getAccountId() + "";
		request.controllerId = controllerId;
		request.snType = snType;
		request.lat = lat;
		request.lng = lng;
		RestClient.getRestService().updateCarLocation(request,
				new Callback<RestResponse>() {

					@Override
					public void success(RestResponse response, Response rawResponse) {
					}

					@Override
					public void failure(RetrofitError error) {

					}
				});
	}

	/**
	 * Receives a page of finished trips parsed as VehicleTrip; it is never called with null.
	 */
	public static interface GetRentFinishRouteCallback {
		public void getRentFinishRoute(List<VehicleTrip> trips);
	}

	/**
	 * Unlike getFinishOrder's fixed page of 10, the caller chooses both page and size here. Only
	 * code "0" produces a callback.
	 */
	public static void getRentFinishRoute(int page,
			int size, final GetRentFinishRouteCallback callback) {
		GetFinishRentTrip request = new GetFinishRentTrip();
		request.page = page;
		request.size = size;
		request.userId = PersistUtils.getCurrentUser().getAccountId() + "";
		RestClient.getRestService().getFinishRentTrip(request,
				new Callback<RestResponse>() {

					@Override
					public void success(RestResponse response, Response rawResponse) {
						if (response.mErrorCode.equals("0")) {
							String jsonData = RestClient.getGson().toJson(
									response.mData);
							List<VehicleTrip> rentTripsResponse = RestClient
									.getGson()
									.fromJson(
											jsonData,
											new TypeToken<List<VehicleTrip>>() {
											}.getType());

							callback.getRentFinishRoute(rentTripsResponse);
						}
					}

					@Override
					public void failure(RetrofitError error) {

					}
				});
	}

	/**
	 * Receives the reply's mData as text on any normal reply, whatever its code, and "" on a
	 * transport failure.
	 */
	public static interface BindVehicleCallback {

		public void isBindVehicleSuccess(String response);

	}

	public static void bindVehicle(
			BindVehicleRequest requestBind,
			final BindVehicleCallback bindVehicleCallback) {

		// The caller's request is turned into JSON here and wrapped in a TypedString, a text body,
		// then passed with null in the service's second argument.
		String gsonRequest = RestClient.getGson().toJson(requestBind);
		TypedString requestString = new TypedString(gsonRequest);

		RestClient.getRestService().bindVehicles(requestString, null,
				new Callback<RestResponse>() {

					@Override
					public void success(
							RestResponse restResult,
							Response rawResponse) {
						Log.e("sssssss", "" + restResult.mData);
						// mData + "" turns a null mData into the text "null", so callers see
						// "null" rather than null. mErrorCode is not checked, so the caller has to
						// interpret the text.
						bindVehicleCallback
								.isBindVehicleSuccess(restResult.mData + "");
					}

					@Override
					public void failure(RetrofitError error) {
						bindVehicleCallback.isBindVehicleSuccess("");
					}
				});
	}

	//找出所有的停车场
	public static interface ParkListCallBack {
		/**
		 * Receives the park list, or null after a transport failure. Other outcomes give no
		 * callback.
		 */
		public void isFindListSuccess(List<ParkResponse> parks);
	}

	/**
	 * Lists the current user's parks under the fixed platform code that the other platform-coded
	 * requests in this class also send.
	 */
	public static void findParkList(final ParkListCallBack listCallBack) {
		ParkListRequest request = new ParkListRequest();
		request.userId = PersistUtils.getCurrentUser().getAccountId() + "";
		request.platformCode = "qiqi";
		RestClient.getRestService().parkList(request,
				new Callback<RestResponse>() {
					@Override
					public void failure(RetrofitError error) {
						listCallBack.isFindListSuccess(null);
					}
					@Override
					public void success(RestResponse restResult,
							Response rawResponse) {
						// HTTP status 200 is checked before the error code. A different status, a
						// non-zero code, or a null parse when mData is null all leave the listener
						// uncalled.
						if (rawResponse.getStatus()==200) {
							if (restResult.mErrorCode.equals("0")) {
								String jsonData = RestClient.getGson().toJson(
										restResult.mData);
								List<ParkResponse> data = RestClient
										.getGson()
										.fromJson(
												jsonData,
												new TypeToken<List<ParkResponse>>() {
												}.getType());
								if (data != null)
									listCallBack.isFindListSuccess(data);
							}
						}
					}
				});
	}

	//设置停车场
	public static interface SetParkLocationBack {
		/**
		 * Receives true only for code "0"; every other outcome gives false.
		 */
		public void isSuccessSetPark(boolean isSuccess);
	}

	/**
	 * addLatlng must be non-null because its latitude and longitude are read directly. imgFile may
	 * be null, and then no image part is sent.
	 */
	public static void setParkLocation(String parkName,
									   String parkAddress,
									   int distance,
									   File imgFile,
									   LatLng addLatlng,
									   final SetParkLocationBack back) {
		ParkLocationRequest request = new ParkLocationRequest();
		request.userId = PersistUtils.getCurrentUser().getAccountId() + "";
		request.platformCode = "qiqi";
		request.parkDistance = distance;
		request.lat = addLatlng.latitude;
		request.lng = addLatlng.longitude;
		request.address = parkAddress;
		request.parkName = parkName;

		// The whole request goes as JSON text beside an optional image part, unlike the plain-body
		// helpers that pass the request object itself.
		String gsonRequest = RestClient.getGson().toJson(request);
		TypedString requestString = new TypedString(gsonRequest);

		TypedFile file = null;
		if (imgFile != null) {
			// The image part is always labelled image/jpg, whatever format the file really has.
			file = new TypedFile("image/jpg", imgFile);
		}
		RestClient.getRestService().setParkLocation(requestString, file,
				new Callback<RestResponse>() {
					@Override
					public void failure(RetrofitError error) {
						back.isSuccessSetPark(false);
					}

					@Override
					public void success(RestResponse restResult, Response rawResponse) {
						// Codes "1", "42" and "44" each show their own toast before reporting
						// false: duplicate park name, no car with this account as its main
						// account, and no permission. Any other non-zero code reports false
						// without a toast.
						if (restResult.mErrorCode.equals("0")) {
							back.isSuccessSetPark(true);
						} else if(restResult.mErrorCode.equals("1")){
							CommonToast.createToast().ToastShow(2, "停车场名字重复，请重新设置!");
							back.isSuccessSetPark(false);
						} else if(restResult.mErrorCode.equals("42")){
							CommonToast.createToast().ToastShow(2, "没有以当前账户为主账户的车辆!");
							back.isSuccessSetPark(false);
						} else if(restResult.mErrorCode.equals("44")){
							CommonToast.createToast().ToastShow(2, "无权限设置停车场!");
							back.isSuccessSetPark(false);
						} else{
							back.isSuccessSetPark(false);
						}
					}
				});
	}

	//删除停车场
	public static interface DeleteParkCallback {
		/**
		 * Receives true only for code "0".
		 */
		public void deletePark(boolean isSuccess);
	}

	/**
	 * Deletes a park by id alone. Code "1" shows a toast saying deletion failed because at least
	 * one park must remain while cars are bound. Every non-zero code and every failure reports
	 * false.
	 */
	public static void deletePark(
			String parkId,
			final DeleteParkCallback deleteParkCallback) {
		ParkIdRequest request = new ParkIdRequest();
		request.parkId = parkId;

		RestClient.getRestService().deletePark(request,
				new Callback<RestResponse>() {
					@Override
					public void failure(RetrofitError error) {
						deleteParkCallback.deletePark(false);
					}

					@Override
					public void success(RestResponse restResult, Response rawResponse) {
						if (restResult.mErrorCode.equals("0")) {
							deleteParkCallback.deletePark(true);
						} else {
							if(restResult.mErrorCode.equals("1")){
								CommonToast.createToast().ToastShow(2, "删除失败，您已绑定车辆，停车场数量不能少于1!");
							}
							deleteParkCallback.deletePark(false);
						}
					}
				});
	}

	//修改停车场
	public static interface UpdateParkMsgCallback{
		/**
		 * Receives true only for code "0"; every other code and any failure gives false.
		 */
		public void updateParkMsg(boolean updateSuccess);
	}
	public static void updateParkMsg(String parkId,
									 String parkName,
									 File imageFile,
									 final UpdateParkMsgCallback updateParkMsgCallback){
		// Only parkId and parkName go into the JSON part, so the park's location and distance are
		// not sent by this update.
		UpdateParkRequest request = new UpdateParkRequest();
		request.parkId=parkId;
		request.parkName=parkName;

		String gsonRequest = RestClient.getGson().toJson(request);
		TypedString requestString = new TypedString(gsonRequest);

		TypedFile file = null;
		// A file whose path is empty is treated like a null file, and no image part is sent.
		if (imageFile != null && !imageFile.getPath().equals("")) {
			file = new TypedFile("image/jpg", imageFile);
		}

		RestClient.getRestService().updateParkMsg(
				requestString,
				file,
				new Callback<RestResponse>() {

					@Override
					public void success(RestResponse restResult,
										Response rawResponse) {
						// Code "1" shows the duplicate-name toast before reporting false, as
						// setParkLocation does.
						if (restResult.mErrorCode.equals("0")) {
							updateParkMsgCallback.updateParkMsg(true);
						} else if(restResult.mErrorCode.equals("1")){
							CommonToast.createToast().ToastShow(2, "停车场名字重复，请重新设置!");
							updateParkMsgCallback.updateParkMsg(false);
						}else{
							updateParkMsgCallback.updateParkMsg(false);
						}
					}

					@Override
					public void failure(RetrofitError error) {
						updateParkMsgCallback.updateParkMsg(false);
					}
				});
	}

	// 车辆充电桩
	public static interface AddChargeCallback {
		/**
		 * Receives true only for code "0".
		 */
		public void addChargeCallback(boolean isAdd);
	}

	/**
	 * Builds the pile request like setParkLocation, with a name, address, coordinates and an
	 * optional image, but without a distance. addLatlng must be non-null, and non-zero codes are
	 * not told apart.
	 */
	public static void addCharge(String chargeName,
			String chargeAddress, File imgFile, LatLng addLatlng,
			final AddChargeCallback back) {
		ChargeAddRequest request = new ChargeAddRequest();
		request.userId = PersistUtils.getCurrentUser().getAccountId() + "";
		request.lat = addLatlng.latitude;
		request.lng = addLatlng.longitude;
		request.address = chargeAddress;
		request.pileName = chargeName;

		String gsonRequest = RestClient.getGson().toJson(request);
		TypedString requestString = new TypedString(gsonRequest);

		TypedFile file = null;
		if (imgFile != null) {
			file = new TypedFile("image/jpg", imgFile);
		}
		RestClient.getRestService().addCharge(requestString, file,
				new Callback<RestResponse>() {
					@Override
					public void failure(RetrofitError error) {
						back.addChargeCallback(false);
					}

					@Override
					public void success(RestResponse restResult, Response rawResponse) {
						if (restResult.mErrorCode.equals("0")) {
							back.addChargeCallback(true);
						} else {
							back.addChargeCallback(false);
						}
					}
				});
	}

	/**
	 * Receives true only for code "0".
	 */
	public static interface DeleteChargeCallback {
		public void deleteChargeCallback(boolean isDelete);
	}

	/**
	 * Deletes a charging pile by its id alone; every non-zero code and every failure gives false.
	 */
	public static void deleteCharge(String chargeId,
			final DeleteChargeCallback deleteChargeCallback) {
		ChargeIdRequest request = new ChargeIdRequest();
		request.chargingPileId = chargeId;

		RestClient.getRestService().deleteCharge(request,
				new Callback<RestResponse>() {
					@Override
					public void failure(RetrofitError error) {
						deleteChargeCallback.deleteChargeCallback(false);
					}

					@Override
					public void success(RestResponse restResult, Response rawResponse) {
						if (restResult.mErrorCode.equals("0")) {
							deleteChargeCallback.deleteChargeCallback(true);
						} else {
							deleteChargeCallback.deleteChargeCallback(false);
						}
					}
				});
	}

	/**
	 * Receives true only for code "0".
	 */
	public static interface UpdateChargeMsgCallback {
		public void updateChargeMsgCallback(boolean updateSuccess);
	}

	/**
	 * Sends only the pile id and new name, plus an image part when imgFile is non-null and has a
	 * non-empty path.
	 */
	public static void updateChargeMsg(String chargeId,
			String chargeName, File imgFile,
			final UpdateChargeMsgCallback back) {
		UpdateChargeRequest request = new UpdateChargeRequest();

		request.pileId = chargeId;
		request.pileName = chargeName;

		String gsonRequest = RestClient.getGson().toJson(request);
		TypedString requestString = new TypedString(gsonRequest);

		TypedFile file = null;
		if (imgFile != null && !imgFile.getPath().equals("")) {
			file = new TypedFile("image/jpg", imgFile);
		}

		RestClient.getRestService().updateChargeMsg(requestString, file,
				new Callback<RestResponse>() {
					@Override
					public void failure(RetrofitError error) {
						back.updateChargeMsgCallback(false);
					}

					@Override
					public void success(RestResponse restResult, Response rawResponse) {
						if (restResult.mErrorCode.equals("0")) {
							back.updateChargeMsgCallback(true);
						} else {
							back.updateChargeMsgCallback(false);
						}
					}
				});
	}

	/**
	 * Shared by getUserChargeList and getNearlyChargeList, which deliver null in different cases;
	 * see each helper.
	 */
	public static interface GetChargeListCallback {
		public void getChargeListCallback(List<Charge> chargeList);
	}

	/**
	 * Lists the current user's piles. Null arrives only after a transport failure; a non-200
	 * status, a non-zero code or a null parse give no callback.
	 */
	public static void getUserChargeList(
			final GetChargeListCallback getChargeListCallback) {
		UserIdRequest request = new UserIdRequest();
		request.userId = PersistUtils.getCurrentUser().getAccountId() + "";

		RestClient.getRestService().getUserChargeList(request,
				new Callback<RestResponse>() {
					@Override
					public void failure(RetrofitError error) {
						getChargeListCallback.getChargeListCallback(null);
					}

					@Override
					public void success(RestResponse restResult, Response rawResponse) {
						if (rawResponse.getStatus() == 200) {
							if (restResult.mErrorCode.equals("0")) {
								String jsonData = RestClient.getGson().toJson(
										restResult.mData);
								List<Charge> data = RestClient.getGson()
										.fromJson(
												jsonData,
												new TypeToken<List<Charge>>() {
												}.getType());
								if (data != null) {
									getChargeListCallback
											.getChargeListCallback(data);
								}
							}
						}
					}
				});
	}

	/**
	 * Lists piles near the given point, with no user id sent. Unlike getUserChargeList, every path
	 * calls the listener: null for failure, a non-200 status or a non-zero code, and also for code
	 * "0" when mData is null.
	 */
	public static void getNearlyChargeList(LatLng latLng,
			final GetChargeListCallback getChargeListCallback) {
		LatLngRequest request = new LatLngRequest();
		request.lat = latLng.latitude;
		request.lng = latLng.longitude;

		RestClient.getRestService().getNearlyChargeList(request,
				new Callback<RestResponse>() {
					@Override
					public void failure(RetrofitError error) {
						getChargeListCallback.getChargeListCallback(null);
					}

					@Override
					public void success(RestResponse restResult, Response rawResponse) {
						if (rawResponse.getStatus() == 200) {
							if (restResult.mErrorCode.equals("0")) {
								String jsonData = RestClient.getGson().toJson(
										restResult.mData);
								List<Charge> data = RestClient.getGson()
										.fromJson(
												jsonData,
												new TypeToken<List<Charge>>() {
												}.getType());
								getChargeListCallback
										.getChargeListCallback(data);
							} else {
								getChargeListCallback.getChargeListCallback(null);
							}
						} else {
							getChargeListCallback.getChargeListCallback(null);
						}
					}
				});
	}

	/**
	 * Receives true only for code "0".
	 */
	public static interface SetCarRentTypeCallback {
		public void setCarRentTypeCallback(boolean success);
	}

	/**
	 * Sends controllerId, canRent and type with the raw account id as userId. Code "45" shows a
	 * toast saying the group vehicle information is incomplete before reporting false.
	 */
	public static void setCarRentType(
			String controllerId, int canRent, int type,
			String sn, final SetCarRentTypeCallback callback) {
		CarRentTypeRequest request = new CarRentTypeRequest();
		request.userId = PersistUtils.getCurrentUser().getAccountId();
		request.sn = "";
		request.controllerId = controllerId;
		request.canRent = canRent;
		request.type = type;

		RestClient.getRestService().setCarRentType(request,
				new Callback<RestResponse>() {

					@Override
					public void success(RestResponse restResponse, Response rawResponse) {
						if (restResponse.mErrorCode.equals("0")) {
							callback.setCarRentTypeCallback(true);
						} else if(restResponse.mErrorCode.equals("45")){
                            CommonToast.createToast().ToastShow(2, "集团车辆信息不完善!");
                            callback.setCarRentTypeCallback(false);
                        }else{
							callback.setCarRentTypeCallback(false);
						}
					}

					@Override
					public void failure(RetrofitError error) {
						callback.setCarRentTypeCallback(false);
					}
				});
	}

	/**
	 * Called only with a non-null list; there is no error signal.
	 */
	public static interface GetOwnerListCallback {
		public void getOwnerListCallback(List<Owner> owners);
	}

	// 获取副账户列表
	public static void GetOwnerList(String controllerId,
			final GetOwnerListCallback callback) {
		// Looks the owners up by controllerId alone. Failures, non-zero codes and a null parse all
		// leave the listener uncalled.
		ControllerIdRequest request = new ControllerIdRequest();
		request.controllerId = controllerId;
		RestClient.getRestService().getOwnerList(request,
				new Callback<RestResponse>() {
					@Override
					public void failure(RetrofitError error) {
					}

					@Override
					public void success(RestResponse restResult, Response rawResponse) {
						if (restResult.mErrorCode.equals("0")) {
							String jsonData = RestClient.getGson().toJson(
									restResult.mData);
							List<Owner> data = RestClient.getGson().fromJson(
									jsonData, new TypeToken<List<Owner>>() {
									}.getType());
							if (data != null) {
								callback.getOwnerListCallback(data);
							}
						}
					}
				});
	}

	// 切换主副账户
	public static interface RestResultCallback {
		/**
		 * Shared by switchMain and bindCashWithdrawalAccount, which follow different rules about
		 * when they call it.
		 */
		public void restResultCallback(boolean success);
	}

	/**
	 * Moves the main role for a controller to the given secondary account id. Code "41" shows a
	 * no-permission toast before reporting false.
	 */
	public static void switchMain(String controllerId,
			String secondaryAccountId, final RestResultCallback callback) {
		SwitchMainRequest request = new SwitchMainRequest();
		request.userId = PersistUtils.getCurrentUser().getAccountId() + "";
		request.controllerId = controllerId;
		request.secondaryAccountId = secondaryAccountId;

		RestClient.getRestService().switchMain(request,
				new Callback<RestResponse>() {

					@Override
					public void success(RestResponse restResponse, Response rawResponse) {
						if (restResponse.mErrorCode.equals("0")) {
							callback.restResultCallback(true);
						} else if (restResponse.mErrorCode.equals("41")) {
							CommonToast.createToast().ToastShow(2, "无权切换副账号!");
							callback.restResultCallback(false);
						} else {
							callback.restResultCallback(false);
						}
					}

					@Override
					public void failure(RetrofitError error) {
						callback.restResultCallback(false);
					}
				});
	}

	// 绑定提现账户
	public static void bindCashWithdrawalAccount(String verifycode,
			String account, String accountName,
			final RestResultCallback callback) {
		// accountType is fixed at 6 and platformCode at the shared platform value. The
		// verification code goes in smsCode and the account id is sent as text.
		BindCashWithdrawalAccountRequest request = new BindCashWithdrawalAccountRequest();
		request.accountName = accountName;
		request.smsCode = verifycode;
		request.accountNumber = account;
		request.accountType = 6;
		request.platformCode = "qiqi";
		request.userId = PersistUtils.getCurrentUser().getAccountId() + "";

		RestClient.getRestService().bindCashWithdrawalAccount(request,
				new Callback<RestResponse>() {

					@Override
					public void success(RestResponse restResponse, Response rawResponse) {
						// Only code "0" calls the listener, with true. Codes "1" and "24" show a
						// toast (log in again; verification code expired or wrong) without calling
						// it. Failures and other codes are silent, so false is never delivered
						// here.
						if (restResponse.mErrorCode.equals("0")) {
							callback.restResultCallback(true);
						} else if (restResponse.mErrorCode.equals("1")) {
							CommonToast.createToast().ToastShow(2, "账户异常，请重新登录!");
						} else if (restResponse.mErrorCode.equals("24")) {
							CommonToast.createToast().ToastShow(2, "验证码超时或错误!");
						}
					}

					@Override
					public void failure(RetrofitError error) {

					}
				});
	}

	// 获取提现账户
	public static interface GetCashWithdrawalAccountCallback {
		/**
		 * Receives the bound account, or null when the lookup did not succeed.
		 */
		public void getCashWithdrawalAccountCallback(CashWithdrawalAccount info);
	}

	/**
	 * Reads the current user's withdrawal account and calls the listener on every outcome: the
	 * parsed account on code "0", null for any other code or failure.
	 */
	public static void getCashWithdrawalAccount(
			final GetCashWithdrawalAccountCallback callback) {
		UserIdPlatformRequest request = new UserIdPlatformRequest();
		request.platformCode = "qiqi";
		request.userId = PersistUtils.getCurrentUser().getAccountId() + "";

		RestClient.getRestService().getCashWithdrawalAccount(request,
				new Callback<RestResponse>() {

					@Override
					public void success(RestResponse restResponse, Response rawResponse) {
						if (restResponse.mErrorCode.equals("0")) {
							String jsonData = RestClient.getGson().toJson(
									restResponse.mData);
							CashWithdrawalAccount data = RestClient.getGson()
									.fromJson(jsonData,
											CashWithdrawalAccount.class);
							callback.getCashWithdrawalAccountCallback(data);
						} else {
							callback.getCashWithdrawalAccountCallback(null);
						}
					}

					@Override
					public void failure(RetrofitError error) {
						callback.getCashWithdrawalAccountCallback(null);
					}
				});
	}

	/**
	 * Receives true only for code "0".
	 */
	public static interface AskReturnCallback {
		public void askReturn(boolean success);
	}

	public static void askReturn(String tripId,
			final AskReturnCallback callback) {
		ReturnVehicleRequest request = new ReturnVehicleRequest();
		request.rentTripId = tripId;
		request.userId = PersistUtils.getCurrentUser().getAccountId() + "";

		// As in bindVehicle, the request is sent as JSON text in a TypedString rather than as an
		// object body.
		String gsonRequest = RestClient.getGson().toJson(request);
		TypedString requestString = new TypedString(gsonRequest);

		RestClient.getRestService().askReturn(requestString,
				new Callback<RestResponse>() {

					@Override
					public void failure(RetrofitError error) {
						// false is delivered first. The error body is then read as a CommonReply,
						// not a RestResponse, and its data field picks one of three toasts: trip
						// not found, user not found, or trip state error.
						callback.askReturn(false);
						CommonReply data = (CommonReply) error
								.getBodyAs(CommonReply.class);
						if (data != null) {
							if (data.data.equals("TRIP_NOT_FOUND")) {
								CommonToast.createToast().ToastShow(2, "租车行程未找到!");
							} else if (data.data.equals("USER_NOT_FOUND")) {
								CommonToast.createToast().ToastShow(2,
										"用户未找到,请重新登录!");
							} else if (data.data.equals("TRIP_STATE_EXCEPTION")) {
								CommonToast.createToast().ToastShow(2, "行程状态异常!");
							}
						}
					}

					@Override
					public void success(RestResponse restResponse, Response rawResponse) {
						// A non-zero code in a normal reply gives false with no toast.
						if (restResponse.mErrorCode.equals("0")) {
							callback.askReturn(true);
						} else {
							callback.askReturn(false);
						}
					}
				});
	}

	// 订单搜索
	public static interface SearchOrderCallback {
		public void searchOrder(SearchTrip trip);
	}

	/**
	 * Searches the current admin's orders by mobile number under the shared platform code, and
	 * calls the listener on every outcome.
	 */
	public static void searchOrder(String mobile,
			final SearchOrderCallback callback) {
		SearchOrderRequest request = new SearchOrderRequest();
		request.adminId = PersistUtils.getCurrentUser().getAccountId() + "";
		request.platformCode = "qiqi";
		request.mobile = mobile;

		RestClient.getRestService().searchOrder(request,
				new Callback<RestResponse>() {

					@Override
					public void failure(RetrofitError error) {
						callback.searchOrder(null);
					}

					@Override
					public void success(RestResponse restResponse, Response rawResponse) {
						if (restResponse.mErrorCode.equals("0")) {
							String jsonData = RestClient.getGson().toJson(
									restResponse.mData);
							SearchTrip data = RestClient.getGson().fromJson(
									jsonData, SearchTrip.class);
							callback.searchOrder(data);
						} else {
							callback.searchOrder(null);
						}
					}
				});
	}

	// 电子围栏
	public static interface FenceSetCallback {
		public void fenceSet(boolean success);
	}

	/**
	 * isweilan and distance are forwarded as given with the centre point. Codes "23", "39" and "1"
	 * show toasts (vehicle data error, only the main account may set fences, log in again) before
	 * reporting false.
	 */
	public static void setFence(double lat, double lng, int distance,
			int isweilan, String controllerId, final FenceSetCallback callback) {
		FenceSetRequest request = new FenceSetRequest();
		request.lat = lat;
		request.lng = lng;
		request.distance = distance;
		request.isweilan = isweilan;
		request.controllerId = controllerId;
		request.userId = PersistUtils.getCurrentUser().getAccountId() + "";

		RestClient.getRestService().setFence(request,
				new Callback<RestResponse>() {

					@Override
					public void failure(RetrofitError error) {
						callback.fenceSet(false);
					}

					@Override
					public void success(RestResponse restResponse, Response rawResponse) {
						if (restResponse.mErrorCode.equals("0")) {
							callback.fenceSet(true);
						} else if (restResponse.mErrorCode.equals("23")) {
							CommonToast.createToast().ToastShow(2, "车辆数据异常!");
							callback.fenceSet(false);
						} else if (restResponse.mErrorCode.equals("39")) {
							CommonToast.createToast().ToastShow(2,
									"非主账户无权设置围栏!");
							callback.fenceSet(false);
						} else if (restResponse.mErrorCode.equals("1")) {
							CommonToast.createToast().ToastShow(2, "账户异常，请重新登录!");
							callback.fenceSet(false);
						} else {
							callback.fenceSet(false);
						}
					}
				});
	}

	/**
	 * Receives the fence data, or null when the lookup did not succeed.
	 */
	public static interface FenceGetCallback {
		public void fenceGet(FenceMsg msg);
	}

	/**
	 * Looks up a fence by controllerId alone. Code "70" shows a vehicle-data toast, and every path
	 * ends with one listener call.
	 */
	public static void getFence(String controllerId,
			final FenceGetCallback callback) {
		ControllerIdRequest request = new ControllerIdRequest();
		request.controllerId = controllerId;
		RestClient.getRestService().getFence(request,
				new Callback<RestResponse>() {
					@Override
					public void failure(RetrofitError error) {
						callback.fenceGet(null);
					}

					@Override
					public void success(RestResponse restResponse, Response rawResponse) {
						if (restResponse.mErrorCode.equals("0")) {
							String jsonData = RestClient.getGson().toJson(
									restResponse.mData);
							FenceMsg msg = RestClient.getGson().fromJson(
									jsonData, FenceMsg.class);
							callback.fenceGet(msg);
						} else if (restResponse.mErrorCode.equals("70")) {
							CommonToast.createToast().ToastShow(2, "车辆数据异常!");
							callback.fenceGet(null);
						} else {
							callback.fenceGet(null);
						}
					}
				});
	}

	// 设置车辆状态
	public static interface UpdateVehicleStateCallback {
		public void updateVehicleState(boolean success);
	}

	/**
	 * sn is sent empty and snType fixed at 1, so the vehicle is identified by controllerId. The
	 * listener is called only on code "0".
	 */
	public static void updateVehicleState(String controllerId,
			String vehicleState, final UpdateVehicleStateCallback callback) {
		UpdateVehicleStateRequest request = new UpdateVehicleStateRequest();
		request.sn = "";
		request.controllerId = controllerId;
		request.snType = 1;
		request.snStatus = vehicleState;
		request.userId = PersistUtils.getCurrentUser().getAccountId() + "";

		RestClient.getRestService().updateVehicleState(request,
				new Callback<RestResponse>() {

					@Override
					public void success(RestResponse restResponse, Response rawResponse) {
						if (restResponse.mErrorCode.equals("0")) {
							callback.updateVehicleState(true);
						}
					}

					@Override
					public void failure(RetrofitError error) {
					}
				});
	}

	// 报警设置
	public static interface AlarmSetCallback {
		public void alarmSet(boolean success);
	}

	/**
	 * Sends the alarm type and state for a controller without any user id; every non-zero code and
	 * every failure gives false.
	 */
	public static void setAlarm(String controllerId, int type, int state,
			final AlarmSetCallback callback) {
		AlarmSetRequest request = new AlarmSetRequest();
		request.controllerId = controllerId;
		request.type = type;
		request.state = state;

		RestClient.getRestService().setAlarm(request,
				new Callback<RestResponse>() {

					@Override
					public void success(RestResponse restResponse, Response rawResponse) {
						if (restResponse.mErrorCode.equals("0")) {
							callback.alarmSet(true);
						} else {
							callback.alarmSet(false);
						}
					}

					@Override
					public void failure(RetrofitError error) {
						callback.alarmSet(false);
					}
				});
	}

	/**
	 * Receives the alarm list, or null when the lookup did not succeed.
	 */
	public static interface AlarmGetCallback {
		public void alarmGet(List<AlarmMsg> msg);
	}

	/**
	 * Reads the alarm settings for one controller. Code "0" with a null mData also yields null,
	 * through the Gson "null" round trip.
	 */
	public static void getAlarm(String controllerId,
			final AlarmGetCallback callback) {
		ControllerIdRequest request = new ControllerIdRequest();
		request.controllerId = controllerId;

		RestClient.getRestService().getAlarm(request,
				new Callback<RestResponse>() {

					@Override
					public void success(RestResponse restResponse, Response rawResponse) {
						if (restResponse.mErrorCode.equals("0")) {
							String jsonData = RestClient.getGson().toJson(
									restResponse.mData);
							List<AlarmMsg> msg = RestClient.getGson().fromJson(
									jsonData, new TypeToken<List<AlarmMsg>>() {
									}.getType());
							callback.alarmGet(msg);
						} else {
							callback.alarmGet(null);
						}
					}

					@Override
					public void failure(RetrofitError error) {
						callback.alarmGet(null);
					}
				});
	}

	// 蓝牙列表
	public static interface GetBleListCallback {
		public void getBleList(List<OpenSeatResponse> msg);
	}

	public static void getBleList(String controllerId,
			final GetBleListCallback callback) {
		// The single controllerId is placed in the plural controllerIds field and sent with the
		// user id as text.
		OpenSeatRequest request = new OpenSeatRequest();
		request.controllerIds = controllerId;
		request.userId = PersistUtils.getCurrentUser().getAccountId() + "";

		RestClient.getRestService().bleList(request,
				new Callback<RestResponse>() {
					@Override
					public void success(RestResponse restResult, Response rawResponse) {
						// rawResponse is checked for null before the error code is read; either
						// check failing gives null.
						if (rawResponse != null) {
							if (restResult.mErrorCode.equals("0")) {
								String jsonData = RestClient.getGson().toJson(
										restResult.mData);
								List<OpenSeatResponse> data = RestClient
										.getGson()
										.fromJson(
												jsonData,
												new TypeToken<List<OpenSeatResponse>>() {
												}.getType());
								callback.getBleList(data);
							} else {
								callback.getBleList(null);
							}
						} else {
							callback.getBleList(null);
						}
					}

					@Override
					public void failure(RetrofitError error) {
						callback.getBleList(null);
					}
				});
	}

	// 异常订单列表
	public static interface ErrorTripCallback {
		public void errorTripList(List<ErrorTrip> trips);
	}

	/**
	 * Filters the current admin's abnormal trips by mobile and searchType, both forwarded as given
	 * under the shared platform code.
	 */
	public static void getErrorTripList(String mobile, int searchType,
			final ErrorTripCallback callback) {
		GetErrorListRequest request = new GetErrorListRequest();
		request.adminId = PersistUtils.getCurrentUser().getAccountId() + "";
		request.mobile = mobile;
		request.searchType = searchType;
		request.platformCode = "qiqi";

		RestClient.getRestService().getErrorList(request,
				new Callback<RestResponse>() {
					@Override
					public void success(RestResponse restResult, Response rawResponse) {
						if (rawResponse != null) {
							if (restResult.mErrorCode.equals("0")) {
								String jsonData = RestClient.getGson().toJson(
										restResult.mData);
								List<ErrorTrip> data = RestClient
										.getGson()
										.fromJson(
												jsonData,
												new TypeToken<List<ErrorTrip>>() {
												}.getType());
								callback.errorTripList(data);
							} else {
								callback.errorTripList(null);
							}
						} else {
							callback.errorTripList(null);
						}
					}

					@Override
					public void failure(RetrofitError error) {
						callback.errorTripList(null);
					}
				});
	}

	// 取消此订单
	public static interface CancelTripCallback {
		public void cancelTrip(boolean success);
	}

	/**
	 * Cancels a trip for the current user. Code "74" reports false with a not-found toast, while
	 * code "75" reports true with an already-cancelled toast, so the caller can treat both
	 * cancelled cases alike.
	 */
	public static void cancelTrip(String tripId,
			final CancelTripCallback callback) {
		CancelTripRequest request = new CancelTripRequest();
		request.rentTripId = tripId;
		request.userId = PersistUtils.getCurrentUser().getAccountId() + "";

		RestClient.getRestService().cancelTrip(request,
				new Callback<RestResponse>() {
					@Override
					public void success(RestResponse restResult, Response rawResponse) {
						if (rawResponse != null) {
							if (restResult.mErrorCode.equals("0")) {
								// In each branch the listener is called before any toast is shown.
								callback.cancelTrip(true);
							} else if (restResult.mErrorCode.equals("74")) {
								callback.cancelTrip(false);
								CommonToast.createToast().ToastShow(2, "未查询到订单");
							} else if (restResult.mErrorCode.equals("75")) {
								callback.cancelTrip(true);
								CommonToast.createToast().ToastShow(2, "订单已被取消");
							} else {
								callback.cancelTrip(false);

							}
						} else {
							callback.cancelTrip(false);
						}
					}

					@Override
					public void failure(RetrofitError error) {
						callback.cancelTrip(false);
					}
				});
	}

	// 修改费用
	public static interface ModifyFeeCallback {
		/**
		 * Receives true only for code "0".
		 */
		public void modifyFee(boolean success);
	}

	/**
	 * parkFee is sent as afterModifyChargeFee and rentFee as afterModifyRentFee, both as floats
	 * with the trip id and user id.
	 */
	public static void modifyFee(String tripId, float rentFee,
			float parkFee, final ModifyFeeCallback callback) {
		ModifyFeeRequest request = new ModifyFeeRequest();
		request.rentTripId = tripId;
		request.afterModifyRentFee = rentFee;
		request.afterModifyChargeFee = parkFee;
		request.userId = PersistUtils.getCurrentUser().getAccountId() + "";

		RestClient.getRestService().modifyFee(request,
				new Callback<RestResponse>() {

					@Override
					public void failure(RetrofitError error) {
						callback.modifyFee(false);
					}

					@Override
					public void success(RestResponse restResult, Response rawResponse) {
						if (rawResponse != null) {
							if (restResult.mErrorCode.equals("0")) {
								callback.modifyFee(true);
							} else {
								// On a non-zero code the server's mData text is shown directly as
								// the toast, so mData must be non-null here for toString to work.
								CommonToast.createToast().ToastShow(2, restResult.mData.toString());
								callback.modifyFee(false);
							}
						} else {
							callback.modifyFee(false);
						}
					}
				});
	}


	// 上报车辆状态
	public static void sendVehicleState(String status,
			String controllerId) {
		Log.e("state", status);
		// Forwards status through updateVehicleState unless it equals one of the two fixed codes
		// checked here. The listener passed in is empty, so the result is not used.
		if (!status.equals("18180A0100")) {
			if (!status.equals("18180A0200")) {
				updateVehicleState(controllerId, status,
						new UpdateVehicleStateCallback() {

							@Override
							public void updateVehicleState(boolean success) {
							}
						});
			}
		}
	}

}
