/*
 * Shows a paged list of the user's fund records, switching between a combined list and a filtered
 * detail list chosen by a radio group. The starting filter comes from the intent's "params_one"
 * value, used as an index into the radio buttons. The initial load, every radio change and every
 * pull-to-refresh go through refreshData, which resets to page 1 and replaces the list; pulling up
 * goes through loadMoreData, which appends the next page. getQueryParams turns the checked radio
 * into the request's type and direction strings and also writes filterType, which both request
 * methods read to choose getFundAll or getFundDetail. pageIndex and totalPages are overwritten
 * from each successful response and decide whether another page may be requested.
 */
package com.lanvaria.dmapp189111.activities.my;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.activities.base.BaseActivity;
import com.lanvaria.dmapp189111.adapter.AssetsDetailAdapter;
import com.lanvaria.dmapp189111.adapter.AssetsDetailAdapter2;
import com.sylevel.model.AssetsAllData;
import com.sylevel.model.AssetsAllModel;
import com.sylevel.model.AssetsDetailModel;
import com.sylevel.model.data.AssetsDetailData;
import com.sylevel.pojo.AssetsAll;
import com.sylevel.pojo.AssetsDetail;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;
import com.sylevel.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Subscription;
import rx.functions.Action0;

public class AssetsActivity extends BaseActivity {

    private static String TAG = "AssetsActivity";

    /**
     * Rows for the filtered views. The same list object is handed to detailAdapter, so it is
     * changed in place and followed by notifyDataSetChanged rather than replaced.
     */
    private List<AssetsDetail> details = new ArrayList<>();

    private RadioGroup radioGroup;

    private ListView assetsList;
    private AssetsDetailAdapter2 detailAdapter;

    /**
     * Shared by reference with detailAdapter. It holds the intent value only until the first
     * getQueryParams call rewrites it: 4 for all, and 0 to 3 for recharge, withdraw, income and
     * cost.
     */
    private AtomicInteger filterType = new AtomicInteger(0);
    /**
     * Shared with both adapters. It is set to -1 on every refresh so no row stays marked after the
     * list is replaced.
     */
    private AtomicInteger checkedPosition = new AtomicInteger(-1);
    private MaterialRefreshLayout refreshLayout;

    /**
     * pageIndex is the last page loaded, as reported by the server, and totalPages bounds
     * loadMoreData. Both start at 1, so no load-more request is sent until a response reports more
     * pages.
     */
    private int pageIndex = 1;
    private int totalPages = 1;

