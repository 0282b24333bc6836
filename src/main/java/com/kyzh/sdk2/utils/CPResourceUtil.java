package com.kyzh.sdk2.utils;

import com.kyzh.sdk2.init.KyzhSdk;

/**
 * 按名称查找宿主应用中的资源
 */
public class CPResourceUtil {

    public static int getId(String name) {
        return getIdentifier(name, "id");
    }

    public static int getLayoutId(String name) {
        return getIdentifier(name, "layout");
    }

    public static int getColorId(String name) {
        return getIdentifier(name, "color");
    }

    public static int getDrawableId(String name) {
        return getIdentifier(name, "drawable");
    }

    private static int getIdentifier(String name, String type) {
        return KyzhSdk.context.getResources().getIdentifier(name, type, KyzhSdk.context.getPackageName());
    }
}
