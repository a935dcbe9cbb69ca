/*
 * Defines the app's pages. Each entry's constructor builds a full page address from a path
 * fragment, and the entry also holds a title and toolbar settings, all read through getters. The
 * address is fixed when the constant is created, from NetConst host values that are set at class
 * initialization.
 */
package com.sylevel.network;

import android.text.TextUtils;

import com.lanvaria.dmapp189111.R;

public enum NetPage {
    HELP("/help-white", "客服中心", R.menu.menu_help_center, "gotoDialAction", false, null, false, true),
    HELPCENTER("/helpCenter-white", "提问", R.menu.menu_help_center, "gotoDialAction", false, null, false, true),
    GUIDE("/guide-white", "新手指引", 0, "", false, null, false, true),
    TRADERULE("/tradeRule-white", "A股交易规则", 0, "", false, null, false, true),
    SAFE("/safe-white", "安全保证", 0, "", false, null, false, true),
    ABOUTUS("/aboutUs-white", "关于我们", 0, "", false, null, false, true),
    AGREEMENTSALETOR("/agreementSaletor-white", "协议", 0, "", false, null, false, true),
    AGREEMENTINVESTOR("/agreementInvestor-white", "协议", 0, "", false, null, false, true),
    AGREEMENTTRADE("/agreementTrade-white", "协议", 0, "", false, null, false, true),
    AGREEMENTREGISTER("/agreementRegister-white", "协议", 0, "", false, null, false, true),
    INTRODUCE("/introduce-white", "新手指引", 0, "", false, null, false, true),
    TDTRADERULE("/TDTradeRule-white", "T+D A股交易规则", 0, "", false, null, false, true),
    AGREEMENTTDSALETOR("/agreementTDSaletor-white", "合作协议", 0, "", false, null, false, true),
    AGREEMENTTDINVESTOR("/agreementTDInvestor-white", "合作协议", 0, "", false, null, false, true),

    ACTIVITYSIM("/simulateStock-white", "炒股大赛", 0, "gotoShareAction", false, null, false, true),
    FREEEXP("/freeExp-white", "免费体验", 0, "gotoShareAction", false, null, false, true),
    HCPAY("", "账户充值", 0, "", false, null, true, true),

    /**
     * An entry with an empty path resolves to the bare host plus the query, which NetHelper's
     * matching skips. EXT0 is what findPage returns when no entry matches.
     */
    EXT0("", "", 0, "", false, null, false, false),
    EXT1("", "", 0, "", false, null, false, false),
    EXT2("", "", 0, "", false, null, false, true),
    EXT3("", "", 0, "", false, null, false, true),
    EXT4("", "", 0, "", false, null, false, true),
    EXT5("", "", 0, "", false, null, false, true),
    EXT6("", "", 0, "", false, null, false, true)

    ;

    /**
     * This is the path exactly as passed in. It is kept so isEmptyUrl can still detect an empty
     * path after url has had the host and query added.
     */
    private String orgUrl;
    private String url;
    private String title;
    private int menu;
    private String mcall;
    private boolean titleClickable;
    private String titleClickFunc;
    private boolean closeDirect;

    NetPage(String url, String title, int menu, String mcall, boolean titleClickable, String titleClickFunc, boolean closeDirect, boolean local){
        // A true last argument selects the online host built from API_HOST, and false selects the
        // packaged asset page. For HELP this gives API_HOST + "/app/index.html#/help-white?"
        // followed by the suffix.
        String host = local ? NetConst.PAGE_ONLINE_HOST : NetConst.PAGE_HOST;
        orgUrl = url;
        // An absolute address is kept as given, with no host or suffix added.
        if  (url.startsWith("http")){
            this.url = url;
        } else if (url.contains("?")) {
            this.url = host + url + "&" + NetConst.SUFFIX;
        } else {
            this.url = host + url + "?" + NetConst.SUFFIX;
        }
        this.title = title;
        this.mcall = mcall;
        this.menu = menu;
        this.titleClickable = titleClickable;
        this.titleClickFunc = titleClickFunc;
        this.closeDirect = closeDirect;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Each enum constant is a single instance, so a setter changes the value seen by every later
     * user of that constant until the process ends.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getMenu() {
        return menu;
    }

    public void setMenu(int menu) {
        this.menu = menu;
    }

    public String getMcall() {
        return mcall;
    }

    public boolean isTitleClickable() {
        return titleClickable;
    }

    public String getTitleClickFunc() {
        return titleClickFunc;
    }

    public boolean isCloseDirect() {
        return closeDirect;
    }

    public boolean isEmptyUrl(){
        return TextUtils.isEmpty(orgUrl);
    }
}
