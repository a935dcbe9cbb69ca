/*
 * Lists the user's settled trades page by page, with pull-to-refresh and load-more. A pull on
 * either refresh layout calls loadFirstPage, which requests page 1 and replaces results. Load-more
 * calls loadNextPage, which appends the next page. Both take pageIndex and totalPage from each
 * successful reply, and when the page is hidden or no further page exists, both wait 200 ms and
 * only end the spinner. The "SettleQuery" tag holds the current request and is released when it
 * terminates.
 */
package com.lanvaria.dmapp189111.fragments.trade;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.adapter.TradeResultAdapter;
import com.lanvaria.dmapp189111.activities.trade.StockDetailActivity;
import com.lanvaria.dmapp189111.activities.trade.TradeActivity;
import com.lanvaria.dmapp189111.fragment.BaseSubscriptionFragment;
import com.sylevel.model.TradeResultModel;
import com.sylevel.pojo.TradeResult;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;
import com.sylevel.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action0;

public class TradeResultFragment extends BaseSubscriptionFragment {

    /**
     * The list handed to the adapter; it is cleared or extended in place.
     */
    private List<TradeResult> results = new ArrayList<>();
    private TradeResultAdapter adapter;
    private boolean visibleToUser;
    private View rootView;
    private ListView listView;
    /**
     * Last page index confirmed by the server, 0 before any load. With totalPage at 1, a load-more
     * before any refresh passes 0 < 1 and appends page 1.
     */
    private int pageIndex = 0;
    /**
     * Total pages from the last successful reply; loadNextPage stops once pageIndex reaches it.
     */
    private int totalPage = 1;
    private MaterialRefreshLayout refreshLayout;
    /**
     * Wraps the empty view so an empty list can still be pulled to reload; load-more is switched
     * off on it.
     */
    private MaterialRefreshLayout noDataLayout;

    public TradeResultFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // rootView stays null until this runs; loadFirstPage and setUserVisibleHint treat null as
        // not ready.
        this.rootView = inflater.inflate(R.layout.fragment_result, container, false);
        this.refreshLayout = (MaterialRefreshLayout) this.rootView.findViewById(R.id.trade_result_refresh);
        this.noDataLayout = (MaterialRefreshLayout) this.rootView.findViewById(R.id.no_data_view);

