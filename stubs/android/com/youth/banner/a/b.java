/*
 * Stand-in for the youth banner's click listener (obfuscated names kept as the app implements them).
 */
package com.youth.banner.a;

public interface b {
    /** The image at this position was tapped. */
    void a(int position);
}
