/*
 * Connects the Dart side to the Polyv SDK over one method channel and binds a new call handler to
 * the current activity. The engine binding is stored first. Each activity attach or reattach then
 * builds the channel from its messenger, so a later handler on the same channel name replaces the
 * earlier one. The static registerWith does the same for the older registrar-based embedding.
 */
package com.telderia.app.ycbl.plugin.polyv

import android.util.Log
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry

class PolyvLivePlugin : FlutterPlugin, ActivityAware {


    /**
     * Assigned in onAttachedToEngine; activity attaches depend on it being set already, or the
     * lateinit read throws.
     */
    private lateinit var flutterPluginBinding: FlutterPlugin.FlutterPluginBinding

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        log("onAttachedToEngine")
        flutterPluginBinding = binding
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        log("onDetachedFromEngine")
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        log("onAttachedToActivity")
        val channel = MethodChannel(
            flutterPluginBinding.binaryMessenger, CHANEL_NAME
        )
        channel.setMethodCallHandler(PolyvMethodCallImpl(binding.activity))
    }


    override fun onDetachedFromActivity() {
        log("onDetachedFromActivity")
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        log("onReattachedToActivityForConfigChanges")
        // Rebinds so the handler holds the recreated activity rather than the destroyed one.
        onAttachedToActivity(binding);
    }

    override fun onDetachedFromActivityForConfigChanges() = log("onDetachedFromActivityForConfigChanges")


    private fun log(msg: Any?) {
        Log.d(TAG, msg.toString())
    }

    companion object {
        private const val CHANEL_NAME = "polyv_live_plugin"
        private const val TAG = "GenseeLivePlugin"

        @JvmStatic
        fun registerWith(registrar: PluginRegistry.Registrar) {
            Log.d(CHANEL_NAME, "registerWith")
            val channel = MethodChannel(
                registrar.messenger(), CHANEL_NAME
            )
            channel.setMethodCallHandler(PolyvMethodCallImpl(registrar.activity()))
        }
    }
}
