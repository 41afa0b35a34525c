/*
 * Holds one row of the passages table: its id, the chapter id it belongs to, its number and its
 * name. Only questionCount can change; it stays null until setQuestionCount is called, and
 * ChaptersAdapter shows it as the row's second line.
 */
package com.zendalix.usgovernmentandpolitics.models;

public class ItemSection {

    private final int pID;
    private final int iCaseId;
    private final int iNo;
    private final String qName;
    private String questionCount;

    public ItemSection(int pID, int iCaseId, int iNo, String qName) {
        this.pID = pID;
        this.iCaseId = iCaseId;
        this.iNo = iNo;
        this.qName = qName;
    }

    public int getpID() {
        return pID;
    }

    public int getiCaseId() {
        return iCaseId;
    }

    public int getiNo() {
        return iNo;
    }

    public String getqName() {
        return qName;
    }

    public String getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(String questionCount) {
        this.questionCount = questionCount;
    }
}
