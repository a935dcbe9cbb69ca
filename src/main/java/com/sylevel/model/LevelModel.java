/*
 * Pairs an integer tier value with its quit-loss-line ratio, held as a ValueDesc rather than a
 * bare number, in a plain bean with no checks.
 */
package com.sylevel.model;

import com.sylevel.pojo.ValueDesc;

/**
 * One lever tier of the strategy rules.
 */
public class LevelModel {
    /**
     * Any int is accepted, and the field reads 0 when never set.
     */
    private int value;
    private ValueDesc quitLossLineRatio;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public ValueDesc getQuitLossLineRatio() {
        return quitLossLineRatio;
    }

    public void setQuitLossLineRatio(ValueDesc quitLossLineRatio) {
        this.quitLossLineRatio = quitLossLineRatio;
    }
}
