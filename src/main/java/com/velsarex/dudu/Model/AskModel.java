/*
 * Gson target for a reply made of info, msg and data.list. Each row holds the title, creation
 * time, content and reply of one question. QuesListActivity reads the rows through
 * getData().getList() after MemberListActivity has checked info.
 */
package com.velsarex.dudu.Model;

import java.util.List;

/**
 * Reply of the feedback list: each question with its reply, freply empty until answered.
 */
public class AskModel {
    private String msg;
    /**
     * The status code. MemberListActivity treats "0001" as success and "0002" as a request to log
     * in again.
     */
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
            private String ftitle;
            /**
             * Kept as the text the server sent; nothing here parses it into a date.
             */
            private String fcreatetime;
            private String fcontent;
            private String freply;

            public String getFtitle() {
                return ftitle;
            }

            public String getFcreatetime() {
                return fcreatetime;
            }

            public String getFcontent() {
                return fcontent;
            }

            public String getFreply() {
                return freply;
            }

        }
    }
}
