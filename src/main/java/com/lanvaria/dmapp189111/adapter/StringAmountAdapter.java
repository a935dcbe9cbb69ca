/*
 * Shows a list of strings as radio buttons and tracks the checked position, which callers read
 * through getSelectedIndex. getView tags each radio with its position and attaches one shared
 * listener. When a radio is checked, selectIndex stores its tag and unchecks the other buttons
 * kept in radioButtons. A recycled row is re-tagged, and its check state is set from selectedIndex
 * while the listener is detached, so rebinding a row does not count as a selection.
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

import java.util.ArrayList;
import java.util.List;

public class StringAmountAdapter extends BaseAdapter {

    private int selectedIndex;

    private List<String> texts;

    private Context context;

    private CompoundButton.OnCheckedChangeListener checkListener;

    /**
     * Buttons kept in creation order. selectIndex compares each list index with selectedIndex.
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

    public StringAmountAdapter(List<String> texts, Context context) {
        this.texts = texts;
        this.context = context;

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
        // Treats index i in radioButtons as item position i.
        for (int i = 0; i < radioButtons.size(); i++) {
            RadioButton radioButton = radioButtons.get(i);
            if (selectedIndex != i) {
                radioButton.setChecked(false);
            }
        }
    }

    @Override
    public int getCount() {
        return texts.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        RadioButton nameRadio = null;

        if (null == view) {
            view = LayoutInflater.from(context).inflate(R.layout.item_buy_amount, null);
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
            // Re-tags the row so that a later check reports the position it now shows.
            nameRadio.setTag(position);
            // Detaches the listener first. Otherwise setChecked(true) below would call selectIndex
            // as if the user had picked the row.
            nameRadio.setOnCheckedChangeListener(null);
            // For example, with selectedIndex 2 the row bound to position 2 is checked and any
            // other rebound row is unchecked.
            nameRadio.setChecked(position == selectedIndex);
            nameRadio.setOnCheckedChangeListener(checkListener);
        }

        nameRadio.setText(texts.get(position));

        return view;
    }

}
