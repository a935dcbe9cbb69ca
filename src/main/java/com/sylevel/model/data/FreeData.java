/*
 * Holds plain values side by side: two strings, a holiday flag, a timestamp, a token and an int
 * user type. Each has a getter and setter, and no logic connects them.
 */
package com.sylevel.model.data;

public class FreeData {

    private String unHanldDeferCharge;
    private String strRisk;
    /**
     * The field is named isHoliday but its accessors are isHoliday() and setHoliday, so by
     * JavaBeans naming the property is holiday.
     */
    private boolean isHoliday;
    // 当前系统时间
    private long nowTime;
    private String token;
    /**
     * Like nowTime, this primitive reads 0 when never set, which cannot be told apart from an
     * explicit 0.
     */
    private int userType;

    public String getUnHanldDeferCharge() {
        return unHanldDeferCharge;
    }

    public void setUnHanldDeferCharge(String unHanldDeferCharge) {
        this.unHanldDeferCharge = unHanldDeferCharge;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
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

    public long getNowTime() {
        return nowTime;
    }

    public void setNowTime(long nowTime) {
        this.nowTime = nowTime;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
