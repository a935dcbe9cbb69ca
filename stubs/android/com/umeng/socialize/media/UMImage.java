/*
 * Stand-in for the UMeng share SDK (a share service not rebuilt here): it accepts the calls and
 * shares nothing.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, Bitmap bitmap) {
    }
}
