/*
 * Holds a single GeneralizeUsersData payload as its data field on top of BaseModel.
 */
package com.sylevel.model;

import com.sylevel.model.data.GeneralizeUsersData;

public class GeneralizeUsersModel extends BaseModel {

    private GeneralizeUsersData data;

    public GeneralizeUsersData getData() {
        return data;
    }

    public void setData(GeneralizeUsersData data) {
        this.data = data;
    }

}
