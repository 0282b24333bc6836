package com.kyzh.sdk2.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.kyzh.sdk2.init.KyzhSdk;

/**
 * SDK 的本地设置：悬浮球显示、自动登录与上次登录的 token
 */
public class SPUtils {

    public static SharedPreferences sp() {
        return KyzhSdk.context.getSharedPreferences("kyzh_sdk", Context.MODE_PRIVATE);
    }

    public static boolean getFloatShow() {
        return sp().getBoolean("float_show", true);
    }

    public static void setFloatShow(boolean show) {
        sp().edit().putBoolean("float_show", show).apply();
    }

    public static boolean getSPAutoLogin() {
        return sp().getBoolean("auto_login", true);
    }

    public static void setSPAutoLogin(boolean autoLogin) {
        sp().edit().putBoolean("auto_login", autoLogin).apply();
    }

    public static String getToken() {
        return sp().getString("token", "");
    }

    public static void setToken(String token) {
        sp().edit().putString("token", token).apply();
    }
}
