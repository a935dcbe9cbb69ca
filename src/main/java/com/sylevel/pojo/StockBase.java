/*
 * Holds one stock's code, name and pinyin text, on top of BasePojo; StockBaseExt extends it with a
 * time. The three fields match the three parts of each record in StocksVersion's list.
 */
package com.sylevel.pojo;

/**
 * A listed stock.
 */
public class StockBase extends BasePojo {
    private String code;
    private String name;
    private String pinyin;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }
}
