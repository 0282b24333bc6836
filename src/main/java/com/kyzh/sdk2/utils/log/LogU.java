package com.kyzh.sdk2.utils.log;

import android.util.Log;

import app.state.AppState;

/**
 * 调试模式下输出日志
 */
public class LogU {
    private final String tag;

    private LogU(String tag) {
        this.tag = tag;
    }

    public static LogU getInstance(String tag) {
        return new LogU(tag);
    }

    public void e(String msg) {
        if (AppState.debugMode) {
            Log.e(tag, msg);
        }
    }

    public void i(String msg) {
        if (AppState.debugMode) {
            Log.i(tag, msg);
        }
    }
}
