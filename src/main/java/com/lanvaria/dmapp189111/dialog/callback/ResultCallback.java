/*
 * Dialog result callback; StopProfitDialog passes the accepted amount text.
 */
package com.lanvaria.dmapp189111.dialog.callback;

public interface ResultCallback {
    /**
     * 对话框结果回调
     */
    public void onResult(Object... status);
}
