/*
 * Adds two int values, canSell and inSellTime, to the take-over strategy entity. Both start at 0
 * and change without notifying any observer.
 */
package com.sylevel.binding;

import com.sylevel.pojo.TakeOverStrategy;

public class TakeOverDetail extends TakeOverStrategy{
    // 可卖金额
    private int canSell;
    // 延期日
    private int inSellTime;

    public int getCanSell() {
        return canSell;
    }

    public void setCanSell(int canSell) {
        this.canSell = canSell;
    }

    public int getInSellTime() {
        return inSellTime;
    }

    public void setInSellTime(int inSellTime) {
        this.inSellTime = inSellTime;
    }
}
