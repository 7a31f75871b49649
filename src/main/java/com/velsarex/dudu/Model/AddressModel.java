/*
 * Gson target for the geocoder's JSON. Only status and result.formatted_address are mapped, and
 * Gson skips every other field in the reply.
 */
package com.velsarex.dudu.Model;

/**
 * Reply of Baidu's reverse geocoder.
 */
public class AddressModel {
    private int status;
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String formatted_address;

        public String getFormatted_address() {
            return formatted_address;
        }

    }
}
