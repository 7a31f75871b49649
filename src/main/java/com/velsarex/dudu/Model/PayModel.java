package com.velsarex.dudu.Model;

/**
 * A reply that carries only its info code and message.
 */
public class PayModel {
    private String msg;
    private String info;

    public String getMsg() {
        return msg;
    }

    public String getInfo() {
        return info;
    }

}
