/*
 * Carries one page of a paged list: its entries, the page's index and the total number of pages.
 */
package com.sylevel.pojo;

import java.util.List;

/**
 * A page of finished schemes.
 */
public class SchemeList {
    private List<SchemeInfo> dataList;
    private int pageIndex;
    private int totalPage;

    public List<SchemeInfo> getDataList() {
        return dataList;
    }

    /**
     * Stores the caller's list by reference, so later changes the caller makes to that list show
     * through getDataList.
     */
    public void setDataList(List<SchemeInfo> dataList) {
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
