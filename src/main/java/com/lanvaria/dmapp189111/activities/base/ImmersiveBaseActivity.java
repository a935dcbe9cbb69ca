package com.lanvaria.dmapp189111.activities.base;

import android.os.Bundle;

import com.sylevel.services.HomeService;
import com.sylevel.services.TradeService;

/**
 * Template screen: it sets the layout of getLayoutId (or, where a screen names it so,
 * initServices), then runs initViews, initData, initListeners, initContent and afterInit in turn.
 */
public abstract class ImmersiveBaseActivity extends BaseActivity {
    /** The trade and home services under the names the home screen uses. */
    protected TradeService dataService;
    protected HomeService appService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both are copied before any init hook runs, so initViews and the later hooks can already
        // use dataService and appService.
        dataService = tradeService;
        appService = homeService;
        setContentView(getLayoutId());
        initViews();
        initData();
        initListeners();
        initContent();
        afterInit();
    }

    /**
     * A screen overrides either this or initServices; by default the layout comes from
     * initServices.
     */
    protected int getLayoutId() {
        return initServices();
    }

    /** The layout, for the screens that name it this way. */
    protected int initServices() {
        return 0;
    }

    protected abstract void initViews();

    protected abstract void initData();

    protected abstract void initListeners();

    /**
     * Optional hooks, run after initListeners; by default they do nothing.
     */
    protected void initContent() {
    }

    protected void afterInit() {
    }
}
