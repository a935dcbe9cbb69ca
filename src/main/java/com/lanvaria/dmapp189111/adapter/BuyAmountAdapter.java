/*
 * Shows MoneyDesc amounts as a single-choice radio list, with checkedIndex holding the current
 * choice; it starts at 0. Radio buttons are collected as the list first fills in order, so the
 * list index of each button matches its row position. A click on a normal row resets the last,
 * custom row to its default, then selects the tapped row. A click on the last row opens
 * TradeOtherPriceDialog. The entered amount is written into the last MoneyDesc before that row is
 * selected. Each selection syncs all collected buttons to checkedIndex, redraws, and calls the
 * optional select callback.
 */
package com.lanvaria.dmapp189111.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.dialog.TradeOtherPriceDialog;
import com.lanvaria.dmapp189111.dialog.callback.ResultCallback;
import com.lanvaria.dmapp189111.callback.Callback;
import com.sylevel.pojo.MoneyDesc;

import java.util.ArrayList;
import java.util.List;

public class BuyAmountAdapter extends BaseAdapter {
    private Context context;
    private List<MoneyDesc> moneyList;
    private List<RadioButton> radioButtons;
    private Callback selectListener;
    private int checkedIndex;
    private int selectedIndex;

    @Override
    public Object getItem(int position) {
        return getMoneyDesc(position);
    }

    public MoneyDesc getMoneyDesc(int position) {
        return null;
    }

    public BuyAmountAdapter(List<MoneyDesc> moneyList, Context context) {
        this.moneyList = moneyList;
        this.context = context;
        checkedIndex = 0;
        radioButtons = new ArrayList<>();
    }

    /**
     * The index the caller should read as the chosen amount; it starts at 0 and changes only
     * through selectIndex.
     */
    public int getCheckedIndex() {
        return checkedIndex;
    }

    public void setOnSelectListener(Callback selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Order matters: the index is stored before the radio states are synced, and the callback runs
     * last, so it sees the new index and states.
     */
    private void selectIndex(int index) {
        checkedIndex = index;
        updateRadioStates(checkedIndex);
        notifyDataSetChanged();
        if (selectListener != null)
            selectListener.execute();
    }

    /**
     * Whenever a button becomes checked, every collected button is forced back to checkedIndex. A
     * check therefore only sticks once selectIndex has moved checkedIndex to that row.
     */
    private CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            if (b) {
                selectedIndex = (int) compoundButton.getTag();

                updateRadioStates(checkedIndex);

                if (checkedIndex == selectedIndex)
                    return;

            }
        }
    };

    /**
     * Walks the collected buttons by list index, treating each index as a row position, and checks
     * only the one equal to checkedIndex.
     */
    private void updateRadioStates(int checkedIndex) {
        int size = radioButtons.size();
        for (int i = 0; i < size; i++) {
            RadioButton rb = radioButtons.get(i);
            if (checkedIndex != i) {
                rb.setChecked(false);
            } else {
                rb.setChecked(true);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return moneyList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RadioButton rb;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_buy_amount, null);
            rb = (RadioButton) convertView.findViewById(R.id.buy_amount_radio);
            // The position tag is what both listeners read to know which row was hit; it is set
            // again below for recycled views.
            rb.setTag(position);
            rb.setOnCheckedChangeListener(checkListener);
            rb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedIndex = (int) v.getTag();

                    // The last row is the custom amount. The dialog opens even when that row is
                    // already chosen, so the amount can be edited again.
                    if (selectedIndex == moneyList.size() - 1) {
                        //其他金额自定义
                        MoneyDesc moneyDesc = moneyList.get(selectedIndex);
                        TradeOtherPriceDialog dialog = new TradeOtherPriceDialog(context, moneyDesc.getMoney(), new ResultCallback() {
                            @Override
                            public void onResult(Object... objects) {
                                // The dialog's first result is turned into text and parsed with
                                // Double.valueOf, which throws NumberFormatException if the text
                                // is not numeric. The same text becomes the row label.
                                String money = String.valueOf(objects[0]);
                                moneyList.get(selectedIndex).setMoney(Double.valueOf(money));
                                moneyList.get(selectedIndex).setDesc(money);
                                selectIndex(selectedIndex);
                            }
                        });
                        dialog.show();
                    } else {
                        // Tapping the already chosen fixed amount does nothing, so the callback
                        // does not fire again.
                        if (checkedIndex == selectedIndex)
                            return;

                        // Choosing a fixed amount resets the custom row to money -1.0 and its
                        // default label.
                        moneyList.get(moneyList.size() - 1).setMoney(-1.0);
                        moneyList.get(moneyList.size() - 1).setDesc("其他金额");
                        selectIndex(selectedIndex);
                    }
                }
            });
            // On the very first bind, when the parent has no children yet, row 0 starts checked to
            // match checkedIndex 0.
            if (position == 0) {
                if (parent.getChildCount() == 0) {
                    rb.setChecked(true);
                }
            }
            // A button is collected only when the parent holds exactly as many children as this
            // position, so buttons are added in row order.
            if (parent.getChildCount() == position) {
                radioButtons.add(rb);
            }
        } else {
            rb = (RadioButton) convertView.findViewById(R.id.buy_amount_radio);
        }

        MoneyDesc moneyDesc = moneyList.get(position);

        // Recycled views are re-tagged with their new position, so clicks map to the row shown.
        rb.setTag(position);
        rb.setText(moneyDesc.getDesc());

        return convertView;
    }
}
