/*
 * Holds one response envelope whose data slot carries a single record of 15 settings-like values,
 * next to free-text msg and info strings. Every member is a private field with a getter and setter
 * and nothing more, so the class neither validates nor derives anything. A new DataBean has every
 * int at 0, every double at 0.0 and every String at null, which makes an unset flag look the same
 * as one set to 0.
 */
package com.velsarex.dudu.Model;

public class SysModel {

    /**
     * Null until setData runs, so check getData() before reading any setting.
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
     * Static, so a DataBean can be created and filled on its own and then attached with setData;
     * getData hands back that same object.
     */
    public static class DataBean {

        private int fid;
        /**
         * fisautoverify and fisphoto are plain ints with no range check, so values other than 0 or
         * 1 are stored as given.
         */
        private int fisautoverify;
        /**
         * The point fields are int, so summing large ones can pass 2147483647 and wrap to a
         * negative number without any error.
         */
        private int frangepoint;
        private int fregpoint;
        private int freturnpoint;
        /**
         * ftel, fabout, fcopyright and ftitle are stored as the exact text passed in, null
         * included.
         */
        private String ftel;
        private String fabout;
        private String fcopyright;
        private int fisphoto;
        private int fverifypoint;
        /**
         * The two amount fields are double, so sums follow binary floating point; 0.1 + 0.2 gives
         * 0.30000000000000004, and any rounding is up to the caller.
         */
        private double finviteverifyamount;
        private String ftitle;
        private int fparkpoint;
        private int finvitepoint;
        private double finviteregamount;

        public int getFid() {
            return fid;
        }

        public void setFid(int fid) {
            this.fid = fid;
        }

        public int getFisautoverify() {
            return fisautoverify;
        }

        public void setFisautoverify(int fisautoverify) {
            this.fisautoverify = fisautoverify;
        }

        public int getFrangepoint() {
            return frangepoint;
        }

        public void setFrangepoint(int frangepoint) {
            this.frangepoint = frangepoint;
        }

        public int getFregpoint() {
            return fregpoint;
        }

        public void setFregpoint(int fregpoint) {
            this.fregpoint = fregpoint;
        }

        public int getFreturnpoint() {
            return freturnpoint;
        }

        public void setFreturnpoint(int freturnpoint) {
            this.freturnpoint = freturnpoint;
        }

        public String getFtel() {
            return ftel;
        }

        public void setFtel(String ftel) {
            this.ftel = ftel;
        }

        public String getFabout() {
            return fabout;
        }

        public void setFabout(String fabout) {
            this.fabout = fabout;
        }

        public String getFcopyright() {
            return fcopyright;
        }

        public void setFcopyright(String fcopyright) {
            this.fcopyright = fcopyright;
        }

        public int getFisphoto() {
            return fisphoto;
        }

        public void setFisphoto(int fisphoto) {
            this.fisphoto = fisphoto;
        }

        public int getFverifypoint() {
            return fverifypoint;
        }

        public void setFverifypoint(int fverifypoint) {
            this.fverifypoint = fverifypoint;
        }

        public double getFinviteverifyamount() {
            return finviteverifyamount;
        }

        public void setFinviteverifyamount(double finviteverifyamount) {
            this.finviteverifyamount = finviteverifyamount;
        }

        public String getFtitle() {
            return ftitle;
        }

        public void setFtitle(String ftitle) {
            this.ftitle = ftitle;
        }

        public int getFparkpoint() {
            return fparkpoint;
        }

        public void setFparkpoint(int fparkpoint) {
            this.fparkpoint = fparkpoint;
        }

        public int getFinvitepoint() {
            return finvitepoint;
        }

        public void setFinvitepoint(int finvitepoint) {
            this.finvitepoint = finvitepoint;
        }

        public double getFinviteregamount() {
            return finviteregamount;
        }

        public void setFinviteregamount(double finviteregamount) {
            this.finviteregamount = finviteregamount;
        }
    }
}
