/*
 * Declares the Retrofit endpoints for quizzes, red envelopes, adventures, storylines, lotteries,
 * games, invitations, check-ins and wallet withdrawals. Retrofit generates the implementation, and
 * each method only builds an ApiCall that the caller then runs through the shared adapter. The
 * interface has no fields, so calls share no state here and may be made in any order the server
 * allows. Callers serialize every RequestBody themselves. All paths are relative and resolve
 * against the Retrofit base URL. Several paths appear under more than one HTTP verb, so the path
 * alone does not say which action a call performs.
 */
package normetec.api;

import com.google.gson.JsonObject;

import normetec.call.adapter.ApiCall;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Many routes here also appear in NormeTecApi, but every response is a raw JsonObject. Field names
 * and types are therefore checked only at run time by callers. It needs a converter that can
 * produce JsonObject, and the same ApiCall adapter.
 */
public interface ActivityApi {

    @POST("quiz/begin")
    ApiCall<JsonObject> beginQuiz();

    @HTTP(hasBody = true, method = "POST", path = "user/bind")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    ApiCall<JsonObject> bindUser(@Body RequestBody requestBody);

    @POST("red_envelope/cash")
    ApiCall<JsonObject> cashRedEnvelope(@Body RequestBody requestBody);

    @POST("adventure/challenge")
    ApiCall<JsonObject> challengeAdventure();

    @POST("poem/challenge")
    ApiCall<JsonObject> challengePoem();

    @POST("v4/wallet/cash_checkin")
    ApiCall<JsonObject> checkInCash(@Body RequestBody requestBody);

    @POST("v2/check_in")
    ApiCall<JsonObject> checkInV2(@Body RequestBody requestBody);

    @POST("red_envelope/check_initial")
    ApiCall<JsonObject> checkInitialRedEnvelope();

    @POST("red_envelope/check")
    ApiCall<JsonObject> checkRedEnvelope(@Body RequestBody requestBody);

    @POST("red_envelope/check_by_progress")
    ApiCall<JsonObject> checkRedEnvelopeByProgress();

    @POST("red_envelope/timer_check")
    ApiCall<JsonObject> checkTimerRedEnvelope();

    @POST("adventure/reward")
    ApiCall<JsonObject> claimAdventureReward();

    @POST("daily_active_reward")
    ApiCall<JsonObject> claimDailyActiveReward(@Body RequestBody requestBody);

    @POST("game/dancing_coin")
    ApiCall<JsonObject> claimDancingCoin(@Body RequestBody requestBody);

    /**
     * Retrofit writes the int's decimal string into the path, so claimGameTaskReward(42) posts to
     * game_tasks/42/reward with an empty body. NormeTecApi declares the same route with a typed
     * result.
     */
    @POST("game_tasks/{task_id}/reward")
    ApiCall<JsonObject> claimGameTaskReward(@Path("task_id") int task_id);

    @POST("golden_egg/incentive_reward")
    ApiCall<JsonObject> claimGoldenEggIncentive(@Body RequestBody requestBody);

    @POST("game/guess_ad_reward")
    ApiCall<JsonObject> claimGuessAdReward(@Body RequestBody requestBody);

    @POST("user/v2/new_user_reward")
    ApiCall<JsonObject> claimNewUserReward();

    @POST("newuser_welfare/reward")
    ApiCall<JsonObject> claimNewUserWelfare();

    @POST("game/claim_pet_reward")
    ApiCall<JsonObject> claimPetReward(@Body RequestBody requestBody);

    @POST("phone_lottery/reward")
    ApiCall<JsonObject> claimPhoneLotteryReward(@Body RequestBody requestBody);

    @POST("phone_lottery/task_reward")
    ApiCall<JsonObject> claimPhoneLotteryTaskReward(@Body RequestBody requestBody);

    @POST("poem/reward")
    ApiCall<JsonObject> claimPoemReward();

    @POST("quiz/revival_cards")
    ApiCall<JsonObject> claimQuizRevivalCards(@Body RequestBody requestBody);

    @POST("game/claim_redpacket")
    ApiCall<JsonObject> claimRedPacket();

    @POST("game/rewarded_hp")
    ApiCall<JsonObject> claimRewardedHp();

    @POST("invite/claim_sent_reward")
    ApiCall<JsonObject> claimSentInviteReward();

    @POST("storyline/reward")
    ApiCall<JsonObject> claimStorylineReward(@Body RequestBody requestBody);

    /**
     * Same pattern as claimGameTaskReward but under tasks/, so 42 gives tasks/42/reward.
     */
    @POST("tasks/{task_id}/reward")
    ApiCall<JsonObject> claimTaskReward(@Path("task_id") int task_id);

    @POST("game/v2/tree_rewarded")
    ApiCall<JsonObject> claimTreeRewarded();

