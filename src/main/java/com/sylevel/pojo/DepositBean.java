/*
 * A plain bean for one deposit tier: a money amount and a quit-loss-line ratio, both held as text,
 * plus an int level. LevelModel holds the same ratio as a ValueDesc, so moving between the two
 * needs a conversion.
 */
package com.sylevel.pojo;

/**
 * A deposit tier offered on the buy page.
 */
public class DepositBean {
    /**
     * Text, not a number, so callers must parse it before doing any arithmetic.
     */
    private String money;
    private int level;
    private String quitLossLineRatio;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getQuitLossLineRatio() {
        return quitLossLineRatio;
    }

    public void setQuitLossLineRatio(String quitLossLineRatio) {
        this.quitLossLineRatio = quitLossLineRatio;
    }
}
