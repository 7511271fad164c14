// Stands in for the Flutter embedding: the link between the Dart side and the channel handlers.
// Calls travel as MethodCall objects, not encoded bytes.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** Registers the handler of a channel's name, replacing any earlier one. */
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** Delivers a call to the handler of the channel's name, as Dart's invokeMethod does. */
    void send(String channel, MethodCall call, MethodChannel.Result reply);
}
