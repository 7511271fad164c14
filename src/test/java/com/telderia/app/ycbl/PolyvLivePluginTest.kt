/*
 * Checks the polyv_live_plugin channel end to end against the local Polyv HTTP server. A call's
 * arguments are checked first and answered at once. The player screen or toast only appears after
 * the main looper runs the server's answer. The server's data file decides each outcome, so the
 * expected extras per channel and video follow from it.
 */
package com.telderia.app.ycbl

import com.easefun.polyv.cloudclassdemo.watch.PolyvCloudClassHomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Runs against the stand-in Polyv server and its data file, stubs/polyvserver/polyv-server.json. */
@RunWith(RobolectricTestRunner::class)
class PolyvLivePluginTest {
    private val channel = "polyv_live_plugin"
    private val arguments = mapOf(
        "channelId" to "2001", "userId" to "u100", "appId" to "app100",
        "appSecert" to "secret100", "nickName" to "Lin", "stuId" to "s42"
    )
    /**
     * Started as the test instance is built, before any request, and stopped by stopServer after
     * each test.
     */
    private val server = startPolyvServer()
    private val activity by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }
    private val dart by lazy { activity.flutterEngine.dartExecutor }
    private val player = PolyvCloudClassHomeActivity::class.java.name
    private val student = mapOf("stuId" to "s42", "nickName" to "Lin", "userId" to "u100")

    @After
    fun stopServer() = server.stop(0)

    @Test
    fun startLiveOpensThePlayerForTheChannel() {
        assertEquals("success true", dart.invoke(channel, "startLive", arguments))
        val live = mapOf("live" to true, "channelId" to "2001", "isParticipant" to false)
        // Channel 2001 gives isAlone true and rtcType agora, while 2002 below gives false and
        // urtc; neither value is in the arguments, so both come from the server.
        assertEquals(player to student + live + mapOf("isAlone" to true, "rtcType" to "agora"), awaitScreen())

        dart.invoke(channel, "startLive", arguments + ("channelId" to "2002"))
        assertEquals(player to student + live + mapOf("channelId" to "2002", "isAlone" to false, "rtcType" to "urtc"),
            awaitScreen())
    }

    @Test
    fun startVodOpensThePlayerForTheVideo() {
        assertEquals("success true", dart.invoke(channel, "startVod", arguments + ("vid" to "v300")))
        val playback = mapOf("live" to false, "channelId" to "2001", "playbackListType" to 0)
        // Video v300 gives isNormalLivePlayBack true and v301 false, following the server's
        // playback type, while playbackListType stays 0 for both.
        assertEquals(player to student + playback + mapOf("vid" to "v300", "isNormalLivePlayBack" to true), awaitScreen())

        dart.invoke(channel, "startVod", arguments + ("vid" to "v301"))
        assertEquals(player to student + playback + mapOf("vid" to "v301", "isNormalLivePlayBack" to false),
            awaitScreen())

        // Unlike the other arguments, an empty vid passes the check and the call succeeds, but
        // nothing is opened or shown.
        assertEquals("success true", dart.invoke(channel, "startVod", arguments + ("vid" to "")))
        awaitScreenOrToast(activity)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertNull(ShadowToast.getLatestToast())
    }

    @Test
    fun missingArgumentsAreReportedInOrder() {
        val messages = listOf("频道号不能为空", "用户id不能为空", "appId不能为空", "appSecert不能为空", "nickName不能为空", "学员id不能为空")
        val keys = arguments.keys.toList()
        // For index 2 the call carries channelId and userId, an empty appId and nothing after it,
        // and the reply must name appId.
        keys.forEachIndexed { index, key ->
            // The argument is empty and every later one is missing: only this one is named.
            val partial = arguments.filterKeys { keys.indexOf(it) < index } + (key to "")
            assertEquals("error 404 ${messages[index]} 缺失必要参数", dart.invoke(channel, "startLive", partial))
        }
        // startVod needs vid as well; with the six others present, vid alone is named.
        assertEquals("error 404 vid不能为空 缺失必要参数", dart.invoke(channel, "startVod", arguments))
        assertEquals("not implemented", dart.invoke(channel, "startPlayback", arguments))
    }

    @Test
    fun refusedLoginAndUnknownChannelShowTheServersWordAndOpenNothing() {
        assertEquals("success true", dart.invoke(channel, "startLive", arguments + ("appSecert" to "wrong")))
        awaitScreenOrToast(activity)
        // The call still answered success true, since that reply comes before the server is asked;
        // the refusal shows only as a toast of the server's own message.
        assertEquals("appId or appSecret does not match user u100", ShadowToast.getTextOfLatestToast())

        dart.invoke(channel, "startLive", arguments + ("channelId" to "2999"))
        awaitScreenOrToast(activity)
        assertEquals("channel 2999 not found for appId app100", ShadowToast.getTextOfLatestToast())

        // The channel has no rtcType, so the player can't start.
        dart.invoke(channel, "startLive", arguments + ("channelId" to "2003"))
        awaitScreenOrToast(activity)
        assertEquals(3, ShadowToast.shownToastCount())
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    private fun awaitScreen(): Pair<String, Map<String, Any?>> {
        awaitScreenOrToast(activity)
        return shadowOf(activity).nextStartedActivity.screen()
    }
}