    @POST("red_envelope/cash2coin")
    ApiCall<JsonObject> convertRedEnvelopeCashToCoin();

    /**
     * Shares adventure/reset with resetAdventure but uses DELETE, so the method a caller picks
     * decides the verb sent.
     */
    @DELETE("adventure/reset")
    ApiCall<JsonObject> deleteAdventureReset();

    @POST("reward/double")
    ApiCall<JsonObject> doubleReward(@Body RequestBody requestBody);

    @POST("game/end2")
    ApiCall<JsonObject> endGame2(@Body RequestBody requestBody);

    @POST("game/guess_end")
    ApiCall<JsonObject> endGuessGame(@Body RequestBody requestBody);

    @POST("quiz/end")
    ApiCall<JsonObject> endQuiz(@Body RequestBody requestBody);

    @POST("cards/exchange")
    ApiCall<JsonObject> exchangeCards(@Body RequestBody requestBody);

    @POST("phone_lottery/exchange")
    ApiCall<JsonObject> exchangePhoneLottery(@Body RequestBody requestBody);

    @POST("storyline/finish")
    ApiCall<JsonObject> finishStoryline(@Body RequestBody requestBody);

    @GET("activity")
    ApiCall<JsonObject> getActivity(@Query("type") String type);

    @GET("activity/reward")
    ApiCall<JsonObject> getActivityReward(@Query("type") String type);

    @GET("cards/cards_info")
    ApiCall<JsonObject> getCardsCardsInfo();

    @GET("wallet/cash/history")
    ApiCall<JsonObject> getCashHistory();

    /**
     * Sent as POST with an empty body, unlike the GET reads around it. NormeTecApi maps the same
     * route to CheckInStatusAndRewardBean.
     */
    @POST("check_in/status_and_reward")
    ApiCall<JsonObject> getCheckInStatusAndReward();

    /**
     * GET counterpart of checkInV2 on the same v2/check_in path; only the verb separates them.
     */
    @GET("v2/check_in")
    ApiCall<JsonObject> getCheckInV2();

    /**
     * Shares daily_active_reward with claimDailyActiveReward, which POSTs a body instead.
     */
    @GET("daily_active_reward")
    ApiCall<JsonObject> getDailyActiveReward();

    @GET("ranking/daily")
    ApiCall<JsonObject> getDailyRanking();

    @GET("game_status")
    ApiCall<JsonObject> getGameStatus();

    @GET("golden_egg")
    ApiCall<JsonObject> getGoldenEgg();

    @GET("invite/v2/invitor_friends_info")
    ApiCall<JsonObject> getInvitorFriendsInfo();

    /**
     * Query parameters are appended in declaration order, so (20, 2, true) gives
     * ?num_per_page=20&page_num=2&is_active=true. All three are primitives and are therefore
     * always present.
     */
    @GET("invite/v2/invitor_friends_list")
    ApiCall<JsonObject> getInvitorFriendsList(@Query("num_per_page") int num_per_page, @Query("page_num") int page_num, @Query("is_active") boolean is_active);

    @GET("invite/v2/invitor_info")
    ApiCall<JsonObject> getInvitorInfo();

    @GET("koi/process")
    ApiCall<JsonObject> getKoiProcess();

    @GET("koi/status")
    ApiCall<JsonObject> getKoiStatus();

    @GET("koi/winners")
    ApiCall<JsonObject> getKoiWinners();

    @GET("newuser_welfare")
    ApiCall<JsonObject> getNewUserWelfare();

    @GET("newuser_welfare/process")
    ApiCall<JsonObject> getNewUserWelfareProcess();

    /**
     * Although named as a getter, this is a POST with an empty body.
     */
    @POST("game/pet_rewards")
    ApiCall<JsonObject> getPetRewards();

    @GET("phone_lottery/info")
    ApiCall<JsonObject> getPhoneLotteryInfo();

    @GET("quiz/info")
    ApiCall<JsonObject> getQuizInfo();

    /**
     * A null date or ranking_type is left out of the query. The date string is sent as given,
     * since no format is imposed here.
     */
    @GET("quiz/ranking")
    ApiCall<JsonObject> getQuizRanking(@Query("date") String date, @Query("ranking_type") String ranking_type);

    @GET("quiz/revival")
    ApiCall<JsonObject> getQuizRevival();

    @GET("quiz/revival_friends")
    ApiCall<JsonObject> getQuizRevivalFriends();

    /**
     * Query names are sent exactly as spelled, including is_reveive. The boolean is always sent as
     * true or false, and null dates are dropped.
     */
    @GET("quiz/rewards")
    ApiCall<JsonObject> getQuizRewards(@Query("end_date") String end_date, @Query("is_reveive") boolean is_reveive, @Query("start_date") String start_date);

    @GET("storyline/status")
    ApiCall<JsonObject> getStorylineStatus();

    @GET("tasks")
    ApiCall<JsonObject> getTasks();

