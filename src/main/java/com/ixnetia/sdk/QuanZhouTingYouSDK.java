/*
 * Channel implementation whose init starts BaseWebActivity, which runs SDK setup and login;
 * initChannel only logs, and getChannelID returns null.
 */
package com.ixnetia.sdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.ixnetia.initmanager.parse.channel.Channel;

import java.util.HashMap;

public class QuanZhouTingYouSDK extends Channel {
    private String TAG = "老王盒子SDK";

    @Override
    protected void initChannel() {
        Log.d(TAG, "调用方法：initChannel");
    }

    @Override
    public void init(Activity activity, HashMap<String, Object> obj) {
        Log.d(TAG, "调用init()");
        Intent intent = new Intent(activity, BaseWebActivity.class);
        activity.startActivity(intent);
        // Finishing the caller leaves BaseWebActivity as the active screen.
        activity.finish();
    }

    @Override
    public String getChannelID() {
        return null;
    }

}
