/*
 * Lists recent trades in a ranking ListView. Each row shows the user name, a sentence with the
 * deal price and volume followed by the stock name in a highlight color, and a formatted trade
 * time. The mode given at construction decides the row background.
 */
package com.lanvaria.dmapp189111.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvaria.dmapp189111.R;
import com.sylevel.model.TradingInfo;
import com.sylevel.utils.ColorUtil;
import com.sylevel.utils.CommonUtil;

import java.util.List;

public class TradingRankingAdapter extends BaseAdapter {
    private Context context;
    private List<TradingInfo> trades;
    private LayoutInflater inflater;
    /**
     * Fixed at construction; only the value 1 changes how rows are drawn.
     */
    private int mode;

    @Override
    public Object getItem(int position) {
        return getTrade(position);
    }

    /**
     * Returns the adapter's own list, so changes made through it affect the rows shown after the
     * next refresh.
     */
    public List<TradingInfo> getTrades() {
        return trades;
    }

    public TradingRankingAdapter(Context context, List<TradingInfo> trades, int mode) {
        this.context = context;
        this.trades = trades;
        this.inflater = LayoutInflater.from(this.context);
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return trades.size();
    }

    public TradingInfo getTrade(int position) {
        return trades.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        if (view == null) {
            // Rows are inflated with a null parent and reused through the view argument when the
            // list supplies one.
            view = LayoutInflater.from(context).inflate(R.layout.item_index3_ranking, null);
        }
        TradingInfo trade = trades.get(i);
        LinearLayout ll = (LinearLayout) view.findViewById(R.id.index3_layout);
        TextView tvName = (TextView) view.findViewById(R.id.item_index3_stock_name);
        TextView tvLetter = (TextView) view.findViewById(R.id.item_index3_stock_letter);
        TextView tvTime = (TextView) view.findViewById(R.id.item_index3_time);

        tvName.setText(trade.getUsername());
        // The sentence is built from price and volume only; the stock name is appended separately
        // so its character range is known.
        String text = trade.getBuyPriceDeal() + "元点买了" + trade.getVolumeDeal() + "股";
        String stockName = trade.getStockName();
        SpannableString ss = new SpannableString(text + stockName);
        // The color span covers only the appended stock name. With text 10.5元点买了200股 (12
        // characters) and a 4-character name, it spans 12 to 16. Exclusive flags keep text
        // inserted at either edge uncolored.
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.c_F83D3B)), text.length(), text.length()+stockName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvLetter.setText(ss);
        // The raw trading time is turned into display text by getStandardDate.
        tvTime.setText(CommonUtil.getStandardDate(trade.getTradingTime()));
        // mode 1 uses the base background color
        if (mode == 1){
            ll.setBackgroundColor(ColorUtil.BASEBACKGROUND);
        }
        return view;
    }
}
