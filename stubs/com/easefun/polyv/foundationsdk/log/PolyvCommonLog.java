// Replaces the Polyv SDK: its log.
package com.easefun.polyv.foundationsdk.log;

import android.util.Log;

public final class PolyvCommonLog {
    private static final String TAG = "PolyvCommonLog";

    public static void exception(Throwable e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
