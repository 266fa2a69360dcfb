/*
 * Declares the Retrofit service for the app's backend: each method maps to one HTTP endpoint and
 * returns an RxJava 1 Observable that emits the decoded response body. All but two calls take
 * their parameters as a LinkedHashMap<String, String>, sent as a request body (@Body), URL query
 * (@QueryMap) or form fields (@FieldMap), so insertion order is the order in which parameters are
 * written. Bodies are encoded and decoded by the converter factories of the Retrofit instance
 * built from this interface. Support tickets are uploaded as multipart parts plus a file part, and
 * payout countries arrive as a JSON object keyed by string.
 */
package com.telronor.app_s.networking;

import com.telronor.app_s.models.data.AppVerData;
import com.telronor.app_s.models.data.configurations.ClientConfigurations;
import com.telronor.app_s.models.data.eagle_and_tails.EagleAndTailsResponse;
import com.telronor.app_s.models.data.help.HelpList;
import com.telronor.app_s.models.data.mission.MissionReview;
import com.telronor.app_s.models.data.mission.MissionsList;
import com.telronor.app_s.models.data.partner_item.PartnerNetInfo;
import com.telronor.app_s.models.data.partners.Partners;
import com.telronor.app_s.models.data.promo.Promos;
import com.telronor.app_s.models.data.raffle_item.CreateRaffleBid;
import com.telronor.app_s.models.data.raffle_item.RaffleCustomerList;
import com.telronor.app_s.models.data.raffle_item.RaffleHistoryList;
import com.telronor.app_s.models.data.raffle_item.RaffleList;
import com.telronor.app_s.models.data.raffle_item.RafflePrizeRequest;
import com.telronor.app_s.models.data.supporting.SupportingCloseResult;
import com.telronor.app_s.models.data.supporting.SupportingItemsList;
import com.telronor.app_s.models.data.supporting.SupportingOrder;
import com.telronor.app_s.models.data.task_history.TaskHistory;
import com.telronor.app_s.models.data.user.PhoneNumberConfirmation;
import com.telronor.app_s.models.data.user.UserLevel;
import com.telronor.app_s.models.data.user.UserProfile;
import com.telronor.app_s.models.data.withdraw.WithdrawTicket;
import com.telronor.app_s.models.data.withdraw.WithdrawTicketCountry;
import com.telronor.app_s.models.data.withdraw_history.WithdrawHistory;
import com.telronor.app_s.models.responses.CheckBannerResponse;
import com.telronor.app_s.models.responses.DeviceInstallAllBonus;
import com.telronor.app_s.models.responses.UserDeviceResponse;
import com.telronor.app_s.models.responses.UserResponse;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface API {

    /**
     * Posts the map as the request body; because it is a LinkedHashMap, a Gson-based converter
     * writes the JSON keys in insertion order.
     */
    @POST("/create/confirmPhone")
    Observable<PhoneNumberConfirmation> confirmPhone(@Body LinkedHashMap<String, String> params);

    @POST("/create/customer")
    Observable<UserResponse> createCustomer(@Body LinkedHashMap<String, String> params);

    @POST("/createOrUpdate/device")
    Observable<UserDeviceResponse> createOrUpdateDevice(@Body LinkedHashMap<String, String> params);

    /**
     * Returns Observable<Object>: with a Gson converter an arbitrary JSON payload decodes into
     * generic maps, lists, strings, numbers or booleans, so callers of these calls get no typed
     * result.
     */
    @POST("/create/noticeInstall")
    Observable<Object> createNoticeInstall(@Body LinkedHashMap<String, String> params);

    @POST("/create/noticeOpen")
    Observable<Object> createNoticeOpen(@Body LinkedHashMap<String, String> params);

    @POST("/create/detectVpn")
    Observable<Object> createDetectVpn(@Body LinkedHashMap<String, String> params);

    @GET("/get/deviceInstallAllBonus")
    Observable<DeviceInstallAllBonus> getDeviceInstallAllBonus(@QueryMap LinkedHashMap<String, String> params);

    @POST("/create/deviceBonusRequest")
    Observable<Object> createDeviceBonusRequest(@Body LinkedHashMap<String, String> params);

    @POST("/create/mergeRequest")
    Observable<Object> mergeRequest(@Body LinkedHashMap<String, String> params);

    @POST("/create/noticeRequestMoney")
    Observable<Object> createRequestMoney(@Body LinkedHashMap<String, String> params);

    @POST("/create/promoCode")
    Observable<Object> createPromo(@Body LinkedHashMap<String, String> params);

    @GET("/get/checkPromoCode")
    Observable<CheckBannerResponse> checkPromoCode(@QueryMap LinkedHashMap<String, String> params);

    @POST("/update/skipPromoCode")
    Observable<Object> skipPromo(@Body LinkedHashMap<String, String> params);

    /**
     * The path has no leading slash, so Retrofit resolves it against the base URL's path, while
     * paths starting with '/' hang off the host root; with a base path of /api/, this becomes
     * /api/create/flipCoin, but '/create/customer' becomes /create/customer.
     */
    @POST("create/flipCoin")
    Observable<EagleAndTailsResponse> createFlipCoin(@Body LinkedHashMap<String, String> params);

    @POST("/update/customer")
    Observable<Object> updateUserProfile(@Body LinkedHashMap<String, String> params);

    @GET("get/profile")
    Observable<UserProfile> getUserProfile(@QueryMap LinkedHashMap<String, String> params);

    @GET("get/sdkPartnerList")
    Observable<Partners> getPartners(@QueryMap LinkedHashMap<String, String> params);

    @GET("/get/customerPartnerInfo")
    Observable<PartnerNetInfo> getCustomerPartnerInfo(@QueryMap LinkedHashMap<String, String> params);

    //Payouts
    @GET("get/payoutTicketCountry")
    Observable<Map<String, WithdrawTicketCountry>> getPayoutTicketCountry(@QueryMap LinkedHashMap<String, String> params);

    /**
     * The body is a top-level JSON array decoded straight into a List, whereas the payout-country
     * call above expects a top-level object keyed by string.
     */
    @GET("get/payout_ticket_method_item_list")
    Observable<List<WithdrawTicket>> getPayoutTicketMethodItemList(@QueryMap LinkedHashMap<String, String> params);

    @FormUrlEncoded
    @POST("create/customerPayoutTicketRequest")
    Observable<Object> createCustomerPayoutTicketRequest(@FieldMap LinkedHashMap<String, String> params);

    @GET("get/payoutList")
    Observable<WithdrawHistory> getPayoutHistoryList(@QueryMap LinkedHashMap<String, String> params);


    //Raffles
    @GET("get/lotteryList")
    Observable<RaffleList> getLotteryList(@QueryMap LinkedHashMap<String, String> params);

    @GET("get/lotteryHistory")
    Observable<RaffleHistoryList> getLotteryHistory(@QueryMap LinkedHashMap<String, String> params);

    @GET("get/lotteryCustomerList")
    Observable<RaffleCustomerList> getLotteryCustomerList(@QueryMap LinkedHashMap<String, String> params);

    /**
     * A POST whose parameters travel only in the URL query string; Retrofit sends it with an empty
     * body.
     */
    @POST("create/lotteryBid")
    Observable<CreateRaffleBid> createLotteryBid(@QueryMap LinkedHashMap<String, String> params);

    @POST("create/lotteryPrizeRequest")
    Observable<RafflePrizeRequest> createLotteryPrizeRequest(@QueryMap LinkedHashMap<String, String> params);

    //Campaigns
    @GET("/get/campaignList")
    Observable<MissionsList> getCampaignsList(@QueryMap LinkedHashMap<String, String> params);

    @GET("/get/campaignHistoryList")
    Observable<TaskHistory> getCampaignsHistoryList(@QueryMap LinkedHashMap<String, String> params);

    @GET("/get/bannerList")
    Observable<Promos> getBannerList(@QueryMap LinkedHashMap<String, String> params);

    //Reviews
    @POST("/create/review")
    Observable<Object> createReview(@Body LinkedHashMap<String, String> params);

    @POST("/create/fakeReview")
    Observable<Object> createFakeReview(@Body LinkedHashMap<String, String> params);

    @GET("/get/review")
    Observable<MissionReview> getTaskReview(@QueryMap LinkedHashMap<String, String> params);

    @POST("/create/reviewReaction")
    Observable<Object> createReviewReaction(@Body LinkedHashMap<String, String> params);

    @POST("/create/reviewReactionMulti")
    Observable<Object> createReviewReactionMulti(@Body LinkedHashMap<String, String> params);

    //Supporting
    @Multipart
    @POST("/create/supportTicket")
    Observable<SupportingOrder> createSupportTicketRequest(
            @PartMap LinkedHashMap<String, RequestBody> partMap,
            @Part MultipartBody.Part file);

    /**
     * Like the lottery bid calls, closing a ticket is a POST that carries its parameters in the
     * query string.
     */
    @POST("/create/closeSupportTicket")
    Observable<SupportingCloseResult> closeSupportTicket(@QueryMap LinkedHashMap<String, String> params);

    @GET("/get/supportTicketList")
    Observable<SupportingItemsList> getSupportTicketsList(@QueryMap LinkedHashMap<String, String> params);

    //Lists
    @GET("/get/customerLevelList")
    Observable<List<UserLevel>> getCustomerLevelList(@QueryMap LinkedHashMap<String, String> params);

    @GET("/get/faqList")
    Observable<HelpList> getFaqList(@QueryMap LinkedHashMap<String, String> params);

    //app updates
    @GET("/get/clientVersion")
    Observable<AppVerData> getAppVersion(@QueryMap LinkedHashMap<String, String> params);

    @GET("/get/clientConfiguration")
    Observable<ClientConfigurations> getClientConfigurations(@QueryMap LinkedHashMap<String, String> params);

    @GET("/get/checkTimezone")
    Observable<Object> getCheckTimezone(@QueryMap LinkedHashMap<String, String> params);

    @GET
    @Headers("Change-Request: no")
    Observable<Object> executeGetToCustomUrl(@Url String fileUrl);
}
