/*
 * Stand-in for TwinklingRefreshLayout's bottom-view interface (obfuscated names kept as the app's
 * views implement them).
 */
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface a_2 {
    View getView();

    /** Pulling up. */
    void a(float fraction, float maxBottomHeight, float bottomHeight);

    /** Loading started. */
    void a(float maxBottomHeight, float bottomHeight);

    /** Released. */
    void b(float fraction, float maxBottomHeight, float bottomHeight);

    /** Finished. */
    void a();
}
