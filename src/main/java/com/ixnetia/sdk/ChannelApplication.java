/*
 * Initializes KyzhSdk in Application.onCreate, which runs before any activity is created.
 */
package com.ixnetia.sdk;

import android.app.Application;

import com.kyzh.sdk2.init.KyzhSdk;

public class ChannelApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        KyzhSdk.init(this);
    }
}
