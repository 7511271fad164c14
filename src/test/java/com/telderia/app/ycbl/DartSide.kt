/*
 * Lets the Robolectric tests act as the Dart side. A call goes straight into the engine's
 * messenger. The main looper is then idled until a plugin's asynchronous work opens a screen or
 * shows a toast, and a started intent is reduced to its class name and extras. The local Polyv
 * HTTP server must be up before any Polyv request is made, because the base address is read from
 * the system property each time an API is built.
 */
package com.telderia.app.ycbl

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.easefun.polyv.foundationsdk.net.PolyvRetrofitHelper
import com.sun.net.httpserver.HttpServer
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import polyvserver.PolyvServer
import java.nio.file.Paths

/** Sends a call through the messenger as the Dart side's invokeMethod does, and tells its reply. */
fun BinaryMessenger.invoke(channel: String, method: String, arguments: Map<String, String>): String {
    // The reply is read as soon as send returns, so only a reply given while the handler runs is
    // seen; one given later leaves "no reply".
    var reply = "no reply"
    send(channel, MethodCall(method, arguments), object : MethodChannel.Result {
        override fun success(result: Any?) {
            reply = "success $result"
        }

        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
            reply = "error $errorCode $errorMessage $errorDetails"
        }

        override fun notImplemented() {
            reply = "not implemented"
        }
    })
    return reply
}

/** Idles the main looper until a screen starts or a toast shows, for at most ten seconds. */
fun awaitScreenOrToast(activity: Activity) {
    val toasts = ShadowToast.shownToastCount()
    repeat(1000) {
        shadowOf(Looper.getMainLooper()).idle()
        // Only toasts shown after entry end the wait. The started activity is peeked, not taken,
        // so the caller can still read it with nextStartedActivity.
        if (shadowOf(activity).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > toasts) return
        Thread.sleep(10)
    }
}

/** The screen an intent opens and its extras, to compare or print. */
fun Intent.screen(): Pair<String, Map<String, Any?>> =
    component!!.className to extras!!.let { extras -> extras.keySet().associateWith { extras.get(it) } }

/** Starts the stand-in Polyv server on its data file and points the Polyv API at it. */
fun startPolyvServer(): HttpServer {
    val server = PolyvServer.start(Paths.get("stubs/polyvserver/polyv-server.json"))
    System.setProperty(PolyvRetrofitHelper.BASE_URL_PROPERTY, "http://127.0.0.1:${server.address.port}/")
    return server
}
