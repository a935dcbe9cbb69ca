/*
 * Shows a stock search that uses an in-app keyboard in place of the system one. The result list
 * shows search history when the input is empty and matching stocks otherwise. The result,
 * holding-code and risk-code lists are created once and refilled in place, then the adapter is
 * notified. Tapping a row saves it to history and sets it as the global default stock, then either
 * returns to the caller or opens trading, depending on the "params_one" extra. Holding and risk
 * stock codes are loaded asynchronously so the adapter can mark matching rows.
 */
package com.lanvaria.dmapp189111.activities.trade;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.activities.base.ImmersiveBaseActivity;
import com.lanvaria.dmapp189111.adapter.StockSearchAdapter;
import com.sylevel.constant.Settings;
import com.sylevel.pojo.RiskStock;
import com.sylevel.pojo.StockBase;
import com.sylevel.pojo.StockMine;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;
import com.sylevel.utils.MyKeyBoardUtils;

import java.util.ArrayList;
import java.util.List;

public class StockSearchActivity extends ImmersiveBaseActivity {

    private EditText searchInput;
    private ListView resultList;
    private View keyboardView;
    private ImageView searchIcon;
    private TextView keyboardLabel;
    private View keyboardLayout;
    private View headerView;
    private View footerView;

    private List<StockBase> searchResults;
    private List<String> mineCodes;
    private List<String> riskCodes;

    //搜索结果适配器
    private StockSearchAdapter resultAdapter = null;
    //模拟键盘工具类
    private MyKeyBoardUtils keyBoardUtils;

    // 是否返回结果
    private boolean returnResult;

    /**
     * The three lists are built before the base class's init hooks run on them. They are never
     * reassigned afterwards, because the adapter receives these same instances.
     */
    public StockSearchActivity() {
        this.mineCodes= new ArrayList<>();
        this.riskCodes = new ArrayList<>();
        this.searchResults = new ArrayList<>();
        this.resultAdapter = null;
    }

