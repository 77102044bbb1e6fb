package com.lorrera.sportsapp.model;

/**
 * Reply of self/add: the evaluation of the submitted self-test.
 */
public class BmiResultData extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String evaluate;

        public String getEvaluate() {
            return evaluate;
        }
    }
}
