/*
 * Home tab: a RecyclerView driven by HomeAdapter shows banners, a notice line and a periodically
 * refreshed trading list, under a toolbar whose background fades in as the list scrolls. All
 * loading starts in refreshData, which runs on resume and whenever the fragment becomes visible,
 * but does nothing until rootView exists. It loads the header banners, polls trading strategies on
 * each tick of tradeService.interval with a three-second retry on errors, and fetches notices.
 * Every subscription is cancelled on pause and when the fragment is hidden. loadHeader also sets
 * scrollRange, the scroll distance over which the toolbar goes from transparent to fully coloured.
 */
package com.lanvaria.dmapp189111.fragments.home;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.lanvaria.dmapp189111.DmApp;
import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.helper.BannerHelper;
import com.lanvaria.dmapp189111.adapter.HomeAdapter;
import com.lanvaria.dmapp189111.activities.find.LuckyMoneyActivity;
import com.lanvaria.dmapp189111.activities.home.HomeActivity;
import com.lanvaria.dmapp189111.activities.login.LoginActivity;
import com.lanvaria.dmapp189111.activities.my.CustomerServiceCenterActivity;
import com.lanvaria.dmapp189111.activities.trade.StockSearchActivity;
import com.lanvaria.dmapp189111.base.BaseBarFragment;
import com.lanvaria.dmapp189111.views.LoadMoreFooterView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.g;
import com.sylevel.constant.Settings;
import com.sylevel.model.NoticeModel;
import com.sylevel.model.TradingInfoModel;
import com.sylevel.network.NetHelper;
import com.sylevel.network.NetPage;
import com.sylevel.pojo.BannerInfo;
import com.sylevel.services.HomeService;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;
import com.sylevel.utils.ColorUtil;
import com.sylevel.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 首页fragment
 * 1. 显示首页banner
 * 2. 显示今日策略
 */

public class IndexFragment extends BaseBarFragment implements View.OnClickListener {

    private RecyclerView recyclerView;

    private HomeAdapter indexAdapter;

    /**
     * Extra codes appended after Settings.YZTZ_BASE_STOCK_CODES when refreshData builds its list
     * of request codes.
     */
    private List<String> stockCodes = new ArrayList<>();

    private Toolbar toolbar;
    /**
     * Scroll distance over which the toolbar fades in, in the same units as the layout heights it
     * comes from; it stays 0 until loadHeader computes it from the banner height.
     */
    private int scrollRange;

    private TwinklingRefreshLayout refreshLayout;

    /**
     * Created in initViews and cancelled by a timer five seconds after afterViewCreated.
     */
    private ProgressDialog loadingDialog = null;

    /**
     * Collects the items of every successful notice response; the title of the first stored notice
     * is the text the adapter shows.
     */
    private List<NoticeModel.Notice> notices = new ArrayList<>();
    private boolean visible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visible = isVisibleToUser;
        // Becoming visible starts loading; becoming hidden cancels every subscription, but only
        // once the view exists.
        if(isVisibleToUser){
            refreshData();
        }else{
            if(rootView != null)
                unsubscribeAll();
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        // refreshData checks visibility itself, so resuming while the tab is hidden loads nothing.
        refreshData();
    }

    @Override
    public void onPause(){
        super.onPause();
        // Pairs with onResume: polling and pending requests stop while paused and start again on
        // resume.
        unsubscribeAll();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_index3;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.a(false)
                .a(R.color.c_main_color)
                .a();
    }


    @Override
    protected void initViews() {
        // homeService is assigned here, and refreshData and loadHeader both call it, so they can
        // only work after initViews has run.
        homeService = DmApp.getInstance().getService(HomeService.class);
        loadingDialog = new ProgressDialog(getActivity(), 2);
        loadingDialog.setMessage("正在加载中，请稍等...");


        indexAdapter = new HomeAdapter(getActivity());
    }

