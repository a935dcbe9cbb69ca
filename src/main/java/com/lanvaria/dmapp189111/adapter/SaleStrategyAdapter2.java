/*
 * Shows SaleStrategyExt holdings in a ListView with name, code, profit, buy price, current price,
 * held volume, deferral threshold and a holding-days hint. A tip bar marks a row as suspended
 * (zero quote with a positive last close) or, failing that, as a risk stock when its code is in
 * riskCodes. Profit and the deferral threshold are shown only at status 4 and above, or at status
 * 4 alone; other statuses get the placeholder. The arrears icon carries its row position as a tag,
 * which the shared click listener uses to look up the strategy and open a SimpleAlertDialog with
 * the amount owed.
 */
package com.lanvaria.dmapp189111.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvaria.dmapp189111.DmApp;
import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.dialog.SimpleAlertDialog;
import com.sylevel.constant.System;
import com.sylevel.pojo.SaleStrategyExt;
import com.sylevel.utils.ColorUtil;
import com.sylevel.utils.CommonUtil;

import java.util.HashSet;
import java.util.List;

public class SaleStrategyAdapter2 extends BaseAdapter {
    private Context context;
    private List<SaleStrategyExt> strategies;
    private HashSet<String> riskCodes;
    /**
     * Created once in the constructor from the given context and reused for every row inflation.
     */
    private LayoutInflater inflater;

    @Override
    public Object getItem(int position) {
        return peekStrategy(position);
    }

