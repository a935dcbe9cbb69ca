package com.sylevel.binding;

import com.sylevel.pojo.FreeStockDetail;

/**
 * A settled free-trial strategy as its detail page shows it, with the kind of strategy it
 * belongs to.
 */
public class FreeStockResultDetail extends FreeStockDetail {
    /**
     * Stays 0 until set; the inherited detail cannot fill it.
     */
    private int schemeId;

    public int getSchemeId() {
        return schemeId;
    }

    public void setSchemeId(int schemeId) {
        this.schemeId = schemeId;
    }
}
