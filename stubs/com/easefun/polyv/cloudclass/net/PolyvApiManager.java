// Replaces the Polyv SDK: the live channel API of the Polyv server.
package com.easefun.polyv.cloudclass.net;

import com.easefun.polyv.cloudclass.config.PolyvLiveSDKClient;
import com.easefun.polyv.cloudclass.model.PolyvLiveClassDetailVO;
import com.easefun.polyv.cloudclass.model.PolyvLiveStatusVO;
import com.easefun.polyv.foundationsdk.net.PolyvRetrofitHelper;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;

public final class PolyvApiManager {

    public interface PolyvLiveStatusApi {
        @GET("channel/{channelId}/status")
        Observable<PolyvLiveStatusVO> geLiveStatusJson(@Path("channelId") String channelId);

        @GET("channel/{channelId}/detail")
        Observable<PolyvLiveClassDetailVO> getLiveClassDetail(@Path("channelId") String channelId);
    }

    /** Its requests send the appId that PolyvLiveSDKClient holds. */
    public static PolyvLiveStatusApi getPolyvLiveStatusApi() {
        PolyvLiveSDKClient client = PolyvLiveSDKClient.getInstance();
        return PolyvRetrofitHelper.createApi(PolyvLiveStatusApi.class, client::getAppId);
    }
}
