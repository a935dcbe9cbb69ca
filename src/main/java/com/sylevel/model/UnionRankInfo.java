/*
 * A plain bean for one ranking row: its position, the user's name and a money amount. It has the
 * same three fields and types as UserRankInfo.
 */
package com.sylevel.model;

/**
 * One row of the commission ranking.
 */
public class UnionRankInfo {
    /**
     * An int that defaults to 0 when unset, which no real position would use if ranks start at 1.
     */
    private int rankNum;
    private String userName;
    private double money;

    public int getRankNum() {
        return rankNum;
    }

    public void setRankNum(int rankNum) {
        this.rankNum = rankNum;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }
}
