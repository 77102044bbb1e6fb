package com.lorrera.sportsapp.net;

/**
 * Every endpoint repeats the same host, port and sports-app path prefix. Moving the server means
 * editing each constant.
 */
public class ApiUrls {

    public static final String taskAddUrl = "https://server.example:8491/sports-app/task/add";
    public static final String authCodeUrl = "https://server.example:8491/sports-app/auth/code";
    public static final String loginUrl = "https://server.example:8491/sports-app/auth/login";
    public static final String schoolQueryUrl = "https://server.example:8491/sports-app/school/query";
    public static final String classQueryUrl = "https://server.example:8491/sports-app/class/query";
    public static final String studentRegUrl = "https://server.example:8491/sports-app/student/reg";
    public static final String taskQueryUrl = "https://server.example:8491/sports-app/task/query";
    public static final String fileUploadUrl = "https://server.example:8491/sports-app/file/upload";
    public static final String taskRankUrl = "https://server.example:8491/sports-app/task/rank";
    public static final String taskBestUrl = "https://server.example:8491/sports-app/task/best";

}
