/*
 * Binds BankCardInfo entries into item_added_bank rows showing a background, bank icon, bank name
 * and masked card number. Rows 0, 1 and 2 each get their own gradient background, and later rows
 * share a common one. When getDefaultCard() returns 0, the default-card label is appended to the
 * bank name.
 */
package com.lanvaria.dmapp189111.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvaria.dmapp189111.DmApp;
import com.lanvaria.dmapp189111.R;
import com.sylevel.constant.Settings;
import com.sylevel.pojo.BankCardInfo;
import com.sylevel.utils.CommonUtil;

import java.util.List;

public class BankCardAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<BankCardInfo> cards;

    public BankCardAdapter(LayoutInflater inflater, List<BankCardInfo> cards) {
        this.inflater = inflater;
        this.cards = cards;
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object getItem(int i) {
        // Same as getCard; a position outside the list throws from List.get.
        return getCard(i);
    }

    public BankCardInfo getCard(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View v, ViewGroup viewGroup) {
        if (v == null) {
            v = inflater.inflate(R.layout.item_added_bank, null);
        }
        // Index 0 maps to blue, 1 to purple and 2 to red, matching the position < 3 check below.
        int [] colors = {R.drawable.blue_linear_gradient, R.drawable.purple_linear_gradient, R.drawable.red_linear_gradient};

        v.findViewById(R.id.add_bank_layout).setBackgroundResource(position < 3 ? colors[position] : R.drawable.added_bank_background);
        BankCardInfo card = cards.get(position);

        ImageView icon = (ImageView) v.findViewById(R.id.bank_icon);
        TextView name = (TextView) v.findViewById(R.id.bank_name);
        String temp = card.getBank();
        if (card.getDefaultCard() == 0)
            temp = temp.concat(" ").concat(DmApp.getInstance().getString(R.string.default_card));
        TextView number = (TextView) v.findViewById(R.id.bank_number);

        // Icons are looked up by the key "icon_bank_" plus the bank code. For code 3 the key is
        // "icon_bank_3".
        Integer objRes = Settings.BANK_ARRAY.get("icon_bank_" + card.getBankCode());

        // A missing key gives resource 0, which clears the image instead of keeping a recycled
        // row's icon.
        icon.setImageResource(objRes != null ? objRes : 0);
        name.setText(temp);
        // The card number is shown through CommonUtil.hideBankCardNumber, never as stored.
        number.setText(CommonUtil.hideBankCardNumber(card.getCardNumber()));



        return v;
    }
}
