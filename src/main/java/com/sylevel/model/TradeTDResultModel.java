/*
 * Wraps one TradeTDResultData as the data of a BaseModel. It has no toString override, so printing
 * it shows Object's default form.
 */
package com.sylevel.model;

import com.sylevel.model.data.TradeTDResultData;

public class TradeTDResultModel extends BaseModel {
    private TradeTDResultData data;

    public TradeTDResultData getData() {
        return data;
    }

    public void setData(TradeTDResultData data) {
        this.data = data;
    }
}