    @GET("user/profile")
    ApiCall<JsonObject> getUserProfile();

    @GET("wallet/config")
    ApiCall<JsonObject> getWalletConfig();

    @GET("wallet/history")
    ApiCall<JsonObject> getWalletHistory();

    @GET("invite/v2/wechat_list_real")
    ApiCall<JsonObject> getWechatListReal();

    @GET("v3/wallet/withdraws/prizes")
    ApiCall<JsonObject> getWithdrawPrizes();

    /**
     * cash_id is a primitive, so it is always sent; passing 0 yields cash_id=0 rather than
     * omitting it.
     */
    @GET("v4/wallet/requirements_status")
    ApiCall<JsonObject> getWithdrawRequirementsStatus(@Query("cash_id") int cash_id);

    /**
     * GET on v4/wallet/withdraw, the same path that withdrawV4 and submitWithdrawV4 POST to.
     */
    @GET("v4/wallet/withdraw")
    ApiCall<JsonObject> getWithdrawV4();

    /**
     * POST counterpart of getGoldenEgg on the same golden_egg path.
     */
    @POST("golden_egg")
    ApiCall<JsonObject> postGoldenEgg(@Body RequestBody requestBody);

    @POST("newuser_welfare")
    ApiCall<JsonObject> postNewUserWelfare();

    @POST("promoting")
    ApiCall<JsonObject> postPromoting(@Body RequestBody requestBody);

    @POST("quiz")
    ApiCall<JsonObject> postQuiz(@Body RequestBody requestBody);

    /**
     * POST counterpart of getQuizRevival on quiz/revival.
     */
    @POST("quiz/revival")
    ApiCall<JsonObject> postQuizRevival(@Body RequestBody requestBody);

    /**
     * Combines a path segment with a body, so processTask(7, body) posts body to tasks/7/process.
     */
    @POST("tasks/{task_id}/process")
    ApiCall<JsonObject> processTask(@Path("task_id") int task_id, @Body RequestBody requestBody);

    @POST("red_envelope/receive_initial")
    ApiCall<JsonObject> receiveInitialRedEnvelope(@Body RequestBody requestBody);

    @POST("koi/receive")
    ApiCall<JsonObject> receiveKoi();

    @POST("red_envelope/receive")
    ApiCall<JsonObject> receiveRedEnvelope(@Body RequestBody requestBody);

    @POST("red_envelope/receive_by_progress")
    ApiCall<JsonObject> receiveRedEnvelopeByProgress(@Body RequestBody requestBody);

    @POST("red_envelope/timer_receive")
    ApiCall<JsonObject> receiveTimerRedEnvelope();

    @POST("invite/v2/report/invitee")
    ApiCall<JsonObject> reportInviteeActivity(@Body RequestBody requestBody);

    @POST("report/user_guide")
    ApiCall<JsonObject> reportUserGuide(@Body RequestBody requestBody);

    @POST("adventure/reset")
    ApiCall<JsonObject> resetAdventure();

    @POST("game/reset")
    ApiCall<JsonObject> resetGame(@Body RequestBody requestBody);

    @POST("adventure/set_exchange_status")
    ApiCall<JsonObject> setAdventureExchangeStatus(@Body RequestBody requestBody);

    @POST("game/start")
    ApiCall<JsonObject> startGame();

    @POST("quiz/start")
    ApiCall<JsonObject> startQuiz(@Body RequestBody requestBody);

    // Posts to the same endpoint as withdrawV4.
    @POST("v4/wallet/withdraw")
    ApiCall<JsonObject> submitWithdrawV4(@Body RequestBody requestBody);

    /**
     * PUT on quiz/rewards, the path getQuizRewards reads with query filters; here the data travels
     * in the body instead.
     */
    @PUT("quiz/rewards")
    ApiCall<JsonObject> updateQuizRewards(@Body RequestBody requestBody);

    /**
     * PUT counterpart of getWithdrawPrizes on v3/wallet/withdraws/prizes.
     */
    @PUT("v3/wallet/withdraws/prizes")
    ApiCall<JsonObject> updateWithdrawPrizes(@Body RequestBody requestBody);

    @POST("game/up_prop")
    ApiCall<JsonObject> upProp(@Body RequestBody requestBody);

    /**
     * The v2 prefix is only part of the relative path, so this resolves against the same base URL
     * as upProp.
     */
    @POST("game/v2/up_prop")
    ApiCall<JsonObject> upPropV2(@Body RequestBody requestBody);

    @POST("game/use_prop")
    ApiCall<JsonObject> useProp(@Body RequestBody requestBody);

    /**
     * Its annotation and parameter match submitWithdrawV4, so both build the same request.
     */
    @POST("v4/wallet/withdraw")
    ApiCall<JsonObject> withdrawV4(@Body RequestBody requestBody);
}
