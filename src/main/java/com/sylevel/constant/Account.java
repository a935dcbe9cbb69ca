package com.sylevel.constant;

import com.sylevel.pojo.UserInfo;

/**
 * The logged-in user. The services copy each fetched UserInfo into this one instance.
 */
public class Account {
    /**
     * Starts as an empty UserInfo, so readers get an object, not null, before the first fetch.
     */
    public static UserInfo CURRENT_USER = new UserInfo();
}
