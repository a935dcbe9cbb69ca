/*
 * Lists per-stock results of a strategy: stock name, dealt volume, total profit and the shared
 * profit or loss. Profit text and colour come from CommonUtil helpers. The sign of profitShare
 * sets both the colour of its amount and the label beside it.
 */
package com.lanvaria.dmapp189111.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvaria.dmapp189111.DmApp;
import com.lanvaria.dmapp189111.R;
import com.sylevel.pojo.TradeTDResult;
import com.sylevel.utils.ColorUtil;
import com.sylevel.utils.CommonUtil;

import java.util.List;

public class StrategyDetailAdapter extends BaseAdapter {
    private List<TradeTDResult> results;
    private Context context;

    public StrategyDetailAdapter(Context context, List<TradeTDResult> results) {
        this.context = context;
        this.results = results;
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public Object getItem(int position) {
        return getResult(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public TradeTDResult getResult(int position) {
        return results.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_detail_strategy, null);
        }
        TradeTDResult result = results.get(position);
        TextView stockName = (TextView) convertView.findViewById(R.id.detail_stock_name);
        TextView stockCode = (TextView) convertView.findViewById(R.id.detail_stock_code);
        TextView moneyText = (TextView) convertView.findViewById(R.id.detail_trade_profit);
        TextView dividendTitle = (TextView) convertView.findViewById(R.id.detail_trade_share);
        TextView dividendText = (TextView) convertView.findViewById(R.id.detail_stock_loss);
        stockName.setText(result.getStockName());
        // This view shows the dealt volume with the "股" suffix, e.g. 500 becomes "500股".
        stockCode.setText(String.valueOf(result.getVolumeDeal()).concat("股"));
        moneyText.setText(CommonUtil.parseStockMoney(result.getProfitTotal(), 2));
        moneyText.setTextColor(CommonUtil.getStockTextColor2(result.getProfitTotal()));
        // The separator is hidden on the last row only. INVISIBLE keeps its space, so every row
        // has the same height.
        convertView.findViewById(R.id.result_line).setVisibility(position < results.size() - 1 ? View.VISIBLE : View.INVISIBLE);
        // A positive share is red with the allocation label, a negative share is green with the
        // loss label, and zero is grey with the allocation label.
        if (result.getProfitShare() > 0d) {
            dividendTitle.setTextColor(ColorUtil.RED);
            dividendText.setText(DmApp.getInstance().getString(R.string.trade_phase_alloc));
        } else if (result.getProfitShare() < 0d) {
            dividendTitle.setTextColor(ColorUtil.GREEN);
            dividendText.setText(DmApp.getInstance().getString(R.string.trade_phase_loss));
        } else {
            dividendText.setText(DmApp.getInstance().getString(R.string.trade_phase_alloc));
            dividendTitle.setTextColor(ColorUtil.GRAY);
        }
        dividendTitle.setText(CommonUtil.parseStockMoney(result.getProfitShare(), 2));
        return convertView;
    }
}
