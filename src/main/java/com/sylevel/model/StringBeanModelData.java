package com.sylevel.model;

/**
 * Result text of a profile change.
 */
public class StringBeanModelData {
    /**
     * Unlike the response classes, this one does not extend BaseModel.
     */
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
