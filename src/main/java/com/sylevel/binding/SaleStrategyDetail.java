/*
 * Adds to the sale strategy entity an int stat that starts at 0 and fires no notification.
 */
package com.sylevel.binding;

import com.sylevel.pojo.SaleStrategyExt;

public class SaleStrategyDetail extends SaleStrategyExt{
    private int stat;

    public int getStat() {
        return stat;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }
}
