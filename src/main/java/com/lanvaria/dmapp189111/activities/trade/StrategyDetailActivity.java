/*
 * Shows the entries of one settled strategy in a list and opens a stock's detail screen when an
 * entry is tapped. The strategy id arrives as the int extra params_one (0 if absent) and is sent
 * with page 1 to the settle-strategy request. A reply with code 100 and non-null data replaces the
 * shared list that the adapter reads, and the adapter is then told to redraw. Until that happens,
 * or if the list stays empty, the no-data view is shown instead.
 */
package com.lanvaria.dmapp189111.activities.trade;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.adapter.StrategyDetailAdapter;
import com.lanvaria.dmapp189111.activities.base.BaseActivity;
import com.sylevel.model.TradeTDResultModel;
import com.sylevel.pojo.TradeTDResult;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;

import java.util.ArrayList;
import java.util.List;

public class StrategyDetailActivity extends BaseActivity {

    /**
     * Strategy id from the launching intent; StrategyHistoryActivity fills it with the chosen
     * scheme's id.
     */
    private int paramOne;

    private ListView strategyList;
    /**
     * Backing list handed to the adapter by reference; it is cleared and refilled in place so the
     * adapter sees the new rows after notifyDataSetChanged.
     */
    private List<TradeTDResult> strategies = new ArrayList<>();
    private StrategyDetailAdapter tradeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_strategy_detail);

        paramOne=getIntent().getIntExtra("params_one",0);

        setMainTitleRes(R.string.strategy_detail);
        setNavIcon(R.mipmap.icon_arrow_l);
        setNavClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StrategyDetailActivity.this.finish();
            }
        });
        strategyList = (ListView) findViewById(R.id.strategy_list);
        strategyList.setEmptyView(findViewById(R.id.no_data_view));
        tradeAdapter = new StrategyDetailAdapter(this, strategies);
        strategyList.setAdapter(tradeAdapter);
        /**
         * item点击
         */
        strategyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TradeTDResult result=tradeAdapter.getResult(position);
                Intent intent = new Intent(StrategyDetailActivity.this, StockDetailActivity.class);
                // The stock screen gets the tapped entry's id as params_one and the fixed flag 1
                // as params_two.
                intent.putExtra("params_one",result.getId());
                intent.putExtra("params_two",1);
                startActivity(intent);
            }
        });

        // Only the first page is fetched; no further pages are loaded on this screen.
        addTaggedSubscription(tradeService.getTDSettleStrategyByPage(1, paramOne).
                subscribe(new SafeOnlyNextSubscriber() {
                    @Override
                    public void onNext(Object obj) {
                        TradeTDResultModel model = (TradeTDResultModel) obj;
                        handleModel(model);
                    }

                    public void handleModel(TradeTDResultModel model) {
                        super.onNext(model);
                        if (model.getCode() == 100 && model.getData() != null) {
                            strategies.clear();
                            strategies.addAll(model.getData().getDataList());
                            tradeAdapter.notifyDataSetChanged();
                        }
                    }
                }), "TDSettleStrategy");
    }
}
