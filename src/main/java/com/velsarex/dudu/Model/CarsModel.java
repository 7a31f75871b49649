/*
 * Holds a reply whose data is a list of objects with identifiers, coordinates, distance, address
 * and other fields, alongside msg and info. Gson fills it by field name, writing the fields
 * directly. Missing keys leave null for text and for the list, and 0 or 0.0 for numbers.
 */
package com.velsarex.dudu.Model;

import java.util.List;

/**
 * Unlike CarsDetailModel, data is a JSON array here, so a reply whose data is a single object
 * fails to parse with this class.
 */
public class CarsModel {

    private String msg;
    private String info;

    /**
     * Null rather than empty when the reply has no data key, so iterating it needs a null check;
     * an empty JSON array gives an empty list.
     */
    private List<DataBean> data;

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
     * Returns the list Gson built, so edits through it change this model.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A separate class from CarsDetailModel.DataBean even though many field names match; a change
     * to one leaves the other as it is, and only this one has url, distance and address.
     */
    public static class DataBean {
        private int fcarid;
        private String fplateno;
        private String url;
        /**
         * distance is a double while latitude and longitude are strings, so distance needs no
         * parsing but a coordinate such as "22.5" must be parsed first.
         */
        private double distance;
        private String fcolor;
        private int fcartypeid;
        /**
         * int fields keep 0 when absent, so a missing fcity reads the same as 0.
         */
        private int fcity;
        private int fstatus;
        private int fseatcount;
        private String ficon;
        private String ftboxid;
        private String fsimcode;
        private String fqrcode;
        private String fcode;
        private String fcreator;
        private String latitude;
        private String fmotorno;
        private String longitude;
        private String electricity;
        /**
         * address, mileage and electricity are text; a numeric JSON value arrives as its text
         * form.
         */
        private String address;
        private String mileage;
        private String fqrcodeurl;
        private String fcarframeno;
        private String fcartypename;

        /**
         * Accessors only pass values through, and Gson does not call them when filling the fields.
         */
        public String getFcartypename() {
            return fcartypename;
        }

        public void setFcartypename(String fcartypename) {
            this.fcartypename = fcartypename;
        }

        public int getFcity() {
            return fcity;
        }

        public void setFcity(int fcity) {
            this.fcity = fcity;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getFplateno() {
            return fplateno;
        }

        public void setFplateno(String fplateno) {
            this.fplateno = fplateno;
        }

        public int getFstatus() {
            return fstatus;
        }

        public void setFstatus(int fstatus) {
            this.fstatus = fstatus;
        }

        public double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        public int getFcartypeid() {
            return fcartypeid;
        }

        public void setFcartypeid(int fcartypeid) {
            this.fcartypeid = fcartypeid;
        }

        public String getFcarframeno() {
            return fcarframeno;
        }

        public void setFcarframeno(String fcarframeno) {
            this.fcarframeno = fcarframeno;
        }

        public String getElectricity() {
            return electricity;
        }

        public void setElectricity(String electricity) {
            this.electricity = electricity;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getFcode() {
            return fcode;
        }

        public void setFcode(String fcode) {
            this.fcode = fcode;
        }

        public String getFmotorno() {
            return fmotorno;
        }

        public void setFmotorno(String fmotorno) {
            this.fmotorno = fmotorno;
        }

        public String getFcolor() {
            return fcolor;
        }

        public void setFcolor(String fcolor) {
            this.fcolor = fcolor;
        }

        public String getMileage() {
            return mileage;
        }

        public void setMileage(String mileage) {
            this.mileage = mileage;
        }

        public int getFcarid() {
            return fcarid;
        }

        public void setFcarid(int fcarid) {
            this.fcarid = fcarid;
        }

        public String getFtboxid() {
            return ftboxid;
        }

        public void setFtboxid(String ftboxid) {
            this.ftboxid = ftboxid;
        }

        public String getFsimcode() {
            return fsimcode;
        }

        public void setFsimcode(String fsimcode) {
            this.fsimcode = fsimcode;
        }

        public String getFqrcode() {
            return fqrcode;
        }

        public void setFqrcode(String fqrcode) {
            this.fqrcode = fqrcode;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getFcreator() {
            return fcreator;
        }

        public void setFcreator(String fcreator) {
            this.fcreator = fcreator;
        }

        public String getFicon() {
            return ficon;
        }

        public void setFicon(String ficon) {
            this.ficon = ficon;
        }

        public String getFqrcodeurl() {
            return fqrcodeurl;
        }

        public void setFqrcodeurl(String fqrcodeurl) {
            this.fqrcodeurl = fqrcodeurl;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public int getFseatcount() {
            return fseatcount;
        }

        public void setFseatcount(int fseatcount) {
            this.fseatcount = fseatcount;
        }
    }
}
