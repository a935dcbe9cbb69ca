/*
 * Hosts one web page, described by the NetPage passed in the intent, inside a WebView, with the
 * toolbar title, back button and options menu tied to that page. onCreate configures the WebView
 * and its clients, copies the app's stored API cookies into the WebView cookie store, then either
 * posts the intent's postData or loads the page URL with extra query pairs appended. The
 * WebViewClient callbacks share loading, historyIndex and lastUrl to track an in-page history
 * depth, and the back listener uses that depth. Page scripts reach the activity through JsBridge,
 * and menu items call public methods by reflection.
 */
package com.lanvaria.dmapp189111.activities.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.lanvaria.dmapp189111.DmApp;
import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.activities.base.BaseActivity;
import com.lanvaria.dmapp189111.helper.BannerHelper;
import com.lanvaria.dmapp189111.helper.ContextHelper;
import com.lanvaria.dmapp189111.helper.ShareHelper;
import com.lanvaria.dmapp189111.helper.UrlHelper;
import com.sylevel.constant.Settings;
import com.sylevel.network.NetConst;
import com.sylevel.network.NetHelper;
import com.sylevel.network.NetPage;
import com.sylevel.network.store.PersistentCookieStore;
import com.sylevel.pojo.BannerInfo;
import com.sylevel.utils.CommonUtil;
import com.sylevel.utils.SharedPreference;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import pl.droidsonroids.gif.GifImageView;

/** 应用内页面打开新的浏览器页面。 */
public class BrowserActivity extends BaseActivity {

    private WebView webView;
    private NetPage page;
    private String param;
    private boolean loading;
    private byte[] postData;
    private GifImageView progressView;
    private BannerInfo banner;
    private Button submitButton;
    private View.OnClickListener backClickListener;

    /**
     * In-page history depth: raised by onPageFinished for each new URL after the first load, and
     * lowered by the back listener; zero means the first page is showing.
     */
    private int historyIndex = 0;
    /**
     * URL of the last page counted as new; initServices reloads it and onPageFinished compares
     * against it.
     */
    private String lastUrl = "";

    /** 页面地址包含这些路径时，带上地址参数作为结果关闭页面 */
    private static final List<String> paySuccessPaths = new ArrayList<String>() {
        {
            add("/paySuccess");
        }
    };

    private static final List<String> resourcePrefixes = new ArrayList<String>() {
        {
            add("/app/css/");
            add("/app/lib/");
            add("/app/js/");
            add("/app/partials/");
        }
    };

    private static final SharedPreference webCache = new SharedPreference("yztz_webCache");

    /**
     * Keyed by the hashCode of the lowercased URL, because SparseArray only takes int keys;
     * shouldOverrideUrlLoading swaps a matching link for the mapped URL.
     */
    private static final SparseArray<String> urlRedirects = new SparseArray<String>() {
        {
            put("jumpcenter::suggestion".hashCode(), NetPage.HELPCENTER.getUrl());
        }
    };

    /** 去掉url中的版本使用参数，用于后面正确的匹配 */
    public static String stripVersionParam(String url) {
        return url != null && url.contains("v=") ? url.replaceAll("[?&]v=\\d+", "") : url;
    }

