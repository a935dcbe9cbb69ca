/*
 * Loads two triangle drawables once, when the class is first initialized, through the application
 * instance. Every caller shares these same Drawable objects.
 */
package com.sylevel.utils;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.lanvaria.dmapp189111.DmApp;
import com.lanvaria.dmapp189111.R;

/**
 * Drawable工具类
 */
public class DrawableUtil {

    public static Drawable TRIANGLE_UP = ContextCompat.getDrawable(DmApp.getInstance(), R.mipmap.triangle_up_big);
    public static Drawable TRIANGLE_DOWN = ContextCompat.getDrawable(DmApp.getInstance(), R.mipmap.triangle_down_big);

}
