/*
 * Lists the server endpoints as constants. Each pairs a path with a flag saying whether it needs a
 * logged-in user, and the full request address is resolved once from NetConst.API_HOST. getItem
 * maps a raw path back to its constant and remembers each hit in a static map. The login flag is
 * only stored and returned here.
 */
package com.sylevel.network;

import java.util.HashMap;
import java.util.Map;

public enum NetProvider {
    LOGIN("/sso/yztz_user_login_check.json", false),
    LOGOUT("/sso/j_spring_security_logout.json", false),

    GETUSERINFO("/user/userInfo/getUserInfo.json", true),
    INDEXSHOWDATA("/index/getIndexData.json", false),
    GETSERVERTIME("/home/currentTime.json", false),
    KEEPALIVE("/home/keepAlive.json", false),
    STOCKSERVER("/stock/servlet/StockServlet.htm", false),
    CHECKMOBILE("/sso/register/checkMobile.json", false),
    GETREGISTERCODE("/sso/register/getRegisterCode.json", false),
    DOREGISTER("/sso/register/doRegister.json", false),
    RESETFORGETPASSWORD("/sso/forget/resetForgetPassword.json", false),
    FORGETCHECKLOGIN("/sso/forget/checkLogin.json", false),
    GETRISKSTOCK("/home/getRiskStock.json", false),
    INITTRADE("/home/strategy/index.json", false),

    GETSTOCKSTATISTICSINFO("/trade/strategy/getStockStatisticsInfo.json", false),
    CREATETRADE("/trade/strategy/create.json", false),
    GETSALESTRATEGYBYPAGE("/trade/strategy/getSaleStrategyByPage.json", true),
    GETSALESTRATEGYOFMEMCACHE("/trade/strategy/getSaleStrategyOfMemcache.json", true),
    GETSALESTRATEGYBYID("/trade/strategy/getSaleStrategyById.json", true),
    GETSETTLESTRATEGYBYPAGE("/trade/strategy/getSettleStrategyByPage.json", true),
    GETSETTLESTRATEGYBYID("/trade/strategy/getSettleStrategyById.json", true),
    CLOSESTRATEGY("/trade/strategy/closeStrategy.json", true),
    GETMSGPAGE("/user/messager/getMsgPage.json", false),
    POSTMSG("/user/messager/postMsg.json", false),
    SIGNAGREEMENT("/user/userInfo/signAgreement.json", true),

    GETAGREEMENTSTRATEGYBYID("/trade/strategy/getAgreementStrategyById.json", true),
    GETBALANCE("/pay/global/assets/getBalance.json", true),
    GETBANKINFO("/home/getBankInfo.json", true),
    GETBANKCARDINFO("/pay/bankCard/getBankCardInfo.json", true),
    UPDATECARDINFO("/pay/bankCard/updateCardInfo.json", true),
    SENDFORGETCODE("/sso/forget/sendForgetCode.json", false),
    DOWITHDRAW("/pay/withdraw/doWithdraw.json", true),
    UPDATEREALNAME("/user/security/updateRealname.json", true),
    LOGINPWDMODIFY("/user/security/loginPwdModify.json", true),
    WITHDRAWPWDSET("/user/security/withdrawPwdSet.json", true),
    WITHDRAWPWDMODIFY("/user/security/withdrawPwdModify.json", true),
    GETSUBBANK("/pay/bankCard/getSubBank.json", true),
    GETFUNDDETAIL("/pay/user/fundDetail/getFundDetail.json", false),
    GETNOTICELIST("/index/getNoticeList.json", false),
    FORGETWITHDRAWPASSWORDCODE("/user/security/forgetWithdrawPasswordCode.json", true),
    RESETWITHDRAWPWD("/user/security/resetWithdrawPwd.json", true),

    GETNOTICEBYID("/index/getNoticeById.json", false),
    FIRSTPAYTRADENO("/pay/payGateway/iosFirstPayTradeNo.json", true),

    PAYTRADENO("/pay/payGateway/iosPayTradeNo.json", true),
    H5FIRSTPAYURL("/pay/payGateway/h5FirstPayUrl.json", true),
    H5PAYURL("/pay/payGateway/h5PayUrl.json", true),
    FUTURESREALSIMPLEQUPTEINFO("/futuresquote/getFuturesQuote.json", false),

