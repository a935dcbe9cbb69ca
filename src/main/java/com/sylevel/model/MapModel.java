package com.sylevel.model;

import java.util.Map;

/**
 * Response whose data is a JSON object.
 */
public class MapModel extends BaseModel {
    /**
     * Values are typed Object, so every read needs a cast to the expected type.
     */
    private Map<String, Object> data;

    public Map<String, Object> getData() {
        return data;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }
}
