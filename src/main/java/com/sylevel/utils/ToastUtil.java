/*
 * Shows short or long toasts with the application as context, so no activity is needed. Both entry
 * points go through show, which hands the toast to DmApp.runOnMainThread.
 */
package com.sylevel.utils;

import android.widget.Toast;

import com.lanvaria.dmapp189111.DmApp;

/**
 * Toasts on the app context; callable from any thread.
 */
public class ToastUtil {

    public static void showShortToast(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String message) {
        show(message, Toast.LENGTH_LONG);
    }

    private static void show(final String message, final int duration) {
        // The toast is built and shown inside the Runnable, so callers on background threads, such
        // as network callbacks, never touch Toast themselves.
        DmApp.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(DmApp.getInstance(), message, duration).show();
            }
        });
    }
}
