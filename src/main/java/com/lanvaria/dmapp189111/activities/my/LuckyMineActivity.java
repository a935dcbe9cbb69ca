/*
 * Shows the user's tip-fund balances and the list of tip records. onCreate builds the views and an
 * empty adapter, and onResume starts two requests through userService each time the screen
 * returns. One request fills the balance texts, and the other passes the records to the adapter. A
 * response code of 100 is treated as success, and any other code shows the server message as a
 * toast.
 */
package com.lanvaria.dmapp189111.activities.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.activities.base.BaseActivity;
import com.lanvaria.dmapp189111.activities.find.LuckyMoneyFirstActivity;
import com.lanvaria.dmapp189111.adapter.TipRecordAdapter;
import com.sylevel.model.TipFoundModel;
import com.sylevel.model.TipRecordModel;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;
import com.sylevel.utils.ColorUtil;
import com.sylevel.utils.CommonUtil;
import com.sylevel.utils.ToastUtil;

import java.util.ArrayList;

public class LuckyMineActivity extends BaseActivity{
    private TextView moneyText;
    private TextView remainText;
    private TextView moneyLabel;
    private TextView remainLabel;

    /**
     * Starts with an empty list, so the no-data view registered as the list's empty view shows
     * until records arrive.
     */
    private TipRecordAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_lucky_mine);
        setNavIcon(R.mipmap.icon_arrow_l);
        setMainTitleRes(R.string.mine_lucky);
        setNavClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ListView luckyList = (ListView) findViewById(R.id.mine_lucky_list);
        luckyList.setEmptyView(findViewById(R.id.no_data_view));
        adapter = new TipRecordAdapter(this, new ArrayList<com.sylevel.pojo.TipRecord>());
        luckyList.setAdapter(adapter);

        moneyText = (TextView)findViewById(R.id.mine_received_lucky_money);
        remainText = (TextView)findViewById(R.id.mine_received_lucky_remain);

        moneyLabel = (TextView) findViewById(R.id.mine_received_lucky_money_text);
        remainLabel = (TextView) findViewById(R.id.mine_received_lucky_remain_text);

        // The button in the empty state opens LuckyMoneyFirstActivity.
        findViewById(R.id.no_lucky_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LuckyMineActivity.this, LuckyMoneyFirstActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Both requests run again on every resume, so the figures and list are refreshed after
        // returning from another screen; each subscription is registered under its own tag.
        addTaggedSubscription(userService.getTipFundInfo().subscribe(new SafeOnlyNextSubscriber<TipFoundModel>() {
            @Override
            public void onNext(TipFoundModel tipFundInfo) {
                super.onNext(tipFundInfo);
                if (tipFundInfo.getCode() == 100) {
                    // Both balances are formatted by CommonUtil.formatDoubleLength with 2 as the
                    // length argument.
                    moneyText.setText(CommonUtil.formatDoubleLength(tipFundInfo.getData().getTipAllBalance(), 2));
                    remainText.setText(CommonUtil.formatDoubleLength(tipFundInfo.getData().getTipBalance(), 2));

                    // The four texts turn red only when the total balance is nonzero; nothing here
                    // sets them back, so once red they stay red while the activity lives.
                    if (tipFundInfo.getData().getTipAllBalance() != 0) {
                        moneyText.setTextColor(ColorUtil.RED);
                        moneyLabel.setTextColor(ColorUtil.RED);
                        remainText.setTextColor(ColorUtil.RED);
                        remainLabel.setTextColor(ColorUtil.RED);
                    }
                } else {
                    ToastUtil.showShortToast(tipFundInfo.getResultMsg());
                }
            }
        }), "TipFundInfo");

        addTaggedSubscription(userService.getTipRecord().subscribe(new SafeOnlyNextSubscriber<TipRecordModel>() {
            @Override
            public void onNext(TipRecordModel tipRecords) {
                super.onNext(tipRecords);
                if (tipRecords.getCode() == 100) {
                    // A success response with no data or no items leaves the current list as it is
                    // instead of clearing it.
                    if(tipRecords.getData() != null && tipRecords.getData().getItems() != null)
                        adapter.setRecords(tipRecords.getData().getItems());
                } else {
                    ToastUtil.showShortToast(tipRecords.getResultMsg());
                }
            }
        }), "TipRecord");
    }
}
