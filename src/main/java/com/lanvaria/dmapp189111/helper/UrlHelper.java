/*
 * Routes a URL to a screen: app-scheme links open through an ACTION_VIEW intent, http links on the
 * block list open outside the app, and other http links are matched to a NetPage and opened as a
 * banner page. addGetParam appends one query parameter.
 */
package com.lanvaria.dmapp189111.helper;

import android.content.Intent;
import android.net.Uri;

import com.lanvaria.dmapp189111.DmApp;
import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.activities.base.BaseActivity;
import com.sylevel.network.NetPage;
import com.sylevel.pojo.BannerInfo;
import com.sylevel.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

public class UrlHelper {

    /**
     * Substrings of http URLs that are sent to an external VIEW intent instead of an in-app page.
     */
    private static List<String> mBlackUrl = new ArrayList<String>() {{
        add("app-host.example/app/download.html");
    }};

	public static String addGetParam(String url, String param, String value) {
		StringBuilder sb = new StringBuilder(String.valueOf(url));
		// Uses "&" when a query already exists; e.g. ("a?x=1", "y", "2") gives "a?x=1&y=2". Values
		// are not encoded, and a null url becomes "null".
		if(String.valueOf(url).contains("?")) {
			sb.append("&").append(param).append("=").append(value);
		}else{
			sb.append("?").append(param).append("=").append(value);
		}
		return sb.toString();
	}
	
    public static void dealUrlAction(String url,String title, BannerInfo... info) { 
    	BaseActivity act = ContextHelper.getLastActivity();
    	if(url == null) return;
    	if(act == null) return;
		String prefix = DmApp.getInstance().getString(R.string.scheme);
		String scheme = SystemUtil.getScheme();

        // Links written with the resource scheme prefix are rewritten to the runtime scheme, so
        // both forms reach the intent branch below.
        if(url.startsWith(prefix)) {
        	url = url.replaceFirst(prefix, scheme);
        }

        if (url.startsWith(scheme)) {
            try {
            	Uri uri = Uri.parse(url);
				Intent i = new Intent("android.intent.action.VIEW", uri);
				act.startActivity(i);
            } catch (Exception e) {
				e.printStackTrace();
            }
        } else if (url.startsWith("http")) {

            for(String str: mBlackUrl) {
                if(url.contains(str)) {
                    Intent i = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    act.startActivity(i);
                    return;
                }
            }

        	NetPage base = null;
        	for(NetPage bas: NetPage.values()) {
        		String bu = bas.getUrl();
        		// Both the page URL and the target lose their query and gain a slash, so e.g. page
        		// "h/p?a=1" becomes "h/p/" and matches target "h/p?id=9", also cut to "h/p/".
        		if(bu.contains("?")) {
        			bu = bu.substring(0, bu.indexOf("?")) + "/";
        		}
        		String baseu = url;
        		if(baseu.contains("?")) {
        			baseu = baseu.substring(0, baseu.indexOf("?")) + "/";
        		}
        		if(bas.isEmptyUrl()) continue;
        		if(baseu.contains(bu)) {
        			base = bas;
        			break;
        		}
        	}
        	// Unmatched URLs fall back to EXT1, whose title and url are overwritten; being an enum
        	// constant, it is state shared by every later caller.
        	if(base == null) {
        		base = NetPage.EXT1;
        		base.setTitle(title);
        		base.setUrl(url);
        	}else {
                // This page opens directly with a fixed title, ignoring any banner info.
                if(base == NetPage.ACTIVITYSIM) {
					act.openPage(NetPage.ACTIVITYSIM, "万元悬赏：寻找最牛操盘手||微策略模拟炒股大赛，不只是玩玩");
					return;
                }
        	}
        	// Without banner info the resolved page is not opened.
        	if(info != null && info.length > 0) {
                act.openBanner(info[0], base);
            }
        } else return;        
    }
    
}
