/*
 * Stand-in for the immersion-bar library's bar-size helper (obfuscated name kept as the app calls it).
 */
package com.gyf.barlibrary;

import android.app.Activity;

public class d {
    /** Status-bar height in pixels. */
    public static int b(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
