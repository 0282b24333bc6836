package com.kyzh.sdk2.floatview;

import android.app.Activity;
import android.widget.ImageView;

import com.kyzh.sdk2.utils.CPResourceUtil;
import com.kyzh.sdk2.utils.ViewUtils;

/**
 * 悬浮球视图，每个界面只有一个
 */
public class FloatView extends ImageView {
    private static FloatView instance;

    private FloatView(Activity activity) {
        super(activity);
        setImageResource(CPResourceUtil.getDrawableId("kyzh_ic_float"));
        int size = ViewUtils.dpToPx(activity, 48);
        setMinimumWidth(size);
        setMinimumHeight(size);
        setContentDescription("悬浮球");
    }

    public static FloatView getInstance(Activity activity) {
        if (instance == null || instance.getContext() != activity) {
            instance = new FloatView(activity);
        }
        return instance;
    }
}
