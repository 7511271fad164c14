// Stands in for the Polyv demo module: its live and playback player is this plain screen, opened with
// every argument as an extra and whether live or playback was asked.
package com.easefun.polyv.cloudclassdemo.watch;

import android.app.Activity;
import android.content.Intent;

public class PolyvCloudClassHomeActivity extends Activity {

    public static void startActivityForLiveWithParticipant(Activity activity, String stuId, String userNick,
            String channelId, String userId, boolean isAlone, boolean isParticipant, String rtcType) {
        activity.startActivity(new Intent(activity, PolyvCloudClassHomeActivity.class)
                .putExtra("live", true)
                .putExtra("stuId", stuId)
                .putExtra("nickName", userNick)
                .putExtra("channelId", channelId)
                .putExtra("userId", userId)
                .putExtra("isAlone", isAlone)
                .putExtra("isParticipant", isParticipant)
                .putExtra("rtcType", rtcType));
    }

    public static void startActivityForPlayBack(Activity activity, String stuId, String userNick, String vid,
            String channelId, String userId, boolean isNormalLivePlayBack, int playbackListType) {
        activity.startActivity(new Intent(activity, PolyvCloudClassHomeActivity.class)
                .putExtra("live", false)
                .putExtra("stuId", stuId)
                .putExtra("nickName", userNick)
                .putExtra("vid", vid)
                .putExtra("channelId", channelId)
                .putExtra("userId", userId)
                .putExtra("isNormalLivePlayBack", isNormalLivePlayBack)
                .putExtra("playbackListType", playbackListType));
    }
}
