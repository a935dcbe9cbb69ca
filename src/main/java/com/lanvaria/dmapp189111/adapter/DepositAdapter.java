/*
 * Shows DepositBean entries as a single-choice radio list, each with a CornerView badge showing
 * its level. Every newly inflated row adds its radio button and corner view to two parallel lists
 * at the same index. refreshStates walks them by that index, treating it as the row position. A
 * button turning checked calls selectIndex, which stores the tag and refreshes every check state
 * and corner colour. It then calls the optional select callback.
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
import com.lanvaria.dmapp189111.callback.Callback;
import com.lanvaria.dmapp189111.views.CornerView;
import com.sylevel.pojo.DepositBean;
import com.sylevel.utils.ColorUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 押金列表适配器
 */
public class DepositAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {
    private Context context;
    private List<DepositBean> deposits;
    private List<RadioButton> radioButtons;
    private List<CornerView> cornerViews;
    private Callback selectListener;
    /**
     * Starts at 0, the same row that is checked on the first bind.
     */
    private int selectedIndex;

    @Override
    public Object getItem(int position) {
        return getDeposit(position);
    }

    public DepositBean getDeposit(int position) {
        return deposits.get(position);
    }

    public DepositAdapter(List<DepositBean> deposits, Context context) {
        this.deposits = deposits;
        this.context = context;
        radioButtons = new ArrayList<>();
        cornerViews = new ArrayList<>();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Example: selectIndex(2) checks button 2 and unchecks the others, then recolours every
     * corner. Unchecking fires onCheckedChanged with false, which is ignored, so no loop starts.
     */
    private void selectIndex(int index) {
        selectedIndex = index;
        refreshStates();
        if (selectListener != null)
            selectListener.execute();
    }

    private void refreshStates() {
        int size = radioButtons.size();
        for (int i = 0; i < size; i++) {
            RadioButton rb = radioButtons.get(i);
            // cornerViews is read with the same index as radioButtons; both lists grow together in
            // getView, so they stay the same length.
            CornerView cv = cornerViews.get(i);
            rb.setChecked(isSelected(i));
            cv.setCornerColor(getStateColor(i));
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return deposits.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RadioButton rb;
        CornerView cv;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_deposit, null);
            rb = (RadioButton) convertView.findViewById(R.id.buy_amount_radio);
            cv = (CornerView) convertView.findViewById(R.id.cv_deposit);
            rb.setTag(position);
            // The adapter itself is the listener, so checking a button routes into selectIndex
            // through onCheckedChanged.
            rb.setOnCheckedChangeListener(this);
            radioButtons.add(rb);
            cornerViews.add(cv);
        } else {
            rb = (RadioButton) convertView.findViewById(R.id.buy_amount_radio);
            cv = (CornerView) convertView.findViewById(R.id.cv_deposit);
        }
        // On the first bind, while the parent is still empty, row 0 is checked. This fires
        // onCheckedChanged and therefore the select callback once.
        if (position == 0) {
            if (parent.getChildCount() == 0) {
                rb.setChecked(true);
            }
        }

        DepositBean depositBean = getDeposit(position);

        rb.setText(depositBean.getMoney());
        cv.setText(String.valueOf(depositBean.getLevel()));
        // The corner colour is set on every bind so a recycled view shows this position's state.
        cv.setCornerColor(getStateColor(position));

        return convertView;
    }

    private boolean isSelected(int position) {
        return selectedIndex == position;
    }

    private int getStateColor(int position) {
        // The selected row uses the toolbar colour and every other row the deep grey.
        return isSelected(position) ? ColorUtil.TOOLBARBACKGROUND : ColorUtil.DEEPGARY;
    }

    public void setOnSelectListener(Callback selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Only transitions to checked act; unchecks caused by refreshStates are ignored.
        if (b) {
            selectIndex((int) compoundButton.getTag());
        }
    }
}
