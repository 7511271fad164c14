// Replaces the Polyv SDK: settings shared by the class screens.
package com.easefun.polyv.cloudclass.config;

public final class PolyvVClassGlobalConfig {
    public static String username;
}
