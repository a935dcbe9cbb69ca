/*
 * Builds a GradientDrawable whose corner radii and stroke width are given in design units and
 * multiplied by the shared SCALE_WIDTH factor.
 */
package com.lanvaria.dmapp189111.drawable;

import android.graphics.drawable.GradientDrawable;

public class ScaledGradientDrawable extends GradientDrawable {

    public ScaledGradientDrawable(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        super();
        // setCornerRadii takes eight values, an x and a y radius per corner in the order top-left,
        // top-right, bottom-right, bottom-left, so each argument is repeated to keep every corner
        // circular.
        this.setCornerRadii(new float[]{topLeft * com.sylevel.constant.System.SCALE_WIDTH, topLeft * com.sylevel.constant.System.SCALE_WIDTH, topRight * com.sylevel.constant.System.SCALE_WIDTH, topRight * com.sylevel.constant.System.SCALE_WIDTH, bottomRight * com.sylevel.constant.System.SCALE_WIDTH, bottomRight * com.sylevel.constant.System.SCALE_WIDTH, bottomLeft * com.sylevel.constant.System.SCALE_WIDTH, bottomLeft * com.sylevel.constant.System.SCALE_WIDTH});
    }

    public void setScaledStroke(float line, int color) {
        // The scaled width is truncated to int; e.g. 1.5 at a factor of 1.5 gives 2.25 and strokes
        // 2 pixels.
        super.setStroke((int)(line * com.sylevel.constant.System.SCALE_WIDTH), color);
    }

}
