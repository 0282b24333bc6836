package com.kyzh.sdk2.listener;

public interface NoticeListener {
    void success();

    void error(String msg);
}
