package com.lorrera.sportsapp.model;

import java.io.Serializable;

/**
 * Reply envelope shared by most server answers: {"code":..,"msg":..}. code is a String, so Gson
 * turns the JSON number 200 into "200" and callers compare it with "200".equals(getCode()).
 */
public class BaseModel implements Serializable {

    private String code;
    protected String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
