package com.lorrera.sportsapp.model;

/**
 * Legacy file/upload reply: msg "success" and data, the URL of the stored file.
 */
public class ImageUpLoadModel {
    public String msg;
    public String data;
}
