/*
 * Pairs a value with its description, both as text, so a number arrives as a string that the
 * reader must parse; the class is marked Serializable.
 */
package com.sylevel.pojo;

import java.io.Serializable;

/**
 * A rule value and its description.
 */
public class ValueDesc implements Serializable {
    private String value;
    private String desc;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
