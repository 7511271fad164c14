// Stands in for the Polyv demo module: keeps the application that its toasts are shown in.
package com.easefun.polyv.cloudclassdemo;

import android.app.Application;

public final class PolyvCloudClassApp {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}
