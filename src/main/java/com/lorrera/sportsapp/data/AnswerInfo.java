package com.lorrera.sportsapp.data;

/**
 * One quiz question of assets/question.json: the question, four answers and the index (0..3)
 * of the correct one.
 */
public class AnswerInfo {

    private String question;
    private String answer1;
    private String answer2;
    private String answer3;
    private String answer4;
    private int correctIndex;

    public String getQuestion() {
        return question;
    }

    public String getAnswer1() {
        return answer1;
    }

    public String getAnswer2() {
        return answer2;
    }

    public String getAnswer3() {
        return answer3;
    }

    public String getAnswer4() {
        return answer4;
    }

    public int getCorrectIndex() {
        return correctIndex;
    }
}
