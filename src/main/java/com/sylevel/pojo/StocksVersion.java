package com.sylevel.pojo;

/**
 * The stock list, "code,name,pinyin" records separated by ';', and its version.
 */
public class StocksVersion {
    /**
     * Split on ';' for the records, then on ',' for code, name and pinyin.
     */
    private String stocks;
    private long version;

    public String getStocks() {
        return stocks;
    }

    public void setStocks(String stocks) {
        this.stocks = stocks;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
