/*
 * Declares Retrofit endpoints for login and binding, user profile and status, tasks, wallet and
 * withdrawals, push and event reporting, feedback and anti-addiction checks. Most results are bean
 * types that the configured converter decodes from the response. The interface holds no state, and
 * Retrofit supplies the implementation. Callers build every RequestBody themselves, so this code
 * fixes only verb, path and headers. Some routes are declared twice, so the same response can be
 * read either untyped or as a bean.
 */
package normetec.api;

import com.google.gson.JsonObject;
import com.infini.normetec.common.http.api.bean.AntiInfoBean;
import com.infini.normetec.common.http.api.bean.AttributionConfirmBean;
import com.infini.normetec.common.http.api.bean.BuyPigByCoinBean;
import com.infini.normetec.common.http.api.bean.CheckInStatusAndRewardBean;
import com.infini.normetec.common.http.api.bean.ESLogResponseBean;
import com.infini.normetec.common.http.api.bean.FeedbackBean;
import com.infini.normetec.common.http.api.bean.HwcBean;
import com.infini.normetec.common.http.api.bean.InviteRewardV2Bean;
import com.infini.normetec.common.http.api.bean.LoginUserBean;
import com.infini.normetec.common.http.api.bean.PigStatusBean;
import com.infini.normetec.common.http.api.bean.PushCommonResponsesBean;
import com.infini.normetec.common.http.api.bean.PushUserLoginBean;
import com.infini.normetec.common.http.api.bean.ReportAdVideoBean;
import com.infini.normetec.common.http.api.bean.ReportInviteProfitBean;
import com.infini.normetec.common.http.api.bean.ReportUserConfigChangeBean;
import com.infini.normetec.common.http.api.bean.ReportUserStatusBean;
import com.infini.normetec.common.http.api.bean.RewardDoubleBean;
import com.infini.normetec.common.http.api.bean.TaskListBean;
import com.infini.normetec.common.http.api.bean.TaskProcessBean;
import com.infini.normetec.common.http.api.bean.TaskRewardBean;
import com.infini.normetec.common.http.api.bean.UserBindBean;
import com.infini.normetec.common.http.api.bean.UserCancelBean;
import com.infini.normetec.common.http.api.bean.UserProfileBean;
import com.infini.normetec.common.http.api.bean.UserShareBean;
import com.infini.normetec.common.http.api.bean.WalletBean;
import com.infini.normetec.common.http.api.bean.WalletHistoryBean;
import com.infini.normetec.common.http.api.bean.WithdrawBean;
import com.infini.normetec.common.http.api.bean.WithdrawHistoryBean;
import com.infini.normetec.common.http.api.bean.WithdrawV3Bean;

