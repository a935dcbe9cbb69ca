package com.sylevel.network;

import com.sylevel.utils.SPUtils;

public class NetConst {

    public static final String DEV_HOST = "http://192.168.14.251:9700";
    public static final String TEST_HOST = "http://192.168.14.224:7100";
    public static final String PRODUCT_HOST = "https://api-gateway.example";
    /**
     * Read once when the class initialises, so a stored API_HOST only takes effect in a new
     * process. If none is stored, PRODUCT_HOST is used.
     */
    public static final String API_HOST = SPUtils.contains("API_HOST") ? SPUtils.getString("API_HOST") : PRODUCT_HOST;
    public static final String SUFFIX = "source=IOSAPP";
    public static final String PAGE_NATIVE_HOST = "file:///android_asset/www/index.html#";
    public static final String PAGE_HOST = PAGE_NATIVE_HOST;
    /**
     * Built from API_HOST, so it follows the same stored override.
     */
    public static final String PAGE_ONLINE_HOST = API_HOST + "/app/index.html#";
    /**
     * A stored PATCH_ONLINE_PATH, read once like API_HOST, takes precedence. Otherwise only the
     * production and dev hosts are matched here. Any other API_HOST, including TEST_HOST or a
     * custom one, gets the test patch path.
     */
    public static final String PATCH_ONLINE_PATH = SPUtils.contains("PATCH_ONLINE_PATH") ? SPUtils.getString("PATCH_ONLINE_PATH") : PRODUCT_HOST.equals(API_HOST) ? "https://patch-download.example/wclpatch/" : DEV_HOST.equals(API_HOST) ? "http://192.168.14.27/wcldevpatch/" : "http://192.168.14.27/wcltestpatch/";

    public static final String PAGE_INTENT_FLAG = "page";
    public static final String BANNER_INTENT_FLAG = "banner";
    public static final String PAGE_INTENT_PARAM = "param";
    public static final String PAGE_QUERYS_PARAM = "querys";

}
