/*
 * Shows a list of MoneyDesc entries as radio buttons, where checking one unchecks the others.
 * getView inflates a row, tags its radio with its position and attaches one shared listener. When
 * a radio becomes checked, the listener passes the tag to selectIndex, which stores it as
 * selectedIndex and unchecks every other button kept in radioButtons. getSelectedAmount then
 * formats the money of the entry at selectedIndex. A button is kept in radioButtons only if it was
 * created while the parent's child count equaled its position.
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
import com.sylevel.pojo.MoneyDesc;
import com.sylevel.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class BuyAmountAdapter2 extends BaseAdapter {

    /**
     * Position in moneyDescs of the checked entry. It starts at 0 and changes only through
     * selectIndex; updateItems does not reset it.
     */
    private int selectedIndex;

    private List<MoneyDesc> moneyDescs;

    private Context context;

    private CompoundButton.OnCheckedChangeListener checkListener;

    /**
     * Buttons kept in creation order. selectIndex treats list index i as item position i.
     */
    private List<RadioButton> radioButtons;

    @Override
    public Object getItem(int position) {
        return getMoneyDesc(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public MoneyDesc getMoneyDesc(int position) {
        return null;
    }

    public BuyAmountAdapter2(List<MoneyDesc> moneyDescs, Context context) {
        this.moneyDescs = moneyDescs;
        this.context = context;

        this.selectedIndex = 0;
        this.radioButtons = new ArrayList<>();

        // One listener serves all rows. It acts only on checking, so the unchecks made in
        // selectIndex call back with false and are ignored.
        this.checkListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectIndex((Integer) buttonView.getTag());
                }
            }
        };
    }

    public String getSelectedAmount() {
        // A null list, or an index past the end (for example after updateItems shrinks the list),
        // gives "0" instead of throwing.
        if (null == moneyDescs || selectedIndex >= moneyDescs.size())
            return "0";

        return CommonUtil.formatDoublePointLength(moneyDescs.get(selectedIndex).getMoney(), 4);
    }

    public void updateItems(List<MoneyDesc> updateItems) {
        // Replaces the contents in place, so the caller's list object sees the new items. With a
        // null list nothing changes and the view is not refreshed.
        if (null != moneyDescs) {
            moneyDescs.clear();
            moneyDescs.addAll(updateItems);
            notifyDataSetChanged();
        }
    }

    private void selectIndex(int index) {
        selectedIndex = index;
        for (int i = 0; i < radioButtons.size(); i++) {
            RadioButton radioButton = radioButtons.get(i);
            if (selectedIndex != i) {
                radioButton.setChecked(false);
            }
        }
    }

    @Override
    public int getCount() {
        return moneyDescs.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        MoneyDesc desc = moneyDescs.get(position);

        RadioButton nameRadio = null;

        // Only a freshly inflated row gets a tag, the listener, a default check and a place in
        // radioButtons. A recycled row keeps the tag of the position it was first built for and
        // only gets new text.
        if (null == view) {
            view = LayoutInflater.from(context).inflate(R.layout.item_buy_amount, null);
            nameRadio = view.findViewById(R.id.buy_amount_radio);
            nameRadio.setTag(position);
            nameRadio.setOnCheckedChangeListener(checkListener);

            // Checks position 0 only when it is the parent's first child, which matches the
            // initial selectedIndex of 0.
            if (position == 0 && viewGroup.getChildCount() == 0) {
                nameRadio.setChecked(true);
            }

            // Keeps the button only if it is the parent's next child in order. For example,
            // position 2 is kept when the parent already has 2 children.
            if (viewGroup.getChildCount() == position) {
                radioButtons.add(nameRadio);
            }
        } else {
            nameRadio = view.findViewById(R.id.buy_amount_radio);
        }

        nameRadio.setText(desc.getDesc());

        return view;
    }

}
