package com.kyzh.sdk2.beans;

public class Code extends BaseBean<String> {
}
