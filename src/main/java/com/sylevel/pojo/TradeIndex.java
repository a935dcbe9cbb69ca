/*
 * Holds trading-side index data: server and local time, a risk text, a holiday flag, an unhandled
 * deferral charge, balance, buy count, a token and an agreement flag. Several of its field names
 * match those in SimulationIndex, but the class is separate and shares no code with it. It is a
 * plain holder with no change notification.
 */
package com.sylevel.pojo;

public class TradeIndex extends BasePojo {
    /**
     * 当前服务器时间
     */
    private long nowTime;
    /**
     * 当前本地时间
     */
    private long localTime;
    private String strRisk;
    /**
     * As in SimulationIndex, the accessors are isHoliday() and setHoliday(), so the JavaBeans
     * property is holiday.
     */
    private boolean isHoliday;
    /**
     * Defaults to 0.0 until set; no deferral charge is computed here.
     */
    private double unHanldDeferCharge; // 未处理递延费
    private double balance;
    private int buyCount;
    private String token;
    private boolean signAgreement; // 是否签署代买委托合同协议

    public long getNowTime() {
        return nowTime;
    }

    public void setNowTime(long nowTime) {
        this.nowTime = nowTime;
    }

    /**
     * Both times are stored raw and nothing here derives an offset. A caller wanting the skew
     * subtracts the two; for example, nowTime 1000 with localTime 900 gives 100.
     */
    public long getLocalTime() {
        return localTime;
    }

    public void setLocalTime(long localTime) {
        this.localTime = localTime;
    }

    public String getStrRisk() {
        return strRisk;
    }

    public void setStrRisk(String strRisk) {
        this.strRisk = strRisk;
    }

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

    /**
     * Defaults to false until setSignAgreement is called.
     */
    public boolean isSignAgreement() {
        return signAgreement;
    }

    public void setSignAgreement(boolean signAgreement) {
        this.signAgreement = signAgreement;
    }

    @Override
    public String toString() {
        // Prints every field, wrapping the String fields in quotes.
        return "TradeIndex{" +
                "nowTime=" + nowTime +
                ", localTime=" + localTime +
                ", strRisk='" + strRisk + '\'' +
                ", isHoliday=" + isHoliday +
                ", unHanldDeferCharge=" + unHanldDeferCharge +
                ", balance=" + balance +
                ", buyCount=" + buyCount +
                ", token='" + token + '\'' +
                ", signAgreement=" + signAgreement +
                '}';
    }
}
