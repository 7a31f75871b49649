/*
 * Gson target for the invoice list consumed by InvoiceActivity. data.list holds one row per
 * request with its order id, tax code, bank, phone, address, creation time and status. Every field
 * is read through a getter, and MemberListActivity has already checked info before InvoiceActivity
 * reads data.
 */
package com.velsarex.dudu.Model;

import java.util.List;

/**
 * Reply of the invoice list: the member's invoice requests, fstatus "0" pending and "1" issued.
 */
public class InvoiceModel {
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
            /**
             * An int, so a missing or null value in the JSON reads as 0.
             */
            private int forderid;
            private String ftaxcode;
            private String fcreatetime;
            private String fbank;
            private String ftel;
            private String faddress;
            /**
             * A String, so status checks must use equals("0") or equals("1"). A missing value is
             * null.
             */
            private String fstatus;

            public int getForderid() {
                return forderid;
            }

            public String getFtaxcode() {
                return ftaxcode;
            }

            public String getFcreatetime() {
                return fcreatetime;
            }

            public String getFbank() {
                return fbank;
            }

            public String getFtel() {
                return ftel;
            }

            public String getFaddress() {
                return faddress;
            }

            public String getFstatus() {
                return fstatus;
            }

        }
    }
}
