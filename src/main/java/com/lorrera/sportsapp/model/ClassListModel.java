package com.lorrera.sportsapp.model;

import java.util.ArrayList;

/**
 * Legacy class/query reply: msg and the classes of a school and grade.
 */
public class ClassListModel {
    public String msg;
    public ArrayList<Data> data;

    public static class Data {
        public String id;
        public String className;
        public String stuNum;

        /**
         * The wheel picker shows each item as String.valueOf(item), so this is the class name.
         */
        @Override
        public String toString() {
            return className;
        }
    }
}
