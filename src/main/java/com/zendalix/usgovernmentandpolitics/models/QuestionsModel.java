/*
 * Holds one multiple-choice question: its text, the option strings and the number of the right
 * option. It is Serializable so that a list of them can travel in an intent extra to the quiz
 * screen.
 */
package com.zendalix.usgovernmentandpolitics.models;

import java.io.Serializable;

public class QuestionsModel implements Serializable {

    private final String question;
    private final String[] options;
    private final int answer;

    public QuestionsModel(String question, String[] options, int answer) {
        this.question = question;
        this.options = options;
        this.answer = answer;
    }

    public String getQuestion() {
        return question;
    }

    public String[] getOptions() {
        return options;
    }

    /** The right option, counted from 1. */
    public int getAnswer() {
        return answer;
    }
}
