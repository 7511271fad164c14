// Stands in for the Flutter embedding: what a Registrar-based host hands to a plugin's registerWith.
package io.flutter.plugin.common;

import android.app.Activity;

public interface PluginRegistry {
    interface Registrar {
        Activity activity();

        BinaryMessenger messenger();
    }
}
