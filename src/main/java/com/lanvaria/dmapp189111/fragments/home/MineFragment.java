/*
 * Shows the watch list. refresh runs on visibility changes and on resume, loads the watched codes,
 * and then pollQuotes asks every 5 seconds for quotes on those codes plus the three base index
 * codes in one request. showQuotes fills the list and the three index cells. codes and stocks are
 * kept in the same order, so a list position maps to its code. Subscriptions go through
 * addTaggedSubscription and are cleared with unsubscribeAll on pause or when the tab is hidden.
 */
package com.lanvaria.dmapp189111.fragments.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.activities.mine.MineEditActivity;
import com.lanvaria.dmapp189111.activities.trade.ExponentActivity;
import com.lanvaria.dmapp189111.activities.trade.StockSearchActivity;
import com.lanvaria.dmapp189111.activities.trade.TradeActivity;
import com.lanvaria.dmapp189111.adapter.StockMineAdapter;
import com.lanvaria.dmapp189111.base.BaseFragment;
import com.sylevel.constant.Settings;
import com.sylevel.model.StockInfoModel;
import com.sylevel.pojo.StockInfo;
import com.sylevel.pojo.StockMine;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;
import com.sylevel.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * The watch list tab: the three indices (a tap opens the index page) above the watched stocks,
 * quoted every few seconds while the tab shows. A stock opens its trade page.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Position i pairs each cell with Settings.YZTZ_BASE_STOCK_CODES[i] in showQuotes. The same i
     * is sent to the index page as trans_type.
     */
    private static final int[] INDEX_IDS = {R.id.mine_index_0, R.id.mine_index_1, R.id.mine_index_2};

    /**
     * Once showQuotes has run, this list is parallel to stocks, so list row p opens codes.get(p).
     */
    private final List<String> codes = new ArrayList<>();
    private final List<StockInfo> stocks = new ArrayList<>();
    private StockMineAdapter adapter;
    /**
     * Holds the last value given by setUserVisibleHint; refresh polls only while it is true.
     */
    private boolean visible;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initViews() {
        ListView list = (ListView) rootView.findViewById(R.id.mine_list);
        list.setEmptyView(rootView.findViewById(R.id.mine_empty));
        adapter = new StockMineAdapter(stocks, getContext());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Depends on codes and stocks lining up; showQuotes trims codes so they do.
                TradeActivity.start(getActivity(), codes.get(position));
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
        for (int id : INDEX_IDS) {
            rootView.findViewById(id).setOnClickListener(this);
        }
        rootView.findViewById(R.id.mine_edit).setOnClickListener(this);
        rootView.findViewById(R.id.mine_add).setOnClickListener(this);
        rootView.findViewById(R.id.mine_empty).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mine_edit) {
            startActivity(new Intent(getActivity(), MineEditActivity.class));
        } else if (v.getId() == R.id.mine_add || v.getId() == R.id.mine_empty) {
            startActivity(new Intent(getActivity(), StockSearchActivity.class));
        } else {
            // The cell's position in INDEX_IDS becomes trans_type, e.g. the second cell sends 1.
            for (int i = 0; i < INDEX_IDS.length; i++) {
                if (v.getId() == INDEX_IDS[i]) {
                    Intent intent = new Intent(getActivity(), ExponentActivity.class);
                    intent.putExtra("show_title_click_show", true);
                    intent.putExtra("trans_type", i);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visible = isVisibleToUser;
        // Runs on every visibility change, so hiding the tab stops polling and showing it starts
        // polling again. This call can come before the view exists; refresh checks rootView for
        // that case.
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming restarts polling if the tab is visible, since onPause cleared every
        // subscription.
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        unsubscribeAll();
    }

    /** Follows the watch list and quotes it with the indices every 5 s. */
    private void refresh() {
        // Polling stops if the tab is hidden, if the view is not built, or if the fragment is not
        // resumed.
        if (!visible || rootView == null || !isResumed()) {
            unsubscribeAll();
            return;
        }
        addTaggedSubscription(tradeService.queryStockMine().subscribe(new SafeOnlyNextSubscriber<List<StockMine>>() {
            @Override
            public void onNext(List<StockMine> mines) {
                // Emptying stocks and notifying the adapter before new quotes arrive clears the
                // rows, so old quotes are not shown against a changed code list.
                codes.clear();
                stocks.clear();
                adapter.notifyDataSetChanged();
                for (StockMine mine : mines) {
                    codes.add(mine.getCode());
                }
                // Polling starts only after the watch list arrives, because the codes to request
                // depend on it.
                pollQuotes();
            }
        }), "StockMine");
    }

    private void pollQuotes() {
        // A snapshot: the watched codes first, then the base index codes, so two watched codes
        // make five codes in the request. Later changes to codes, such as retainAll, do not change
        // what is asked for.
        final List<String> requested = new ArrayList<>(codes);
        for (String code : Settings.YZTZ_BASE_STOCK_CODES) {
            requested.add(code);
        }
        addTaggedSubscription(tradeService.interval(5).flatMap(new Func1<Long, Observable<StockInfoModel>>() {
            @Override
            public Observable<StockInfoModel> call(Long tick) {
                // Each 5-second tick sends a new quote request with the codes joined by commas.
                return tradeService.getStockServletInfo(CommonUtil.join(requested.toArray(), ','));
            }
        }).subscribe(new SafeOnlyNextSubscriber<StockInfoModel>() {
            @Override
            public void onNext(StockInfoModel model) {
                super.onNext(model);
                // Only responses with code 100 and non-null data update the screen; all others are
                // ignored.
                if (model.getCode() == 100 && model.getData() != null) {
                    showQuotes(model);
                }
            }
        }), "MineQuotes");
    }

    private void showQuotes(StockInfoModel model) {
        // Rebuilt from scratch on each tick, in the order of codes.
        stocks.clear();
        List<String> shown = new ArrayList<>();
        for (String code : codes) {
            StockInfo info = model.getData().get(code);
            if (info != null) {
                stocks.add(info);
                shown.add(code);
            }
        }
        // Watched codes without a quote are dropped, so codes matches stocks in length and order.
        // A dropped code stays in the request snapshot but is not shown again until the next
        // refresh.
        codes.retainAll(shown);
        adapter.notifyDataSetChanged();
        for (int i = 0; i < INDEX_IDS.length; i++) {
            StockInfo info = model.getData().get(Settings.YZTZ_BASE_STOCK_CODES[i]);
            // If an index quote is missing, that cell keeps its previous text.
            if (info == null) {
                continue;
            }
            View cell = rootView.findViewById(INDEX_IDS[i]);
            // The change is the new price minus the last close: 3010 against 3000 gives 10, shown
            // as about 0.33%.
            double diff = info.getNewPrice() - info.getLastClosePrice();
            int color = CommonUtil.getStockTextColor2(diff);
            ((TextView) cell.findViewById(R.id.mine_index_name)).setText(info.getStockName());
            TextView price = (TextView) cell.findViewById(R.id.mine_index_price);
            price.setText(CommonUtil.formatDoubleDef(info.getNewPrice()));
            price.setTextColor(color);
            TextView change = (TextView) cell.findViewById(R.id.mine_index_change);
            // A last close of 0 shows 0% instead of dividing by zero.
            change.setText(CommonUtil.formatDoubleDef(diff) + "  " + CommonUtil.formatDoubleDef(info.getLastClosePrice() == 0 ? 0 : diff / info.getLastClosePrice() * 100) + "%");
            change.setTextColor(color);
        }
    }
}
