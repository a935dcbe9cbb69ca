/*
 * Dialog callback with a single confirm hook.
 */
package com.lanvaria.dmapp189111.dialog.callback;

public interface OnSureListener {
    void onSure();
}
