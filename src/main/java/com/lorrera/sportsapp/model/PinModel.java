package com.lorrera.sportsapp.model;

/**
 * Legacy auth/code reply read through public fields: msg "success", data.verifyCode and
 * data.flag ("1" when the phone is already registered).
 */
public class PinModel {
    public String msg;
    public Data data;

    public static class Data {
        public String verifyCode;
        public String flag;
    }
}
