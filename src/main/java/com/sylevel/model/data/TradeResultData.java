/*
 * A page of TradeResult entries with the page index and total page count, all settable. The list
 * is named dataList, not items as in the other page holders, so code reading pages must use the
 * matching getter.
 */
package com.sylevel.model.data;

import com.sylevel.pojo.TradeResult;
import java.util.List;

/**
 * A page of settled strategies.
 */
public class TradeResultData {
    /**
     * Null until set, and no empty list is supplied in its place.
     */
    private List<TradeResult> dataList;
    private int pageIndex;
    private int totalPage;

    public List<TradeResult> getDataList() {
        return dataList;
    }

    public void setDataList(List<TradeResult> dataList) {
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
