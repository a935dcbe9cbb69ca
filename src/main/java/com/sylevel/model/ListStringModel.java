package com.sylevel.model;

import java.util.List;

/**
 * Response carrying a list of texts.
 */
public class ListStringModel extends BaseModel {
    /**
     * May be null; getData hands out the stored list itself.
     */
    private List<String> data;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