    @Override
    protected void initData() {
        // afterViewCreated and the scroll and refresh callbacks use these views, so they rely on
        // this lookup having run first.
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_index_container);
        toolbar = (Toolbar) rootView.findViewById(R.id.index_toolbar);
        refreshLayout = rootView.findViewById(R.id.index_refreshLayout);
    }

    @Override
    protected void initListeners() {
        rootView.findViewById(R.id.ibtn_index_red_packeg).setOnClickListener(this);
        rootView.findViewById(R.id.index_toolbar_ibtn_kefu).setOnClickListener(this);
        rootView.findViewById(R.id.index_toolbar_ibtn_help).setOnClickListener(this);
        rootView.findViewById(R.id.index_toolbar_search_btn).setOnClickListener(this);
    }

    @Override
    protected void afterViewCreated() {
        super.afterViewCreated();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(indexAdapter);
        // Five seconds later the loading dialog is cancelled whether or not any data has arrived;
        // this subscription is not passed to addTaggedSubscription, so unsubscribeAll leaves it
        // running.
        Observable.timer(5, TimeUnit.SECONDS)
                .subscribe(new SafeOnlyNextSubscriber(){
                    @Override
                    public void onNext(Object o) {
                        onTimeout((Long)o);
                    }

                    public void onTimeout(Long tick){
                        loadingDialog.cancel();
                    }
                });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Running sum of vertical scroll deltas, used as the list's current vertical offset.
            private int totalDy = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                totalDy += dy;
                float ratio = 0f;
                // Inside the range the ratio grows linearly: with scrollRange 390 and totalDy 195
                // it is 0.5, so the toolbar is halfway between fully transparent (0) and
                // ColorUtil.TOOLBARBACKGROUND; beyond the range it stays at 1.
                if(totalDy <= scrollRange){
                    ratio = totalDy / (float)scrollRange;
                }else{
                    if(totalDy == 0)
                        ratio = 0;
                    else
                        ratio = 1f;
                }

                toolbar.setBackgroundColor(ColorUtils.blendARGB(0, ColorUtil.TOOLBARBACKGROUND, ratio));
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }
        });

        // headerView gets a background colour, the arrow image, the release text and a text
        // colour, and is then set as refreshLayout's header view.
        com.lcodecore.tkrefreshlayout.header.b headerView = new com.lcodecore.tkrefreshlayout.header.b(getActivity());
        headerView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.c_background));
        headerView.setArrowResource(R.mipmap.arrow);
        headerView.setReleaseRefreshStr("松开立即刷新");
        headerView.setTextColor(0xff745d5c);
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setBottomView(new LoadMoreFooterView(getActivity()));
        refreshLayout.setOnRefreshListener(new g(){

            @Override
            public void a(TwinklingRefreshLayout refreshLayout) {
                // No data is reloaded here; the callback only calls d() on the layout two seconds
                // later.
                super.a(refreshLayout);
                final TwinklingRefreshLayout layout = refreshLayout;
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        layout.d();
                    }
                }, 2000);
            }

            @Override
            public void a(TwinklingRefreshLayout refreshLayout, float fraction) {
                super.a(refreshLayout, fraction);
                // Math.abs(fraction - 1) gives 1 at fraction 0 and 0 at fraction 1; for fraction
                // 0.25 the toolbar shows 75% of ColorUtil.MAINCOLOR over transparent.
                toolbar.setBackgroundColor(ColorUtils.blendARGB(0, ColorUtil.MAINCOLOR, Math.abs(fraction - 1)));
            }

            @Override
            public void b(TwinklingRefreshLayout refreshLayout, float fraction) {
                super.b(refreshLayout, fraction);
            }

            @Override
            public void c(TwinklingRefreshLayout refreshLayout, float fraction) {
                super.c(refreshLayout, fraction);
                // A ratio of 0 yields the first colour, 0, so the toolbar background becomes fully
                // transparent.
                toolbar.setBackgroundColor(ColorUtils.blendARGB(0, ColorUtil.MAINCOLOR, 0f));
            }

        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_index_red_packeg:
                getContext().startActivity(new Intent(getContext(), LuckyMoneyActivity.class));
                break;

            // The cast requires the host activity to be a HomeActivity.
            case R.id.index_toolbar_ibtn_help:
                ((HomeActivity) getActivity()).openPage(NetPage.GUIDE, null);
                break;

            case R.id.index_toolbar_ibtn_kefu:
                // Customer service requires login; without it the login screen is started from the
                // host activity with request code 10001, so the result goes to that activity and
                // not to this fragment.
                if(!NetHelper.isLogin) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivityForResult(intent, 10001);
                }else{
                    startActivity(new Intent(getContext(), CustomerServiceCenterActivity.class));
                }
                break;

            case R.id.index_toolbar_search_btn:
                Intent intent = new Intent(getContext(), StockSearchActivity.class);
                intent.putExtra("params_one", false);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    public void refreshData(){
        // Both onResume and setUserVisibleHint pass through this guard, so nothing loads while the
        // tab is hidden or before the view exists; the handlers below write into indexAdapter and
        // toolbar.
        if(visible && rootView != null){
            homeService.getIndexData();
            // 加载 header info
            loadHeader();
            // 交易信息
            List<String> requestCodes = new ArrayList<>();
            requestCodes.addAll(Arrays.asList(Settings.YZTZ_BASE_STOCK_CODES));
            requestCodes.addAll(stockCodes);
            tradeService.getRiskStock();
            // Each item from tradeService.interval(60) becomes one trading request; results are
            // handled on the main thread, and the subscription is kept under the tag getTrading.
            addTaggedSubscription(tradeService.interval(60)
                    .flatMap(new Func1<Object, Observable<TradingInfoModel>>() {
                        @Override
                        public Observable<TradingInfoModel> call(Object o) {
                            return requestTrading((Long)o);
                        }

                        public Observable<TradingInfoModel> requestTrading(Long tick){
                            // On a holiday outside trading time no request is made and null is
                            // emitted instead; the handler below answers that with a plain adapter
                            // refresh.
                            if(com.sylevel.constant.System.TRADE_INDEX_DATA.isHoliday()
                                    && !com.sylevel.constant.System.isInTradeTime()){
                                return Observable.just(null);
                            }
                            return homeService.getTradingStrategies();
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                        @Override
                        public Observable<?> call(Observable<? extends Throwable> observable) {
                            return onRetry(observable);
                        }

                        public Observable<?> onRetry(Observable<? extends Throwable> observable){
                            return observable
                                    .flatMap(new Func1<Throwable, Observable<?>>()
                                    {
                                        @Override
                                        public Observable<?> call(Throwable throwable) {
                                            return retryAfterDelay(throwable);
                                        }

                                        public Observable<?> retryAfterDelay(Throwable throwable){
                                            throwable.printStackTrace();
                                            return Observable.timer(3, TimeUnit.SECONDS);
                                        }
                                    });
                        }
                    })
                    .subscribe(new SafeOnlyNextSubscriber(){
                        @Override
                        public void onNext(Object o) {
                            handleTrading((TradingInfoModel)o);
                        }

                        public void handleTrading(TradingInfoModel model){
                            super.onNext(model);
                            // There are three cases: null (holiday, no trading time) only redraws;
                            // code 100 replaces the trading list; any other code shows the result
                            // message as a toast.
                            if(model == null){
                                indexAdapter.notifyDataSetChanged();
                            }else{
                                if(model.getCode() == 100)
                                    indexAdapter.setTradingList(model.getData());
                                else{
                                    ToastUtil.showShortToast(model.getResultMsg());
                                }
                            }
                        }
                    }), "getTrading")
            ;

            // 公告
            addTaggedSubscription(homeService.getNotices()
                .subscribe(new SafeOnlyNextSubscriber(){
                    @Override
                    public void onNext(Object o) {
                        handleNotices((NoticeModel)o);
                    }

                    public void handleNotices(NoticeModel model){
                        super.onNext(model);
                        if(model.getCode() == 100){
                            // Items are appended, so the shown title is the first notice ever
                            // stored. A code of 100 with an empty list changes nothing, and any
                            // other code shows the index3_notice_null text.
                            notices.addAll(model.getData().getItems());
                            if(notices.size() > 0)
                                indexAdapter.setNoticeText(notices.get(0).getNoticeTitle());
                        }else{
                            indexAdapter.setNoticeText(getContext().getString(R.string.index3_notice_null));
                        }
                    }
                }), "NoticeList");
        }
    }

    public void loadHeader(){
        addTaggedSubscription(homeService.getHeaderData()
            .subscribe(new SafeOnlyNextSubscriber(){
                @Override
                public void onNext(Object o) {
                    handleHeader((Map<Integer, BannerInfo>)o);
                }

                public void handleHeader(Map<Integer, BannerInfo> headerMap){
                    // An empty map leaves banners, poster and scrollRange unchanged.
                    if (headerMap.size() > 0) {
                        Log.v("IndexFragment", "Test " + new Gson().toJson(headerMap));
                        List<BannerInfo> bannerInfoList = new ArrayList<BannerInfo>();
                        for (Map.Entry<Integer, BannerInfo> entry : headerMap.entrySet()) {
                            BannerInfo info = entry.getValue();
                            // The entry with key 1000 is the poster, not a banner.
                            if (entry.getKey() != 1000)
                                bannerInfoList.add(info);
                        }

                        // When the key-1000 entry exists, it is shown through
                        // BannerHelper.showAdBanner.
                        if (headerMap.containsKey(1000)) {
                            BannerHelper.showAdBanner(getActivity(), headerMap.get(1000));
                        }
                        if (!bannerInfoList.isEmpty()) {
                            indexAdapter.setBannerList(bannerInfoList);

                            ViewGroup.LayoutParams params = indexAdapter.getBanner().getLayoutParams();
                            ViewGroup.LayoutParams toolbarParams = toolbar.getLayoutParams();
                            // The result is the banner height minus the toolbar height minus the
                            // value returned by com.gyf.barlibrary.d.b; for example 600 - 150 - 60
                            // = 390. It is recomputed on every header response that contains
                            // banners.
                            scrollRange = params.height - toolbarParams.height
                                    - com.gyf.barlibrary.d.b(getActivity());
                        }
                    }
                }
            }), "getHeader");
    }
}
