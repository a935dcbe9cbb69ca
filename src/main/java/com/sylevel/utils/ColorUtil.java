/*
 * Holds app color values resolved once, when the class is first loaded, through
 * ContextCompat.getColor on the application instance. DmApp.getInstance() must already return a
 * usable context before any field is first read. The values are never reloaded, so later resource
 * or configuration changes are not picked up. The fields are public and non-final, so any caller
 * can reassign them for all users.
 */
package com.sylevel.utils;

import android.support.v4.content.ContextCompat;

import com.lanvaria.dmapp189111.DmApp;
import com.lanvaria.dmapp189111.R;

public class ColorUtil {
    public static int RED = ContextCompat.getColor(DmApp.getInstance(), R.color.red_d81d19);
    public static int GREEN = ContextCompat.getColor(DmApp.getInstance(), R.color.stock_rise_green);
    public static int DEEPGARY = ContextCompat.getColor(DmApp.getInstance(), R.color.deep_gray_666666);
    public static int GRAY = ContextCompat.getColor(DmApp.getInstance(), R.color.gray_999999);
    public static int TXT_FIRST = ContextCompat.getColor(DmApp.getInstance(), R.color.txt_first_333333);
    public static int LIGHTGARY = ContextCompat.getColor(DmApp.getInstance(), R.color.light_gray_cccccc);
    public static int WHITE = ContextCompat.getColor(DmApp.getInstance(), R.color.white_ffffff);
    public static int BlACK33333 = ContextCompat.getColor(DmApp.getInstance(), R.color.black_33333);
    public static int MAINCOLOR = ContextCompat.getColor(DmApp.getInstance(), R.color.colorPrimary_da5434);
    public static int TRANSPARENT = ContextCompat.getColor(DmApp.getInstance(), R.color.transparent);
    public static int SEPRATEGRAY = ContextCompat.getColor(DmApp.getInstance(), R.color.colorRecycleMain);
    public static int BASEBACKGROUND = ContextCompat.getColor(DmApp.getInstance(), R.color.base_back_material);
    public static int TOOLBARBACKGROUND = ContextCompat.getColor(DmApp.getInstance(), R.color.red_bf2e2e);

}
