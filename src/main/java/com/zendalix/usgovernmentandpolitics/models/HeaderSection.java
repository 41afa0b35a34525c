/*
 * Holds one row of the chapters table (id, name and question-range text) plus a list of its
 * passages. The list starts empty and can be swapped with setItemSections; getItemSections returns
 * that same list, not a copy.
 */
package com.zendalix.usgovernmentandpolitics.models;

import java.util.ArrayList;

public class HeaderSection {

    private final int pId;
    private final String name;
    private final String questionCount;
    private ArrayList<ItemSection> itemSections = new ArrayList<>();

    public HeaderSection(int pId, String name, String questionCount) {
        this.pId = pId;
        this.name = name;
        this.questionCount = questionCount;
    }

    public int getpId() {
        return pId;
    }

    public String getName() {
        return name;
    }

    public String getQuestionCount() {
        return questionCount;
    }

    public ArrayList<ItemSection> getItemSections() {
        return itemSections;
    }

    public void setItemSections(ArrayList<ItemSection> itemSections) {
        this.itemSections = itemSections;
    }
}
