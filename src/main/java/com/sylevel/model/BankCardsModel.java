/*
 * Reply envelope whose data is the list of the user's bank cards; data stays null until it is set.
 */
package com.sylevel.model;

import com.sylevel.pojo.BankCardInfo;
import java.util.List;

/**
 * Response carrying the user's bank cards.
 */
public class BankCardsModel extends BaseModel {
    private List<BankCardInfo> data;

    public List<BankCardInfo> getData() {
        return data;
    }

    public void setData(List<BankCardInfo> data) {
        this.data = data;
    }
}