import normetec.call.adapter.ApiCall;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface NormeTecApi {

    /**
     * Same user/profile route as getUserProfile, but decoded as JsonObject, so callers get every
     * field untyped.
     */
    @GET("user/profile")
    ApiCall<JsonObject> getUserProfileJson();

    @HTTP(hasBody = true, method = "POST", path = "game/asset_double_reward")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    ApiCall<RewardDoubleBean> doubleAssetReward(@Body RequestBody requestBody);

    /**
     * appId goes into the X-APP-ID header, and Retrofit omits that header when appId is null.
     * There is no body, so the POST is empty.
     */
    @POST("user/login")
    ApiCall<PushUserLoginBean> pushUserLogin(@Header("X-APP-ID") String appId);

    @HTTP(hasBody = true, method = "POST", path = "wallet/v2/cash")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    ApiCall<WithdrawBean> cashWithdraw(@Body RequestBody requestBody);

    @POST("game_tasks/{task_id}/reward")
    ApiCall<TaskRewardBean> claimGameTaskReward(@Path("task_id") int taskId);

    @POST("report/user_status")
    ApiCall<ReportUserStatusBean> reportUserStatus();

    /**
     * Follows the same header rule as pushUserLogin, plus a body. reportPushEngagement and
     * reportPushSetting decode into the same PushCommonResponsesBean.
     */
    @POST("push/open")
    ApiCall<PushCommonResponsesBean> reportPushOpen(@Header("X-APP-ID") String appId, @Body RequestBody requestBody);

    @GET("tasks")
    ApiCall<TaskListBean> getTasks();

    @POST("report/invite_profit")
    ApiCall<ReportInviteProfitBean> reportInviteProfit(@Body RequestBody requestBody);

    @POST("push/engagement/android")
    ApiCall<PushCommonResponsesBean> reportPushEngagement(@Header("X-APP-ID") String appId, @Body RequestBody requestBody);

    @HTTP(hasBody = true, method = "POST", path = "user/v2/login")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    ApiCall<LoginUserBean> loginUser(@Body RequestBody requestBody);

    @POST("invite/v2/report/invitee")
    ApiCall<InviteRewardV2Bean> reportInvitee(@Body RequestBody requestBody);

    @POST("tasks/{task_id}/reward")
    ApiCall<TaskRewardBean> claimTaskReward(@Path("task_id") int taskId);

    /**
     * Reads user_status, a different path from user/profile, into PigStatusBean.
     */
    @GET("user_status")
    ApiCall<PigStatusBean> getPigStatus();

    @POST("push/setting")
    ApiCall<PushCommonResponsesBean> reportPushSetting(@Header("X-APP-ID") String appId, @Body RequestBody requestBody);

    @POST("check_in/status_and_reward")
    ApiCall<CheckInStatusAndRewardBean> getCheckInStatusAndReward();

    @HTTP(hasBody = true, method = "POST", path = "shop/item")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    ApiCall<BuyPigByCoinBean> buyPigByCoin(@Body RequestBody requestBody);

    @POST("invite/v2/reason/confirm")
    ApiCall<AttributionConfirmBean> confirmAttribution();

    @POST("anti_addiction/verify")
    ApiCall<AntiInfoBean> verifyAntiAddiction(@Body RequestBody requestBody);

    @GET("wallet/history")
    ApiCall<WalletHistoryBean> getWalletHistory();

    @POST("user/cancel")
    ApiCall<UserCancelBean> cancelUser();

    /**
     * Config is returned untyped, so field names are checked only by callers at run time.
     */
    @GET("config")
    ApiCall<JsonObject> getConfig();

    @GET("user/profile")
    ApiCall<UserProfileBean> getUserProfile();

    @HTTP(hasBody = true, method = "POST", path = "reward/double")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    ApiCall<RewardDoubleBean> doubleReward(@Body RequestBody requestBody);

    @POST("feedback")
    ApiCall<FeedbackBean> sendFeedback(@Body RequestBody requestBody);

    @POST("user/change_config_version")
    ApiCall<ReportUserConfigChangeBean> reportUserConfigChange(@Body RequestBody requestBody);

    @HTTP(hasBody = true, method = "POST", path = "user/bind")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    ApiCall<UserBindBean> bindUser(@Body RequestBody requestBody);

    @POST("tasks/{task_id}/process")
    ApiCall<TaskProcessBean> processTask(@Path("task_id") int taskId, @Body RequestBody requestBody);

    /**
     * Both fixed headers are added to every call. The JSON Content-Type replaces whatever type the
     * RequestBody declares.
     */
    @Headers({"Content-Type: application/json", "X-BytePower-Application-Id: YOUR_APPLICATION_ID"})
    @POST("events")
    ApiCall<ESLogResponseBean> logEventES(@Body RequestBody requestBody);

    /**
     * Shares ESLogResponseBean with logEventES but posts to datalog/events and adds only the
     * Content-Type header.
     */
    @Headers("Content-Type: application/json")
    @POST("datalog/events")
    ApiCall<ESLogResponseBean> logDataEvents(@Body RequestBody requestBody);

    @GET("anti_addiction/status")
    ApiCall<AntiInfoBean> getAntiAddictionStatus();

    @POST("anti_addiction/play_time")
    ApiCall<AntiInfoBean> reportAntiAddictionPlayTime(@Body RequestBody requestBody);

    @POST("report/ad_video")
    ApiCall<ReportAdVideoBean> reportAdVideo(@Body RequestBody requestBody);

    /**
     * The trailing slash is part of the path, so the request targets hwc/ under the base URL, not
     * hwc.
     */
    @POST("hwc/")
    ApiCall<HwcBean> postHwc(@Body RequestBody requestBody);

    @POST("user/share")
    ApiCall<UserShareBean> shareUser();

    @GET("wallet/cash/history")
    ApiCall<WithdrawHistoryBean> getWithdrawHistory();

    /**
     * Uses the v3/wallet/withdraws path, unlike cashWithdraw's wallet/v2/cash, and decodes into
     * WithdrawV3Bean.
     */
    @HTTP(hasBody = true, method = "POST", path = "v3/wallet/withdraws")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    ApiCall<WithdrawV3Bean> withdrawV3(@Body RequestBody requestBody);

    @GET("wallet/v2")
    ApiCall<WalletBean> getWallet();

    /**
     * Declares Void, so no response body is decoded into a bean; callers learn only whether the
     * call succeeded.
     */
    @POST("collector/api/v1/event/custom_info")
    ApiCall<Void> reportCustomInfo(@Body RequestBody requestBody);
}
