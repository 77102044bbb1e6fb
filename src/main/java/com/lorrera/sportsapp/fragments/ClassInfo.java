/*
 * Plain data holder for a class record that turns its six public fields into a JSON string with
 * matching keys, or into readable text through toString for logging.
 */
package com.lorrera.sportsapp.fragments;

import org.json.JSONObject;

public class ClassInfo {

    public int id;
    public String className;
    public String schoolId;
    public String teacherId;
    public int grade;
    public String stuNum;

    /**
     * Returns null instead of throwing if building the JSON fails; String fields that are null are
     * left out of the output, because JSONObject.put removes a key when given null.
     */
    public String toJson(){
        try {
            JSONObject jSelf = new JSONObject();

            jSelf.put("id",this.id);
            jSelf.put("className",this.className);
            jSelf.put("schoolId",this.schoolId);
            jSelf.put("teacherId",this.teacherId);
            jSelf.put("grade",this.grade);
            jSelf.put("stuNum",this.stuNum);

            return jSelf.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String toString() {
        return "ClassInfo{" +
                "id=" + id +
                ", className='" + className + '\'' +
                ", schoolId='" + schoolId + '\'' +
                ", teacherId='" + teacherId + '\'' +
                ", grade=" + grade +
                ", stuNum='" + stuNum + '\'' +
                '}';
    }
}
