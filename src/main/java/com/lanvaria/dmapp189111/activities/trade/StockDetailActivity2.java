/*
 * Loads a real settled strategy by id, like StockDetailActivity, but binds it into the second
 * detail layout through its own binding. No returned-money figure is derived here. The intent's
 * type, default 0, is stored as the detail's scheme id, and the detail is bound only when the
 * response code is 100.
 */
package com.lanvaria.dmapp189111.activities.trade;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.activities.base.BaseActivity;
import com.lanvaria.dmapp189111.databinding.StockDetailBinding2;
import com.sylevel.binding.StockResultDetail;
import com.sylevel.binding.listener.StockListener;
import com.sylevel.model.StockDetailModel;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;

/**
 * @description 方案详情
 */
public class StockDetailActivity2 extends BaseActivity {


    private StockDetailBinding2 binding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_stock_detail2);
        binding.setStockListener(new StockListener());
        setMainTitleRes(R.string.strategy_detail);
        setNavIcon(R.mipmap.icon_arrow_l);
        setNavClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        int schemeId = getIntent().getIntExtra("params_one", 0);
        // Type is final because the anonymous subscriber below reads it when the response arrives.
        final int type = getIntent().getIntExtra("params_two", 0);
        addSubscription(tradeService.getSettleStrategyById(schemeId).subscribe(new SafeOnlyNextSubscriber() {
            @Override
            public void onNext(Object model) {
                onDetail((StockDetailModel) model);
            }
            public void onDetail(StockDetailModel model) {
                super.onNext(model);
                if (model.getCode() == 100){
                    StockResultDetail detail = new StockResultDetail();
                    detail.cloneFromBean(model.getData());
                    detail.setSchemeId(type);
                    // This binding uses setStockResultDetail, unlike the setDetail used by the
                    // other detail layout, so the two bindings are not interchangeable.
                    binding.setStockResultDetail(detail);
                }
            }
        }));
    }
}
