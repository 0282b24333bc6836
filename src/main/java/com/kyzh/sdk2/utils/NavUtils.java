package com.kyzh.sdk2.utils;

import android.app.Activity;

import com.kyzh.sdk2.beans.Nav;
import com.kyzh.sdk2.pager.weal.KyzhWealActivity;

public class NavUtils {

    /**
     * 在 SDK 的网页页面中打开入口的链接
     */
    public static void openH5(Activity activity, Nav nav) {
        KyzhWealActivity.startNav(activity, nav);
    }
}
