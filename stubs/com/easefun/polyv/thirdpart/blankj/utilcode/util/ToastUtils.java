// Stands in for the toast utility that the Polyv SDK bundles: an Android Toast in the application
// that PolyvCloudClassApp keeps; a null text shows as "null".
package com.easefun.polyv.thirdpart.blankj.utilcode.util;

import android.widget.Toast;

import com.easefun.polyv.cloudclassdemo.PolyvCloudClassApp;

public final class ToastUtils {

    public static void showShort(CharSequence text) {
        Toast.makeText(PolyvCloudClassApp.getApplication(), String.valueOf(text), Toast.LENGTH_SHORT).show();
    }

    public static void showLong(CharSequence text) {
        Toast.makeText(PolyvCloudClassApp.getApplication(), String.valueOf(text), Toast.LENGTH_LONG).show();
    }
}
