package com.kyzh.sdk2.beans;

public class NoticeInfoBean extends BaseBean<NoticeInfoBean.Data> {

    public static class Data {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
