/*
 * Hosts the Flutter UI and adds two native live-video plugins to the engine when it is configured,
 * so their method channels become reachable from Dart.
 */
package com.telderia.app.ycbl

import android.os.Bundle
import android.os.PersistableBundle
import android.util.Log
import com.telderia.app.ycbl.plugin.gensee.GenseeLivePlugin
import com.telderia.app.ycbl.plugin.polyv.PolyvLivePlugin
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine

class MainActivity : FlutterActivity() {


    /**
     * Android calls this two-argument form only for activities declared to persist across reboots;
     * otherwise only the one-argument onCreate runs.
     */
    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)

        Log.e("FlutterActivity=", "onCreate: ");
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        registerSelfPlugin(flutterEngine)
    }

    private fun registerSelfPlugin(flutterEngine: FlutterEngine) {
        // 在这里注册你的插件
        flutterEngine.plugins.add(GenseeLivePlugin())
        flutterEngine.plugins.add(PolyvLivePlugin())
    }
}
