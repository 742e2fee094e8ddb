/*
 * Declares the Retrofit service for the app's backend. Retrofit generates the implementation at
 * runtime, and each method maps to one POST path under ApiLogReg, resolved against the instance's
 * base URL. Every call except currentTimeStamp sends a form-encoded body that starts with authkey,
 * and most also identify the user by the mobile field. Replies are decoded into the rest.pojo
 * classes, which mostly pair a ResStatus code with a message. Each returned Call runs once,
 * through execute or enqueue, so clone it to repeat a request.
 */
package com.ds.dsgame.rest;

import com.ds.dsgame.rest.pojo.DModel;
import com.ds.dsgame.rest.pojo.betHistory.BetHistoryResponse;
import com.ds.dsgame.rest.pojo.games.GamesResponse;
import com.ds.dsgame.rest.pojo.gamesDigit.GameDigitResponse;
import com.ds.dsgame.rest.pojo.guessingForm.GuessingFormPojo;
import com.ds.dsgame.rest.pojo.notification.NotificationPojo;
import com.ds.dsgame.rest.pojo.pages.PagesResponse;
import com.ds.dsgame.rest.pojo.pointAddHistory.PointAddHistoryResponse;
import com.ds.dsgame.rest.pojo.profile.ProfileResponse;
import com.ds.dsgame.rest.pojo.refundHistory.RefundHistoryPojo;
import com.ds.dsgame.rest.pojo.version.VersionPojo;
import com.ds.dsgame.rest.pojo.winhistory.WinResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiInterface {

    @FormUrlEncoded
    @POST("ApiLogReg/AppAddUser")
    Call<DModel> registerUser(@Field("authkey") String authkey,
                                              @Field("mobile") String mobile,
                                              @Field("name") String name,
                                              @Field("password") String password, @Field("fcm") String token);




    /**
     * Sends the same authkey, mobile and password fields as registration, plus fcm. The reply is
     * only the shared DModel status and message, so no profile data comes back from this call.
     */
    @FormUrlEncoded
    @POST("ApiLogReg/AppLoginApi")
    Call<DModel> doLogin(@Field("authkey") String authkey,
                                              @Field("mobile") String mobile,
                                              @Field("password") String password,
                         @Field("fcm") String token);

    /**
     * Takes only authkey, mobile and the new password, and answers with the bare DModel status and
     * message.
     */
    @FormUrlEncoded
    @POST("ApiLogReg/AppForgotPasswordUpdate")
    Call<DModel> updatePassword(@Field("authkey") String authkey,
                                @Field("mobile") String mobile,
                                @Field("password") String password);


    @POST("ApiLogReg/GetTimeStamp")
    Call<String> currentTimeStamp();

    /**
     * The date and time strings are sent exactly as given, because no format is checked at this
     * layer.
     */
    @FormUrlEncoded
    @POST("ApiLogReg/GetGameList")
    Call<GamesResponse> getGames(@Field("authkey") String authkey,
                                @Field("mobile") String mobile,
                                @Field("date") String date,
                                @Field("time") String time);

    /**
     * Has no game selector. The digit list arrives in GameDigitResponse.getGameDigits.
     */
    @FormUrlEncoded
    @POST("ApiLogReg/GetGameDigitList")
    Call<GameDigitResponse> getGameDigit(@Field("authkey") String authkey,
                                 @Field("mobile") String mobile);

    /**
     * Because point is a String, any number must be formatted by the caller before the request is
     * built.
     */
    @FormUrlEncoded
    @POST("ApiLogReg/AppPointAdd")
    Call<DModel> pointAddRequest(@Field("authkey") String authkey,
                                         @Field("mobile") String mobile,
                                         @Field("point") String point);

    /**
     * All bet details travel in the single gamedata field as one string, and building that string
     * is left to the caller.
     */
    @FormUrlEncoded
    @POST("ApiLogReg/AppClientPlaceBate")
    Call<DModel> placeBet(@Field("authkey") String authkey,
                                   @Field("mobile") String mobile,
                                   @Field("gamedata") String gamedata);

    /**
     * Looks up the profile by mobile alone, alongside authkey.
     */
    @FormUrlEncoded
    @POST("ApiLogReg/GetUserDetail")
    Call<ProfileResponse> getProfile(@Field("authkey") String authkey,
                                        @Field("mobile") String mobile);


    /**
     * The records land in PointAddHistoryResponse.getUserPointAddDetail, which stays null when the
     * reply lacks that key.
     */
    @FormUrlEncoded
    @POST("ApiLogReg/GetUserPointAddDetail")
    Call<PointAddHistoryResponse> getPointHistory(@Field("authkey") String authkey,
                                            @Field("mobile") String mobile);


    /**
     * Unlike getBetDetail, this call has no game or date filter, only the mobile.
     */
    @FormUrlEncoded
    @POST("ApiLogReg/AppClientGameWinHistory")
    Call<WinResponse> winHistory(@Field("authkey") String authkey,
                                                  @Field("mobile") String mobile);


    /**
     * Narrows bet history by game_id, game_digit_id and date. Passing null for any of them drops
     * that key from the form.
     */
    @FormUrlEncoded
    @POST("ApiLogReg/AppBatePlaceHistory")
    Call<BetHistoryResponse> getBetDetail(@Field("authkey") String authkey,
                                                  @Field("mobile") String mobile,
                                          @Field("game_id") String game_id,
                                          @Field("game_digit_id") String game_digit_id,
                                          @Field("date") String date);

    /**
     * One signature covers every payout shape: paytm_no and the acc_no, ifce_code and bank_address
     * group are all declared and sent with type. Pass null for the ones a request doesn't use so
     * they are left out of the form.
     */
    @FormUrlEncoded
    @POST("ApiLogReg/AppClientRefundForm")
    Call<DModel> pointRefundRequest(@Field("authkey") String authkey,
                                 @Field("mobile") String mobile,
                                 @Field("point_refund") String point_refund,
                                        @Field("paytm_no") String paytm_no,
                                 @Field("type") String type,
                                 @Field("acc_no") String acc_no,
                                 @Field("ifce_code") String ifce_code,
                                 @Field("bank_address") String bank_address);

    /**
     * Uses the same two-field form as getProfile, and the result is a RefundHistoryPojo.
     */
    @FormUrlEncoded
    @POST("ApiLogReg/AppClientRefundHistory")
    Call<RefundHistoryPojo> refundRequestHistory(@Field("authkey") String authkey,
                                    @Field("mobile") String mobile);


    /**
     * The id selects which refund request under this mobile is cancelled.
     */
    @FormUrlEncoded
    @POST("ApiLogReg/AppClientRefundCancle")
    Call<DModel> cancelRefund(@Field("authkey") String authkey,
                                    @Field("mobile") String mobile,
                              @Field("id") String id);


    /**
     * Needs no mobile, so it can be called without any user identity. The pagetype value selects
     * the page.
     */
    @FormUrlEncoded
    @POST("ApiLogReg/AppStaticPage")
    Call<PagesResponse> getPagesDetail(@Field("authkey") String authkey,
                                 @Field("pagetype") String pagetype);


    /**
     * Retrofit writes the int page into the form as decimal text, so 2 becomes page=2. Reading
     * several pages means one call per page value.
     */
    @FormUrlEncoded
    @POST("ApiLogReg/AppNotificationHistory")
    Call<NotificationPojo> getNotification(@Field("authkey") String authkey,
                                           @Field("mobile") String mobile,
                                           @Field("page") int page);


    /**
     * Paged the same way as getNotification, through the int page field.
     */
    @FormUrlEncoded
    @POST("ApiLogReg/AppAdminGussingForm")
    Call<GuessingFormPojo> guessingForm(@Field("authkey") String authkey,
                                                @Field("mobile") String mobile,
                                                @Field("page") int page);



    /**
     * Sends only authkey, so no user identity is required. The reply maps to VersionPojo.
     */
    @FormUrlEncoded
    @POST("ApiLogReg/VersonControl")
    Call<VersionPojo> checkVersion(@Field("authkey") String authkey);


}
