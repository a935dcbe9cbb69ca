/*
 * Holds a watched stock as only its code and a time; unlike StockBaseExt, it carries no name or
 * pinyin.
 */
package com.sylevel.pojo;

/**
 * A watched stock.
 */
public class StockMine extends BasePojo {
    private String code;
    private long time;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
