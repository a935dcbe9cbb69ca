/*
 * Stand-in for TwinklingRefreshLayout's refresh-listener adapter (obfuscated names kept as the app
 * overrides them).
 */
package com.lcodecore.tkrefreshlayout;

public class g {
    /** Refresh asked for. */
    public void a(TwinklingRefreshLayout refreshLayout) {
    }

    /** Pulling down. */
    public void a(TwinklingRefreshLayout refreshLayout, float fraction) {
    }

    /** Released while pulling down. */
    public void b(TwinklingRefreshLayout refreshLayout, float fraction) {
    }

    /** Pulling up. */
    public void c(TwinklingRefreshLayout refreshLayout, float fraction) {
    }
}
