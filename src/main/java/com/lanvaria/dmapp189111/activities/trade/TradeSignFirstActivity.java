/*
 * Has the user sign the trading agreements: the three rule entries open their agreement pages, and
 * the confirm button sends the signing request only once the agreement box is ticked. The screen
 * closes when the server answers with code 100, so the caller sees the agreement as signed on
 * return; any other answer leaves it open. The toolbar menu opens the trading rules.
 */
package com.lanvaria.dmapp189111.activities.trade;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;

import com.google.gson.Gson;
import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.activities.base.BaseActivity;
import com.sylevel.model.StringModel;
import com.sylevel.network.NetPage;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;
import com.sylevel.utils.ToastUtil;

import rx.Subscription;

public class TradeSignFirstActivity extends BaseActivity {

    /**
     * Checked at confirm time only; it is not cached or saved anywhere.
     */
    private CheckBox agreementCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_sign_first);
        setNavIcon(R.mipmap.icon_arrow_l);
        setMainTitle("签署协议");
        setNavClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                openPage(NetPage.TRADERULE, null);
                return false;
            }
        });
        // Shared by the three rule entries and the confirm button; the view id picks the action.
        View.OnClickListener ruleClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.trade_rule_first:
                        openPage(NetPage.AGREEMENTSALETOR, null);
                        break;
                    case R.id.trade_rule_second:
                        openPage(NetPage.AGREEMENTINVESTOR, null);
                        break;
                    case R.id.trade_rule_third:
                        openPage(NetPage.AGREEMENTTRADE, null);
                        break;
                    case R.id.btn_agreement_confirm:
                        // An unticked box shows a toast asking the user to read and tick it, and
                        // no request is sent.
                        if (agreementCheckBox.isChecked()) {
                            initServices();
                        } else {
                            ToastUtil.showShortToast("请阅读并勾选");
                        }
                        break;
                }
            }
        };

        agreementCheckBox = (CheckBox) findViewById(R.id.cb_trade_agreement);
        findViewById(R.id.trade_rule_first).setOnClickListener(ruleClickListener);
        findViewById(R.id.trade_rule_second).setOnClickListener(ruleClickListener);
        findViewById(R.id.trade_rule_third).setOnClickListener(ruleClickListener);
        findViewById(R.id.btn_agreement_confirm).setOnClickListener(ruleClickListener);
    }

    /**
     * Each confirm tap with the box ticked sends a new request, tagged "AgreementSigned".
     */
    private void initServices() {
        Subscription subscription = tradeService.getAgreementSigned().subscribe(new SafeOnlyNextSubscriber() {
            @Override
            public void onNext(Object o) {

                handleModel((StringModel) o);
            }

            public void handleModel(StringModel baseModel) {
                super.onNext(baseModel);
                // Logs the whole response as JSON at verbose level.
                Log.v("TradeSignFirstActivity", " Test: " + new Gson().toJson(baseModel));
                // Only code 100 closes the screen; other codes keep the user here to try again.
                if (baseModel.getCode() == 100) {
                    TradeSignFirstActivity.this.finish();
                }
            }
        });
        addTaggedSubscription(subscription, "AgreementSigned");
    }
}