    private AssetsDetailAdapter allAdapter;
    private List<AssetsAll> allItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assets);

        // Used as an index into radioIds below, so 0 selects the combined view; values outside 0
        // to 4 throw when that array is indexed.
        int type = getIntent().getIntExtra("params_one", 0);
        filterType.set(type);

        setMainTitleRes(R.string.my_finance_detail);
        setNavIcon(R.mipmap.icon_arrow_l);
        setNavClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        detailAdapter = new AssetsDetailAdapter2(this, details, filterType, checkedPosition);

        allAdapter =  new AssetsDetailAdapter(this, checkedPosition, allItems);

        assetsList = findViewById(R.id.assets_list);
        assetsList.setEmptyView(findViewById(R.id.no_data_view));

        // Intent value 0 matches all_radio, so the combined adapter is shown; every other value
        // maps to a filtered radio and the detail adapter.
        if(type == 0){
            assetsList.setAdapter(allAdapter);
        } else {
            assetsList.setAdapter(detailAdapter);
        }


        radioGroup = findViewById(R.id.assets_radios);
        int[] radioIds = new int[] {R.id.all_radio, R.id.recharge_radio, R.id.withdraw_radio, R.id.income_radio, R.id.cost_radio};
        // The radio is checked before the change listener is registered, so this does not trigger
        // a second refreshData alongside the explicit call below.
        radioGroup.check(radioIds[type]);

        refreshData();
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                Log.d(TAG, "check changed and reload data");
                // Swaps adapters before reloading; refreshData then clears both backing lists, so
                // the newly attached adapter starts empty.
                if(id == R.id.all_radio){
                    assetsList.setAdapter(allAdapter);
                }else {
                    assetsList.setAdapter(detailAdapter);
                }
                refreshData();
            }
        });



        refreshLayout = findViewById(R.id.assets_list_refresh);

        MaterialRefreshListener refreshListener = new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                Log.d(TAG, "on scroll refresh");
                refreshData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                loadMoreData();

            }
        };

        refreshLayout.setMaterialRefreshListener(refreshListener);
        // onRefreshLoadMore routes to loadMoreData, which only requests a page while one remains.
        refreshLayout.setLoadMore(true);
        refreshLayout.enableAutoRefreshLoadMore();

    }

    /**
     * Maps the checked radio to {type, direction} and records the matching filterType as a side
     * effect. For example, withdraw_radio gives {"chargeWithdraw", "outcome"} and filterType 1,
     * and all_radio gives two empty strings and 4. If no listed radio is checked, both entries are
     * null and filterType keeps its previous value.
     */
    private String[] getQueryParams(){
        int id = radioGroup.getCheckedRadioButtonId();
        String paramType = null;
        String direction = null;

        if(id == R.id.all_radio) {
            filterType.set(4);
            paramType = "";
            direction = "";
        } else if(id == R.id.recharge_radio) {
            filterType.set(0);
            paramType = "chargeWithdraw";
            direction = "income";
        } else if(id == R.id.withdraw_radio) {
            filterType.set(1);
            paramType = "chargeWithdraw";
            direction = "outcome";
        } else if(id == R.id.income_radio) {
            filterType.set(2);
            paramType = "loan";
            direction = "income";
        } else if(id == R.id.cost_radio) {
            filterType.set(3);
            paramType = "loan";
            direction = "outcome";
        }
        return new String[]{paramType, direction};
    }

    private void refreshData() {
        Log.d(TAG, "refresh the data");
        // Must run before the filterType check below, because this call is what updates filterType
        // from the radio.
        String[] params = getQueryParams();

        checkedPosition.set(-1);

        // Both lists are emptied and both adapters notified at once, so the empty view shows while
        // the first page loads.
        details.clear();
        allItems.clear();
        detailAdapter.notifyDataSetChanged();
        allAdapter.notifyDataSetChanged();
        pageIndex = 1;
        // Cancels any in-flight page request from either mode, so a late response cannot append to
        // or overwrite the list being rebuilt.
        unsubscribeByTag("QueryDetail");
        unsubscribeByTag("QueryAll");

        if(filterType.get() != 4){

            // pageIndex was just reset to 1, so this always asks for the first page.
            Subscription subscription = userService.getFundDetail(params[0], params[1], pageIndex)
                    .doOnTerminate(new Action0() {
                        @Override
                        public void call() {
                            // doOnTerminate runs on both completion and error, so the
                            // pull-to-refresh spinner stops even when the request fails.
                            refreshLayout.finishRefresh();
                        }
                    })
                    .subscribe(new SafeOnlyNextSubscriber<AssetsDetailModel>() {
                        @Override
                        public void onNext(AssetsDetailModel detailModel) {
                            super.onNext(detailModel);
                            // Only code 100 is handled as data; any other code leaves the list
                            // empty and shows resultMsg.
                            if(detailModel.getCode() == 100){
                                // Cleared again so the first page replaces whatever the list holds
                                // when the response arrives.
                                details.clear();
                                AssetsDetailData data = detailModel.getData();
                                List<AssetsDetail> items = data.getItems();
                                details.addAll(items);

                                // Server-reported values that loadMoreData compares to decide
                                // whether another page exists.
                                pageIndex = data.getPageIndex();
                                totalPages = data.getTotalPage();

                                detailAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtil.showShortToast(detailModel.getResultMsg());

                            }
                        }
                    });

            addTaggedSubscription(subscription, "QueryDetail");
        } else {
            // Same flow as the detail branch, but for the combined list, which takes only the page
            // number.
            Subscription subscription = userService.getFundAll(pageIndex).doOnTerminate(new Action0() {
                @Override
                public void call() {
                    refreshLayout.finishRefresh();
                }

            }).subscribe(new SafeOnlyNextSubscriber<AssetsAllModel>(){
                @Override
                public void onNext(AssetsAllModel allModel) {
                    super.onNext(allModel);
                    if(allModel.getCode() == 100){
                        allItems.clear();
                        AssetsAllData data = allModel.getData();
                        List<AssetsAll> items = data.getItems();
                        allItems.addAll(items);

                        pageIndex = data.getPageIndex();
                        totalPages = data.getTotalPage();

                        allAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showShortToast(allModel.getResultMsg());

                    }
                }
            });

            addTaggedSubscription(subscription, "QueryAll");
        }
    }


    private void loadMoreData() {
        // For example, after page 1 of 3 the request is for page 2; once pageIndex reaches
        // totalPages, the else branch only closes the indicator.
        if(pageIndex < totalPages){
            // Read again so a load-more uses the filter that is checked now.
            final String[] params = getQueryParams();

            // The next page is requested without changing pageIndex. On success it is overwritten
            // by the page the server reports.
            final int nextPage = pageIndex + 1;

            // Only one page request is kept at a time; starting this one cancels any earlier one
            // under either tag.
            unsubscribeByTag("QueryDetail");
            unsubscribeByTag("QueryAll");

            if(filterType.get() != 4) {

                Subscription subscription = userService.getFundDetail(params[0], params[1], nextPage)
                        .doOnTerminate(new Action0() {
                            @Override
                            public void call() {
                                refreshLayout.finishRefreshLoadMore();
                            }
                        })
                        .subscribe(new SafeOnlyNextSubscriber<AssetsDetailModel>() {
                            @Override
                            public void onNext(AssetsDetailModel detailModel) {
                                super.onNext(detailModel);
                                if (detailModel.getCode() == 100) {
                                    AssetsDetailData data = detailModel.getData();
                                    List<AssetsDetail> items = data.getItems();
                                    // Appended rather than replaced, unlike in refreshData.
                                    details.addAll(items);

                                    pageIndex = data.getPageIndex();
                                    totalPages = data.getTotalPage();

                                    detailAdapter.notifyDataSetChanged();
                                } else {
                                    ToastUtil.showShortToast(detailModel.getResultMsg());

                                }
                            }
                        });

                addTaggedSubscription(subscription, "QueryDetail");
            } else {
                Subscription subscription = userService.getFundAll(nextPage).doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        refreshLayout.finishRefreshLoadMore();
                    }

                }).subscribe(new SafeOnlyNextSubscriber<AssetsAllModel>(){
                    @Override
                    public void onNext(AssetsAllModel allModel) {
                        super.onNext(allModel);
                        if(allModel.getCode() == 100){
                            AssetsAllData data = allModel.getData();
                            List<AssetsAll> items = data.getItems();
                            allItems.addAll(items);

                            pageIndex = data.getPageIndex();
                            totalPages = data.getTotalPage();

                            allAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showShortToast(allModel.getResultMsg());

                        }
                    }
                });

                addTaggedSubscription(subscription, "QueryAll");
            }
        } else {
            // No pages remain: the delayed observable from homeService is used only so that
            // finishRefreshLoadMore runs after it ends, closing the load-more indicator.
            homeService
                    .getPostDelay(200)
                    .doOnTerminate(new Action0() {
                        @Override
                        public void call() {
                            refreshLayout.finishRefreshLoadMore();
                        }
                    })
                    .subscribe(new SafeOnlyNextSubscriber());
        }

    }


}
