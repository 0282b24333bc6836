package com.kyzh.sdk2.utils;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.TextView;

/**
 * SDK 主题色
 */
public class StyleUtil {

    public static int getBtnBgColor() {
        return Color.parseColor("#FF6A00");
    }

    public static void setTextStyle(TextView textView) {
        textView.setBackgroundTintList(ColorStateList.valueOf(getBtnBgColor()));
        textView.setTextColor(Color.WHITE);
    }
}
