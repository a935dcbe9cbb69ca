/*
 * Plain value holder for four membership figures, all kept as strings; it does not extend
 * BaseModel.
 */
package com.sylevel.model;

public class MemberInfoModel {
    /**交险币 */
    private String trade;
    /** 交易利润的百分比*/
    private String percentage;
    /**延期费 */
    private String deferred;
    /**权限持续的时间 */
    private String time;

    /**
     * This is the only constructor, so every instance starts with all four values; the arguments
     * are stored as given, nulls included, with no parsing or checks.
     */
    public MemberInfoModel(String trade, String percentage, String deferred, String time) {
        this.trade = trade;
        this.percentage = percentage;
        this.deferred = deferred;
        this.time = time;
    }

    public String getTrade() {
        return trade;
    }

    public void setTrade(String trade) {
        this.trade = trade;
    }

    public String getPercentage() {
        return percentage;
    }

    /**
     * Stored as text, so no numeric range is enforced here.
     */
    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public String getDeferred() {
        return deferred;
    }

    public void setDeferred(String deferred) {
        this.deferred = deferred;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

}
