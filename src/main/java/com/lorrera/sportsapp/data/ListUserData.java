/*
 * Models a reply whose data holds one Teacher and a list of UserData records, on top of the base
 * model's fields.
 */
package com.lorrera.sportsapp.data;

import com.lorrera.sportsapp.db.UserData;
import com.lorrera.sportsapp.model.BaseModel;

import java.io.Serializable;
import java.util.List;

public class ListUserData extends BaseModel {

    private DataUserBean data;

    public DataUserBean getData() {
        return data;
    }

    public void setData(DataUserBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an outer ListUserData. It is Serializable, so
     * Java serialization also walks into Teacher and every UserData entry, and each of those types
     * must be serializable too.
     */
    public static class DataUserBean implements Serializable{

        private Teacher teacher;
        private List<UserData> studentList;

        public Teacher getTeacher() {
            return teacher;
        }

        public void setTeacher(Teacher teacher) {
            this.teacher = teacher;
        }

        public List<UserData> getStudentList() {
            return studentList;
        }

        public void setStudentList(List<UserData> studentList) {
            this.studentList = studentList;
        }
    }
}
