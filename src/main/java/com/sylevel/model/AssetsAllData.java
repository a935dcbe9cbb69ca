/*
 * Holds one page of fund records with this page's index and the total page count, so a list can
 * tell whether more pages remain. It has only getters and setters, with no checks and no defaults
 * beyond Java's.
 */
package com.sylevel.model;

import com.sylevel.pojo.AssetsAll;
import java.util.List;

/**
 * A page of fund records.
 */
public class AssetsAllData {
    private List<AssetsAll> items;
    private int pageIndex;
    private int totalPage;

    public List<AssetsAll> getItems() {
        return items;
    }

    public void setItems(List<AssetsAll> items) {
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
