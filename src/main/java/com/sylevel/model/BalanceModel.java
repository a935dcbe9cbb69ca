/*
 * Reply whose data is a loose map; the balance is read under the key "balance", and its value type
 * is not fixed.
 */
package com.sylevel.model;

import java.util.Map;

/**
 * Response carrying the balance under "balance".
 */
public class BalanceModel extends BaseModel {
    private Map<String, Object> data;

    public Map<String, Object> getData() {
        return data;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }
}
