package com.sylevel.network;

public class NetHelper {
    public static boolean isLogin = false;
    /**
     * The query is cut off both URLs and "/" is appended before a substring match. Entries are
     * tried in declaration order and the first hit wins. An entry without a page of its own holds
     * only the page host ("...#/"), which every page contains, so it matches nothing. Returns null
     * when nothing matches.
     */
    public static String findPageTitle(String url){
        NetPage[] values = NetPage.values();
        int count = values.length;
        for (int i = 0; i < count; ++i){
            NetPage item = values[i];
            String targetUrl = item.getUrl();
            if (targetUrl.contains("?")){
                targetUrl = targetUrl.substring(0, targetUrl.indexOf("?")) + "/";
            }
            if (url.contains("?")){
                // After the first pass url holds no "?", so this only trims it once.
                url = url.substring(0, url.indexOf("?")) + "/";
            } else if (!url.endsWith("/")){
                url = url + "/";
            }
            if (!targetUrl.endsWith("#/") && url.contains(targetUrl)){
                return item.getTitle();
            }
        }
        return null;
    }

    /**
     * Same matching as findPageTitle, but falls back to EXT0 instead of null.
     */
    public static NetPage findPage(String url){
        NetPage[] values = NetPage.values();
        int count = values.length;
        for (int i = 0; i < count; ++i){
            NetPage item = values[i];
            String targetUrl = item.getUrl();
            if (targetUrl.contains("?")){
                targetUrl = targetUrl.substring(0, targetUrl.indexOf("?")) + "/";
            }
            if (url.contains("?")){
                url = url.substring(0, url.indexOf("?")) + "/";
            } else if (!url.endsWith("/")){
                url = url + "/";
            }
            if (!targetUrl.endsWith("#/") && url.contains(targetUrl)){
                return item;
            }
        }
        return NetPage.EXT0;
    }
}
