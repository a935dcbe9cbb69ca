/*
 * Wraps the user's UserInfo profile as the data of a BaseModel reply; the profile is null until
 * set.
 */
package com.sylevel.model;

import com.sylevel.pojo.UserInfo;

/**
 * Response carrying the user's profile.
 */
public class UserInfoModel extends BaseModel {
    private UserInfo data;

    public UserInfo getData() {
        return data;
    }

    public void setData(UserInfo data) {
        this.data = data;
    }
}
