/*
 * Wraps one VersionInfo as the data of a BaseModel reply; it is null until set.
 */
package com.sylevel.model;

import com.sylevel.pojo.VersionInfo;

/**
 * Response carrying the newest release.
 */
public class VersionModel extends BaseModel {
    private VersionInfo data;

    public VersionInfo getData() {
        return data;
    }

    public void setData(VersionInfo data) {
        this.data = data;
    }
}
