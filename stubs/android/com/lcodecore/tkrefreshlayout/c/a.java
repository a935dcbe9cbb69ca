/*
 * Stand-in for TwinklingRefreshLayout's density helper (obfuscated names kept as the app calls them).
 */
package com.lcodecore.tkrefreshlayout.c;

import android.content.Context;

public class a {
    /** dp to px. */
    public static int a(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
