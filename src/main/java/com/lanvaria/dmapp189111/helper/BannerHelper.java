/*
 * Turns banner taps into navigation through UrlHelper, with a banner's event string taking
 * priority over its link, and shows a poster banner only once per banner id by keeping a flag in
 * preferences.
 */
package com.lanvaria.dmapp189111.helper;

import android.content.Context;
import android.text.TextUtils;

import com.lanvaria.dmapp189111.activities.home.BrowserActivity;
import com.lanvaria.dmapp189111.activities.home.HomeActivity;
import com.lanvaria.dmapp189111.dialog.PosterDialog;
import com.sylevel.pojo.BannerInfo;
import com.sylevel.utils.SPUtils;

public class BannerHelper {

    public static void dealBannerAction(BannerInfo info) {
        // Nothing happens unless a HomeActivity is registered in ContextHelper, although UrlHelper
        // then acts on the last active activity.
        HomeActivity act = ContextHelper.getActivity(HomeActivity.class);

        if(act == null || info == null) return;
        if(!TextUtils.isEmpty(info.getEvent())){
            UrlHelper.dealUrlAction(info.getEvent(), null);
        }else if(!TextUtils.isEmpty(info.getLink())){
            UrlHelper.dealUrlAction(info.getLink(), info.getTitle(), info);
        }
    }

    public static void showAdBanner(Context context, BannerInfo info) {
        PosterDialog posterDialog=new PosterDialog(context,info);
        // The key is the id with whitespace removed plus "isFirst", e.g. id 42 gives "42isFirst";
        // once stored true, the dialog for that id is not shown again.
        if(!SPUtils.getBoolean(String.valueOf(info.getId()).replaceAll("\\s","") + "isFirst")){
            posterDialog.show();
            SPUtils.put(String.valueOf(info.getId()).replaceAll("\\s","") + "isFirst", true);
        }
    }

    public static void dealH5PageBannerButton(BannerInfo info) {
        BrowserActivity act = ContextHelper.getActivity(BrowserActivity.class);
        if(act == null || info == null ||info.getBtn()==null) return;
        // A button event goes through UrlHelper; otherwise its link is loaded into the current
        // browser page as it stands.
        if(!TextUtils.isEmpty(info.getBtn().event)){
            UrlHelper.dealUrlAction(info.getBtn().event, null);
        }else {
            act.loadPage(info.getBtn().link);
        }
    }

}
