/*
 * Bundles three lists for one index view: notices, IndexTrade strategies and UserIncomeDU users.
 * It has no logic beyond accessors and toString.
 */
package com.sylevel.model.data;

import com.sylevel.pojo.IndexTrade;
import com.sylevel.pojo.UserIncomeDU;

import java.util.List;

public class IndexData {
    /**
     * Each notice is itself a list of strings. For example, two notices of three parts each give
     * an outer size of 2 and inner sizes of 3.
     */
    private List<List<String>> notices;
    private List<IndexTrade> strategies;
    private List<UserIncomeDU> users;

    public List<List<String>> getNotices() {
        return notices;
    }

    public void setNotices(List<List<String>> notices) {
        this.notices = notices;
    }

    public List<IndexTrade> getStrategies() {
        return strategies;
    }

    public void setStrategies(List<IndexTrade> strategies) {
        this.strategies = strategies;
    }

    public List<UserIncomeDU> getUsers() {
        return users;
    }

    public void setUsers(List<UserIncomeDU> users) {
        this.users = users;
    }

    @Override
    public String toString() {
        return "IndexData{" +
                "notices=" + notices +
                ", strategies=" + strategies +
                ", users=" + users +
                '}';
    }
}
