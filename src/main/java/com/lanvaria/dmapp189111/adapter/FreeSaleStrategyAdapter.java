/*
 * Binds FreeSaleStrategyExt holdings into ListView rows through data binding. Each row gets a
 * fresh FreeSaleStrategyDetail copy of its strategy plus the shared sell listener. The adapter
 * then sets the views the binding leaves alone: suspension label, risk icon, status text and sell
 * button. A stock counts as risky when its code is in the riskCodes set given at construction.
 * Outside free trading time the row shows an out-of-time notice; otherwise status 4 shows a sell
 * button, and any other status shows its name.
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
import com.lanvaria.dmapp189111.databinding.FreeSchemeSellBinding;
import com.sylevel.binding.FreeSaleStrategyDetail;
import com.sylevel.binding.listener.FreeSchemeSellListener;
import com.sylevel.constant.System;
import com.sylevel.pojo.FreeSaleStrategyExt;
import com.sylevel.utils.ColorUtil;
import com.sylevel.utils.CommonUtil;

import java.util.HashSet;
import java.util.List;

public class FreeSaleStrategyAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<FreeSaleStrategyExt> strategies;
    private FreeSchemeSellListener sellListener;
    private HashSet<String> riskCodes;
    /**
     * Status names are loaded once per adapter and indexed by status minus one.
     */
    String[] statusNames = DmApp.getInstance().getResources().getStringArray(R.array.trade_status);

    public FreeSaleStrategyAdapter(LayoutInflater inflater, List<FreeSaleStrategyExt> strategies, FreeSchemeSellListener sellListener, HashSet<String> riskCodes) {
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
    public Object getItem(int i) {
        return strategies.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        FreeSchemeSellBinding binding;
        if(view == null){
            binding = DataBindingUtil.inflate(inflater, R.layout.item_trade_sell_free, viewGroup, false);
            view = binding.getRoot();
            // Keeping the binding as the view's tag lets a recycled row reuse it without inflating
            // again.
            view.setTag(binding);
        } else {
            binding = (FreeSchemeSellBinding) view.getTag();
        }

        FreeSaleStrategyExt strategy = strategies.get(i);
        // A new detail object is built on every bind, so the layout never holds the list's own
        // bean.
        FreeSaleStrategyDetail detail = new FreeSaleStrategyDetail();
        detail.cloneFromBean(strategy);

        // The status string is parsed once. It is stored on the detail for the layout and reused
        // below to pick the status branch.
        int statu = CommonUtil.parseInt(detail.getStatus());
        detail.setStat(statu);
        binding.setStrategyDetail(detail);
        binding.setListener(sellListener);

        TextView ssStateTv = (TextView) view.findViewById(R.id.sell_stock_stop);
        TextView ssCurrentTips = (TextView) view.findViewById(R.id.sell_stock_state);
        TextView sellStock = (TextView) view.findViewById(R.id.sell_stock_operate);

        TextView protocal = (TextView) view.findViewById(R.id.trade_protocol);
        ImageView fxgTips = (ImageView) view.findViewById(R.id.sell_stock_risk);
        // A zero quote with a positive last close marks a suspended stock: the label shows and the
        // risk icon is hidden. Otherwise the label is INVISIBLE, keeping its space.
        if (strategy.getQuotePrice() == 0 && strategy.getLastClosePrice() > 0) {
            ssStateTv.setVisibility(View.VISIBLE);
            fxgTips.setVisibility(View.GONE);
        } else {
            ssStateTv.setVisibility(View.INVISIBLE);
        }
        //风险股和停牌股冲突
        if (riskCodes.contains(strategy.getStockCode())) {
            // A visible suspension label takes precedence, so the risk icon is shown only when the
            // label is not visible.
            if (ssStateTv.getVisibility() != View.VISIBLE) {
                fxgTips.setVisibility(View.VISIBLE);
            }
        }else {
            fxgTips.setVisibility(View.GONE);
        }
        //隐藏按钮（为了复用）
        sellStock.setVisibility(View.GONE);
        //隐藏状态文字（为了复用）
        ssCurrentTips.setVisibility(View.GONE);
        // The order matters. The out-of-time check wins over any status, and the sell button
        // appears only for status 4 during free time.
        if(!System.isInFreeTime()){
            ssCurrentTips.setText(R.string.trade_out_time);
            ssCurrentTips.setVisibility(View.VISIBLE);
            ssCurrentTips.setTextColor(ColorUtil.GRAY);
        }else if (statu != 4) {
            // Status 1 maps to statusNames[0], so any status other than 4 must lie between 1 and
            // the array length.
            ssCurrentTips.setText(statusNames[statu - 1]);
            ssCurrentTips.setVisibility(View.VISIBLE);
        } else if (strategy.getRealBuyTime() < System.todayStartTimeMillis() && strategy.getQuotePrice() > 0) {
            sellStock.setText(R.string.trade_sell);
            sellStock.setVisibility(View.VISIBLE);
            sellStock.setEnabled(true);
        } else {
            sellStock.setVisibility(View.VISIBLE);
            sellStock.setEnabled(false);
        }

        //隐藏协议（为了复用）
        protocal.setVisibility(View.INVISIBLE);

        return view;
    }
}
