/*
 * Extends the parent strategy entity with an int stat that starts at 0 and is set without any
 * change notification.
 */
package com.sylevel.binding;

import com.sylevel.pojo.FreeSaleStrategyExt;

public class FreeSaleStrategyDetail extends FreeSaleStrategyExt {
    private int stat;

    public int getStat() {
        return stat;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }
}
