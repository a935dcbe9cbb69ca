/*
 * Shows a list of strings as radio buttons for TradeSimulationBuyActivity and tracks the checked
 * position. When a radio is checked, selectIndex stores its tag, unchecks the kept buttons whose
 * tag differs, and then calls the activity's five refresh methods. Because it compares tags rather
 * than list indexes, a kept button that was recycled to another position is judged by the position
 * it now shows. Recycled rows are re-tagged and re-checked from selectedIndex with the listener
 * detached.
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

public class TradeStringAmountAdapter extends BaseAdapter {

    private int selectedIndex;
    private TradeSimulationBuyActivity activity;

    private List<String> texts;

    private CompoundButton.OnCheckedChangeListener checkListener;

    /**
     * Buttons kept in creation order. Each was tagged in getView before being added, so the tag
     * read in selectIndex is present.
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

    public TradeStringAmountAdapter(List<String> texts, TradeSimulationBuyActivity activity) {
        this.texts = texts;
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
        for (int i = 0; i < radioButtons.size(); i++) {
            RadioButton radioButton = radioButtons.get(i);
            // Uses the button's current tag. For example, with selectedIndex 3, a kept button
            // re-tagged to 3 stays checked and one tagged 0 is unchecked.
            if (selectedIndex != (Integer) radioButton.getTag()) {
                radioButton.setChecked(false);
            }
        }

        // Runs after the selection and button states are updated, so getSelectedIndex already
        // returns the new position during these calls.
        activity.initServices();
        activity.updateStopProfit();
        activity.updateStopLoss();
        activity.updateEnsureFeeList();
        activity.updateGeneralFee();
    }

    @Override
    public int getCount() {
        return texts.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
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

            // Keeps the button only if it becomes the parent's next child in order.
            if (viewGroup.getChildCount() == position) {
                radioButtons.add(nameRadio);
            }
        } else {
            nameRadio = view.findViewById(R.id.buy_amount_radio);
            // Sets the tag before any check change, so the comparison in selectIndex sees the
            // row's current position.
            nameRadio.setTag(position);
            // Detaches the listener so that setting the check state does not trigger selectIndex
            // and the activity refreshes.
            nameRadio.setOnCheckedChangeListener(null);
            // Only the row bound to selectedIndex ends up checked. For example, with selectedIndex
            // 1, positions 0 and 2 are unchecked.
            nameRadio.setChecked(position == selectedIndex);
            nameRadio.setOnCheckedChangeListener(checkListener);
        }

        nameRadio.setText(texts.get(position));

        return view;
    }

}
