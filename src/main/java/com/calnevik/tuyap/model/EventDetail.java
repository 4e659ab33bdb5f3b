package com.calnevik.tuyap.model;

/**
 * One row of the event detail list: a field's title and its text. Not stored.
 */
public class EventDetail {

    private String fieldTitle;
    private String fieldDescription;

    public EventDetail(String fieldTitle, String fieldDescription) {
        this.fieldTitle = fieldTitle;
        this.fieldDescription = fieldDescription;
    }

    public String getFieldTitle() {
        return fieldTitle;
    }

    public String getFieldDescription() {
        return fieldDescription;
    }
}
