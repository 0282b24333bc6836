package com.kyzh.sdk2.init;

import android.app.Application;
import android.content.Context;

public class KyzhSdk {
    public static Context context;

    public static void init(Application application) {
        context = application.getApplicationContext();
    }
}
