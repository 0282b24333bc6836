package com.kyzh.sdk2.listener;

public interface RequestListener<T> {
    void onSuccess(T data);

    void error(String msg);
}
