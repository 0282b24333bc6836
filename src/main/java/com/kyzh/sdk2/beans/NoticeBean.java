package com.kyzh.sdk2.beans;

import java.util.ArrayList;

public class NoticeBean extends BaseBean<ArrayList<NoticeBean.Notice>> {

    public static class Notice {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
