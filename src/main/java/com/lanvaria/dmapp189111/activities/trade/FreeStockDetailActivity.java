/*
 * Shows one strategy's details. It reads a strategy id and a scheme id from the "params_one" and
 * "params_two" extras, fetches the strategy by id, and binds the result to the layout together
 * with the scheme id.
 */
package com.lanvaria.dmapp189111.activities.trade;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.activities.base.BaseActivity;
import com.lanvaria.dmapp189111.databinding.StockDetailBinding;
import com.sylevel.binding.FreeStockResultDetail;
import com.sylevel.binding.listener.StockListener;
import com.sylevel.model.FreeStockDetailModel;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;

/**
 * 策略详情 Activity
 */
public class FreeStockDetailActivity extends BaseActivity {
    private StockDetailBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_free_stock_detail);
        binding.setStockListener(new StockListener());

        setMainTitleRes(R.string.strategy_detail);
        setNavIcon(R.mipmap.icon_arrow_l);
        setNavClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Both ids default to 0 when the extra is absent. schemeId is not sent with the request;
        // it is only attached to the bound detail.
        final int strategyId = getIntent().getIntExtra("params_one", 0);
        final int schemeId = getIntent().getIntExtra("params_two", 0);

        addSubscription(tradeService.getFreeSettleStrategyById(strategyId)
                .subscribe(new SafeOnlyNextSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleDetail((FreeStockDetailModel) o);
                    }

                    public void handleDetail(FreeStockDetailModel freeStockDetailModel) {
                        super.onNext(freeStockDetailModel);
                        // Only code 100 binds data; any other response leaves the screen without a
                        // detail. The response is copied into a new FreeStockResultDetail so the
                        // scheme id can be set on it before binding.
                        if (freeStockDetailModel.getCode() == 100) {
                            FreeStockResultDetail detail = new FreeStockResultDetail();
                            detail.cloneFromBean(freeStockDetailModel.getData());
                            detail.setSchemeId(schemeId);
                            binding.setDetail(detail);
                        }
                    }
                }));
    }
}
