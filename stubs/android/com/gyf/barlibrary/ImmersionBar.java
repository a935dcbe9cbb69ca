/*
 * Stand-in for the immersion-bar library as the app calls it (its published build is obfuscated and
 * not served). Only the status-bar colour is applied; the member names are the ones the app calls.
 */
package com.gyf.barlibrary;

import android.app.Activity;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

public class ImmersionBar {
    private final Activity mActivity;
    private int mStatusBarColorRes;
    private boolean mDarkFont;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    /** The bar of the fragment's activity. */
    public static ImmersionBar a(Fragment fragment) {
        return new ImmersionBar(fragment.getActivity());
    }

    /** Dark status-bar text. */
    public ImmersionBar a(boolean darkFont) {
        mDarkFont = darkFont;
        return this;
    }

    /** Status-bar colour resource. */
    public ImmersionBar a(int colorRes) {
        mStatusBarColorRes = colorRes;
        return this;
    }

    /** Fits the content below the system bars. */
    public ImmersionBar b(boolean fits) {
        return this;
    }

    /** Keyboard handling. */
    public ImmersionBar c(boolean enable) {
        return this;
    }

    /** Applies the settings to the window. */
    public void a() {
        // Applies the colour only; the library also applies dark font, fitting and keyboard
        // settings.
        if (mActivity != null && mStatusBarColorRes != 0 && Build.VERSION.SDK_INT >= 21) {
            mActivity.getWindow().setStatusBarColor(ContextCompat.getColor(mActivity, mStatusBarColorRes));
        }
    }

    /** Releases the bar. */
    public void b() {
    }
}
