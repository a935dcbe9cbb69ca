/*
 * Lists stock search results, each with a checkbox that adds the stock to or removes it from the
 * user's watch list. mineCodes is the caller's list and is updated in place together with the
 * TradeService save and remove calls, so the caller sees the new selection. riskCodes only
 * controls each row's risk icon.
 */
package com.lanvaria.dmapp189111.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lanvaria.dmapp189111.DmApp;
import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.dialog.SimpleAlertDialog;
import com.sylevel.pojo.StockBase;
import com.sylevel.services.TradeService;
import com.sylevel.utils.ToastUtil;

import java.util.List;

public class StockSearchAdapter extends BaseAdapter {
    private List<StockBase> stocks;
    private List<String> mineCodes;
    private LayoutInflater inflater;
    private Context context;
    private List<String> riskCodes;
    public StockSearchAdapter(List<StockBase> stocks, List<String> mineCodes, List<String> riskCodes, Context context) {
        this.stocks = stocks;
        this.mineCodes = mineCodes;
        this.inflater = LayoutInflater.from(context);
        this.riskCodes = riskCodes;
        this.context = context;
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

    public StockBase getStock(int position) {
        return stocks.get(position);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.item_stock_search, null);
        }
        StockBase stock = stocks.get(position);
        TextView stockName = (TextView) convertView.findViewById(R.id.stock_base_name);
        TextView stockCode = (TextView) convertView.findViewById(R.id.stock_base_code);
        stockName.setText(stock.getName());
        stockCode.setText(stock.getCode());
        // The risk icon shows only for codes present in riskCodes.
        convertView.findViewById(R.id.stock_risk_icon).setVisibility(riskCodes.contains(stock.getCode()) ? View.VISIBLE : View.GONE);
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.stock_check_btn);
        // The tag carries the position, so the one shared listener can find the stock behind any
        // box.
        checkBox.setTag(position);
        // The listener is removed before the checked state is restored. This keeps binding a
        // recycled row from counting as a user toggle and triggering a save or remove call. It is
        // reattached afterwards.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(mineCodes.contains(stock.getCode()));
        checkBox.setOnCheckedChangeListener(checkedChangeListener);
        return convertView;
    }

    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            int position = (int) compoundButton.getTag();
            StockBase stock = stocks.get(position);

            if(b) {
                // 选中
                if(mineCodes.size() >= 20) {
                    // The list is capped at 20 codes. At the cap a dialog explains the limit and
                    // the box is unchecked again instead of saving the code.
                    new SimpleAlertDialog(context, DmApp.getInstance().getString(R.string.trade_check_max)).show();
                    compoundButton.setChecked(false);
                } else {
                    // The shared list is updated here, so the next check against the cap already
                    // counts this code.
                    mineCodes.add(stock.getCode());
                    DmApp.getInstance().getService(TradeService.class).saveStockMine(stock.getCode());
                    ToastUtil.showShortToast(DmApp.getInstance().getString(R.string.mine_added));
                }
            }
            else {
                // 取消选中
                mineCodes.remove(stock.getCode());
                // Unchecking removes the code from both the shared list and the service, then
                // confirms with a toast.
                DmApp.getInstance().getService(TradeService.class).removeStockMine(stock.getCode());
                ToastUtil.showShortToast(DmApp.getInstance().getString(R.string.mine_deleted));
            }
        }
    };
}
