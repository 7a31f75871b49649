/*
 * Holds one response envelope whose data slot carries an order record, next to free-text msg and
 * info strings. The record has 18 fields with the same names and types as ToOrderModel.DataBean,
 * yet the two are separate classes, so neither can be assigned to the other and copying means
 * moving each field by hand. Compared with OrderModel, ftype, forderstatus and fmemberid are
 * Strings here, and only four picture slots exist.
 */
package com.velsarex.dudu.Model;

public class StartModel {

    /**
     * Null until setData runs; check it before reading any record field to avoid
     * NullPointerException.
     */
    private DataBean data;
    private String msg;
    private String info;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * Static, so it can be built without a StartModel and attached later through setData; getData
     * returns this same object, not a copy.
     */
    public static class DataBean {

        private String fcode;
        private String fstarttime;
        /**
         * The price fields are double with a default of 0.0, so an unset price reads the same as a
         * zero price.
         */
        private double ftimeprice;
        /**
         * ftype, forderstatus and fmemberid are Strings here, so a missing value is null rather
         * than 0, and comparisons should use equals instead of ==.
         */
        private String ftype;
        private String forderstatus;
        private String fcreatetime;
        private double frangeprice;
        /**
         * The only int id in this record; it stays 0 until setForderid is called.
         */
        private int forderid;
        private String fmemberid;
        private double fparkprice;
        private double fdistanceprice;
        private double fbegindistance;
        private String fcarcode;
        private String fordername;
        /**
         * Four separate picture Strings, fpic1 through fpic4, each null until set; there is no
         * list, so check each one on its own.
         */
        private String fpic1;
        private String fpic2;
        private String fpic3;
        private String fpic4;

        public String getFcode() {
            return fcode;
        }

        public void setFcode(String fcode) {
            this.fcode = fcode;
        }

        public String getFstarttime() {
            return fstarttime;
        }

        public void setFstarttime(String fstarttime) {
            this.fstarttime = fstarttime;
        }

        public double getFtimeprice() {
            return ftimeprice;
        }

        public void setFtimeprice(double ftimeprice) {
            this.ftimeprice = ftimeprice;
        }

        public String getFtype() {
            return ftype;
        }

        public void setFtype(String ftype) {
            this.ftype = ftype;
        }

        public String getForderstatus() {
            return forderstatus;
        }

        public void setForderstatus(String forderstatus) {
            this.forderstatus = forderstatus;
        }

        public String getFcreatetime() {
            return fcreatetime;
        }

        public void setFcreatetime(String fcreatetime) {
            this.fcreatetime = fcreatetime;
        }

        public double getFrangeprice() {
            return frangeprice;
        }

        public void setFrangeprice(double frangeprice) {
            this.frangeprice = frangeprice;
        }

        public int getForderid() {
            return forderid;
        }

        public void setForderid(int forderid) {
            this.forderid = forderid;
        }

        public String getFmemberid() {
            return fmemberid;
        }

        public void setFmemberid(String fmemberid) {
            this.fmemberid = fmemberid;
        }

        public double getFparkprice() {
            return fparkprice;
        }

        public void setFparkprice(double fparkprice) {
            this.fparkprice = fparkprice;
        }

        public double getFdistanceprice() {
            return fdistanceprice;
        }

        public void setFdistanceprice(double fdistanceprice) {
            this.fdistanceprice = fdistanceprice;
        }

        public double getFbegindistance() {
            return fbegindistance;
        }

        public void setFbegindistance(double fbegindistance) {
            this.fbegindistance = fbegindistance;
        }

        public String getFcarcode() {
            return fcarcode;
        }

        public void setFcarcode(String fcarcode) {
            this.fcarcode = fcarcode;
        }

        public String getFordername() {
            return fordername;
        }

        public void setFordername(String fordername) {
            this.fordername = fordername;
        }

        public String getFpic1() {
            return fpic1;
        }

        public void setFpic1(String fpic1) {
            this.fpic1 = fpic1;
        }

        public String getFpic2() {
            return fpic2;
        }

        public void setFpic2(String fpic2) {
            this.fpic2 = fpic2;
        }

        public String getFpic3() {
            return fpic3;
        }

        public void setFpic3(String fpic3) {
            this.fpic3 = fpic3;
        }

        public String getFpic4() {
            return fpic4;
        }

        public void setFpic4(String fpic4) {
            this.fpic4 = fpic4;
        }
    }
}
