package com.kyzh.sdk2.beans;

public class Author {
    public String app_android;
    public String url;
}
