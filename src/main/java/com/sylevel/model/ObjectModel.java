package com.sylevel.model;

/**
 * Response whose data is a text or an object, depending on the reply.
 */
public class ObjectModel extends BaseModel {
    /**
     * Check the runtime type before casting, since either a text or an object may arrive.
     */
    private Object data;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
