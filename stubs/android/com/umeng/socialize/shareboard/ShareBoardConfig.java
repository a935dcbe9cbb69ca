/*
 * Stand-in for the UMeng share SDK (a share service not rebuilt here): it accepts the calls and
 * shares nothing.
 */
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    public static final int BG_SHAPE_CIRCULAR = 1;

    public void setMenuItemBackgroundShape(int shape) {
    }

    public void setCancelButtonVisibility(boolean visible) {
    }

    public void setStatusBarHeight(int height) {
    }

    public void setIndicatorColor(int selected, int unselected) {
    }
}
