package com.sylevel.model;

/**
 * Response whose data is a text.
 */
public class StringModel extends BaseModel {
    /**
     * Null until set; no trimming or parsing happens here.
     */
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
