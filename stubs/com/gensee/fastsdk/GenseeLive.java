// Stands in for the Gensee SDK: its live and playback player, which runs on Gensee's servers, is this
// plain screen, opened with the session's values and whether live or playback was asked.
package com.gensee.fastsdk;

import android.app.Activity;
import android.content.Intent;

import com.gensee.entity.InitParam;
import com.gensee.fastsdk.core.GSFastConfig;

public class GenseeLive extends Activity {

    public static void startLive(Activity activity, GSFastConfig config, InitParam initParam) {
        start(activity, initParam, true);
    }

    public static void startVod(Activity activity, InitParam initParam, GSFastConfig config) {
        start(activity, initParam, false);
    }

    private static void start(Activity activity, InitParam initParam, boolean live) {
        activity.startActivity(new Intent(activity, GenseeLive.class)
                .putExtra("live", live)
                .putExtra("domain", initParam.domain)
                .putExtra("number", initParam.number)
                .putExtra("joinPwd", initParam.joinPwd)
                .putExtra("nickName", initParam.nickName)
                .putExtra("serviceType", initParam.serviceType));
    }
}
