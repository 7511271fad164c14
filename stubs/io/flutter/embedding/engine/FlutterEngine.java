// Stands in for the Flutter embedding: the engine, with its plugins and its messenger, which takes
// the Dart side's place in delivering method calls to the channel handlers.
package io.flutter.embedding.engine;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class FlutterEngine implements PluginRegistry, BinaryMessenger {
    private final Activity activity;
    private final FlutterPlugin.FlutterPluginBinding pluginBinding = new FlutterPlugin.FlutterPluginBinding(this);
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();

    /** Makes an engine attached to the given activity. */
    public FlutterEngine(Activity activity) {
        this.activity = activity;
    }

    public PluginRegistry getPlugins() {
        return this;
    }

    /** The messenger through which the Dart side's calls arrive. */
    public BinaryMessenger getDartExecutor() {
        return this;
    }

    @Override
    public void add(FlutterPlugin plugin) {
        // A plugin added twice is attached twice here; Flutter's FlutterEngine ignores a repeat of
        // the same plugin class.
        plugin.onAttachedToEngine(pluginBinding);
        if (plugin instanceof ActivityAware) {
            ((ActivityAware) plugin).onAttachedToActivity(() -> activity);
        }
    }

    @Override
    public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
        handlers.put(channel, handler);
    }

    @Override
    public void send(String channel, MethodCall call, MethodChannel.Result reply) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.notImplemented();
            return;
        }
        try {
            handler.onMethodCall(call, reply);
        } catch (RuntimeException e) {
            // As Flutter does, a handler that throws answers the Dart side with an error.
            reply.error("error", e.getMessage(), null);
        }
    }
}
