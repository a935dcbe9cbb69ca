/*
 * Opens the share board with the QQ, SINA, WEIXIN and WEIXIN_CIRCLE targets, sharing a title,
 * text, target URL and the app icon, and passes results to the given listener.
 */
package com.lanvaria.dmapp189111.helper;

import android.app.Activity;
import android.graphics.Color;

import com.lanvaria.dmapp189111.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;

public class ShareHelper {
	
	public static void shareContent(Activity act, UMShareListener listener,String title,String content,String url) {
		ShareBoardConfig config = new ShareBoardConfig();
		// Circular item backgrounds, no cancel button and a zero status bar height set the board's
		// look.
		config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
		config.setCancelButtonVisibility(false);
		config.setStatusBarHeight(0);
        // This transparent setting is overwritten by the next call, so the c_E9EFF2 resource
        // colour is the one used for both indicator states.
        config.setIndicatorColor(Color.TRANSPARENT, Color.TRANSPARENT);
        int color = act.getResources().getColor(R.color.c_E9EFF2);
        config.setIndicatorColor(color, color);
        ShareAction action = new ShareAction(act);
        // The order of the display list is the order of targets on the board; the caller's
        // listener receives the share result callbacks.
        action.setDisplayList(SHARE_MEDIA.QQ, 
        		SHARE_MEDIA.SINA,
        		SHARE_MEDIA.WEIXIN, 
				SHARE_MEDIA.WEIXIN_CIRCLE)
        		.withTargetUrl(url)
				.withText(content)
        		.withTitle(title)
        		.withMedia(new UMImage(act, R.mipmap.icon))
        		.setCallback(listener)
        		.open(config); //打开分享
        }
	
	
}
