/*
 * Renders rows of the user's stocks with name, label, current price and percent change against the
 * previous close, coloured by direction. A zero new price means there is no current quote: the row
 * turns grey and shows the last close and "--" instead of a percentage.
 */
package com.lanvaria.dmapp189111.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvaria.dmapp189111.R;
import com.sylevel.pojo.StockInfo;
import com.sylevel.utils.ColorUtil;
import com.sylevel.utils.CommonUtil;

import java.util.List;

public class StockMineAdapter extends BaseAdapter {
    private List<StockInfo> stocks;
    private LayoutInflater inflater;
    private int redColor = ColorUtil.RED;
    private int greenColor = ColorUtil.GREEN;
    private int grayColor = ColorUtil.GRAY;
    private int blackColor = ColorUtil.BlACK33333;
    public StockMineAdapter(List<StockInfo> stocks, Context context) {
        this.stocks = stocks;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return stocks.size();
    }
    @Override
    public Object getItem(int position) {
        return getStock(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    public StockInfo getStock(int position) {
        return stocks.get(position);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.item_stock_content, null);
        }
        StockInfo stock = stocks.get(position);
        TextView stockLabel3 = (TextView) convertView.findViewById(R.id.item_index3_image);
        TextView stockName = (TextView)convertView.findViewById(R.id.mine_content_stock_name);
        TextView stockCode = (TextView) convertView.findViewById(R.id.mine_content_stock_code);
        TextView newPrice = (TextView) convertView.findViewById(R.id.mine_stock_current_price);
        TextView changePercent = (TextView) convertView.findViewById(R.id.mine_stock_change_percent);
        // Example: a new price of 10.5 and a last close of 10 give absChange 0.5 and changeValue
        // 5, shown in red as "+" plus the formatted 5 and "%". Falls get no added sign because the
        // negative value carries its own minus.
        double absChange = stock.getNewPrice() - stock.getLastClosePrice();
        double changeValue = absChange / stock.getLastClosePrice() * 100;
        String sign = "";
        // The zero-price check comes first, so a missing quote is shown grey and not green, even
        // though absChange is negative in that case.
        if(stock.getNewPrice()==0) {
            changePercent.setTextColor(grayColor);
            newPrice.setTextColor(grayColor);
        }
        else if(absChange > 0) {
            sign = "+";
            changePercent.setTextColor(redColor);
            newPrice.setTextColor(redColor);
        }
        else if(absChange < 0) {
            changePercent.setTextColor(greenColor);
            newPrice.setTextColor(greenColor);
        }
        else{
            changePercent.setTextColor(blackColor);
            newPrice.setTextColor(blackColor);
        }
        // The small badge shows the first two characters of the stock label.
        stockLabel3.setText(stock.getStockLabel().substring(0,2));
        stockName.setText(stock.getStockName());
        stockCode.setText(stock.getStockLabel());
        if(stock.getNewPrice() != 0) {
            newPrice.setText(CommonUtil.formatDoubleDef(stock.getNewPrice()));
            changePercent.setText(sign.concat(CommonUtil.formatDoubleDef(changeValue)).concat("%"));
        }else{
            // Without a live quote the last close is shown in the price slot.
            newPrice.setText(CommonUtil.formatDoubleDef(stock.getLastClosePrice()));
            changePercent.setText("--");
        }
        return convertView;
    }
}
