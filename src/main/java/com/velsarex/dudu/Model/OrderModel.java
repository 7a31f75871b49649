/*
 * Holds one response envelope whose data slot carries a single order record, next to two free-text
 * strings, msg and info. Nothing here computes, checks or converts a value: every member is a
 * private field with a plain getter and setter, so the code that builds an instance alone decides
 * what it contains. A new OrderModel has data, msg and info all null. A new DataBean starts with
 * every int and double at 0 and every String at null, so a reader cannot tell an absent number
 * from a real zero.
 */
package com.velsarex.dudu.Model;

public class OrderModel {

    /**
     * Stays null until setData runs, so a chained call such as getData().getForderid() throws
     * NullPointerException when no record was set; check getData() for null first.
     */
    private DataBean data;
    /**
     * Stored exactly as passed, null included; nothing in this class links msg or info to whether
     * data is set.
     */
    private String msg;
    private String info;

    /**
     * Returns the stored DataBean reference itself, not a copy, so changing fields through it
     * changes what this envelope holds.
     */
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
     * Being static, a DataBean can be created on its own with new OrderModel.DataBean() and is
     * tied to an envelope only through setData. Its fields mix int, double and String, and each of
     * its 51 fields has exactly one getter and one setter, so adding a field means adding both.
     */
    public static class DataBean {

        /**
         * The id-like fields here (fcarid, forderid, fmemberid, fmvoucherid) are int, while
         * StartModel and ToOrderModel hold fmemberid as a String, so moving that value between the
         * models needs an explicit conversion.
         */
        private int fcarid;
        /**
         * Distance, price and amount fields are double, so arithmetic on them is binary floating
         * point: for example 0.1 + 0.2 yields 0.30000000000000004, and any rounding for display is
         * up to the caller.
         */
        private double fbegindistance;
        private double fenddistance;
        private double ftimeprice;
        private double ftimeamount;
        private double fdistanceprice;
        private double fdistanceamount;
        private double fdiscountamount;
        private double fserviceamount;
        private double frangeamount;
        private double frangeprice;
        /**
         * Set independently of the other amount fields; nothing in this class sums or checks them,
         * so ftotalamount can disagree with its parts unless the caller keeps them in step.
         */
        private double ftotalamount;
        private double fdistance;
        /**
         * An int here, while StartModel and ToOrderModel store forderstatus as a String, so a
         * comparison written for one model does not compile against the other without conversion.
         */
        private int forderstatus;
        private String fcode;
        /**
         * Time values such as fstarttime, fendtime, fcreatetime and finishtime are kept as
         * unparsed Strings; any date arithmetic needs the caller to parse them in a format this
         * class does not fix.
         */
        private String fstarttime;
        private String fendtime;
        private double ftime;
        private String ficon;
        private double fparkamount;
        private int forderid;
        /**
         * Defaults to 0.0 like every double here, so a record that never received fparklng or
         * fparklat reads as the point 0.0, 0.0 rather than as missing.
         */
        private double fparklng;
        private double fparklat;
        private String fplateno;
        /**
         * An int here but a String in StartModel and ToOrderModel, the same type split as
         * forderstatus.
         */
        private int ftype;
        private String fpaymentcode;
        /**
         * The eight picture values are eight separate String fields, not a list, so finding how
         * many are filled means testing fpic1 through fpic8 one at a time for null.
         */
        private String fpic1;
        private String fpic2;
        private String fpic3;
        private String fpic4;
        private String fpic5;
        private String fpic6;
        private String fpic7;
        private String fpic8;
        private int fmemberid;
        private String fordername;
        private String fcreatetime;
        private double fparkprice;
        private double forginamount;
        /**
         * fisrightrange, fisrightpark and fisreceipt are plain ints with no limit, so nothing
         * keeps them to 0 or 1; code branching on them should decide how to treat any other value.
         */
        private int fisrightrange;
        private int fisrightpark;
        private String fcartypemodel;
        private double fstartlng;
        private String fpaymenttype;
        private int fmvoucherid;
        private String fcarcode;
        private double fstartlat;
        private int fseatcount;
        /**
         * A separate field from fendtime, with its own accessor pair; setting one leaves the other
         * unchanged.
         */
        private String finishtime;
        private String fcartypename;
        private int fisreceipt;

