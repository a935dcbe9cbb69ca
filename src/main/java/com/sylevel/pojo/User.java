/*
 * Holds the login check's answer, on top of BaseModel: whether the user is signed in, plus the
 * user's id and name.
 */
package com.sylevel.pojo;

import com.sylevel.model.BaseModel;

/**
 * Reply of the login check.
 */
public class User extends BaseModel {
    /**
     * A false value does not clear userId or username; those keep whatever was last set.
     */
    private boolean authenticated;
    private String userId;
    private String username;

    public boolean isAuthenticated() {
        return authenticated;
    }

    public void setAuthenticated(boolean authenticated) {
        this.authenticated = authenticated;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
