/*
 * Hosts a three-page trading screen (buy, holdings, results) in a pager driven by a radio group,
 * and fills one shared data-binding detail object with the user's current scheme. On each resume
 * it requests the scheme index, and a code of 100 sets schemeIndexLoaded, which gates
 * loadTradeData; that method fetches the holding scheme and the strategy market value. Page
 * changes call loadTradeData again, and a user for whom NetHelper.isLogin is false is sent back to
 * page 0 after openLogin(false). The holding-scheme result derives delay and quit-loss amounts
 * from risk ratios, stores the scheme id in SCHEME_CURRENT_ID and can show a renewal prompt, while
 * fragments read the shared detail through initServices and isSchemeLoaded.
 */
package com.lanvaria.dmapp189111.activities.trade;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.activities.base.BaseActivity;
import com.lanvaria.dmapp189111.activities.login.LoginActivity;
import com.lanvaria.dmapp189111.databinding.TradeActivityBinding;
import com.lanvaria.dmapp189111.dialog.ConfirmDialog;
import com.lanvaria.dmapp189111.dialog.callback.OnConfirmListener;
import com.lanvaria.dmapp189111.fragments.trade.TradeBuyFragment;
import com.lanvaria.dmapp189111.fragments.trade.TradeResultFragment2;
import com.lanvaria.dmapp189111.fragments.trade.TradeSellFragment;
import com.lanvaria.dmapp189111.views.headview.HeadTitleView;
import com.sylevel.binding.TradeTDetail;
import com.sylevel.model.SaleStrategyModel;
import com.sylevel.model.SchemeIndexModel;
import com.sylevel.model.SchemeModel;
import com.sylevel.model.StringModel;
import com.sylevel.network.NetHelper;
import com.sylevel.network.NetPage;
import com.sylevel.pojo.SaleStrategy;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;
import com.sylevel.utils.CommonUtil;
import com.sylevel.utils.SPUtils;
import com.sylevel.utils.ToastUtil;
import com.sylevel.widgets.NoSwipeViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import static com.sylevel.constant.System.SCHEME_CURRENT_ID;
import static com.sylevel.constant.System.SCHEME_RISK_DATA;

/**
 * One onClick switch serves the tabs, the head layouts and the oval toggle, since the activity
 * registers itself as their listener.
 */
public class TradeTDActivity extends BaseActivity implements View.OnClickListener {
    private HeadTitleView headTitleView;

    private RadioGroup tabRadioGroup;
    private NoSwipeViewPager viewPager;
    private TradePagerAdapter pagerAdapter;
    private TradeActivityBinding binding;

    private View headLayout2;
    private TextView ovalView;
    /**
     * Comes from the "params_three" extra; a value of 1 moves the pager to the holdings page on
     * every onResume, not only the first.
     */
    private int startTab;
    /**
     * Both the drawable index and the toggle direction: 0 means the next click shows headLayout2,
     * 1 means it hides it.
     */
    private int ovalState = 0;
    /**
     * Comes from the "params_one" extra and is applied once in onCreate, without animation, only
     * when positive.
     */
    private int initialPosition;

    /**
     * Set only when the scheme index answers with code 100; loadTradeData returns at once until
     * then, so holding data is never requested before the risk parameters arrive.
     */
    private AtomicBoolean schemeIndexLoaded = new AtomicBoolean(false);
    /**
     * Set to true once a holding scheme has been copied into the binding; nothing in this class
     * sets it back to false.
     */
    private AtomicBoolean schemeLoaded = new AtomicBoolean(false);


    /**
     * Filled by the sale-strategy request in onResume.
     */
    private List<SaleStrategy> saleStrategies = new ArrayList<SaleStrategy>();

    /**
     * Hands fragments the single detail instance bound in onCreate; loadTradeData changes that
     * instance in place, so every reader sees the same values.
     */
    public TradeTDetail initServices() {
        return binding.getDetail();
    }
    public boolean isSchemeLoaded() {
        return schemeLoaded.get();
    }

