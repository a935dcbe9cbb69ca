package com.sylevel.utils;

import android.util.TypedValue;

import com.lanvaria.dmapp189111.DmApp;

import static com.sylevel.constant.System.SCREEN_DENSITY;
import static com.sylevel.constant.System.SCREEN_SCALEDDENSITY;

/**
 * 界面显示尺度转换工具
 */
public class DisplayUtil {

    /**
     * 将px值转换为dp值，保证尺寸大小不变
     * @param pxValue
     * @return
     */
    public static int px2dip(float pxValue) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example,
        // 3.4 becomes 3 and 3.6 becomes 4.
        return (int) (pxValue / SCREEN_DENSITY + 0.5f);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     * @param dpValue
     * @return
     */
    public static int dip2px(float dpValue) {
        // Density comes from the cached SCREEN_DENSITY, unlike dp2px, which reads the live
        // DisplayMetrics.
        return (int) (dpValue * SCREEN_DENSITY + 0.5f);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     * @param dpValue
     * @return
     */
    public static int dp2px(float dpValue) {
        // The result is truncated, not rounded, so it can be 1px smaller than dip2px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, DmApp.getInstance().getResources().getDisplayMetrics()); //将dp转化为px，用于控件大小设置
    }

    /**
     * 将px值转换为sp值，保证文字大小不变
     * @param pxValue
     * @return
     */
    public static int px2sp(float pxValue) {
        return (int) (pxValue / SCREEN_SCALEDDENSITY + 0.5f);
    }

    /**
     * 根据手机的分辨率从sp的单位 转成为 px
     * @param spValue
     * @return
     */
    public static int sp2px(float spValue) {
        return (int) (spValue * SCREEN_SCALEDDENSITY + 0.5f);
    }
}
