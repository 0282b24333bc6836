package com.kyzh.sdk2.beans;

/**
 * 接口统一返回：code 1 成功，100 登录失效，其余为失败并带 message
 */
public class BaseBean<T> {
    private Integer code;
    private String message;
    private T data;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
