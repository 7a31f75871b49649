/*
 * Holds a parsed reply with msg, info and a single data object, which in turn carries a nested
 * cardata block. Gson fills these classes by matching JSON keys to field names and writes the
 * fields directly, so the getters and setters serve only callers. Keys not declared here are
 * ignored. Declared keys missing from the JSON keep Java defaults: 0 or 0.0 for numbers, and null
 * for text and for cardata.
 */
package com.velsarex.dudu.Model;

/**
 * Top level of the reply. data is one object here, so a reply whose data is a JSON array fails to
 * parse with this class.
 */
public class CarsDetailModel {

    /**
     * Null when the reply has no data key or carries null there, so callers check it before
     * reading any of its fields.
     */
    private DataBean data;
    /**
     * msg and info are kept as text; Gson turns a JSON number or boolean under these keys into its
     * text form.
     */
    private String msg;
    private String info;

    /**
     * Returns the object Gson built, not a copy, so changes made through it change this reply.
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
     * Static nested, so Gson can create it without an enclosing CarsDetailModel. Field names must
     * equal the JSON keys exactly, including case, because no name mapping is declared.
     */
    public static class DataBean {

        /**
         * Identifiers and counts are int. A missing key leaves 0, which looks the same as a real
         * 0, and a fractional number such as 2.5 under one of these keys makes parsing fail.
         */
        private int fcarid;
        /**
         * Text fields accept strings or numbers from the JSON, so a number 12 arrives as the
         * string "12"; a missing key leaves null.
         */
        private String fplateno;
        private String fcolor;
        private int fcartypeid;
        private int fcity;
        private int fstatus;
        private int fseatcount;
        private String ficon;
        private String ftboxid;
        private String fsimcode;
        private String fqrcode;
        private String fcode;
        private String fcreator;
        /**
         * The four prices are double: JSON 1.5 stays 1.5, an integer 2 becomes 2.0, and a missing
         * price reads as 0.0 rather than as absent.
         */
        private double fdistanceprice;
        private double fparkprice;
        private double ftimeprice;
        private double frangeprice;
        /**
         * Parsed into CardataBean when the key holds an object, and null when the key is absent.
         */
        private CardataBean cardata;
        private String fmotorno;
        private String fqrcodeurl;
        /**
         * Kept as text, so callers compare strings; a JSON true under this key becomes "true".
         */
        private String hasorder;
        private String fcarframeno;
        private String fcartypename;

        /**
         * Accessors here only read or write their field, with no checks or conversions. Gson does
         * not call them, so logic added to a setter would not run during parsing.
         */
        public String getFcartypename() {
            return fcartypename;
        }

        public void setFcartypename(String fcartypename) {
            this.fcartypename = fcartypename;
        }

        public double getFtimeprice() {
            return ftimeprice;
        }

        public void setFtimeprice(double ftimeprice) {
            this.ftimeprice = ftimeprice;
        }

        public double getFrangeprice() {
            return frangeprice;
        }

        public void setFrangeprice(double frangeprice) {
            this.frangeprice = frangeprice;
        }

        public int getFcity() {
            return fcity;
        }

