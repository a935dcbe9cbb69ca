package com.sylevel.model;

/**
 * Response of a registration; data is the new user's id.
 */
public class RegisterModel extends BaseModel {
    /**
     * The id is held as text, so it is never parsed or range-checked here.
     */
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
