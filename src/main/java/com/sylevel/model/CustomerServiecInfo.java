/*
 * One page of customer-service questions: the items, this page's index and the total page count,
 * so a list can load further pages. It has only getters and setters, and the list is stored as
 * given.
 */
package com.sylevel.model;

import java.util.List;

/**
 * A page of the user's questions to customer service.
 */
public class CustomerServiecInfo {
    private List<CustomerServiecItem> items;
    private int pageIndex;
    private int totalPage;

    public List<CustomerServiecItem> getItems() {
        return items;
    }

    public void setItems(List<CustomerServiecItem> items) {
        this.items = items;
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
