package com.kyzh.sdk2.listener;

public interface AccountListener {
    void success(String token, String account);

    void error(String msg);
}
