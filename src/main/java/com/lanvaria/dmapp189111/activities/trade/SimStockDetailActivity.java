/*
 * Loads one simulated settled strategy by id and binds it into the shared strategy-detail layout.
 * The scheme id and a type arrive as intent extras "params_one" and "params_two", with defaults 0
 * and 3. On a success code of 100, the server data is copied into a StockResultDetail, the type is
 * stored as its scheme id, and a returned-money figure is derived before binding.
 */
package com.lanvaria.dmapp189111.activities.trade;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.activities.base.BaseActivity;
import com.lanvaria.dmapp189111.databinding.StockDetailBinding3;
import com.sylevel.binding.StockResultDetail;
import com.sylevel.binding.listener.StockListener;
import com.sylevel.model.StockDetailModel;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;
import com.sylevel.utils.CommonUtil;

/**
 * @description 方案详情
 */
public class SimStockDetailActivity extends BaseActivity {


    private StockDetailBinding3 binding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_stock_detail);
        binding.setListener(new StockListener());
        setMainTitleRes(R.string.strategy_detail);
        setNavIcon(R.mipmap.icon_arrow_l);
        setNavClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        int schemeId = getIntent().getIntExtra("params_one", 0);
        final int type = getIntent().getIntExtra("params_two", 3);
        addSubscription(tradeService.getSimSettleStrategyById(schemeId).subscribe(new SafeOnlyNextSubscriber() {
            @Override
            public void onNext(Object model) {
                onDetail((StockDetailModel) model);
            }
            public void onDetail(StockDetailModel model) {
                super.onNext(model);
                if (model.getCode() == 100){
                    StockResultDetail detail = new StockResultDetail();
                    detail.cloneFromBean(model.getData());
                    // The intent's type, not the server's scheme id, ends up in schemeId. The
                    // layout's bindings may rely on it.
                    detail.setSchemeId(type);
                    // A loss reduces the returned money. For example, profitShare -300 with
                    // lossPrincipal 1000 gives 700, while any profitShare of 0 or more returns the
                    // full lossPrincipal.
                    detail.setBackMoney(CommonUtil.formatDoublePointLength(detail.getProfitShare() < 0 ? detail.getProfitShare() + detail.getLossPrincipal() : detail.getLossPrincipal()));
                    binding.setDetail(detail);
                }
            }
        }));
    }
}
