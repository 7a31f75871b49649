package com.velsarex.dudu.Model;

/**
 * Reply of the upload method A10: imgurl is the path the server serves the picture at.
 */
public class UploadModel {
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
        private String imgurl;

        public String getImgurl() {
            return imgurl;
        }

    }
}
