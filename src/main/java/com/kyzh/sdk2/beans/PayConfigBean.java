package com.kyzh.sdk2.beans;

import java.util.ArrayList;

public class PayConfigBean extends BaseBean<PayConfigBean.Data> {

    public static class Data {
        private ArrayList<PayMent> payment;

        public ArrayList<PayMent> getPayment() {
            return payment;
        }

        public static class PayMent {
            private String name;
            private String icon;
            private String type;
            private boolean select;

            public String getName() {
                return name;
            }

            public String getIcon() {
                return icon;
            }

            public String getType() {
                return type;
            }

            public boolean getSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
