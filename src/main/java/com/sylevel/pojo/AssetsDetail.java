/*
 * A plain bean for one fund record of a single kind: id, explanation text, type and status codes,
 * money, detail text and three long times. It repeats AssetsAll's fields and adds a general time
 * beside the request and handling times.
 */
package com.sylevel.pojo;

/**
 * A fund record of one kind.
 */
public class AssetsDetail {
    private int id;
    private String explain;
    private int type;
    /**
     * An int code that defaults to 0; the class gives it no meaning.
     */
    private int status;
    private double money;
    private String detail;
    /**
     * The extra time field that AssetsAll lacks; like the other two times, it defaults to 0 when
     * unset.
     */
    private long time;
    private long disposeTime;
    private long requestTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getDisposeTime() {
        return disposeTime;
    }

    public void setDisposeTime(long disposeTime) {
        this.disposeTime = disposeTime;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }
}