    public NoSwipeViewPager getViewPager() {
        return viewPager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getIntent().putExtra("show_title_click_show", true);
        binding = DataBindingUtil.setContentView(TradeTDActivity.this, R.layout.activity_trade_d);
        // Later results go into this instance through cloneFromBean and setters rather than
        // replacing it.
        binding.setDetail(new TradeTDetail());

        startTab = getIntent().getIntExtra("params_three", 0);
        initialPosition = getIntent().getIntExtra("params_one", 0);

        headTitleView = (HeadTitleView) findViewById(R.id.appbar);



        headTitleView.setLeftImgOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        headTitleView.setRightTxtOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPage(NetPage.TDTRADERULE, null);
            }
        });
        headLayout2 = findViewById(R.id.trade_head_layout2);

        pagerAdapter = new TradePagerAdapter(getSupportFragmentManager());
        viewPager = (NoSwipeViewPager) findViewById(R.id.trade_d_container);

        // With three pages, a limit of 3 keeps every created fragment attached, so
        // getCachedFragment(2) can reach the result page while another page is showing.
        viewPager.setOffscreenPageLimit(3);

        viewPager.setAdapter(pagerAdapter);
        tabRadioGroup = (RadioGroup) findViewById(R.id.tabs_trade);

        findViewById(R.id.tab_trade_buy).setOnClickListener(this);

        findViewById(R.id.trade_head_layout).setOnClickListener(TradeTDActivity.this);

        findViewById(R.id.tab_trade_holdposition).setOnClickListener(this);
        findViewById(R.id.tab_trade_result).setOnClickListener(this);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.v("TradeTDActivity", "onPageScrolled position = " + position);
            }

            @Override
            public void onPageSelected(int position) {
                Log.v("TradeTDActivity", "onPageSelected position = " + position);
                // Pages other than the buy page need a logged-in user
                if (position >= 1 && !NetHelper.isLogin) {
                    openLogin(false);
                    // Moving back to page 0 calls this listener again with position 0, which
                    // checks the buy tab and calls loadTradeData; the return then skips the rest
                    // for the refused page.
                    viewPager.setCurrentItem(0, false);
                    tabRadioGroup.check(R.id.tab_trade_buy);
                    return;
                }
                // Keeps the radio group in step when the page is changed from code, such as by
                // initialPosition or onActivityResult, and not by a tab click.
                if (position == 0) {
                    tabRadioGroup.check(R.id.tab_trade_buy);
                } else if (position == 1) {
                    tabRadioGroup.check(R.id.tab_trade_holdposition);
                } else {
                    tabRadioGroup.check(R.id.tab_trade_result);
                }
                // Has no effect until schemeIndexLoaded is true.
                loadTradeData();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.v("TradeTDActivity", "onPageScrollStateChanged state = " + state);
            }
        });
        // Example: params_one of 2 opens the results page, but if NetHelper.isLogin is false the
        // listener above sends it back to page 0.
        if (initialPosition > 0) {
            viewPager.setCurrentItem(initialPosition, false);
        }

        ovalView = (TextView) findViewById(R.id.trade_layout1_oval);
        ovalView.setOnClickListener(this);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asked for again on every resume; a successful answer either loads trade data and hides
        // layout3 for a logged-in user or shows layout3 otherwise.
        tradeService
            .getSchemeIndexWithCache()
            .subscribe(new SafeOnlyNextSubscriber() {
                @Override
                public void onNext(Object o) {
                    handleSchemeIndex((SchemeIndexModel) o);
                }
                public void handleSchemeIndex(SchemeIndexModel schemeIndexModel) {
                    super.onNext(schemeIndexModel);
                    // Only code 100 counts as success; any other code shows a toast and does not
                    // set schemeIndexLoaded.
                    if (schemeIndexModel.getCode() == 100) {
                        schemeIndexLoaded.set(true);
                        if (NetHelper.isLogin) {
                            loadTradeData();
                            findViewById(R.id.activity_trade_head_layout3).setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.activity_trade_head_layout3).setVisibility(View.VISIBLE);
                        }
                    } else {
                        ToastUtil.showShortToast("风控参数获取失败");
                    }
                }
            });

        // Applied on each resume, so coming back to this activity lands on holdings again when
        // startTab is 1.
        if (startTab == 1) {
            viewPager.setCurrentItem(1);
        }

        // Asks for page 1 with a page size of 100; on code 100 the returned list is added to
        // saleStrategies.
        addSubscription(tradeService.getSaleStrategyByPage(1, 100).subscribe(new SafeOnlyNextSubscriber() {
            @Override
            public void onNext(Object o) {
                handleSaleStrategies((SaleStrategyModel) o);
            }
            public void handleSaleStrategies(SaleStrategyModel model) {
                super.onNext(model);
                if (model.getCode() == 100) {
                    TradeTDActivity.this.saleStrategies.addAll(model.getData().getDataList());
                }
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10002 with RESULT_OK jumps straight to holdings; 19900 with result code 10099 calls
        // openTradeTD(0) and then finishes this instance.
        if (requestCode == 10002 && resultCode ==  RESULT_OK) {
            viewPager.setCurrentItem(1, false);
        } else if (requestCode == 19900 && resultCode ==  10099) {
            openTradeTD(0);
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        unsubscribeAll();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_trade, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onClick(View v) {
        // Tab clicks only move the pager; the login check, tab check and data load all happen in
        // onPageSelected.
        switch (v.getId()) {
            case R.id.tab_trade_buy:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tab_trade_holdposition:
                viewPager.setCurrentItem(1);
                break;
            case R.id.tab_trade_result:
                viewPager.setCurrentItem(2);
                break;
            case R.id.td_trade_head_layout2:
                startActivity(new Intent(this, SchemeBuyActivity.class));
                break;
            case R.id.trade_head_layout:
                // Passes flag 10001, whereas the renewal dialog below starts the same activity
                // without a flag.
                Intent intent = new Intent(this, StrategyGroupActivity.class);
                intent.putExtra("flag", 10001);
                startActivity(intent);
                break;
            case R.id.trade_head_layout3:
                startActivityForResult(new Intent(this, LoginActivity.class), 10001);
                break;
            // ovaDrawables is indexed by ovalState, so the drawable set matches the state before
            // it flips.
            case R.id.trade_layout1_oval: {
                int[] ovaDrawables = new int[2];
                ovaDrawables[0] = R.drawable.oval_enable_shape;
                ovaDrawables[1] = R.drawable.oval_unenable_shape;

                // Toggle the second head layout, sliding it in when shown
                if (ovalState == 0) {
                    ovalView.setBackground(ContextCompat.getDrawable(this, ovaDrawables[ovalState]));

                    // Moves on Y from minus one of the view's own height to zero, so headLayout2
                    // slides down into place over 500 ms as it becomes visible.
                    TranslateAnimation translateAnimation = new TranslateAnimation(
                            TranslateAnimation.RELATIVE_TO_SELF, 0,
                            TranslateAnimation.RELATIVE_TO_SELF, 0,
                            TranslateAnimation.RELATIVE_TO_SELF, -1,
                            TranslateAnimation.RELATIVE_TO_SELF, 0);
                    translateAnimation.setDuration(500);
                    headLayout2.startAnimation(translateAnimation);
                    headLayout2.setVisibility(View.VISIBLE);
                } else if (ovalState == 1) {
                    ovalView.setBackground(ContextCompat.getDrawable(this, ovaDrawables[ovalState]));
                    headLayout2.setVisibility(View.GONE);
                }
                // Flips the state: 0 becomes 1 after showing, and 1 becomes 0 after hiding.
                ovalState = (ovalState + 1) % 2;
                break;
            }
            default:
                break;
        }

    }

    /**
     * Runs from page changes and from a successful scheme index; the two requests are tagged
     * "HoldingScheme" and "MarketValue" through addTaggedSubscription.
     */
    public void loadTradeData() {
        if (!schemeIndexLoaded.get()) return;
        addTaggedSubscription(tradeService.getHoldingScheme()
                .subscribe(new SafeOnlyNextSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleHoldingScheme((SchemeModel) o);
                    }
                    public void handleHoldingScheme(SchemeModel schemeModel) {
                        // Both visibilities depend only on whether data is present, before the
                        // code is checked: with data, trade_head_layout shows and
                        // activity_trade_head_layout2 hides.
                        findViewById(R.id.activity_trade_head_layout2).setVisibility(schemeModel.getData() != null ? View.GONE : View.VISIBLE);
                        findViewById(R.id.trade_head_layout).setVisibility(schemeModel.getData() != null ? View.VISIBLE : View.GONE);
                        if (schemeModel.getCode() == 100 && schemeModel.getData() != null) {
                            // SCHEME_CURRENT_ID is shared state; Integer.MIN_VALUE in the else
                            // branch marks that there is no current scheme, and that decides the
                            // settle-list load below.
                            SCHEME_CURRENT_ID.set(schemeModel.getData().getId());
                            binding.getDetail().cloneFromBean(schemeModel.getData());
                            schemeLoaded.set(true);
                            // Stores the available money and days under the keys "AvailableMoney"
                            // and "AvailableDays".
                            SPUtils.put("AvailableMoney", binding.getDetail().getAvailableMoney());
                            SPUtils.put("AvailableDays", binding.getDetail().getAvailableDays());

                            // The ratios are percentages: money 10000 with a defer ratio of "5"
                            // gives 10000 * 5 / 100 = 500.
                            double delayCondition = binding.getDetail().getMoney() * CommonUtil.parseDouble(SCHEME_RISK_DATA.getDeferConditionRatio().getValue()) / 100;
                            binding.getDetail().setDelayCondition(CommonUtil.formatDoublePointLength(delayCondition));

                            double quitloss = binding.getDetail().getMoney() * CommonUtil.parseDouble(SCHEME_RISK_DATA.getQuitLossRatio().getValue()) / 100;
                            binding.getDetail().setQuitloss(CommonUtil.formatDoublePointLength(quitloss));
                            // SP的key记录的delay_tips
                            String tipName = "SchemeDelayTips";
                            String tips = SPUtils.getString(tipName, "");
                            // Negative days are clamped to 0 only in this key: id 42 with -1 days
                            // gives "42_0".
                            int detailAvailableDays = binding.getDetail().getAvailableDays() >= 0 ? binding.getDetail().getAvailableDays() : 0;
                            String tipValue = binding.getDetail().getId() + "_" + detailAvailableDays;
                            // Shows the prompt at most once per id and day count: 2 days stores
                            // "42_2", so later loads with that value skip it, and at 1 day the
                            // value changes and the prompt shows again.
                            if (binding.getDetail().getAvailableDays() <= 2 && !tips.equals(tipValue)) {
                                SPUtils.put(tipName, tipValue);
                                final ConfirmDialog builder = new ConfirmDialog(TradeTDActivity.this, new OnConfirmListener() {
                                    @Override
                                    public void onSure() {
                                        Intent intent = new Intent(TradeTDActivity.this, StrategyGroupActivity.class);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                                // "{1}" in the string resource becomes the unclamped available
                                // days; the second argument is the button label.
                                builder.displayMessageWithButton(getString(R.string.sell_head_text)
                                        .replace("{1}", String.valueOf(binding.getDetail().getAvailableDays())), "续期");
                            }

                        } else {
                            SCHEME_CURRENT_ID.set(Integer.MIN_VALUE);
                        }
                        // The result fragment reloads its settle list only when a current scheme
                        // exists.
                        if (SCHEME_CURRENT_ID.get() != Integer.MIN_VALUE) {
                            ((TradeResultFragment2)pagerAdapter.getCachedFragment(2)).loadSettleList();
                        }
                    }
                }), "HoldingScheme");

        addTaggedSubscription(tradeService.getStrategyMarketValue()
                .subscribe(new SafeOnlyNextSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleMarketValue((StringModel) o);
                    }
                    public void handleMarketValue(StringModel strModel) {
                        if (strModel.getCode() == 100) {
                            // Three semicolon-separated amounts, summed into the total
                            String value = strModel.getData();
                            if (!TextUtils.isEmpty(value)) {
                                // Expects three parts; for example "100.5;20;3" sums to 123.5
                                // before formatting.
                                String[] amounts = value.split(";");
                                double yly = CommonUtil.parseDouble(amounts[0]);
                                double ydx = CommonUtil.parseDouble(amounts[1]);
                                double jury = CommonUtil.parseDouble(amounts[2]);
                                binding.getDetail().setTotalMoney(CommonUtil.formatDoublePointLength(yly + ydx + jury));
                            }
                        }
                    }
                }), "MarketValue");
    }


    /**
     * Creates each page's fragment by reflection from the class list and records it by position,
     * so the activity can reach live fragments through getCachedFragment.
     */
    public class TradePagerAdapter extends FragmentPagerAdapter {

        /**
         * This order fixes page indices 0, 1 and 2, which onClick, onPageSelected and the cast of
         * getCachedFragment(2) to TradeResultFragment2 all depend on.
         */
        private List<Class<? extends Fragment>> fragmentClasses = new ArrayList<Class<? extends Fragment>>() {{
            add(TradeBuyFragment.class);
            add(TradeSellFragment.class);
            add(TradeResultFragment2.class);
        }};

        private SparseArray<Fragment> fragments = new SparseArray<>();

        private TradePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            try {
                // newInstance needs an accessible no-argument constructor; if it throws, the trace
                // is printed and null is returned.
                Fragment fragment = fragmentClasses.get(position).newInstance();
                fragments.put(position, fragment);
                return fragment;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter can return a fragment the FragmentManager already holds instead
            // of calling getItem, so recording the result here keeps the cache on the attached
            // instance.
            Object item = super.instantiateItem(container, position);
            fragments.put(position, (Fragment) item);
            return item;
        }

        public Fragment getCachedFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getResources().getString(R.string.trade_buy);
                case 1:
                    return getResources().getString(R.string.trade_hold_position);
                case 2:
                    return getResources().getString(R.string.trade_result);
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            // Fixed at three to match fragmentClasses and the cases in getPageTitle.
            return 3;
        }

    }
}
