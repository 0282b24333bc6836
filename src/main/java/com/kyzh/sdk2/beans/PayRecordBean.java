package com.kyzh.sdk2.beans;

import java.util.ArrayList;

public class PayRecordBean extends BaseBean<ArrayList<PayRecordBean.Record>> {

    public static class Record {
        private String order;
        private String money;
        private String status;

        public String getOrder() {
            return order;
        }

        public String getMoney() {
            return money;
        }

        public String getStatus() {
            return status;
        }
    }
}
