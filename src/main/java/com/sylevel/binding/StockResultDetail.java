package com.sylevel.binding;

import com.sylevel.pojo.StockDetail;

/**
 * A settled strategy as its detail page shows it: the kind of strategy it belongs to and the money
 * returned from its margin.
 */
public class StockResultDetail extends StockDetail {
    /**
     * Stays 0 until set; the inherited detail cannot fill it.
     */
    private int schemeId;
    /**
     * Kept as the given text, null until set.
     */
    private String backMoney;

    public int getSchemeId() {
        return schemeId;
    }

    public void setSchemeId(int schemeId) {
        this.schemeId = schemeId;
    }

    public String getBackMoney() {
        return backMoney;
    }

    public void setBackMoney(String backMoney) {
        this.backMoney = backMoney;
    }
}
