/*
 * Gson target for a reply whose data.list holds commission entries. Each entry has an integer type
 * code, a creation time kept as text, and a commission and total amount as doubles, all read
 * through plain getters.
 */
package com.velsarex.dudu.Model;

import java.util.List;

/**
 * A list of commission entries.
 */
public class HhrDetailModel {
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
            private int ftype;
            private String fcreatetime;
            /**
             * A number missing from the JSON reads as 0.0, and fields the JSON has but this class
             * lacks are skipped.
             */
            private double fcommission;
            private double ftotalamount;

            public int getFtype() {
                return ftype;
            }

            public String getFcreatetime() {
                return fcreatetime;
            }

            public double getFcommission() {
                return fcommission;
            }

            public double getFtotalamount() {
                return ftotalamount;
            }

        }
    }
}
