package com.kyzh.sdk2.listener;

public interface BooleanListener {
    void result(boolean result);
}