    public SaleStrategyAdapter2(Context context, List<SaleStrategyExt> strategies, HashSet<String> riskCodes) {
        this.context = context;
        this.strategies = strategies;
        this.riskCodes = riskCodes;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return strategies.size();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if(view == null) {
            // Inflating with a null parent means the row root's XML layout params are not applied
            // against the list.
            view = inflater.inflate(R.layout.item_trade_sell, null);
        }
        SaleStrategyExt strategy = strategies.get(i);

        Log.d("HoldPositionAdapter", "receive stock info" + strategy.toString());
        TextView stock_tips = (TextView) view.findViewById(R.id.sell_stock_tips);
        TextView sell_stock_name_tips = (TextView) view.findViewById(R.id.sell_stock_name_tips);
        LinearLayout ll_sell_stock_tips = (LinearLayout) view.findViewById(R.id.ll_sell_stock_tips);
        TextView stockname = (TextView) view.findViewById(R.id.sell_stock_name);
        TextView stockcode = (TextView) view.findViewById(R.id.sell_stock_code);

        TextView phaseD = (TextView) view.findViewById(R.id.trade_phase_amount);
        TextView priceD = (TextView) view.findViewById(R.id.sell_stock_cost_price);
        TextView currentD = (TextView) view.findViewById(R.id.sell_stock_current_price);
        TextView numberD = (TextView) view.findViewById(R.id.sell_stock_amount_number);

        ImageView partification = (ImageView) view.findViewById(R.id.sell_stock_part);
        TextView delaymoneyD = (TextView) view.findViewById(R.id.sell_stock_delay_text);
        ImageView insurance = (ImageView) view.findViewById(R.id.trade_strategy_id_qian);
        TextView risk_text = (TextView) view.findViewById(R.id.sell_stock_risk_text);
        TextView sell_stock_hint_time = (TextView) view.findViewById(R.id.trade_hint_time);

        // Both icons store the row position so one shared listener can find the row's strategy.
        // The tag is rewritten on every bind, so a recycled view always points at its current
        // position.
        partification.setTag(i);
        insurance.setTag(i);

        partification.setOnClickListener(clickListener);
        insurance.setOnClickListener(clickListener);
        int statu = CommonUtil.parseInt(strategy.getStatus());
        stockname.setText(strategy.getStockName());
        sell_stock_name_tips.setText(strategy.getStockName());

        stockcode.setText(strategy.getStockCode());
        // Suspension is checked first, so a suspended stock that is also in riskCodes shows the
        // suspension tip, not the risk tip.
        if (strategy.getQuotePrice() == 0 && strategy.getLastClosePrice() > 0) {
            stock_tips.setText("停牌股");
            ll_sell_stock_tips.setVisibility(View.VISIBLE);
        }else if (riskCodes.contains(strategy.getStockCode())) {
            ll_sell_stock_tips.setVisibility(View.VISIBLE);
            stock_tips.setText("风险股");
            // Within a risk stock, the extra risk text appears only at status 4.
            if (statu == 4){
                risk_text.setVisibility(View.VISIBLE);
            }else {
                risk_text.setVisibility(View.GONE);
            }
        }else {
            ll_sell_stock_tips.setVisibility(View.GONE);
            risk_text.setVisibility(View.GONE);
            ll_sell_stock_tips.setVisibility(View.GONE);
        }

        // Profit is shown for status 4 and above and colored by its sign. Lower statuses get the
        // light gray placeholder.
        if (statu >= 4) {
            phaseD.setText(CommonUtil.formatDoubleDef(strategy.getProfit()));
            phaseD.setTextColor(CommonUtil.getStockTextColor3(strategy.getProfit()));
        } else {
            phaseD.setText(DmApp.getInstance().getString(R.string.trade_null_number));
            phaseD.setTextColor(ColorUtil.LIGHTGARY);
        }

        // A buy price of zero or less counts as no deal yet and shows the placeholder.
        if (strategy.getBuyPriceDeal() > 0) {
            priceD.setText(CommonUtil.formatDoubleDef(strategy.getBuyPriceDeal()));
        } else {
            priceD.setText(R.string.trade_null_number);
        }

        // Without a live quote the last close is shown in deep gray. Otherwise the quote is
        // colored against the buy price: 10.2 against 10.0 is red, 9.8 is green, and an equal
        // price is light gray.
        if (strategy.getQuotePrice() <= 0) {
            currentD.setText(CommonUtil.formatDoubleDef(strategy.getLastClosePrice()));
            currentD.setTextColor(ColorUtil.DEEPGARY);
        } else {
            if (strategy.getQuotePrice() > strategy.getBuyPriceDeal()) {
                currentD.setText(CommonUtil.formatDoubleDef(strategy.getQuotePrice()));
                currentD.setTextColor(ColorUtil.RED);
            } else if(strategy.getQuotePrice() < strategy.getBuyPriceDeal()){
                currentD.setText(CommonUtil.formatDoubleDef(strategy.getQuotePrice()));
                currentD.setTextColor(ColorUtil.GREEN);
            } else {
                currentD.setText(CommonUtil.formatDoubleDef(strategy.getQuotePrice()));
                currentD.setTextColor(ColorUtil.LIGHTGARY);
            }
        }

        if (strategy.getVolumeHold() > 0) {
            numberD.setText(String.valueOf(strategy.getVolumeHold()));
        } else {
            numberD.setText(R.string.trade_null_number);
        }

        // The threshold uses the strategy's own ratio, falling back to the global risk data when
        // it is null. For example, money 10000 with ratio 0.8 shows 保证金余额> followed by the
        // formatted 8000.
        if (statu == 4) {
            Double deHoldRatio = strategy.getDeferThreshHoldRatio();
            if (deHoldRatio == null){
                deHoldRatio = Double.valueOf(System.TRADE_RISK_DATA.getDeferThreshHoldRatio().getValue());
            }
            delaymoneyD.setText("保证金余额>" + CommonUtil.formatDoubleDef(strategy.getMoney() * deHoldRatio));
        } else {
            delaymoneyD.setText(R.string.trade_null_number);
        }
        // The hint shows only when hold days exactly equal the configured maximum trading days,
        // parsed from the risk data as an int.
        if(strategy.getHoldDays() == CommonUtil.parseInt(System.TRADE_RISK_DATA.getMaxTradingDay().getValue())){
            sell_stock_hint_time.setVisibility(View.VISIBLE);
        }else{
            sell_stock_hint_time.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Returns the list entry at that index directly, so an index outside the list throws as
     * List.get does.
     */
    public SaleStrategyExt getStrategy(int i) {
        return strategies.get(i);
    }

    public SaleStrategyExt peekStrategy(int i) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * One listener is shared by all rows and both icons; the clicked view's tag and id tell it
     * which row and which icon.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A view without an Integer tag is ignored.
            Integer i = (Integer) v.getTag();
            if (i != null) {
                SaleStrategyExt ss = strategies.get(i);
                // Only the arrears icon's id has a case here.
                switch (v.getId()) {
                    case R.id.trade_strategy_id_qian: {
                        // The message shows the strategy's overdue deferral balance in 元 and warns
                        // that the strategy may be taken over.
                        String msg ="已逾期递延费:" + ss.getArrearsBalance() + "元。\n请尽快补缴，以免策略被接管";

                        new SimpleAlertDialog(context, msg).show();
                    }
                }
            }
        }
    };
}
