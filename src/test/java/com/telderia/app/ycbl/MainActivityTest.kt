/*
 * Checks both ways the two plugins get their channels: through MainActivity's engine, and through
 * each plugin's registerWith given a Registrar over a bare activity and engine. A call with no
 * arguments proves a channel is served. An unserved channel answers notImplemented, while a
 * connected plugin answers with its own missing-argument error.
 */
package com.telderia.app.ycbl

import android.app.Activity
import com.gensee.fastsdk.GenseeLive
import com.telderia.app.ycbl.plugin.gensee.GenseeLivePlugin
import com.telderia.app.ycbl.plugin.polyv.PolyvLivePlugin
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.PluginRegistry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun launchConnectsEachChannelToItsPlugin() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dart = activity.flutterEngine.dartExecutor

        assertEquals("error 404 房间号不能为空 缺失必要参数", dart.invoke("gensee_live_plugin", "startLive", emptyMap()))
        assertEquals("error 404 频道号不能为空 缺失必要参数", dart.invoke("polyv_live_plugin", "startLive", emptyMap()))
    }

    @Test
    fun registerWithServesEachChannel() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // A plain Activity never calls configureFlutterEngine, so every channel on this engine
        // comes from registerWith alone.
        val messenger = FlutterEngine(activity)
        val registrar = object : PluginRegistry.Registrar {
            override fun activity() = activity
            override fun messenger() = messenger
        }
        GenseeLivePlugin.registerWith(registrar)
        PolyvLivePlugin.registerWith(registrar)

        val gensee = mapOf("roomNumber" to "52013", "joinPassword" to "pw123", "userName" to "Lin")
        assertEquals("success true", messenger.invoke("gensee_live_plugin", "startLive", gensee))
        assertEquals(GenseeLive::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals("error 404 频道号不能为空 缺失必要参数", messenger.invoke("polyv_live_plugin", "startVod", emptyMap()))
    }
}
