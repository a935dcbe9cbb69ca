/*
 * Adds a double diffEnsure, default 0.0, to the scheme entity with no change notification.
 * toString prints only this field, e.g. GroupHoldDetail{diffEnsure=0.0}, and leaves out inherited
 * ones.
 */
package com.sylevel.binding;

import com.sylevel.pojo.SchemeInfo;

public class GroupHoldDetail extends SchemeInfo{
    private double diffEnsure;

    public double getDiffEnsure() {
        return diffEnsure;
    }

    public void setDiffEnsure(double diffEnsure) {
        this.diffEnsure = diffEnsure;
    }

    @Override
    public String toString() {
        return "GroupHoldDetail{" +
                "diffEnsure=" + diffEnsure +
                '}';
    }
}
