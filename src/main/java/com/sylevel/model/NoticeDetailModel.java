/*
 * Wraps a single NoticeModel.Notice as data, reusing the type nested in NoticeModel.
 */
package com.sylevel.model;

public class NoticeDetailModel extends BaseModel {

    private NoticeModel.Notice data;

    public NoticeModel.Notice getData() {
        return data;
    }

    public void setData(NoticeModel.Notice data) {
        this.data = data;
    }
}