    /**
     * Set only while JsBridge.clickMainTitleDown performs the title click, so canExpandTitle lets
     * only the page script expand the title.
     */
    private AtomicBoolean mainTitleClicked = new AtomicBoolean(false);

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_browser);
        setNavIcon(R.mipmap.icon_arrow_l);
        page = (NetPage) getIntent().getSerializableExtra("page");
        banner = (BannerInfo) getIntent().getSerializableExtra("banner");

        backClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("BrowserActivity", "current index:" + historyIndex);
                // Goes back inside the page with script history instead of closing the activity.
                // It subtracts two because the page shown after going back counts as new in
                // onPageFinished and adds one back, e.g. index 2 becomes 0 here and then 1.
                if (historyIndex > 0 && page.isCloseDirect() == false) {
                    webView.loadUrl("javascript:history.go(-1)");
                    historyIndex -= 2;
                } else {
                    finish();
                }
            }
        };

        setNavClickListener(backClickListener);

        postData = getIntent().getByteArrayExtra("postData");
        param = getIntent().getStringExtra("param");

        progressView = (GifImageView) findViewById(R.id.browser_progress);

        submitButton = (Button) findViewById(R.id.browser_submit);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BannerHelper.dealH5PageBannerButton(banner);
            }
        });

        webView = (WebView) findViewById(R.id.browser_web);

        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        if (Build.VERSION.SDK_INT >= 19) {
            if (Settings.YZTZ_DM_IS_DEBUG) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        webView.getSettings().setAllowUniversalAccessFromFileURLs(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Exposes JsBridge to page scripts under the name "jsBridge".
        webView.addJavascriptInterface(new JsBridge(), "jsBridge");
        // The WebView stays hidden behind the progress GIF until the first onPageFinished swaps
        // them.
        webView.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);

        webView.setWebChromeClient(new WebChromeClient());
        loading = true;

        final WeakReference<View> submitLayoutRef = new WeakReference<>(findViewById(R.id.browser_submit_layout));

        webView.setWebViewClient(new WebViewClient() {
            @SuppressLint("NewApi")
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                if (request != null && request.getUrl() != null && request.getMethod().equalsIgnoreCase("get")) {
                    String adjustedUrl = stripVersionParam(request.getUrl().toString());
                    webCache.getString(adjustedUrl);
                    adjustedUrl.startsWith("http");
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links using the app's own scheme are handed to UrlHelper and never loaded in the
                // WebView.
                if (url.startsWith(getString(R.string.scheme))) {
                    /* handle the special url by the uri action */
                    UrlHelper.dealUrlAction(url, null);
                    return true;
                }

                try {
                    /* for alipay's url */
                    if (url.startsWith("alipays://")) {
                        UrlHelper.dealUrlAction(url, null);
                        return true;
                    }
                } catch (Exception ex) {
                    return false;
                }

                // Every link that is not handled above or redirected is still loaded in this same
                // WebView, so it stays inside the activity.
                String redirectUrl = urlRedirects.get(url.toLowerCase().hashCode());
                if (redirectUrl != null) {
                    url = redirectUrl;
                }

                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                try {
                    Uri urlObj = Uri.parse(url);
                    String path = urlObj.getPath();
                    // Reaching a path containing "/paySuccess" ends the activity with RESULT_OK
                    // and the URL's parsed parameters as extras.
                    for (String item : paySuccessPaths) {
                        if (path != null && path.contains(item)) {
                            Intent intent = new Intent();
                            intent.putExtras(CommonUtil.parseParams(url));
                            setResult(RESULT_OK, intent);
                            finish();
                            break;
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                boolean isNewPage = true;
                // if the page is the first load finished
                if (loading) {
                    webView.setVisibility(View.VISIBLE);
                    progressView.setVisibility(View.GONE);
                } else {
                    isNewPage = !lastUrl.equals(url) && !url.contains(lastUrl);
                    if (isNewPage) {
                        historyIndex ++;
                    }
                    String titleName = NetHelper.findPageTitle(url);
                    if (titleName != null) {
                        setMainTitle(titleName);
                    }
                }

                View submitLayout = submitLayoutRef.get();

                // The banner's button bar is shown only on the first page (historyIndex 0) and
                // only when the banner has a button; any other page hides it.
                if (historyIndex == 0 && banner != null && banner.getBtn() != null && submitLayout != null) {
                    submitLayout.setVisibility(View.VISIBLE);
                    submitButton.setText(banner.getBtn().text);
                } else if (submitLayout != null) {
                    submitLayout.setVisibility(View.GONE);
                }

                if (isNewPage) {
                    lastUrl = url;
                }

                // Cleared after the first finished load, which enables history counting, title
                // lookups and the title expand/collapse checks.
                loading = false;
            }

        });

        setMainTitle(page.getTitle());
        syncCookies();

        // Read as key/value pairs, each appended as "&key=value"; a trailing odd element is
        // dropped, e.g. ["a","1","b"] gives "&a=1".
        ArrayList<String> querys = getIntent().getStringArrayListExtra("querys");
        StringBuilder sb = new StringBuilder();
        if (querys != null && querys.size() > 0) {
            for (int i = 0; i < querys.size() - 1; i += 2) {
                String key = querys.get(i);
                String value = querys.get(i + 1);
                sb.append("&").append(key).append("=").append(value);
            }
        }

        // Posted requests use the bare page URL, so the query pairs apply only to the GET load.
        if (postData != null) {
            webView.postUrl(page.getUrl(), postData);
        } else {
            webView.loadUrl(page.getUrl() + sb.toString());
        }

    }

    /**
     * Copies the cookies stored for the API host into the WebView's cookie store so that page
     * requests carry the same session.
     */
    private void syncCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }

        PersistentCookieStore cookieStore = new PersistentCookieStore(DmApp.getInstance());
        List<Cookie> cookies = cookieStore.get(HttpUrl.parse(NetConst.API_HOST));
        StringBuilder sb = new StringBuilder();
        for (Cookie cookie : cookies) {
            // Joins cookies as "name=value;name=value"; the trailing semicolon is trimmed below,
            // and an empty cookie list sets an empty string.
            sb.append(cookie.name()).append("=").append(cookie.value()).append(";");
        }
        if (sb.length() > 1) {
            sb.setLength(sb.length() - 1);
        }
        String cookieValue = sb.toString();
        cookieManager.setCookie(NetConst.API_HOST, cookieValue);
        // Persists the cookies right away: flush from Lollipop on, CookieSyncManager on older
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(getApplicationContext());
            cookieSyncManager.sync();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a transType of 0 acts: no action name opens the trade screen, an action name closes
        // this page and passes the result to HomeActivity under request code 10002.
        if ((requestCode == 10002 || requestCode == 10003) && resultCode == RESULT_OK) {
            String actionName = CommonUtil.parseEmpty(data.getStringExtra("action_name"));
            int transType = data.getIntExtra("trans_type", 0);
            if (transType == 0 && actionName.length() == 0) {
                openTrade(0);
            } else if (transType == 0 && actionName.length() > 0) {
                callSuperFinish();

                HomeActivity homeActivity = ContextHelper.getActivity(HomeActivity.class);
                if (homeActivity != null) {
                    homeActivity.onActivityResult(10002, RESULT_OK, data);
                }
            }
        }
    }

    @Override
    protected boolean canExpandTitle() {
        // only allowed after the first load, and only while the page itself triggers the title click
        if (loading) {
            return false;
        }

        if (!mainTitleClicked.get()) {
            return false;
        }

        return true;
    }

    @Override
    protected boolean canCollapseTitle() {
        if (loading) {
            return false;
        }
        // Collapsing the title runs the page's own title-click script in the WebView.
        webView.loadUrl(page.getTitleClickFunc());
        return true;
    }

    @Override
    public void onBackPressed() {
        // The hardware back key follows the same in-page history rule as the toolbar arrow.
        if (backClickListener != null) {
            backClickListener.onClick(null);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("BrowserActivity", "browser destroy");
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        if (page.getMenu() != 0) {
            getMenuInflater().inflate(page.getMenu(), menu);
            // Each menu item looks up a public method named by page.getMcall() taking one String,
            // such as gotoDialAction or gotoShareAction, and invokes it with the intent's param;
            // lookup or call failures are only logged.
            setMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    try {
                        BrowserActivity.class.getMethod(page.getMcall(), String.class).invoke(BrowserActivity.this, param);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    return false;
                }
            });
        }
        return super.onCreateOptionsMenu(menu);
    }

    /** The help pages' menu item (NetPage mcall): calls the service line. */
    public void gotoDialAction(String param) {
        callPhone(Settings.getYztzPhone());
    }

    /** The event pages' share (NetPage mcall); the param holds "title||text". */
    public void gotoShareAction(String param) {
        // Splits on "||": "A||B" shares title A and text B, a param without "||" uses the whole
        // string for both, and a null param becomes "null".
        String[] text = String.valueOf(param).split("\\|\\|");
        ShareHelper.shareContent(this, null, text[0], text[text.length - 1], page.getUrl());
    }

    public void loadPage(String url) {
        webView.loadUrl(url);
    }

    /**
     * Methods called by page scripts; they run off the UI thread, which is why view and activity
     * work is posted with runOnUiThread.
     */
    class JsBridge {

        @JavascriptInterface
        public void clickMainTitleDown() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TextView textView = (TextView) getToolbar().findViewById(R.id.main_title);
                    mainTitleClicked.set(true);
                    // The flag is true only during performClick, so canExpandTitle accepts this
                    // click and no other.
                    textView.performClick();
                    mainTitleClicked.set(false);
                }
            });

        }

        @JavascriptInterface
        public void changeMainTitleText(final String titleName) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TextView textView = (TextView) getToolbar().findViewById(R.id.main_title);
                    textView.setText(titleName);
                }
            });
        }

        @JavascriptInterface
        public void closeBrowserActivity() {
            finish();
        }

        @JavascriptInterface
        public void gotoLoginActivity() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Opens the login screen and closes this page.
                    openLogin(false);
                    finish();
                }
            });
        }

        @JavascriptInterface
        public String getApiHost() {
            return NetConst.API_HOST;
        }
    }

    /**
     * Re-syncs cookies and reloads the last new page with a random "v" parameter so the WebView
     * fetches it again instead of using a cached copy.
     */
    public void initServices() {
        syncCookies();
        String toUrl = UrlHelper.addGetParam(lastUrl, "v", String.valueOf(Math.random()));
        webView.loadUrl(toUrl);
    }
}
