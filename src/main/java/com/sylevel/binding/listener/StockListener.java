/*
 * Opens an agreement page for a trade on one of two stock detail activities, each found through
 * ContextHelper rather than through a view context.
 */
package com.sylevel.binding.listener;

import com.lanvaria.dmapp189111.activities.trade.StockDetailActivity;
import com.lanvaria.dmapp189111.activities.trade.StockDetailActivity2;
import com.lanvaria.dmapp189111.helper.ContextHelper;
import com.sylevel.network.NetPage;

public class StockListener {
    /**
     * 跳转到股权详情界面
     */
    public void showStockDetail(int tradeId,int direction) {
        StockDetailActivity stockDetailActivity = ContextHelper.getActivity(StockDetailActivity.class);
        // A positive direction selects the TD investor agreement, while zero or negative selects
        // the plain investor agreement; tradeId goes in as the tradeID query value, so 42 becomes
        // "42".
        stockDetailActivity.openPageWithQuery(direction > 0 ? NetPage.AGREEMENTTDINVESTOR : NetPage.AGREEMENTINVESTOR,null,false,"tradeID",String.valueOf(tradeId));
    }

    /**
     * Same routing as showStockDetail, but opened on StockDetailActivity2.
     */
    public void showStockDetail2(int tradeId,int direction) {
        StockDetailActivity2 stockDetailActivity = ContextHelper.getActivity(StockDetailActivity2.class);
        stockDetailActivity.openPageWithQuery(direction > 0 ? NetPage.AGREEMENTTDINVESTOR : NetPage.AGREEMENTINVESTOR,null,false,"tradeID",String.valueOf(tradeId));
    }
}
