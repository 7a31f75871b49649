/*
 * Gson target for the voucher reply, where data is a list of vouchers directly rather than a
 * wrapper object. Each voucher carries an id, a name, two amounts and a type, and VouncherAdapter
 * decides which amount to show from that type.
 */
package com.velsarex.dudu.Model;

import java.util.List;

/**
 * Reply of the voucher method A22: the member's unused vouchers.
 */
public class VouncherModel {
    private String msg;
    private String info;
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public String getInfo() {
        return info;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * famounttype 1 deducts famount, any other type fremaindamount.
     */
    public static class DataBean {
        /**
         * An int id; a missing value reads as 0.
         */
        private int fmvoucherid;
        private String fname;
        private double famount;
        private double fremaindamount;
        private int famounttype;

        public int getFmvoucherid() {
            return fmvoucherid;
        }

        public String getFname() {
            return fname;
        }

        public double getFamount() {
            return famount;
        }

        public double getFremaindamount() {
            return fremaindamount;
        }

        public int getFamounttype() {
            return famounttype;
        }

    }
}
