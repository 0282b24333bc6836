package com.ixnetia.initmanager.parse.channel;

import android.app.Activity;

import java.util.HashMap;

/**
 * 渠道基类：创建时先初始化渠道，再由启动页交给 init 进入游戏
 */
public abstract class Channel {

    public Channel() {
        initChannel();
    }

    protected abstract void initChannel();

    public abstract void init(Activity activity, HashMap<String, Object> obj);

    public abstract String getChannelID();
}
