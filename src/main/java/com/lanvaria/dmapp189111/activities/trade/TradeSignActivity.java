/*
 * Shows the agreement screen for T+1 A-share buying, where each of the three rule entries opens
 * its own agreement page and the toolbar menu opens the trading rules.
 */
package com.lanvaria.dmapp189111.activities.trade;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.activities.base.BaseActivity;
import com.sylevel.network.NetPage;

public class TradeSignActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_sign);
        setNavIcon(R.mipmap.icon_arrow_l);
        setMainTitle("T+1点买A股协议");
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
                // Returns false, so the click is reported as not consumed here.
                return false;
            }
        });
        // One listener serves all three entries and picks the page by the clicked view's id.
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
                }
            }
        };
        findViewById(R.id.trade_rule_first).setOnClickListener(ruleClickListener);
        findViewById(R.id.trade_rule_second).setOnClickListener(ruleClickListener);
        findViewById(R.id.trade_rule_third).setOnClickListener(ruleClickListener);
    }
}
