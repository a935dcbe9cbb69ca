/*
 * A page of AssetsDetail records: the items with the page index and total page count. Unlike the
 * nested holders in the models, it has setters for every field, so it can be filled in code.
 */
package com.sylevel.model.data;

import com.sylevel.pojo.AssetsDetail;
import java.util.List;

/**
 * A page of fund records of one kind.
 */
public class AssetsDetailData {
    private List<AssetsDetail> items;
    /**
     * Both counters default to 0.
     */
    private int pageIndex;
    private int totalPage;

    public List<AssetsDetail> getItems() {
        return items;
    }

    public void setItems(List<AssetsDetail> items) {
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
