/*
 * Dialog callback with separate hooks for confirm and cancel.
 */
package com.lanvaria.dmapp189111.dialog.callback;

public interface OnConfirmListener {
    void onSure();
    void onCancel();
}
