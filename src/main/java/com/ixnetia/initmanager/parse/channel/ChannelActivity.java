package com.ixnetia.initmanager.parse.channel;

import android.app.Activity;
import android.os.Bundle;

import com.ixnetia.sdk.QuanZhouTingYouSDK;

import java.util.HashMap;

/**
 * 响应闪屏页发出的 "HJYFX.MAIN"：创建渠道并启动
 */
public class ChannelActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Channel channel = new QuanZhouTingYouSDK();
        channel.init(this, new HashMap<String, Object>());
    }
}
