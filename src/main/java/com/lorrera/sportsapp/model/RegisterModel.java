package com.lorrera.sportsapp.model;

/**
 * Legacy auth/login and student/reg reply read through public fields. code "200" or "104";
 * every data value is kept as a String.
 */
public class RegisterModel {
    public String code;
    public String msg;
    public Data data;

    public static class Data {
        public String id;
        public String name;
        public String classId;
        public String className;
        public String schoolId;
        public String type;
        public String schoolName;
        public String gender;
        public String grade;
        public String image;
        public String area;
        public String city;
        public String token;
        public String province;
    }
}
