// Stands in for the Flutter embedding: the activity that hosts the Flutter engine.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {
    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine(this);
        // The base method registers nothing, unlike Flutter's, which registers the generated
        // plugins.
        configureFlutterEngine(flutterEngine);
    }

    /** Called once the engine is attached to this activity; subclasses add their plugins here. */
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }
}
