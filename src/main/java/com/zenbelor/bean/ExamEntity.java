/*
 * Maps one exam question: the stem, four fixed option texts A to D, the list of correct letters
 * and the points the question is worth.
 */
package com.zenbelor.bean;

import java.util.ArrayList;

/**
 * 考试题目实体
 */
public class ExamEntity {

    private String problems;//题目
    private String aresult;//选项A
    private String bresult;//选项B
    private String cresult;//选项C
    private String dresult;//选项D
    /**
     * Each letter names one option field, so A points to aresult. A list of [B] marks a
     * single-choice question and [A, C] a multiple-choice one. It is null when the key is missing.
     */
    private ArrayList<String> rightAnswers;//正确答案，如[A, C]；多于一个为多选题
    /**
     * A primitive, so a missing value reads as 0 points.
     */
    private int questionScore;//本题分数

    public String getProblems() {
        return problems;
    }

    public void setProblems(String problems) {
        this.problems = problems;
    }

    public String getAresult() {
        return aresult;
    }

    public void setAresult(String aresult) {
        this.aresult = aresult;
    }

    public String getBresult() {
        return bresult;
    }

    public void setBresult(String bresult) {
        this.bresult = bresult;
    }

    public String getCresult() {
        return cresult;
    }

    public void setCresult(String cresult) {
        this.cresult = cresult;
    }

    public String getDresult() {
        return dresult;
    }

    public void setDresult(String dresult) {
        this.dresult = dresult;
    }

    public ArrayList<String> getRightAnswers() {
        return rightAnswers;
    }

    public void setRightAnswers(ArrayList<String> rightAnswers) {
        this.rightAnswers = rightAnswers;
    }

    public int getQuestionScore() {
        return questionScore;
    }

    public void setQuestionScore(int questionScore) {
        this.questionScore = questionScore;
    }
}
