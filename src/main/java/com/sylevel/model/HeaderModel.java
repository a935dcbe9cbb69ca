package com.sylevel.model;

import java.util.List;

/**
 * Response carrying the header entries, each a list of texts.
 */
public class HeaderModel extends BaseModel {
    /**
     * The outer list holds the entries and each inner list holds that entry's texts. Either may be
     * null.
     */
    private List<List<String>> data;

    public List<List<String>> getData() {
        return data;
    }

    public void setData(List<List<String>> data) {
        this.data = data;
    }
}
