package com.kyzh.sdk2.beans;

public class VerifyInfoBean extends BaseBean<VerifyInfoBean.Data> {

    public static class Data {
        private String name;
        private String idcard;

        public String getName() {
            return name;
        }

        public String getIdcard() {
            return idcard;
        }
    }
}
