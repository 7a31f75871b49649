package com.velsarex.dudu.Model;

/**
 * Reply of the pay method A21: data is the member's balance after paying.
 */
public class PaySuccessModel {
    private String msg;
    private String info;
    private double data;

    public String getMsg() {
        return msg;
    }

    public String getInfo() {
        return info;
    }

    public double getData() {
        return data;
    }

}
