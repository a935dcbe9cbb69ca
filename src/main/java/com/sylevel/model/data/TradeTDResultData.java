/*
 * A page of TradeTDResult entries with the page index and total page count, all settable. It
 * mirrors TradeResultData field for field, and its list is also named dataList rather than items.
 */
package com.sylevel.model.data;

import com.sylevel.pojo.TradeTDResult;
import java.util.List;

/**
 * A page of settled scheme strategies.
 */
public class TradeTDResultData {
    /**
     * Null until set.
     */
    private List<TradeTDResult> dataList;
    private int pageIndex;
    private int totalPage;

    public List<TradeTDResult> getDataList() {
        return dataList;
    }

    public void setDataList(List<TradeTDResult> dataList) {
        this.dataList = dataList;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
