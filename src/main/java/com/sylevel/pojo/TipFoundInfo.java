/*
 * Holds a user's withdrawal figures: the withdrawable balance, the total withdrawn and the
 * withdrawal count. It is a plain holder with no change notification.
 */
package com.sylevel.pojo;

public class TipFoundInfo extends BasePojo {
    private double tipBalance;          //可提余额
    private double tipAllBalance;       // 累计提现金额
    private int tipCount;               // 累计提现次数

    public double getTipBalance() {
        return tipBalance;
    }

    /**
     * The amounts are doubles that default to 0.0. Nothing here checks for negative values or ties
     * the total withdrawn to the withdrawal count.
     */
    public void setTipBalance(double tipBalance) {
        this.tipBalance = tipBalance;
    }

    public double getTipAllBalance() {
        return tipAllBalance;
    }

    public void setTipAllBalance(double tipAllBalance) {
        this.tipAllBalance = tipAllBalance;
    }

    public int getTipCount() {
        return tipCount;
    }

    public void setTipCount(int tipCount) {
        this.tipCount = tipCount;
    }

    @Override
    public String toString() {
        // Prints all three fields.
        return "TipFoundInfo{" +
                "tipBalance=" + tipBalance +
                ", tipAllBalance=" + tipAllBalance +
                ", tipCount=" + tipCount +
                '}';
    }
}
