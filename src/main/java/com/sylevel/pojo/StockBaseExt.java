package com.sylevel.pojo;

/**
 * A watched stock with the time it was added.
 */
public class StockBaseExt extends StockBase {
    /**
     * Adds only the time; code, name and pinyin come from StockBase.
     */
    private long time;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