        /**
         * The accessor pairs are not in the same order as the field list above, so look each one
         * up by name rather than by position.
         */
        public int getFseatcount() {
            return fseatcount;
        }

        public void setFseatcount(int fseatcount) {
            this.fseatcount = fseatcount;
        }

        public int getFmvoucherid() {
            return fmvoucherid;
        }

        public void setFmvoucherid(int fmvoucherid) {
            this.fmvoucherid = fmvoucherid;
        }

        public String getFpaymenttype() {
            return fpaymenttype;
        }

        public void setFpaymenttype(String fpaymenttype) {
            this.fpaymenttype = fpaymenttype;
        }

        public int getFtype() {
            return ftype;
        }

        public void setFtype(int ftype) {
            this.ftype = ftype;
        }

        public String getFcartypemodel() {
            return fcartypemodel;
        }

        public void setFcartypemodel(String fcartypemodel) {
            this.fcartypemodel = fcartypemodel;
        }

        public int getFcarid() {
            return fcarid;
        }

        public void setFcarid(int fcarid) {
            this.fcarid = fcarid;
        }

        /**
         * Like fparklng and fparklat, a missing start coordinate reads as 0.0, not as an absent
         * value.
         */
        public double getFstartlng() {
            return fstartlng;
        }

        public void setFstartlng(double fstartlng) {
            this.fstartlng = fstartlng;
        }

        public int getForderstatus() {
            return forderstatus;
        }

