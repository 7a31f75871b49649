/*
 * Gson target for the member reply. data holds the member's flags and counters as ints, the
 * balance and deposit as doubles, and the invitation code as text. A numeric field absent from the
 * JSON keeps Java's default of 0 or 0.0, and a missing finvitcode is null, so readers must allow
 * for both.
 */
package com.velsarex.dudu.Model;

/**
 * Reply of the member method A12, read by the rent checks, the account and the invite screens.
 */
public class MemberModel {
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
        /**
         * Read as an int code rather than a boolean, so callers compare it to a number.
         */
        private int fisverify;
        private int fhasdeposit;
        private int ordercount;
        /**
         * A double, so an amount such as 12.5 keeps its fraction.
         */
        private double famount;
        private int frefundid;
        private double fdeposit;
        private int fpoint;
        private String finvitcode;

        public int getFisverify() {
            return fisverify;
        }

        public int getFhasdeposit() {
            return fhasdeposit;
        }

        public int getOrdercount() {
            return ordercount;
        }

        public double getFamount() {
            return famount;
        }

        public int getFrefundid() {
            return frefundid;
        }

        public double getFdeposit() {
            return fdeposit;
        }

        public int getFpoint() {
            return fpoint;
        }

        public String getFinvitcode() {
            return finvitcode;
        }

    }
}
