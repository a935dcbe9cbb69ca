/*
 * Lists the user's past strategy groups page by page and opens StrategyDetailActivity for a tapped
 * one, passing its id as params_one. Pull-to-refresh on either the list layout or the no-data view
 * reloads page 1 and replaces the rows. Loading more is enabled only on the list layout and
 * appends the next page while pageIndex is below totalPages. Both counters are taken from the
 * server's reply rather than counted locally, so they match the last page that was returned
 * successfully.
 */
package com.lanvaria.dmapp189111.activities.trade;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.adapter.HistoryStrategyAdapter;
import com.lanvaria.dmapp189111.activities.base.BaseActivity;
import com.sylevel.model.SchemeListModel;
import com.sylevel.pojo.SchemeList;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;

public class StrategyHistoryActivity extends BaseActivity {

    private ListView historyList;
    private HistoryStrategyAdapter historyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_strategy_history);
        setMainTitleRes(R.string.group_history_strategy);
        setNavIcon(R.mipmap.icon_arrow_l);
        setNavClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StrategyHistoryActivity.this.finish();
            }
        });

        historyList = (ListView) findViewById(R.id.history_list);
        historyList.setEmptyView(findViewById(R.id.no_data_view));
        // The adapter owns its rows; initServices replaces them and loadNextPage appends to them.
        historyAdapter = new HistoryStrategyAdapter(StrategyHistoryActivity.this);
        historyList.setAdapter(historyAdapter);

        /**
         * item点击
         */
        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(StrategyHistoryActivity.this, StrategyDetailActivity.class);
                // The id comes from the scheme that the adapter holds at the tapped position.
                intent.putExtra("params_one", historyAdapter.getScheme(position).getId());
                startActivity(intent);
            }
        });

        refreshLayout = (MaterialRefreshLayout) findViewById(R.id.history_layout);
        // The no-data view is itself a refresh layout, so pulling it on an empty list also reloads
        // page 1; its load-more is turned off below.
        emptyRefreshLayout = (MaterialRefreshLayout) findViewById(R.id.no_data_view);
        MaterialRefreshListener listener = new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                initServices();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                loadNextPage();
            }
        };

        refreshLayout.setMaterialRefreshListener(listener);
        emptyRefreshLayout.setMaterialRefreshListener(listener);
        // Automatic load-more is enabled only on the list layout.
        refreshLayout.enableAutoRefreshLoadMore();
        refreshLayout.setLoadMore(true);
        emptyRefreshLayout.setLoadMore(false);
        initServices();

    }

    private MaterialRefreshLayout refreshLayout;
    private MaterialRefreshLayout emptyRefreshLayout;
    /**
     * pageIndex is the last page loaded and is reset to 1 by each full reload; totalPages starts
     * at 1 so that no second page is requested before a reply reports the real total.
     */
    private int pageIndex = 0;
    private int totalPages = 1;

    /**
     * Reloads from page 1, replacing the adapter's rows when a code-100 reply carries data.
     */
    private void initServices() {
        pageIndex = 1;
        addTaggedSubscription(tradeService.getHistorySchemes(pageIndex).
                subscribe(new SafeOnlyNextSubscriber() {
                    @Override
                    public void onNext(Object obj) {
                        SchemeListModel model = (SchemeListModel) obj;
                        handleModel(model);
                    }

                    public void handleModel(SchemeListModel model) {
                        super.onNext(model);
                        if (model.getCode() == 100) {
                            if (model.getData() != null) {
                                SchemeList list = model.getData();
                                historyAdapter.setSchemes(list.getDataList());
                                pageIndex = model.getData().getPageIndex();
                                totalPages = model.getData().getTotalPage();
                            }

                        }
                        // Both refresh indicators are stopped after any reply, whatever its code,
                        // because either layout may have started the refresh.
                        refreshLayout.finishRefresh();
                        emptyRefreshLayout.finishRefresh();
                    }
                }), "History");
    }


    /**
     * 加载下一页
     */
    private void loadNextPage() {
        // Example: after page 2 of 3, page 3 is requested; once pageIndex equals totalPages the
        // indicator is simply stopped.
        if (pageIndex < totalPages) {
            // The next page is requested without advancing pageIndex; only a successful reply
            // updates it, so a failed page is requested again next time.
            addTaggedSubscription(tradeService.getHistorySchemes(pageIndex + 1).
                    subscribe(new SafeOnlyNextSubscriber() {
                        @Override
                        public void onNext(Object obj) {
                            SchemeListModel model = (SchemeListModel) obj;
                            handleModel(model);
                        }

                        public void handleModel(SchemeListModel model) {
                            super.onNext(model);
                            if (model.getCode() == 100) {
                                if (model.getData() != null) {
                                    SchemeList list = model.getData();
                                    // The rows of the new page are appended after the existing
                                    // ones.
                                    historyAdapter.addSchemes(list.getDataList());
                                    pageIndex = model.getData().getPageIndex();
                                    totalPages = model.getData().getTotalPage();
                                }

                            }
                            // The load-more indicator stops whatever the reply's code.
                            refreshLayout.finishRefreshLoadMore();
                        }
                    }), "History");
        } else {
            // With no more pages, the indicator is stopped without sending a request.
            refreshLayout.finishRefreshLoadMore();
        }
    }

}
