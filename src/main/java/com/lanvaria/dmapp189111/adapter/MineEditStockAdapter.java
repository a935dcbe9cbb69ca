/*
 * Backs the stock-editing list, where each row has a checkbox and a move-to-top button. Checked
 * state lives in checkedStates, which is shared with the caller and keyed by list position with
 * the stock code as value; an entry being present means checked. The top button stamps the stock
 * with a new time, stores it through the activity's database helper and then calls
 * activity.initServices.
 */
package com.lanvaria.dmapp189111.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.activities.mine.MineEditActivity;
import com.sylevel.pojo.StockBaseExt;

import java.util.List;

public class MineEditStockAdapter extends BaseAdapter {

    private MineEditActivity activity;
    private List<StockBaseExt> stocks;
    /**
     * A position with a non-null entry counts as checked, and the caller reads this same map.
     */
    private SparseArray<String> checkedStates;

    @Override
    public Object getItem(int i) {
        return getStock(i);
    }

    public MineEditStockAdapter(List<StockBaseExt> stocks, MineEditActivity activity, SparseArray<String> checkedStates) {
        this.stocks = stocks;
        this.activity = activity;
        this.checkedStates = checkedStates;
    }

    @Override
    public int getCount() {
        return stocks.size();
    }

    public StockBaseExt getStock(int i) {
        return stocks.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_mine_edit_stock, null);
        }
        StockBaseExt stock = stocks.get(i);
        CheckBox checkBox = (CheckBox)view.findViewById(R.id.mine_edit_check);
        TextView name = (TextView)view.findViewById(R.id.mine_edit_stock_name);
        TextView code = (TextView)view.findViewById(R.id.mine_edit_code);
        ImageView top = (ImageView)view.findViewById(R.id.mine_edit_top);
        // Both tags hold the position so the shared listeners know which stock was touched.
        checkBox.setTag(i);
        top.setTag(i);
        // On a recycled checkbox the same listener is still attached and the tag is already i. Any
        // callback fired by setChecked therefore only writes back what the map already holds.
        if (this.checkedStates.get(i) != null) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        checkBox.setOnCheckedChangeListener(checkChangeListener);
        top.setOnClickListener(topClickListener);
        name.setText(stock.getName());
        code.setText(stock.getCode());
        return view;
    }

    private CheckBox.OnCheckedChangeListener checkChangeListener = new CheckBox.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton checkBox, boolean checked) {
            int position = (int)checkBox.getTag();
            StockBaseExt stock = stocks.get(position);
            if (checked) {
                checkedStates.put(position, stock.getCode());
            } else {
                checkedStates.remove(position);
            }
        }
    };

    private View.OnClickListener topClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int position = (int)view.getTag();
            StockBaseExt stock = stocks.get(position);
            // The time comes from com.sylevel.constant.System, not java.lang.System, and is
            // written to the stock and the database before the activity reloads.
            stock.setTime(com.sylevel.constant.System.currentTimeMillis());
            activity.getDbHelper().updateStockMine(stock.getCode(), stock.getTime());
            activity.initServices();
        }
    };
}
