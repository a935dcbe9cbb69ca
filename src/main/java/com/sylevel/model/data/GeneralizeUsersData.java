/*
 * Holds one page of GeneralizeUsers together with paging and total counts, on top of BaseModel.
 * The counts are set independently of dataList. Nothing here ties totalPage or pageIndex to the
 * list size or checks pageIndex against totalPage, so a caller filling it must keep them
 * consistent.
 */
package com.sylevel.model.data;

import com.sylevel.model.BaseModel;
import com.sylevel.model.GeneralizeUsers;

import java.util.List;

public class GeneralizeUsersData extends BaseModel {
    // 用户列表
    private List<GeneralizeUsers> dataList;
    // 总操作数
    private int tradeCount;
    //总页数
    private int totalPage;
    //总参与人数
    private int totalUserCount;
    //当前页码
    private int pageIndex;

    public List<GeneralizeUsers> getDataList() {
        return dataList;
    }

    public void setDataList(List<GeneralizeUsers> dataList) {
        this.dataList = dataList;
    }

    public int getTradeCount() {
        return tradeCount;
    }

    public void setTradeCount(int tradeCount) {
        this.tradeCount = tradeCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getTotalUserCount() {
        return totalUserCount;
    }

    public void setTotalUserCount(int totalUserCount) {
        this.totalUserCount = totalUserCount;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public String toString() {
        // dataList prints through the list's own toString, so an unset list appears as
        // dataList=null and the int counts appear as 0.
        return "GeneralizeUsersData{" +
                "dataList=" + dataList +
                ", tradeCount=" + tradeCount +
                ", totalPage=" + totalPage +
                ", totalUserCount=" + totalUserCount +
                ", pageIndex=" + pageIndex +
                '}';
    }
}
