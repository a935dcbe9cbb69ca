/*
 * Renders held strategies that can be sold. Each SaleStrategyExt is bound through a fresh
 * SaleStrategyDetail, and every row uses the same SchemeSellListener. getView also sets suspension
 * and risk markers from the quote and riskCodes, then shows either a status label or a sell button
 * depending on trading time, status and deal time. Rows are reused through the binding stored as
 * the view tag.
 */
package com.lanvaria.dmapp189111.adapter;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvaria.dmapp189111.DmApp;
import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.databinding.SaleStrategyDetailBinding;
import com.sylevel.binding.SaleStrategyDetail;
import com.sylevel.binding.listener.SchemeSellListener;
import com.sylevel.constant.System;
import com.sylevel.pojo.SaleStrategyExt;
import com.sylevel.utils.ColorUtil;
import com.sylevel.utils.CommonUtil;

import java.util.HashSet;
import java.util.List;

public class TradeSellAdapter extends BaseAdapter {
    /**
     * Read once when the adapter is created and indexed by status minus one.
     */
    String[] statusNames = DmApp.getInstance().getResources().getStringArray(R.array.trade_status);
    private HashSet<String> riskCodes;
    private List<SaleStrategyExt> strategies;
    private LayoutInflater inflater;
    private SchemeSellListener sellListener;
    public TradeSellAdapter(LayoutInflater inflater, List<SaleStrategyExt> strategies, SchemeSellListener sellListener, HashSet<String> riskCodes) {
        this.inflater = inflater;
        this.strategies = strategies;
        this.sellListener = sellListener;
        this.riskCodes = riskCodes;
    }
    @Override
    public int getCount() {
        return strategies.size();
    }

    @Override
    public Object getItem(int position) {
        return strategies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SaleStrategyDetailBinding binding;
        if(convertView==null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.item_trade_sell_sim, parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        }else {
            binding = (SaleStrategyDetailBinding) convertView.getTag();
        }
        SaleStrategyExt bean = strategies.get(position);
        SaleStrategyDetail strategy = new SaleStrategyDetail();
        strategy.cloneFromBean(bean);
        // The status text is parsed to an int once and stored on the detail, so the binding and
        // the logic below use the same value.
        int stat = CommonUtil.parseInt(strategy.getStatus());
        strategy.setStat(stat);
        binding.setStrategyDetail(strategy);
        binding.setSellListener(sellListener);
        TextView pauseTrade = (TextView) convertView.findViewById(R.id.sell_stock_stop);
        TextView stateTextView = (TextView) convertView.findViewById(R.id.sell_stock_state);
        TextView operateTextView = (TextView)convertView.findViewById(R.id.sell_stock_operate);
        TextView tradeProtocol = (TextView) convertView.findViewById(R.id.trade_protocol);
        ImageView riskSignImage = (ImageView) convertView.findViewById(R.id.sell_stock_risk);
        // A zero quote with a positive last close marks suspended trading: the pause label is
        // shown and the risk icon is hidden.
        if(bean.getQuotePrice() == 0d && bean.getLastClosePrice() > 0d) {
            // 停牌
            pauseTrade.setVisibility(View.VISIBLE);
            riskSignImage.setVisibility(View.GONE);
        } else {
            pauseTrade.setVisibility(View.INVISIBLE);
        }
        // This must come after the suspension check because it reads the pause label's visibility.
        // The risk icon is shown only for codes in riskCodes on rows that are not suspended.
        if(riskCodes.contains(bean.getStockCode()))
        {
            if(pauseTrade.getVisibility() == View.INVISIBLE) {
                riskSignImage.setVisibility(View.VISIBLE);
            }
        } else {
            riskSignImage.setVisibility(View.GONE);
        }
        // Both views are hidden first so a recycled row does not keep the button or label of its
        // previous item.
        operateTextView.setVisibility(View.GONE);
        stateTextView.setVisibility(View.GONE);
        // Outside simulation hours every row shows the grey out-of-time label.
        if (!System.isInSimulationTime()) {
            stateTextView.setText(R.string.trade_out_time);
            stateTextView.setVisibility(View.VISIBLE);
            stateTextView.setTextColor(ColorUtil.GRAY);
        } else {
            if (stat != 4) {
                // Any status other than 4 shows its name from the array, e.g. status 2 shows
                // statusNames[1].
                stateTextView.setText(statusNames[stat - 1]);
                stateTextView.setVisibility(View.VISIBLE);
            } else {
                // Status 4 rows always show the operate view. It becomes an enabled sell button
                // only when the deal happened before today started and a quote exists, so a
                // position dealt today stays disabled.
                if(bean.getDealTime()< System.todayStartTimeMillis() && bean.getQuotePrice() > 0d) {
                    operateTextView.setText(R.string.trade_sell);
                    operateTextView.setVisibility(View.VISIBLE);
                    operateTextView.setEnabled(true);
                } else {
                    operateTextView.setVisibility(View.VISIBLE);
                    operateTextView.setEnabled(false);
                }
            }
        }
        tradeProtocol.setVisibility(View.INVISIBLE);
        return convertView;
    }
}
