/*
 * Renders an HTML string passed in the intent's "param" extra in a WebView, with JavaScript on and
 * zoom, saved passwords and form data turned off. Its result handling for request codes 10002 and
 * 10003 matches BrowserActivity: a transType of 0 with no action name opens the trade screen, one
 * with an action name closes this page and forwards the data to HomeActivity.
 */
package com.lanvaria.dmapp189111.activities.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.activities.base.BaseActivity;
import com.lanvaria.dmapp189111.helper.ContextHelper;
import com.sylevel.utils.CommonUtil;

public class BrowserHtmlActivity extends BaseActivity {

    private WebView webView;
    private String htmlContent;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_browser);

        htmlContent = getIntent().getStringExtra("param");

        webView = (WebView) findViewById(R.id.browser_web);

        WebSettings settings = webView.getSettings();
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);

        // Loaded with empty base and history URLs, so the HTML is rendered directly rather than
        // fetched from a site.
        webView.loadDataWithBaseURL("", htmlContent, "text/html", "UTF-8", "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other code, a non-OK result or a non-zero transType is ignored here.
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
    protected void onDestroy() {
        super.onDestroy();
        Log.d("BrowserActivity", "browser destroy");
    }
}