    @Override
    protected void initViews() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // When the extra is missing, the screen defaults to returning a result instead of opening
        // trading.
        returnResult = getIntent().getBooleanExtra("params_one", true);
        resultAdapter = new StockSearchAdapter(searchResults, mineCodes, riskCodes, this);
        keyBoardUtils = new MyKeyBoardUtils();
    }

    @Override
    protected void initData() {
        // 输入框
        searchInput = findViewById(R.id.base_search);
        resultList = findViewById(R.id.mine_search_list);
        headerView = LayoutInflater.from(this).inflate(R.layout.mine_search_header, null);
        footerView = LayoutInflater.from(this).inflate(R.layout.mine_search_footer, null);
        // 搜索按钮
        searchIcon = findViewById(R.id.search_img);
        keyboardView = findViewById(R.id.keyboard);
        keyboardLayout = findViewById(R.id.keyboard_layout);
        keyboardLabel = findViewById(R.id.text1);
    }

    @Override
    protected void initListeners() {

        //清空历史搜索
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the stored history as well as the list on screen, and hides the history
                // header tip and this footer because nothing remains to show.
                tradeService.cleanStockSearch();
                searchResults.clear();
                headerView.findViewById(R.id.mine_search_tips_layout).setVisibility(View.GONE);
                footerView.findViewById(R.id.mine_history_clean_layout).setVisibility(View.GONE);
                resultAdapter.notifyDataSetChanged();
            }
        });
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // ListView positions count the header row, so with one header, position 1 maps to
                // index 0. Taps on the header or footer fall outside the range and are ignored.
                int newPosition = position - resultList.getHeaderViewsCount();
                if (newPosition < 0 || newPosition >= searchResults.size()) {
                    return;
                }
                StockBase search = searchResults.get(position - resultList.getHeaderViewsCount());
                tradeService.saveStockSearch(search.getCode());
                // The chosen code is handed on through a global setting rather than through the
                // intent. Result code 10099 carries an empty intent.
                Settings.YZTZ_LOCAL_DEFAULT_STOCK = search.getCode();
                if (returnResult) {
                    Intent intent = new Intent();
                    setResult(10099, intent);
                    finish();
                } else {
                    openTrade(0);
                }
            }
        });
        searchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The in-app keyboard is shown only when it is hidden and the system keyboard is
                // not up. It slides in from six times its own height below, over 500 ms.
                if (keyboardView.getVisibility() == View.GONE) {
                    //首先判断键盘是否显示，显示之后点击别的控价不进入同一个控件初始化
                    if (keyboardView.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    if (isKeyboardVisible()) {
                        return;
                    } else {
                        findViewById(R.id.layout).setVisibility(View.VISIBLE);
                    }
                    TranslateAnimation translateAnimation = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, 6.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                    translateAnimation.setDuration(500);
                    keyboardView.startAnimation(translateAnimation);
                    keyboardLayout.startAnimation(translateAnimation);
                    keyboardView.setVisibility(View.VISIBLE);
                    keyboardLabel.setText(getString(R.string.keyboard));
                }
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps the cursor at the end, because the custom keyboard edits the text without
                // the system moving the cursor.
                searchInput.setSelection(editable.length());

                searchResults.clear();

                List<StockBase> searches;
                // Empty input shows local history, with the tip header and the clear footer shown
                // only if history exists. Any text runs a stock query and always hides both.
                if (TextUtils.isEmpty(editable)) {
                    searches = tradeService.queryStockHistoryWithOutObserver();
                    if (searches.size() > 0) {
                        headerView.findViewById(R.id.mine_search_tips_layout).setVisibility(View.VISIBLE);
                        footerView.findViewById(R.id.mine_history_clean_layout).setVisibility(View.VISIBLE);
                    } else {
                        headerView.findViewById(R.id.mine_search_tips_layout).setVisibility(View.GONE);
                        footerView.findViewById(R.id.mine_history_clean_layout).setVisibility(View.GONE);
                    }
                } else {
                    searches = tradeService.queryStockListWithOutObserver(editable.toString());
                    headerView.findViewById(R.id.mine_search_tips_layout).setVisibility(View.GONE);
                    footerView.findViewById(R.id.mine_history_clean_layout).setVisibility(View.GONE);
                }
                searchResults.addAll(searches);
                resultAdapter.notifyDataSetChanged();
                // The search icon is visible only while the input has text.
                if (editable.length() > 0) {
                    searchIcon.setVisibility(View.VISIBLE);
                } else {
                    searchIcon.setVisibility(View.GONE);
                }
            }
        });
        findViewById(R.id.mine_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }


    @Override
    protected void afterInit() {
        super.afterInit();

        searchInput.setHint(getResources().getString(R.string.mine_search_tips));
        // the list searched here comes from the server
        tradeService.getAllStockList();
        searchResults.addAll(tradeService.queryStockHistoryWithOutObserver());
        // The header and footer are added before setAdapter, as older ListView versions require.
        resultList.addFooterView(footerView);
        resultList.addHeaderView(headerView);
        if (searchResults.size() > 0) {
            headerView.findViewById(R.id.mine_search_tips_layout).setVisibility(View.VISIBLE);
            footerView.findViewById(R.id.mine_history_clean_layout).setVisibility(View.VISIBLE);
        } else {
            headerView.findViewById(R.id.mine_search_tips_layout).setVisibility(View.GONE);
            footerView.findViewById(R.id.mine_history_clean_layout).setVisibility(View.GONE);
        }
        resultList.setAdapter(resultAdapter);
        resultList.setEmptyView(null);
        //不弹出系统键盘
        if (Build.VERSION.SDK_INT >= 21) {
            searchInput.setShowSoftInputOnFocus(false);
        } else {
            searchInput.setInputType(InputType.TYPE_NULL);
        }
        keyBoardUtils.showKeyBoard(this, searchInput, searchIcon, keyboardView, keyboardLayout);

        addTaggedSubscription(tradeService.queryStockMine()
                .subscribe(new SafeOnlyNextSubscriber() {
                    @Override
                    public void onNext(Object object) {
                        onMineList((List) object);
                    }

                    public void onMineList(List<StockMine> mines) {
                        super.onNext(mines);
                        // Holding codes are replaced on each emission. The adapter is then
                        // notified so rows for held stocks can be redrawn.
                        mineCodes.clear();
                        for (StockMine mine: mines) {
                            mineCodes.add(mine.getCode());
                        }
                        resultAdapter.notifyDataSetChanged();
                    }
                }), "StockMineQuery");

        addTaggedSubscription(tradeService.queryRiskStocks()
                .subscribe(new SafeOnlyNextSubscriber() {
                    @Override
                    public void onNext(Object object) {
                        onRiskStocks((List) object);
                    }

                    public void onRiskStocks(List<RiskStock> riskStocks) {
                        super.onNext(riskStocks);
                        // Risk codes are refreshed the same way as the holding codes.
                        riskCodes.clear();
                        for (RiskStock riskStock: riskStocks) {
                            riskCodes.add(riskStock.getStockCode());
                        }
                        resultAdapter.notifyDataSetChanged();
                    }
                }), "RiskStockQuery");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the text fires afterTextChanged with empty input, which reloads the history
        // list every time the screen resumes.
        searchInput.setText("");
        searchInput.clearFocus();
        new MyKeyBoardUtils().showKeyBoard(this, searchInput, searchIcon, keyboardView, keyboardLayout);
    }


    /**
     * 判断键盘是否显示
     */
    private boolean isKeyboardVisible() {
        Rect r = new Rect();
        //activity的根视图
        int bottn = getWindow().getDecorView().getHeight();
        //获取当前界面可视部分
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        //bottn是Activity根布局的高度。r.bottom是Activity的决定要显示的高度（除去了屏幕上面的状态栏的高度）。所以bottn-r.bottom再减去导航栏高度=键盘的高度。
        int navBarId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        int navBarHeight = navBarId > 0 ? getResources().getDimensionPixelSize(navBarId) : 0;
        // The keyboard height is the decor height minus the visible bottom minus the navigation
        // bar. For example, 1920 - 1080 - 126 = 714, which counts as visible, while 1920 - 1794 -
        // 126 = 0 does not. Devices without the navigation-bar dimension use 0.
        int keyboardHeight = bottn - r.bottom - navBarHeight;
        if (keyboardHeight <= 0) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stock_search;
    }
}
