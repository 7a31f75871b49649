/*
 * Holds the msg, info and guid text of a parsed server reply.
 */
package com.velsarex.dudu.Model;

public class Jsonrtn {
    public String msg;
    public String info;
    public String guid;
}
