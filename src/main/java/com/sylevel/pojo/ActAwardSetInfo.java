/*
 * A plain bean for one task: name, description, title, an int value, a status code and the id of
 * its award log entry. All fields are settable, and the ints default to 0 when absent.
 */
package com.sylevel.pojo;

/**
 * A red-packet task: status 1 can be received, 2 is received.
 */
public class ActAwardSetInfo {
    private String name;
    private String description;
    private int value;
    /**
     * Status 0 is the default when unset and matches neither of the two documented codes.
     */
    private int status;
    private String title;
    /**
     * Defaults to 0 when the task has no award log entry set.
     */
    private int awardLogId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getAwardLogId() {
        return awardLogId;
    }

    public void setAwardLogId(int awardLogId) {
        this.awardLogId = awardLogId;
    }
}
