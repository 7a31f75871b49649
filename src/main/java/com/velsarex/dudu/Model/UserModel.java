/*
 * Gson target for the login reply. fmemberid is an int and ftoken a String, the same types
 * MemberListActivity asks SPUtils for when it reads keys of those names from the preferences.
 */
package com.velsarex.dudu.Model;

/**
 * Reply of the login method A01.
 */
public class UserModel {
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
        private int fmemberid;
        private String fmobile;
        private String fgroup;
        private String ftoken;

        public int getFmemberid() {
            return fmemberid;
        }

        public String getFmobile() {
            return fmobile;
        }

        public String getFgroup() {
            return fgroup;
        }

        public String getFtoken() {
            return ftoken;
        }

    }
}
