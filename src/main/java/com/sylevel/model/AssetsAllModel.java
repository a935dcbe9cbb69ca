/*
 * Holds a single AssetsAllData payload on top of BaseModel; toString shows just that payload, not
 * inherited fields.
 */
package com.sylevel.model;

public class AssetsAllModel extends BaseModel {

    private AssetsAllData data;

    public AssetsAllData getData() {
        return data;
    }

    public void setData(AssetsAllData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "AssetsAllModel{" +
                "data=" + data +
                '}';
    }
}