        public void setFcity(int fcity) {
            this.fcity = fcity;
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

        public double getFparkprice() {
            return fparkprice;
        }

        public void setFparkprice(double fparkprice) {
            this.fparkprice = fparkprice;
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

        public String getHasorder() {
            return hasorder;
        }

        public void setHasorder(String hasorder) {
            this.hasorder = hasorder;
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

        /**
         * This fcarid is separate from the one in CardataBean; nothing here keeps the two equal.
         */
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

        public String getFcreator() {
            return fcreator;
        }

        public void setFcreator(String fcreator) {
            this.fcreator = fcreator;
        }

        public double getFdistanceprice() {
            return fdistanceprice;
        }

        public void setFdistanceprice(double fdistanceprice) {
            this.fdistanceprice = fdistanceprice;
        }

        /**
         * Returns the nested block, or null when the reply had none, so callers check it before
         * reading any value.
         */
        public CardataBean getCardata() {
            return cardata;
        }

        public void setCardata(CardataBean cardata) {
            this.cardata = cardata;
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

        public int getFseatcount() {
            return fseatcount;
        }

        public void setFseatcount(int fseatcount) {
            this.fseatcount = fseatcount;
        }

        /**
         * Nested block in which every value is text except fparamid and fcarid. Numeric readings
         * must be parsed by the caller, for example Double.parseDouble on the latitude string.
         */
        public static class CardataBean {
            private String result;
            private String altitude;
            private String lightstatus;
            private String doorstatus;
            /**
             * int like the identifiers in DataBean, so the same rules hold: 0 when missing, and a
             * failure on a fractional value.
             */
            private int fparamid;
            private String centrallockstatus;
            private String isloc;
            private String powerpercent;
            private String fcreatetime;
            private String electricity;
            /**
             * Coordinates are strings, so a JSON number 113.25 becomes "113.25" and must be parsed
             * before any arithmetic.
             */
            private String longitude;
            private String sirection;
            /**
             * Fields are matched to keys literally, so renaming sirection or any other field
             * without the server key changing leaves that field null.
             */
            private String smallvoltage;
            private String oilpercent;
            private String mileage;
            private String status;
            private String speed;
            private int fcarid;
            private String satellitecount;
            private String accstatus;
            private String chargestatus;
            private String onlinestatus;
            private String gsmvalue;
            private String windowstatus;
            private String sign;
            private String gpstime;
            private String oilstatus;
            private String rfid;
            private String totaldistance;
            private String voltage;
            private String stars;
            /**
             * Time values such as gpstime, servertime and fcreatetime stay plain strings; no date
             * parsing happens here.
             */
            private String servertime;
            private String fillgunstatus;
            private String defendstatus;
            private String latitude;

            /**
             * Plain pass-throughs like those in DataBean; each returns the raw text, which is null
             * when the key was absent.
             */
            public String getResult() {
                return result;
            }

            public void setResult(String result) {
                this.result = result;
            }

            public String getAltitude() {
                return altitude;
            }

            public void setAltitude(String altitude) {
                this.altitude = altitude;
            }

            public String getLightstatus() {
                return lightstatus;
            }

            public void setLightstatus(String lightstatus) {
                this.lightstatus = lightstatus;
            }

            public String getDoorstatus() {
                return doorstatus;
            }

            public void setDoorstatus(String doorstatus) {
                this.doorstatus = doorstatus;
            }

            public int getFparamid() {
                return fparamid;
            }

            public void setFparamid(int fparamid) {
                this.fparamid = fparamid;
            }

            public String getCentrallockstatus() {
                return centrallockstatus;
            }

            public void setCentrallockstatus(String centrallockstatus) {
                this.centrallockstatus = centrallockstatus;
            }

            public String getIsloc() {
                return isloc;
            }

            public void setIsloc(String isloc) {
                this.isloc = isloc;
            }

            public String getPowerpercent() {
                return powerpercent;
            }

            public void setPowerpercent(String powerpercent) {
                this.powerpercent = powerpercent;
            }

            public String getFcreatetime() {
                return fcreatetime;
            }

            public void setFcreatetime(String fcreatetime) {
                this.fcreatetime = fcreatetime;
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

            public String getSirection() {
                return sirection;
            }

            public void setSirection(String sirection) {
                this.sirection = sirection;
            }

            public String getSmallvoltage() {
                return smallvoltage;
            }

            public void setSmallvoltage(String smallvoltage) {
                this.smallvoltage = smallvoltage;
            }

            public String getOilpercent() {
                return oilpercent;
            }

            public void setOilpercent(String oilpercent) {
                this.oilpercent = oilpercent;
            }

            public String getMileage() {
                return mileage;
            }

            public void setMileage(String mileage) {
                this.mileage = mileage;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getSpeed() {
                return speed;
            }

            public void setSpeed(String speed) {
                this.speed = speed;
            }

            public int getFcarid() {
                return fcarid;
            }

            public void setFcarid(int fcarid) {
                this.fcarid = fcarid;
            }

            public String getSatellitecount() {
                return satellitecount;
            }

            public void setSatellitecount(String satellitecount) {
                this.satellitecount = satellitecount;
            }

            public String getAccstatus() {
                return accstatus;
            }

            public void setAccstatus(String accstatus) {
                this.accstatus = accstatus;
            }

            public String getChargestatus() {
                return chargestatus;
            }

            public void setChargestatus(String chargestatus) {
                this.chargestatus = chargestatus;
            }

            public String getOnlinestatus() {
                return onlinestatus;
            }

            public void setOnlinestatus(String onlinestatus) {
                this.onlinestatus = onlinestatus;
            }

            public String getGsmvalue() {
                return gsmvalue;
            }

            public void setGsmvalue(String gsmvalue) {
                this.gsmvalue = gsmvalue;
            }

            public String getWindowstatus() {
                return windowstatus;
            }

            public void setWindowstatus(String windowstatus) {
                this.windowstatus = windowstatus;
            }

            public String getSign() {
                return sign;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }

            public String getGpstime() {
                return gpstime;
            }

            public void setGpstime(String gpstime) {
                this.gpstime = gpstime;
            }

            public String getOilstatus() {
                return oilstatus;
            }

            public void setOilstatus(String oilstatus) {
                this.oilstatus = oilstatus;
            }

            public String getRfid() {
                return rfid;
            }

            public void setRfid(String rfid) {
                this.rfid = rfid;
            }

            public String getTotaldistance() {
                return totaldistance;
            }

            public void setTotaldistance(String totaldistance) {
                this.totaldistance = totaldistance;
            }

            public String getVoltage() {
                return voltage;
            }

            public void setVoltage(String voltage) {
                this.voltage = voltage;
            }

            public String getStars() {
                return stars;
            }

            public void setStars(String stars) {
                this.stars = stars;
            }

            public String getServertime() {
                return servertime;
            }

            public void setServertime(String servertime) {
                this.servertime = servertime;
            }

            public String getFillgunstatus() {
                return fillgunstatus;
            }

            public void setFillgunstatus(String fillgunstatus) {
                this.fillgunstatus = fillgunstatus;
            }

            public String getDefendstatus() {
                return defendstatus;
            }

            public void setDefendstatus(String defendstatus) {
                this.defendstatus = defendstatus;
            }

            /**
             * Paired with getLongitude; both return unparsed text that may be null.
             */
            public String getLatitude() {
                return latitude;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }
        }
    }
}
