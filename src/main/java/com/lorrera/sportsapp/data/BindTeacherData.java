/*
 * Wraps a reply whose data field holds one Teacher, alongside whatever fields it inherits from the
 * base model.
 */
package com.lorrera.sportsapp.data;

import com.lorrera.sportsapp.model.BaseModel;

public class BindTeacherData extends BaseModel {

    private Teacher data;

    public Teacher getData() {
        return data;
    }

    public void setData(Teacher data) {
        this.data = data;
    }

}
