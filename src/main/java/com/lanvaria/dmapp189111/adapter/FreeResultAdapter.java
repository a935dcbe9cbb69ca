/*
 * Fills a ListView with one row per FreeResultData entry: stock name, held quantity with the 股
 * unit, overall profit, the user's profit share and a detail text. The sign of getProfit picks the
 * row's state. Positive and zero use the allocation string; negative uses the loss string and
 * hides the detail text. Rows are recycled through convertView, so colors and visibility are set
 * again on every bind.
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
import com.sylevel.model.data.FreeResultData;
import com.sylevel.utils.ColorUtil;
import com.sylevel.utils.CommonUtil;

import java.util.List;

public class FreeResultAdapter extends BaseAdapter{
    private List<FreeResultData> results;
    private Context context;

    public FreeResultAdapter(Context context, List<FreeResultData> results) {
        this.context = context;
        this.results = results;
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public Object getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.item_free_detail_strategy, null);
        FreeResultData result = results.get(position);

        TextView stockname = (TextView) convertView.findViewById(R.id.detail_stock_name);
        TextView stockcode = (TextView) convertView.findViewById(R.id.detail_stock_code);
        TextView profit = (TextView) convertView.findViewById(R.id.detail_trade_profit);
        TextView share = (TextView) convertView.findViewById(R.id.detail_trade_share);
        TextView info = (TextView) convertView.findViewById(R.id.detail_stock_loss);
        TextView text = (TextView) convertView.findViewById(R.id.detail_text);
        stockname.setText(result.getStockName());
        // The view named for the code actually shows the held quantity followed by the 股 unit
        // character.
        stockcode.setText(String.valueOf(result.getHoldNum()).concat("股"));
        profit.setText(CommonUtil.parseSchemeMoney(result.getProfit()));
        // The profit text and its color both come from the same signed getProfit value.
        profit.setTextColor(CommonUtil.getStockTextColor2(result.getProfit()));
        // The divider is hidden only on the last row. With 3 results, positions 0 and 1 show it
        // and position 2 is INVISIBLE, which still keeps its space.
        convertView.findViewById(R.id.result_line).setVisibility(position < results.size() - 1 ? View.VISIBLE : View.INVISIBLE);
        text.setVisibility(View.VISIBLE);
        // Overall profit sign picks the share color: positive red, negative green, zero gray. The
        // zero case reuses the allocation string of the positive case.
        if (result.getProfit() > 0){
            share.setTextColor(ColorUtil.RED);
            info.setText(DmApp.getInstance().getString(R.string.trade_phase_alloc));
        }else if(result.getProfit() < 0){
            share.setTextColor(ColorUtil.GREEN);
            info.setText(DmApp.getInstance().getString(R.string.trade_phase_loss));
            // Text is hidden only in the loss branch; it is made visible before the branches, so a
            // recycled row shows it again.
            text.setVisibility(View.GONE);
        }else {
            info.setText(DmApp.getInstance().getString(R.string.trade_phase_alloc));
            share.setTextColor(ColorUtil.GRAY);
        }
        // The share cell shows the user's part of the profit, not the overall profit shown above.
        share.setText(CommonUtil.parseSchemeMoney(result.getUserProfit()));
        // The {freeRed} placeholder in the template is replaced by the user profit after toFixed
        // with 0 digits and formatDoubleZero.
        text.setText(context.getString(R.string.free_experience_detail).replace("{freeRed}", CommonUtil.formatDoubleZero(CommonUtil.toFixed(result.getUserProfit(), 0))));

        return convertView;
    }
}
