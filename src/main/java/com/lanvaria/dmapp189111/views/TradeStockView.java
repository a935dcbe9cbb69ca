/*
 * Fills the stock header of a trade page from a StockInfo: name, label, price and percent change,
 * with the price and the change tinted by one colour from CommonUtil. The search control only
 * forwards taps to the listener set with setOnSearchLinstener, and while none is set, taps do
 * nothing. The watch-list and risk marks are switched separately by the caller through their own
 * setters.
 */
package com.lanvaria.dmapp189111.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvaria.dmapp189111.R;
import com.sylevel.pojo.StockInfo;
import com.sylevel.utils.CommonUtil;

/**
 * The stock being traded: name and code (a tap changes the stock), price and change, and whether
 * it is in the watch list or a risk stock.
 */
public class TradeStockView extends LinearLayout {
    private final TextView nameText;
    private final TextView codeText;
    private final TextView priceText;
    private final TextView changeText;
    private final View optionalView;
    private final View riskView;
    private OnSearchListener searchListener;

    public TradeStockView(Context context) {
        this(context, null);
    }

    public TradeStockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_trade_stock, this);
        nameText = (TextView) findViewById(R.id.trade_stock_name);
        codeText = (TextView) findViewById(R.id.trade_stock_code);
        priceText = (TextView) findViewById(R.id.trade_stock_price);
        changeText = (TextView) findViewById(R.id.trade_stock_change);
        optionalView = findViewById(R.id.trade_stock_optional);
        riskView = findViewById(R.id.trade_stock_risk);
        findViewById(R.id.trade_stock_search).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchListener != null) {
                    searchListener.onSearch();
                }
            }
        });
    }

    public void setOnSearchLinstener(OnSearchListener listener) {
        this.searchListener = listener;
    }

    public void setOptionalState(boolean inStockMine) {
        // GONE rather than INVISIBLE, so the hidden mark takes no space in the row.
        optionalView.setVisibility(inStockMine ? VISIBLE : GONE);
    }

    public void setRiskVisibility(int visibility) {
        riskView.setVisibility(visibility);
    }

    /** A price of 0 means no quote yet: the last close and dashes show. */
    public void setStockValue(StockInfo info) {
        nameText.setText(info.getStockName());
        codeText.setText(info.getStockLabel());
        double diff = info.getNewPrice() - info.getLastClosePrice();
        // With no new price, the colour is chosen as for no change, rather than for the large fall
        // that 0 minus the close would give.
        int color = CommonUtil.getStockTextColor2(info.getNewPrice() == 0 ? 0 : diff);
        priceText.setTextColor(color);
        changeText.setTextColor(color);
        // If either price is 0, the last close and the placeholder are shown; testing the close
        // here also keeps the percent below from dividing by 0.
        if (info.getNewPrice() == 0 || info.getLastClosePrice() == 0) {
            priceText.setText(CommonUtil.formatDoubleDef(info.getLastClosePrice()));
            changeText.setText(R.string.trade_null_number);
        } else {
            priceText.setText(CommonUtil.formatDoubleDef(info.getNewPrice()));
            // The change is a percent of the last close, with a plus sign added only for rises;
            // falls carry their own minus sign. For example, a new price of 10.50 over a close of
            // 10.00 gives a diff of 0.5, and the text is "+" followed by 5.0 as formatted, then
            // "%".
            changeText.setText((diff > 0 ? "+" : "") + CommonUtil.formatDoubleDef(diff / info.getLastClosePrice() * 100) + "%");
        }
    }

    public interface OnSearchListener {
        void onSearch();
    }
}
