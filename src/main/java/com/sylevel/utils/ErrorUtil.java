/*
 * Logs any throwable at error level and, only when the Settings debug flag is on, also shows its
 * message as a short toast.
 */
package com.sylevel.utils;

import android.util.Log;

import com.sylevel.constant.Settings;

/**
 * 错误信息展示工具
 */
public class ErrorUtil {

    private static String TAG = ErrorUtil.class.getSimpleName();

    public static void showError(Throwable e){
        Log.e(TAG, "error:", e);
        if(Settings.YZTZ_DM_IS_DEBUG){
            ToastUtil.showShortToast(e.getMessage());
        }
    }
}