    /**
     * These three share FUTURESREALSIMPLEQUPTEINFO's path, so
     * getItem("/futuresquote/getFuturesQuote.json") yields FUTURESREALSIMPLEQUPTEINFO and never
     * one of these.
     */
    FUTURESREALQUPTEINFO("/futuresquote/getFuturesQuote.json", false),
    FUTURESMINUTEQUPTEINFO("/futuresquote/getFuturesQuote.json", false),
    FUTURESKLINE("/futuresquote/getFuturesQuote.json", false),
    CREATEFUTURESSTRATEGY("/futures/strategy/createFuturesStrategy.json", true),
    SALEFUTURESSTRATEGY("/futures/strategy/getSaleFuturesStrategy.json", true),
    GETBANKCARDS("/pay/bankCard/getBankCards.json", true),
    FUTURESSIGNAGREEMENT("/futures/strategy/signAgreement.json", true),

    SCHEMEINDEX("/home/scheme/index.json", false),
    CREATESCHEME("/trade/scheme/create.json", true),
    STRATEGYCREATE("/trade/scheme/strategyCreate.json", true),
    GETHOLDINGSCHEME("/trade/scheme/getHoldingScheme.json", true),
    LIQUIDATIONSCHEME("/trade/scheme/applicationLiquidationScheme.json", true),
    HISTORYSCHEMES("/trade/scheme/getHistorySchemes.json", true),
    ADDPRINCIPAL("/trade/scheme/addPrincipal.json", true),
    ADDMONEYINITIATE("/trade/scheme/schemeAddMoneyInitiate.json", true),
    ADDMONEY("/trade/scheme/addMoney.json", true),
    EXTENDSCHEMEINITIATE("/trade/scheme/extendSchemeInitiate.json", true),
    EXTENDSCHEME("/trade/scheme/extendScheme.json", true),

    GETSALESTRATEGY("/trade/scheme/getSaleStrategy.json", true),
    SALESTRATEGYOFMEMCACHE("/trade/scheme/getSaleStrategyOfMemcache.json", true),
    STRATEGYBYPAGE("/trade/scheme/getSettleStrategyByPage.json", true),
    TAKEOVERSTRATEGY("/trade/strategy/takeOverStrategy.json", true),
    GETTAKEOVERSTRATEGY("/trade/strategy/getTakeOverStrategy.json",true),
    RISKBYCOMMODITYNO("/futuresindex/getRiskByCommodityNo.json",false),


    /**
     * The query string is part of the path, so getItem matches this entry only when given the path
     * with "?device=2&QRcode=1" exactly.
     */
    WECHATCODE("/home/generalize/getQRcode.json?device=2&QRcode=1", true),
    CHECKCODE("/sso/checkCode.json", false);


    /**
     * The full address is API_HOST followed by the path. It is fixed at class initialization, so a
     * host stored afterwards takes effect only in a new process.
     */
    private String url;
    private String path;
    private boolean needLogin;

    /**
     * For LOGIN this yields API_HOST + "/sso/yztz_user_login_check.json". Host and path are joined
     * with no separator, relying on each path's leading "/".
     */
    NetProvider(String path, boolean needLogin){
        url = NetConst.API_HOST + path;
        this.path = path;
        this.needLogin = needLogin;
    }

    public String getUrl(){
        return url;
    }

    public String getPath(){
        return path;
    }

    public boolean isNeedLogin(){
        return needLogin;
    }

    /**
     * A static map shared by all callers and keyed by the exact path string. It only ever receives
     * paths that matched a constant.
     */
    static Map<String, NetProvider> _cache = new HashMap<>();

    /**
     * Returns null for a null path. The cached value is read first, and the scan below runs on
     * every call and sets the result on a match. An unknown path is never cached, so its result
     * stays null.
     */
    public static NetProvider getItem(String path){
        if (path == null) return null;
        NetProvider provider = _cache.get(path);
        NetProvider[] values = values();
        for (NetProvider item : values){
            // Matching is exact, case-sensitive string equality, so "/sso/checkCode.json/" or a
            // path with the host prepended finds nothing.
            if (!item.getPath().equals(path)) continue;
            _cache.put(path, item);
            provider = item;
            // Stopping at the first match is what makes the earliest-declared of duplicate paths
            // win.
            break;
        }
        return provider;
    }
}
