/*
 * Holds the full request URLs for the task, auth, school, class, student and file endpoints as
 * string constants.
 */
package com.lorrera.sportsapp.net;

/**
 * Every endpoint repeats the same sports-app path prefix on the server that the system property
 * "sportsapp.server" names (by default the address given here).
 */
public class ApiUrls {

    /**
     * Each constant reads the property once, when the class is initialized, so setting
     * sportsapp.server later has no effect; the property must be set before any field here is
     * first used.
     */
    public static final String taskAddUrl = System.getProperty("sportsapp.server", "https://server.example:8491") + "/sports-app/task/add";
    public static final String authCodeUrl = System.getProperty("sportsapp.server", "https://server.example:8491") + "/sports-app/auth/code";
    public static final String loginUrl = System.getProperty("sportsapp.server", "https://server.example:8491") + "/sports-app/auth/login";
    public static final String schoolQueryUrl = System.getProperty("sportsapp.server", "https://server.example:8491") + "/sports-app/school/query";
    public static final String classQueryUrl = System.getProperty("sportsapp.server", "https://server.example:8491") + "/sports-app/class/query";
    public static final String studentRegUrl = System.getProperty("sportsapp.server", "https://server.example:8491") + "/sports-app/student/reg";
    public static final String taskQueryUrl = System.getProperty("sportsapp.server", "https://server.example:8491") + "/sports-app/task/query";
    public static final String fileUploadUrl = System.getProperty("sportsapp.server", "https://server.example:8491") + "/sports-app/file/upload";
    public static final String taskRankUrl = System.getProperty("sportsapp.server", "https://server.example:8491") + "/sports-app/task/rank";
    /**
     * Paths are appended with a leading slash and no separator check, so a property value ending
     * in a slash produces a double slash in every URL.
     */
    public static final String taskBestUrl = System.getProperty("sportsapp.server", "https://server.example:8491") + "/sports-app/task/best";

}
