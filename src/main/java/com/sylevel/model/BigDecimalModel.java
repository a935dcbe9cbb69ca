/*
 * Reply envelope carrying an amount as a BigDecimal, which keeps its decimal digits exact.
 */
package com.sylevel.model;

import java.math.BigDecimal;

/**
 * Response carrying an amount.
 */
public class BigDecimalModel extends BaseModel {
    private BigDecimal data;

    public BigDecimal getData() {
        return data;
    }

    public void setData(BigDecimal data) {
        this.data = data;
    }
}
