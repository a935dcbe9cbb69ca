/*
 * Shows a list of PayBankInfo banks. Each row has an icon looked up by bank code, the bank name, a
 * selection marker and a divider. The marker appears on rows whose code equals the code of the
 * bank passed to setSelectedBank. setSelectedBank does not notify the list, so the caller must
 * refresh it for a change to appear.
 */
package com.lanvaria.dmapp189111.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvaria.dmapp189111.R;
import com.sylevel.constant.Settings;
import com.sylevel.pojo.PayBankInfo;

import java.util.List;

public class PayBankAdapter extends BaseAdapter {

    private PayBankAdapter() {
    }

    /**
     * When null, no row shows the marker.
     */
    private PayBankInfo selectedBank;

    private List<PayBankInfo> bankList;
    private Context context;

    public PayBankAdapter(List<PayBankInfo> bankList, Context context) {
        this.bankList = bankList;
        this.context = context;
    }

    public void setSelectedBank(PayBankInfo selectedBank) {
        this.selectedBank = selectedBank;
    }

    @Override
    public int getCount() {
        return bankList.size();
    }

    @Override
    public Object getItem(int position) {
        return getBank(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public PayBankInfo getBank(int position) {
        return bankList.get(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        PayBankInfo info = bankList.get(position);

        // A recycled row is reused. Every view below is reset on each call, so nothing carries
        // over from the row's previous position.
        if (null == view) {
            view = LayoutInflater.from(context).inflate(R.layout.item_pay_bank, null);
        }

        TextView textView = view.findViewById(R.id.pay_bank_name);
        ImageView imgView = view.findViewById(R.id.pay_bank_icon);

        // The key is built from the bank code. For example, code "ABC" looks up "icon_bank_ABC".
        Integer bankRes = Settings.BANK_ARRAY.get("icon_bank_" + info.getCode());

        // A code with no entry passes 0, which leaves the row without an icon instead of showing
        // the one from a recycled row.
        imgView.setImageResource(null != bankRes ? bankRes : 0);

        textView.setText(info.getBankName());

        View lineView = view.findViewById(R.id.text_line);
        View selectView = view.findViewById(R.id.pay_bank_select);

        // Matches by code, not by object identity, so a separate PayBankInfo with the same code
        // still marks the row. The selected bank's code must be non-null.
        if (null != selectedBank && selectedBank.getCode().equals(info.getCode())) {
            selectView.setVisibility(View.VISIBLE);
        } else {
            selectView.setVisibility(View.GONE);
        }

        // Hides the divider on the last row and shows it on all others.
        if (position == bankList.size() - 1) {
            lineView.setVisibility(View.GONE);
        } else {
            lineView.setVisibility(View.VISIBLE);
        }

        return view;
    }
}
