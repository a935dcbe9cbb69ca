package com.sylevel.model;

import java.util.Map;

/**
 * Response of an SMS code request; "interval" is the wait before the next request.
 */
public class RegisterCodeModel extends BaseModel {
    /**
     * Values are typed Object, so "interval" needs a cast by whoever reads it.
     */
    private Map<String, Object> data;

    public Map<String, Object> getData() {
        return data;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }
}
