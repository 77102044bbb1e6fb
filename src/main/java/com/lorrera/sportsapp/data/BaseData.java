package com.lorrera.sportsapp.data;

/**
 * Reply whose data is a single string (a QR image URL or a record id). code is public, since
 * some callers read the field directly.
 */
public class BaseData {

    public String code;
    private String msg;
    private String data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
