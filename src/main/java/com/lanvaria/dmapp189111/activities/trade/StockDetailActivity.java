/*
 * Loads one real settled strategy by id and binds it into the strategy-detail layout, following
 * the same flow as the simulated screen. The id and a type come from intent extras "params_one"
 * and "params_two", both defaulting to 0. The type is written into the detail's scheme id.
 * Returned money is derived from profit share and loss principal, except for type 1, where it is
 * forced to "0".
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
public class StockDetailActivity extends BaseActivity {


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
        final int type = getIntent().getIntExtra("params_two", 0);
        addSubscription(tradeService.getSettleStrategyById(schemeId).subscribe(new SafeOnlyNextSubscriber() {
            @Override
            public void onNext(Object model) {
                onDetail((StockDetailModel) model);
            }
            public void onDetail(StockDetailModel model) {
                super.onNext(model);
                // Responses with any code other than 100 leave the binding without a detail, so
                // the layout keeps its empty state.
                if (model.getCode() == 100){
                    StockResultDetail detail = new StockResultDetail();
                    detail.cloneFromBean(model.getData());
                    detail.setSchemeId(type);
                    // Only type 1 skips the calculation. Every other type uses the same rule as
                    // the simulated screen, for example -300 + 1000 = 700 when the profit share is
                    // negative.
                    if (detail.getSchemeId() != 1)
                        detail.setBackMoney(CommonUtil.formatDoublePointLength(detail.getProfitShare() < 0 ? detail.getProfitShare() + detail.getLossPrincipal() : detail.getLossPrincipal()));
                    else
                        detail.setBackMoney("0");
                    binding.setDetail(detail);

                }
            }
        }));
    }
}
