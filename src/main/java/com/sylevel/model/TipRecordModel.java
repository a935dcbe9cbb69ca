/*
 * Wraps one page of TipRecord entries as a BaseModel reply, through the nested TipRecordData,
 * which has getters only and carries the page index and total page count beside the items.
 */
package com.sylevel.model;

import com.sylevel.pojo.TipRecord;
import java.util.List;

/**
 * Response carrying a page of red-packet records.
 */
public class TipRecordModel extends BaseModel {
    private TipRecordData data;

    public TipRecordData getData() {
        return data;
    }

    public void setData(TipRecordData data) {
        this.data = data;
    }

    public static class TipRecordData {
        private List<TipRecord> items;
        /**
         * Like the other paged holders, these ints default to 0 when unset, so a zero total cannot
         * be told from a missing one.
         */
        private int pageIndex;
        private int totalPage;

        public List<TipRecord> getItems() {
            return items;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public int getTotalPage() {
            return totalPage;
        }
    }
}
