/*
 * Models a reply whose data bundles one TeamInfo with a list of TeamUserData entries and a list of
 * TeacherInfo entries, beside the base model's fields.
 */
package com.lorrera.sportsapp.data;

import com.lorrera.sportsapp.model.BaseModel;

import java.io.Serializable;
import java.util.List;

public class TeamSearchByCodeResultData extends BaseModel {

    private DataBeanSearchResult data;

    public DataBeanSearchResult getData() {
        return data;
    }

    public void setData(DataBeanSearchResult data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created on its own. It is Serializable, so serializing it also
     * walks into the TeamInfo and both lists; every element type must be serializable or writing
     * fails with NotSerializableException.
     */
    public static class DataBeanSearchResult  implements Serializable {

        private TeamInfo sportsTeam;
        private List<TeamUserData> studentList;
        private List<TeacherInfo> teacherList;

        public TeamInfo getSportsTeam() {
            return sportsTeam;
        }

        public void setSportsTeam(TeamInfo sportsTeam) {
            this.sportsTeam = sportsTeam;
        }

        public List<TeamUserData> getStudentList() {
            return studentList;
        }

        public void setStudentList(List<TeamUserData> studentList) {
            this.studentList = studentList;
        }

        public List<TeacherInfo> getTeacherList() {
            return teacherList;
        }

        public void setTeacherList(List<TeacherInfo> teacherList) {
            this.teacherList = teacherList;
        }
    }
}
