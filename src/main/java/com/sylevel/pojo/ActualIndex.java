/*
 * Carries one snapshot of account and trading-day values as plain fields, each with its own getter
 * and setter. No method here reads or changes more than one field. Nothing derives one field from
 * another: isHoliday, holidays, balance and the two surplus amounts are each set separately by
 * whoever fills the object, so they can disagree. Until a setter runs, numbers read as zero,
 * booleans as false and strings as null.
 */
package com.sylevel.pojo;

public class ActualIndex extends BasePojo {

    //当前时间
    private long nowTime;
    //风险条约
    private String strRisk;
    //是否是非交易日
    private boolean isHoliday;
    //未操作手续费
    private double unHanldDeferCharge;
    //用户账号余额
    private double balance;
    //购买数量
    private int buyCount;
    //普通token标志
    private String token;
    //是否签署协议
    private boolean signAgreement;
    //非工作日列表
    private String holidays;
    //用户剩余额度
    private double userSurplusMoney;
    //总容量剩余额度
    private double totalSurplusMoney;

    public long getNowTime() {
        return nowTime;
    }

    public void setNowTime(long nowTime) {
        this.nowTime = nowTime;
    }

    public String getStrRisk() {
        return strRisk;
    }

    public void setStrRisk(String strRisk) {
        this.strRisk = strRisk;
    }

    /**
     * The field is named isHoliday, but the accessors are isHoliday()/setHoliday(), so by
     * JavaBeans naming the property is holiday, not isHoliday.
     */
    public boolean isHoliday() {
        return isHoliday;
    }

    public void setHoliday(boolean holiday) {
        isHoliday = holiday;
    }

    public double getUnHanldDeferCharge() {
        return unHanldDeferCharge;
    }

    public void setUnHanldDeferCharge(double unHanldDeferCharge) {
        this.unHanldDeferCharge = unHanldDeferCharge;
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

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isSignAgreement() {
        return signAgreement;
    }

    public void setSignAgreement(boolean signAgreement) {
        this.signAgreement = signAgreement;
    }

    public String getHolidays() {
        return holidays;
    }

    /**
     * Stored as one String exactly as passed in; nothing here splits it or parses it into dates.
     */
    public void setHolidays(String holidays) {
        this.holidays = holidays;
    }

    public double getUserSurplusMoney() {
        return userSurplusMoney;
    }

    public void setUserSurplusMoney(double userSurplusMoney) {
        this.userSurplusMoney = userSurplusMoney;
    }

    public double getTotalSurplusMoney() {
        return totalSurplusMoney;
    }

    public void setTotalSurplusMoney(double totalSurplusMoney) {
        this.totalSurplusMoney = totalSurplusMoney;
    }

    /**
     * Builds a one-line dump of every field in declaration order. A null string field prints as
     * null inside its quotes, for example token='null', and an unset double prints as 0.0.
     */
    @Override
    public String toString() {
        return "ActualIndex{" +
                "nowTime=" + nowTime +
                ", strRisk='" + strRisk + '\'' +
                ", isHoliday=" + isHoliday +
                ", unHanldDeferCharge=" + unHanldDeferCharge +
                ", balance=" + balance +
                ", buyCount=" + buyCount +
                ", token='" + token + '\'' +
                ", signAgreement=" + signAgreement +
                ", holidays='" + holidays + '\'' +
                ", userSurplusMoney=" + userSurplusMoney +
                ", totalSurplusMoney=" + totalSurplusMoney +
                '}';
    }
}
