/*
 * Connects the Dart side to the Gensee SDK over one method channel and binds a new call handler to
 * the current activity. The engine attach stores the binding. Each activity attach or reattach
 * builds the channel from that binding's messenger, so the engine attach must come first. A later
 * handler on the same channel name replaces the earlier one. The static registerWith does the same
 * for the older registrar-based embedding.
 */
package com.telderia.app.ycbl.plugin.gensee

import android.util.Log
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry

class GenseeLivePlugin : FlutterPlugin, ActivityAware {


    /**
     * Set only in onAttachedToEngine; reading it before then throws
     * UninitializedPropertyAccessException.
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
        channel.setMethodCallHandler(GenseeMethodCallImpl(binding.activity))
    }


    override fun onDetachedFromActivity() {
        log("onDetachedFromActivity")
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        log("onReattachedToActivityForConfigChanges")
        // Rebinds so the handler holds the recreated activity instead of the destroyed one.
        onAttachedToActivity(binding);
    }

    override fun onDetachedFromActivityForConfigChanges() = Unit

    private fun log(msg: Any?) {
        Log.d(TAG, msg.toString())
    }


    companion object {
        private const val CHANEL_NAME = "gensee_live_plugin"
        private const val TAG = "GenseeLivePlugin"

        @JvmStatic
        fun registerWith(registrar: PluginRegistry.Registrar) {
            Log.d(TAG, "registerWith")
            val channel = MethodChannel(
                registrar.messenger(), CHANEL_NAME
            )
            channel.setMethodCallHandler(GenseeMethodCallImpl(registrar.activity()))
        }
    }


}
