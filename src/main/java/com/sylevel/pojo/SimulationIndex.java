/*
 * Holds a snapshot of simulation-side index data: server time, a risk text, a holiday flag and
 * holiday list, balance, buy count, a game-time status code and a token. It is a plain holder with
 * getters and setters and no change notification.
 */
package com.sylevel.pojo;

public class SimulationIndex extends BasePojo {
    private long nowTime;
    private String strategyRisk;
    /**
     * The accessors are isHoliday() and setHoliday(), so under JavaBeans naming the property is
     * holiday, while the field itself is named isHoliday.
     */
    private boolean isHoliday;
    private double balance;
    private int buyCount;
    /**
     * A single String that is null until set; nothing here splits it into separate dates.
     */
    private String holidays;
    /**
     * A bare int code whose values are not defined in this class; it is 0 before setGameTimeStatus
     * is called.
     */
    private int gameTimeStatus;
    private String token;

    public long getNowTime() {
        return nowTime;
    }

    public void setNowTime(long nowTime) {
        this.nowTime = nowTime;
    }

    public String getStrategyRisk() {
        return strategyRisk;
    }

    public void setStrategyRisk(String strategyRisk) {
        this.strategyRisk = strategyRisk;
    }

    public boolean isHoliday() {
        return isHoliday;
    }

    public void setHoliday(boolean holiday) {
        isHoliday = holiday;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public int getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(int buyCount) {
        this.buyCount = buyCount;
    }

    public String getHolidays() {
        return holidays;
    }

    public void setHolidays(String holidays) {
        this.holidays = holidays;
    }

    public int getGameTimeStatus() {
        return gameTimeStatus;
    }

    public void setGameTimeStatus(int gameTimeStatus) {
        this.gameTimeStatus = gameTimeStatus;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        // Prints every field, wrapping the String fields in quotes.
        return "SimulationIndex{" +
                "nowTime=" + nowTime +
                ", strategyRisk='" + strategyRisk + '\'' +
                ", isHoliday=" + isHoliday +
                ", balance=" + balance +
                ", buyCount=" + buyCount +
                ", holidays='" + holidays + '\'' +
                ", gameTimeStatus=" + gameTimeStatus +
                ", token='" + token + '\'' +
                '}';
    }
}
