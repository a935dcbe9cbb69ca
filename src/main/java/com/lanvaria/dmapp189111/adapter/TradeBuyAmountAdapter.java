/*
 * Shows MoneyDesc entries as radio buttons for TradeSimulationBuyActivity, which also serves as
 * the inflation context. When a radio is checked, selectIndex stores the radio's position,
 * unchecks the other kept buttons, and then calls five refresh methods on the activity in a fixed
 * order. A recycled row is re-tagged, and its check state is set from selectedIndex with the
 * listener detached, so scrolling does not trigger those refreshes.
 */
package com.lanvaria.dmapp189111.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.activities.actual.TradeSimulationBuyActivity;
import com.sylevel.pojo.MoneyDesc;

import java.util.ArrayList;
import java.util.List;

public class TradeBuyAmountAdapter extends BaseAdapter {

    private int selectedIndex;
    /**
     * Used both to inflate rows and to receive the refresh calls made after each selection.
     */
    private TradeSimulationBuyActivity activity;

    private List<MoneyDesc> moneyDescs;

    private CompoundButton.OnCheckedChangeListener checkListener;

    /**
     * Buttons kept in creation order. A button's list index stands for its item position.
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

    public TradeBuyAmountAdapter(List<MoneyDesc> moneyDescs, TradeSimulationBuyActivity activity) {
        this.moneyDescs = moneyDescs;
        this.activity = activity;

        this.selectedIndex = 0;
        this.radioButtons = new ArrayList<>();

        // Acts only on checking. The unchecks made in selectIndex call back with false and are
        // ignored.
        this.checkListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectIndex((Integer) buttonView.getTag());
                }
            }
        };
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    private void selectIndex(int index) {
        selectedIndex = index;
        // Compares loop index i with selectedIndex, so the i-th kept button is treated as item i.
        for (int i = 0; i < radioButtons.size(); i++) {
            RadioButton radioButton = radioButtons.get(i);
            if (selectedIndex != i) {
                radioButton.setChecked(false);
            }
        }

        // Runs after selectedIndex and the button states are updated. Any call to getSelectedIndex
        // made during these calls returns the new position.
        activity.initServices();
        activity.updateStopProfit();
        activity.updateStopLoss();
        activity.updateEnsureFeeList();
        activity.updateGeneralFee();
    }

    @Override
    public int getCount() {
        return moneyDescs.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        MoneyDesc desc = moneyDescs.get(position);

        RadioButton nameRadio = null;

        if (null == view) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_buy_amount, null);
            nameRadio = view.findViewById(R.id.buy_amount_radio);
            nameRadio.setTag(position);
            nameRadio.setOnCheckedChangeListener(checkListener);

            // Checks position 0 by default only when it is the parent's first child, which matches
            // the initial selectedIndex of 0.
            if (position == 0 && viewGroup.getChildCount() == 0) {
                nameRadio.setChecked(true);
            }

            // Keeps the button only if it becomes the parent's next child in order. For example,
            // position 1 is kept when the parent has exactly 1 child.
            if (viewGroup.getChildCount() == position) {
                radioButtons.add(nameRadio);
            }
        } else {
            nameRadio = view.findViewById(R.id.buy_amount_radio);
            // Detaches the listener before setChecked. Otherwise rebinding the selected row would
            // rerun selectIndex and all five activity refreshes.
            nameRadio.setOnCheckedChangeListener(null);
            nameRadio.setTag(position);
            // For example, with selectedIndex 3 only the row rebound to position 3 is checked.
            nameRadio.setChecked(position == selectedIndex);
            nameRadio.setOnCheckedChangeListener(checkListener);
        }

        nameRadio.setText(desc.getDesc());

        return view;
    }

}
