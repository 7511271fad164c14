// Replaces the Polyv SDK: the login check and the playback type, asked of the Polyv server.
package com.easefun.polyv.businesssdk.service;

import com.easefun.polyv.businesssdk.model.chat.PolyvChatDomain;
import com.easefun.polyv.businesssdk.model.video.PolyvPlayBackVO;
import com.easefun.polyv.businesssdk.vodplayer.PolyvVodSDKClient;
import com.easefun.polyv.foundationsdk.net.PolyvResponseBean;
import com.easefun.polyv.foundationsdk.net.PolyvResponseExcutor;
import com.easefun.polyv.foundationsdk.net.PolyvRetrofitHelper;
import com.easefun.polyv.foundationsdk.net.PolyvrResponseCallback;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public final class PolyvLoginManager {

    interface LoginApi {
        @FormUrlEncoded
        @POST("login")
        Observable<PolyvResponseBean<PolyvChatDomain>> checkLogin(@Field("userId") String userId,
                @Field("appSecret") String appSecret, @Field("appId") String appId,
                @Field("channelId") String channelId, @Field("vid") String vid);

        @GET("video/{vid}/playback-type")
        Observable<PolyvPlayBackVO> getPlayBackType(@Path("vid") String vid);
    }

    /** Gives the chat host when the server grants the login, or its answer to onFailure when it refuses. */
    public static Disposable checkLoginToken(String userId, String appSecret, String appId, String channelId,
                                             String vid, final PolyvrResponseCallback<PolyvChatDomain> callback) {
        return PolyvResponseExcutor.excuteUndefinData(
                PolyvRetrofitHelper.createApi(LoginApi.class, null)
                        .checkLogin(userId, appSecret, appId, channelId, vid),
                new PolyvrResponseCallback<PolyvResponseBean<PolyvChatDomain>>() {
                    @Override
                    public void onSuccess(PolyvResponseBean<PolyvChatDomain> responseBean) {
                        if (responseBean.getCode() == 200) {
                            callback.onSuccess(responseBean.getData());
                        } else {
                            callback.onFailure(responseBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError(e);
                    }
                });
    }

    /** Asks for the video's playback type with the appId that PolyvVodSDKClient holds. */
    public static Disposable getPlayBackType(String vid, PolyvrResponseCallback<PolyvPlayBackVO> callback) {
        PolyvVodSDKClient client = PolyvVodSDKClient.getInstance();
        return PolyvResponseExcutor.excuteUndefinData(
                PolyvRetrofitHelper.createApi(LoginApi.class, client::getAppId).getPlayBackType(vid), callback);
    }
}
