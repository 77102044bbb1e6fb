package com.lorrera.sportsapp.data;

import com.lorrera.sportsapp.model.BaseModel;

import java.util.HashSet;

/**
 * Reply of student/homeworkCalendar: the days (yyyy-MM-dd) whose homework is complete, under the
 * top-level key map.
 */
public class HomeworkCalendarData extends BaseModel {

    private HashSet<String> map;

    public HashSet<String> getMap() {
        return map;
    }
}
