package com.lorrera.sportsapp.model;

import java.util.List;

/**
 * Legacy school/query reply: msg and a list of schools read through public fields.
 */
public class SchoolListModel {
    public String msg;
    public List<Data> data;

    public static class Data {
        public String id;
        public String type;
        public String schoolName;
    }
}
