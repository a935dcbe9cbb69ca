/*
 * Shows the recharge payment methods. On each resume it clears the list and fetches the pay list
 * again, then adds one row to payLayout for each method that is both on a fixed allow-list and has
 * status "1". Each row is tagged with its pay key. One shared click listener routes by that tag:
 * the two Alipay keys open their own screens, and every other key opens RechargeHCPayActivity with
 * the key passed as the "tags" extra.
 */
package com.lanvaria.dmapp189111.activities.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.activities.base.BaseActivity;
import com.sylevel.model.PayListModel;
import com.sylevel.model.data.PayListData;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;
import com.sylevel.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class RechargeFirstActivity extends BaseActivity {

    private LinearLayout payLayout;
    private List<PayListData> payList = new ArrayList<>();
    /**
     * Built in onCreate, before onResume's first initServices attaches it to rows.
     */
    private View.OnClickListener payClickListener;
    /**
     * Scratch references to the row being built; after a load they point only at the last row
     * inflated.
     */
    private View payItemView;
    private ImageView rechargeIcon;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_first);
        setMainTitleRes(R.string.recharge_title);
        setNavIcon(R.mipmap.icon_arrow_l);
        setNavClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        payLayout = (LinearLayout) findViewById(R.id.recharge_fast_pay_layout);

        payClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the pay key set when the row was added.
                String tags=(String)v.getTag();
                if (tags.equals("pay_zhifubao")){
                    Intent intent =new Intent(RechargeFirstActivity.this,AlipayFirstActivity.class);
                    startActivity(intent);
                }else if (tags.equals("pay_zhifubaoh5")){
                    Intent intent =new Intent(RechargeFirstActivity.this,AlipayH5FirstActivity.class);
                    startActivity(intent);
                }else {
                    Intent intent =new Intent(RechargeFirstActivity.this,RechargeHCPayActivity.class);
                    intent.putExtra("tags",tags);
                    startActivity(intent);
                }
            }
        };

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume means status changes show up after returning from a payment
        // screen.
        initServices();
    }

    public void initServices(){
        // Clearing the data and views first keeps rows from piling up across repeated resumes.
        payList.clear();
        payLayout.removeAllViews();
        addTaggedSubscription(userService.getPayListStatus().subscribe(new SafeOnlyNextSubscriber() {
            @Override
            public void onNext(Object model) {
                handleModel((PayListModel) model);
            }

            public void handleModel(PayListModel model) {
                super.onNext(model);
                if (model.getCode() == 100) {
                    // Only these keys can appear; any other key from the server is skipped even if
                    // its status is enabled.
                    List<String> canshowlist=new ArrayList<>();
                    canshowlist.add("pay_liandong");
                    canshowlist.add("pay_zhifubao");
                    canshowlist.add("pay_iapppay");
                    canshowlist.add("pay_hfbpay");
                    canshowlist.add("pay_zhifubaoh5");
                    payList.addAll(model.getData());
                    for (int i = 0; i < payList.size(); i++) {
                        // A row is added only when its key is allowed and its status string is
                        // exactly "1".
                        if (canshowlist.contains(payList.get(i).getPay_key())&&payList.get(i).getPay_status().equals("1")) {
                            // Both Alipay keys use the item_alipay layout, which gets no icon
                            // handling.
                            if (payList.get(i).getPay_key().equals("pay_zhifubao")||payList.get(i).getPay_key().equals("pay_zhifubaoh5")){
                                payItemView = LayoutInflater.from(RechargeFirstActivity.this).inflate(R.layout.item_alipay, null);
                            }else{
                                payItemView = LayoutInflater.from(RechargeFirstActivity.this).inflate(R.layout.item_pay_list, null);
                                rechargeIcon=(ImageView) payItemView.findViewById(R.id.recharge_text);
                                // In the generic layout the recharge_text view is hidden only for
                                // "pay_iapppay".
                                if (payList.get(i).getPay_key().equals("pay_iapppay")){
                                    rechargeIcon.setVisibility(View.GONE);
                                }else {
                                    rechargeIcon.setVisibility(View.VISIBLE);
                                }

                            }
                            TextView fast_pay = (TextView) payItemView.findViewById(R.id.recharge_fast_pay);
                            fast_pay.setText(payList.get(i).getPay_desc());
                            payLayout.addView(payItemView);
                            // The tag set here is the value payClickListener reads to choose the
                            // target screen.
                            payItemView.setTag(payList.get(i).getPay_key());
                            payItemView.setOnClickListener(payClickListener);
                        }
                    }

                }else{
                    // A code other than 100 shows the server message, and no rows are added.
                    ToastUtil.showShortToast(model.getResultMsg());
                }
            }
        }),"PayList");
    }

}
