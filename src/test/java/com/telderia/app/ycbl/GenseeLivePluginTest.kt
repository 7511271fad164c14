/*
 * Drives the gensee_live_plugin channel of MainActivity's engine. It checks that startLive and
 * startVod each open GenseeLive with the call's room number, password and user name, plus a domain
 * and TRAINING service type that the call never gives. It also checks that missing arguments are
 * refused one at a time.
 */
package com.telderia.app.ycbl

import com.gensee.common.ServiceType
import com.gensee.fastsdk.GenseeLive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GenseeLivePluginTest {
    private val channel = "gensee_live_plugin"
    private val arguments = mapOf("roomNumber" to "52013", "joinPassword" to "pw123", "userName" to "Lin")
    private val activity by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }
    private val dart by lazy { activity.flutterEngine.dartExecutor }

    @Test
    fun startLiveOpensTheLiveSession() {
        assertEquals("success true", dart.invoke(channel, "startLive", arguments))
        assertEquals(session(live = true), shadowOf(activity).nextStartedActivity.screen())
    }

    @Test
    fun startVodOpensThePlayback() {
        assertEquals("success true", dart.invoke(channel, "startVod", arguments))
        assertEquals(session(live = false), shadowOf(activity).nextStartedActivity.screen())
    }

    @Test
    fun missingArgumentsAreReportedInOrderAndOpenNothing() {
        // Room number and password are both absent, yet only one message comes back, so the checks
        // stop at the first failure.
        assertEquals("error 404 房间号不能为空 缺失必要参数", dart.invoke(channel, "startLive", mapOf("userName" to "Lin")))
        // An empty joinPassword is refused like an absent one, with its own message.
        assertEquals("error 404 密码不能为空 缺失必要参数",
            dart.invoke(channel, "startVod", mapOf("roomNumber" to "52013", "joinPassword" to "")))
        assertEquals("error 404 用户名不能为空 缺失必要参数", dart.invoke(channel, "startLive", arguments - "userName"))
        // None of the three refused calls started a screen.
        assertNull(shadowOf(activity).nextStartedActivity)

        // A method the plugin doesn't handle answers notImplemented rather than an error.
        assertEquals("not implemented", dart.invoke(channel, "startPlayback", arguments))
    }

    private fun session(live: Boolean) = GenseeLive::class.java.name to mapOf(
        "live" to live, "domain" to "training-site.example", "number" to "52013", "joinPwd" to "pw123",
        "nickName" to "Lin", "serviceType" to ServiceType.TRAINING
    )
}
