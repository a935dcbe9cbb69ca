/*
 * Hosts the trading screen: a non-swipeable pager with buy, hold-position and trade-result
 * fragments, driven by a radio tab group. Tab checks move the pager and page changes check the
 * matching tab, and pages past the first send users who are not logged in to login and back to the
 * buy page. On resume it loads the pending deferral fee and the sale strategies; the fee decides
 * in onActivityResult whether a buy needs a confirmation before buyFragment places the order. The
 * base class calls initViews before initData, which relies on the pager adapter already being
 * built.
 */
package com.lanvaria.dmapp189111.activities.trade;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.activities.base.ImmersiveBaseActivity;
import com.lanvaria.dmapp189111.dialog.ConfirmDialog;
import com.lanvaria.dmapp189111.dialog.callback.OnConfirmListener;
import com.lanvaria.dmapp189111.fragments.trade.BuyFragment;
import com.lanvaria.dmapp189111.fragments.trade.HoldPositionFragment;
import com.lanvaria.dmapp189111.fragments.trade.TradeResultFragment;
import com.sylevel.constant.Settings;
import com.sylevel.model.StringModel;
import com.sylevel.model.TDSaleStrategyModel;
import com.sylevel.network.NetHelper;
import com.sylevel.network.NetPage;
import com.sylevel.pojo.SaleStrategy;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;
import com.sylevel.utils.CommonUtil;
import com.sylevel.utils.SPUtils;
import com.sylevel.widgets.NoSwipeViewPager;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class TradeActivity extends ImmersiveBaseActivity implements View.OnClickListener {

    // 控件
    private NoSwipeViewPager viewPager;

    private View tabLayout;

    private RadioGroup tabGroup;
    private RadioButton holdPositionTab;
    private List<SaleStrategy> saleStrategies = new ArrayList<>();

    /**
     * Tab requested by the launching intent's "params_three" extra; 1 opens the hold-position page
     * on each resume.
     */
    private int initialTab;

    /**
     * Pending deferral amount as text from the server; above zero it adds a confirmation before a
     * buy is placed.
     */
    private String deferAmount;

    private int selectedIndex;

    public NoSwipeViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Kept as a field so onActivityResult can call placeOrder on it directly.
     */
    BuyFragment buyFragment = new BuyFragment();

    /**
     * Field initializers run in order, so buyFragment already exists when this list adds it as
     * page 0; pages 1 and 2 are hold-position and trade result.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>() {
        {
            add(buyFragment); // 买入
            add(new HoldPositionFragment()); // 持仓
            add(new TradeResultFragment()); // 交易结果
        }
    };

    private TradePagerAdapter pagerAdapter;

    /**
     * A non-empty defaultStock is stored in a static setting for the buy page; an empty one leaves
     * any earlier value in place.
     */
    public static void start(@NonNull Context context, String defaultStock) {
        Intent intent = new Intent(context, TradeActivity.class);
        if (!TextUtils.isEmpty(defaultStock)) {
            Settings.YZTZ_LOCAL_DEFAULT_STOCK = defaultStock;
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trade_new;
    }

    @Override
    protected void initViews() {
        getIntent().putExtra("show_title_click_show", true);
        // Defaults to 0, the buy page, when the extra is absent.
        initialTab = getIntent().getIntExtra("params_three", 0);

        SPUtils.put("LastStockType", 0);

        showFirstTimeDialog("isTimePlanFirst", "icon_guide2", 1);
        // Built here because initData, which runs next, hands it to the pager.
        pagerAdapter = new TradePagerAdapter(getSupportFragmentManager(), this);
        tradeService.getIndex();
    }

    @Override
    protected void initData() {
        holdPositionTab = (RadioButton) findViewById(R.id.tab_trade_holdposition);
        viewPager = (NoSwipeViewPager) findViewById(R.id.viewpager_container_trade);

        viewPager.setAdapter(pagerAdapter);
        tabLayout = findViewById(R.id.trade_tab_layout);
        tabGroup = (RadioGroup) findViewById(R.id.tabs_trade);

    }

    @Override
    protected void initListeners() {
        findViewById(R.id.ibtn_back_activity_trade_t1).setOnClickListener(this);
        findViewById(R.id.tv_title_rule_right_trade).setOnClickListener(this);
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button's position in the group is the page index, so the button
                // order must match the fragment order.
                selectedIndex = group.indexOfChild(group.findViewById(checkedId));
                viewPager.setCurrentItem(selectedIndex, false);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Hold position and trade result need a login: the login screen opens and the
                // pager jumps back to buy, whose selection checks the buy tab.
                if (position >= 1 && !NetHelper.isLogin) {
                    openLogin(false);
                    viewPager.setCurrentItem(0,false);
                    return;
                }
                if (position == 0) {
                    tabGroup.check(R.id.tab_trade_buy);
                } else if (position == 1) {
                    tabGroup.check(R.id.tab_trade_holdposition);
                } else {
                    tabGroup.check(R.id.tab_trade_result);

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void afterInit() {
        super.afterInit();
        // With three pages, a limit of 2 keeps every fragment alive while another page is shown.
        viewPager.setOffscreenPageLimit(2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.v("TradeActivity", "Test: requestCode = " + requestCode + " resultCode = " + resultCode);

        // A buy that returns with request code 10001 places the order; a deferral amount above
        // zero, such as "12.5", shows the defer hint first and orders only on confirm, while "0"
        // orders at once.
        if (requestCode == 10001 && resultCode == RESULT_OK) {
            if (CommonUtil.parseDouble(deferAmount) > 0) {
                ConfirmDialog dialog = new ConfirmDialog(TradeActivity.this, new OnConfirmListener() {
                    @Override
                    public void onSure() {
                        buyFragment.placeOrder();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                dialog.displayCenteredMessage(getResources().getString(R.string.trade_defer_hint));
            } else {
                buyFragment.placeOrder();
            }
        } else if (requestCode == 10002 && resultCode == RESULT_OK) {
            showHoldPosition();
        } else if (requestCode == 19900 && resultCode == 10099) {
            openTrade(0);
            finish();
        }
    }

    @Override
    protected void onDestroy() {


        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the hold-position page is shown again each time the activity
        // comes back.
        if (initialTab == 1) {
            showHoldPosition();
            holdPositionTab.setChecked(true);
        }
        tradeService.getRiskStock();
        //查询，获取待缴费金额，提醒缴费
        Subscription subscription = tradeService.getWaitPayDeferForRemind().subscribe(new SafeOnlyNextSubscriber() {
            @Override
            public void onNext(Object o) {
                handleDefer((StringModel) o);
            }

            public void handleDefer(StringModel stringModel) {
                super.onNext(stringModel);
                // The amount is kept for onActivityResult and also saved under "defer".
                deferAmount = stringModel.getData();
                SPUtils.put("defer", deferAmount);
            }
        });
        addTaggedSubscription(subscription, "waitPayDefer");

        Subscription tradeSubscription = tradeService.getSaleStrategy().subscribe(new SafeOnlyNextSubscriber() {
            @Override
            public void onNext(Object o) {
                handleSaleStrategy((TDSaleStrategyModel) o);
            }

            public void handleSaleStrategy(TDSaleStrategyModel tdSaleStrategyModel) {
                super.onNext(tdSaleStrategyModel);
                // Only code 100 adds the returned strategies; other codes leave the list
                // unchanged.
                if (tdSaleStrategyModel.getCode() == 100) {
                    saleStrategies.addAll(tdSaleStrategyModel.getData());
                }
            }
        });
        // Added without a tag, unlike the defer request, so it is not stopped by tag.
        addSubscription(tradeSubscription);
    }

    public void showHoldPosition() {
        viewPager.setCurrentItem(1, false);
    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_trade, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_back_activity_trade_t1:
                finish();
                break;
            case R.id.tv_title_rule_right_trade:
                openPage(NetPage.TRADERULE, null);
                break;
            default:
                break;
        }
    }

    /**
     * Serves pages straight from the fragments list, so page order here matches the tab order.
     */
    public class TradePagerAdapter extends FragmentPagerAdapter {

        public TradePagerAdapter(FragmentManager fm, Context context) {
            super(fm);
        }

        @Override
        public Fragment getItem(int arg0) {
            Fragment fragment = null;
            // An index outside the list is logged and gives a null page instead of throwing.
            try {
                fragment = fragments.get(arg0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }
}
