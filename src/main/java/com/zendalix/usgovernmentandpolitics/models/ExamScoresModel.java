/*
 * Holds one finished quiz as stored in and read from the scores table: its type label, right
 * answers, total questions and the date as text. All fields are final.
 */
package com.zendalix.usgovernmentandpolitics.models;

public class ExamScoresModel {

    private final String type;
    private final int rightAnswers;
    private final int totalQuestions;
    private final String date;

    public ExamScoresModel(String type, int rightAnswers, int totalQuestions, String date) {
        this.type = type;
        this.rightAnswers = rightAnswers;
        this.totalQuestions = totalQuestions;
        this.date = date;
    }

    public String getType() {
        return type;
    }

    public int getRightAnswers() {
        return rightAnswers;
    }

    public int getTotalQuestions() {
        return totalQuestions;
    }

    public String getDate() {
        return date;
    }
}
