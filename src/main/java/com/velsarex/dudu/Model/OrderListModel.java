/*
 * Gson target for a reply whose data.list holds rental orders. Each order carries a start and end
 * time as text, a status code as an int, and two amounts as doubles. Times in "yyyy-MM-dd
 * HH:mm:ss" form can be turned into a Date with DateTimeUtil.strToDateLong, which returns null for
 * any other form.
 */
package com.velsarex.dudu.Model;

import java.util.List;

/**
 * A list of rental orders.
 */
public class OrderListModel {
    private String msg;
    private String info;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public String getInfo() {
        return info;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String fstarttime;
            /**
             * A missing or null value arrives as null here, so it must be checked before use.
             */
            private String fendtime;
            private int forderstatus;
            private double forginamount;
            private double ftotalamount;

            public String getFstarttime() {
                return fstarttime;
            }

            public String getFendtime() {
                return fendtime;
            }

            public int getForderstatus() {
                return forderstatus;
            }

            public double getForginamount() {
                return forginamount;
            }

            public double getFtotalamount() {
                return ftotalamount;
            }

        }
    }
}