        this.listView = (ListView) this.rootView.findViewById(R.id.trade_result_list);
        //为了让无数据页面可见。
        this.listView.setEmptyView(this.rootView.findViewById(R.id.no_data_view));
        this.adapter = new TradeResultAdapter(this.results, getContext());
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads from results, the list given to the adapter; the detail screen gets the
                // row's id and 0 as "params_two".
                TradeResult result = results.get(position);
                Intent intent = new Intent(getActivity(), StockDetailActivity.class);
                intent.putExtra("params_one", result.getId());
                intent.putExtra("params_two", 0);
                getActivity().startActivity(intent);
            }
        });
        // One listener serves both layouts: pull-to-refresh maps to loadFirstPage and load-more to
        // loadNextPage.
        MaterialRefreshListener rl = new MaterialRefreshListener() {

            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                loadFirstPage();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                loadNextPage();
            }
        };


        this.rootView.findViewById(R.id.no_data_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((TradeActivity) getActivity()).getViewPager().setCurrentItem(0);
            }
        });

        refreshLayout.setLoadMore(true);
        refreshLayout.enableAutoRefreshLoadMore();
        refreshLayout.setMaterialRefreshListener(rl);

        this.noDataLayout.setLoadMore(false);
        this.noDataLayout.setMaterialRefreshListener(rl);

        return this.rootView;
    }


    private void loadFirstPage() {
        if (this.visibleToUser && rootView != null) {

            // Set before the request so that page 1 is sent; the reply then overwrites it with the
            // server's index.
            this.pageIndex = 1;

            Subscription subscription = tradeService.getSettleStrategyByPage(pageIndex)
                    .doOnTerminate(new Action0() {
                        @Override
                        public void call() {
                            // Runs on completion or error. It releases the tagged subscription and
                            // stops the pull spinner on both layouts, since either one may have
                            // started it.
                            unsubscribeByTag("SettleQuery");
                            TradeResultFragment.this.refreshLayout.finishRefresh();
                            TradeResultFragment.this.noDataLayout.finishRefresh();
                        }
                    })
                    .subscribe(new SafeOnlyNextSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            super.onNext(o);
                            TradeResultModel resultModel = (TradeResultModel) o;
                            // Code 100 replaces the rows with page 1; any other code shows the
                            // server message and keeps the old rows and paging state.
                            if (resultModel.getCode() == 100) {
                                List<TradeResult> resultList = resultModel.getData().getDataList();
                                TradeResultFragment.this.results.clear();
                                TradeResultFragment.this.results.addAll(resultList);
                                adapter.notifyDataSetChanged();

                                pageIndex = resultModel.getData().getPageIndex();
                                totalPage = resultModel.getData().getTotalPage();

                            } else {
                                ToastUtil.showShortToast(resultModel.getResultMsg());
                            }
                        }
                    });

            addTaggedSubscription(subscription, "SettleQuery");

        } else {
            // 不加载，只在短暂延迟后结束刷新动画
            homeService.getPostDelay(200)
                    .doOnTerminate(new Action0() {
                        @Override
                        public void call() {
                            TradeResultFragment.this.refreshLayout.finishRefresh();
                            TradeResultFragment.this.noDataLayout.finishRefresh();
                        }
                    })
                    .subscribe(new SafeOnlyNextSubscriber());
        }
    }

    private void loadNextPage() {
        // For example, after a reply with pageIndex 2 and totalPage 3 this asks for page 3. Once
        // pageIndex equals totalPage, the else branch only ends the spinner.
        if (this.visibleToUser && rootView != null && this.pageIndex < this.totalPage) {

            // The next page is requested without advancing pageIndex; only a successful reply
            // updates it, so a failed page is requested again on the next load-more.
            Subscription subscription = tradeService.getSettleStrategyByPage(pageIndex + 1)
                    .doOnTerminate(new Action0() {
                        @Override
                        public void call() {
                            // Only the list layout's load-more spinner is stopped, since the
                            // empty-view layout has load-more off.
                            unsubscribeByTag("SettleQuery");
                            TradeResultFragment.this.refreshLayout.finishRefreshLoadMore();
                        }
                    })
                    .subscribe(new SafeOnlyNextSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            super.onNext(o);
                            TradeResultModel resultModel = (TradeResultModel) o;
                            if (resultModel.getCode() == 100) {
                                List<TradeResult> resultList = resultModel.getData().getDataList();
                                // Appended, not replaced, so rows from earlier pages stay above
                                // the new ones.
                                TradeResultFragment.this.results.addAll(resultList);
                                adapter.notifyDataSetChanged();

                                pageIndex = resultModel.getData().getPageIndex();
                                totalPage = resultModel.getData().getTotalPage();

                            } else {
                                ToastUtil.showShortToast(resultModel.getResultMsg());
                            }
                        }
                    });

            addTaggedSubscription(subscription, "SettleQuery");

        } else {
            // 不加载，只在短暂延迟后结束加载更多动画
            homeService.getPostDelay(200)
                    .doOnTerminate(new Action0() {
                        @Override
                        public void call() {
                            TradeResultFragment.this.refreshLayout.finishRefreshLoadMore();
                        }
                    })
                    .subscribe(new SafeOnlyNextSubscriber());
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);
        this.visibleToUser = isVisibleToUser;

        // A hint received before onCreateView finds rootView null and loads nothing; each later
        // switch to visible reloads page 1.
        if (this.visibleToUser && this.rootView != null) {

            this.loadFirstPage();
        }
    }
}