        public void setForderstatus(int forderstatus) {
            this.forderstatus = forderstatus;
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

        public double getFdistance() {
            return fdistance;
        }

        public void setFdistance(double fdistance) {
            this.fdistance = fdistance;
        }

        public double getFdistanceamount() {
            return fdistanceamount;
        }

        public void setFdistanceamount(double fdistanceamount) {
            this.fdistanceamount = fdistanceamount;
        }

        public double getFstartlat() {
            return fstartlat;
        }

        public void setFstartlat(double fstartlat) {
            this.fstartlat = fstartlat;
        }

        public String getFendtime() {
            return fendtime;
        }

        public void setFendtime(String fendtime) {
            this.fendtime = fendtime;
        }

        /**
         * Returns only what setFtotalamount stored; it is not derived from the time, distance,
         * park, service or discount amounts.
         */
        public double getFtotalamount() {
            return ftotalamount;
        }

        public void setFtotalamount(double ftotalamount) {
            this.ftotalamount = ftotalamount;
        }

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

        /**
         * Reads finishtime, not fendtime; the two getters return different fields.
         */
        public String getFinishtime() {
            return finishtime;
        }

        public void setFinishtime(String finishtime) {
            this.finishtime = finishtime;
        }

        public int getFisrightpark() {
            return fisrightpark;
        }

        public void setFisrightpark(int fisrightpark) {
            this.fisrightpark = fisrightpark;
        }

        public double getFdistanceprice() {
            return fdistanceprice;
        }

        public void setFdistanceprice(double fdistanceprice) {
            this.fdistanceprice = fdistanceprice;
        }

        public double getFserviceamount() {
            return fserviceamount;
        }

        public void setFserviceamount(double fserviceamount) {
            this.fserviceamount = fserviceamount;
        }

        public String getFicon() {
            return ficon;
        }

        public void setFicon(String ficon) {
            this.ficon = ficon;
        }

        public double getFrangeamount() {
            return frangeamount;
        }

        public void setFrangeamount(double frangeamount) {
            this.frangeamount = frangeamount;
        }

        /**
         * The int keeps its default of 0 until set, so a DataBean whose forderid was never
         * assigned reports 0.
         */
        public int getForderid() {
            return forderid;
        }

        public void setForderid(int forderid) {
            this.forderid = forderid;
        }

        public int getFisrightrange() {
            return fisrightrange;
        }

        public void setFisrightrange(int fisrightrange) {
            this.fisrightrange = fisrightrange;
        }

        public double getFenddistance() {
            return fenddistance;
        }

        public void setFenddistance(double fenddistance) {
            this.fenddistance = fenddistance;
        }

        public double getFtimeamount() {
            return ftimeamount;
        }

        public void setFtimeamount(double ftimeamount) {
            this.ftimeamount = ftimeamount;
        }

        public String getFcartypename() {
            return fcartypename;
        }

        public void setFcartypename(String fcartypename) {
            this.fcartypename = fcartypename;
        }

        public double getFrangeprice() {
            return frangeprice;
        }

        public void setFrangeprice(double frangeprice) {
            this.frangeprice = frangeprice;
        }

        public String getFplateno() {
            return fplateno;
        }

        public void setFplateno(String fplateno) {
            this.fplateno = fplateno;
        }

        public int getFmemberid() {
            return fmemberid;
        }

        public void setFmemberid(int fmemberid) {
            this.fmemberid = fmemberid;
        }

        public String getFordername() {
            return fordername;
        }

        public void setFordername(String fordername) {
            this.fordername = fordername;
        }

        public String getFcreatetime() {
            return fcreatetime;
        }

        public void setFcreatetime(String fcreatetime) {
            this.fcreatetime = fcreatetime;
        }

        public double getFparkprice() {
            return fparkprice;
        }

        public void setFparkprice(double fparkprice) {
            this.fparkprice = fparkprice;
        }

        public double getFdiscountamount() {
            return fdiscountamount;
        }

        public void setFdiscountamount(double fdiscountamount) {
            this.fdiscountamount = fdiscountamount;
        }

        public double getForginamount() {
            return forginamount;
        }

        public void setForginamount(double forginamount) {
            this.forginamount = forginamount;
        }

        public double getFtime() {
            return ftime;
        }

        public void setFtime(double ftime) {
            this.ftime = ftime;
        }

        public String getFpaymentcode() {
            return fpaymentcode;
        }

        public void setFpaymentcode(String fpaymentcode) {
            this.fpaymentcode = fpaymentcode;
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

        /**
         * Returns the raw int; no boolean view exists, so callers compare the number themselves.
         */
        public int getFisreceipt() {
            return fisreceipt;
        }

        public void setFisreceipt(int fisreceipt) {
            this.fisreceipt = fisreceipt;
        }

        public double getFparkamount() {
            return fparkamount;
        }

        public void setFparkamount(double fparkamount) {
            this.fparkamount = fparkamount;
        }

        /**
         * Accessors for fpic5 come before fpic4, and fpic7 before fpic6; the order has no effect
         * on behavior.
         */
        public String getFpic5() {
            return fpic5;
        }

        public void setFpic5(String fpic5) {
            this.fpic5 = fpic5;
        }

        public String getFpic4() {
            return fpic4;
        }

        public void setFpic4(String fpic4) {
            this.fpic4 = fpic4;
        }

        public String getFpic7() {
            return fpic7;
        }

        public void setFpic7(String fpic7) {
            this.fpic7 = fpic7;
        }

        public String getFpic6() {
            return fpic6;
        }

        public void setFpic6(String fpic6) {
            this.fpic6 = fpic6;
        }

        public double getFparklng() {
            return fparklng;
        }

        public void setFparklng(double fparklng) {
            this.fparklng = fparklng;
        }

        public double getFparklat() {
            return fparklat;
        }

        public void setFparklat(double fparklat) {
            this.fparklat = fparklat;
        }

        public double getFtimeprice() {
            return ftimeprice;
        }

        public void setFtimeprice(double ftimeprice) {
            this.ftimeprice = ftimeprice;
        }

        /**
         * The last of the eight picture slots; null unless setFpic8 was called.
         */
        public String getFpic8() {
            return fpic8;
        }

        public void setFpic8(String fpic8) {
            this.fpic8 = fpic8;
        }
    }
}
