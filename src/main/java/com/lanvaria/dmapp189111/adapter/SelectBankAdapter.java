/*
 * Binds BankCardInfo entries into item_select_bank rows showing a bank icon, bank name and masked
 * card number. A check mark marks the card that matches the selectedCard given to the constructor.
 * The match is by card number, so an equal card object from another list still matches.
 */
package com.lanvaria.dmapp189111.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvaria.dmapp189111.R;
import com.sylevel.constant.Settings;
import com.sylevel.pojo.BankCardInfo;
import com.sylevel.utils.CommonUtil;

import java.util.List;

public class SelectBankAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<BankCardInfo> cards;
    /**
     * Fixed at construction; changing the selection means building a new adapter.
     */
    private BankCardInfo selectedCard;

    public SelectBankAdapter(LayoutInflater inflater, List<BankCardInfo> cards, BankCardInfo selectedCard) {
        this.inflater = inflater;
        this.cards = cards;
        this.selectedCard = selectedCard;
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object getItem(int i) {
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
            v = inflater.inflate(R.layout.item_select_bank, null);
        }

        BankCardInfo card = cards.get(position);

        ImageView icon = (ImageView) v.findViewById(R.id.bank_icon);
        TextView name = (TextView) v.findViewById(R.id.bank_name);
        String temp = card.getBank();
        TextView number = (TextView) v.findViewById(R.id.bank_card);

        // Icons are looked up by "icon_bank_" plus the bank code; a missing entry gives resource 0
        // and an empty image.
        Integer objRes = Settings.BANK_ARRAY.get("icon_bank_" + card.getBankCode());

        icon.setImageResource(objRes != null ? objRes : 0);
        name.setText(temp);
        number.setText(CommonUtil.hideBankCardNumber(card.getCardNumber()));

        // The mark is hidden when no card was selected or the numbers differ. When it is shown,
        // the selected card's number is compared with equals, so that number must be non-null.
        v.findViewById(R.id.pay_bank_select).setVisibility(selectedCard == null || !selectedCard.getCardNumber().equals(card.getCardNumber()) ? View.GONE : View.VISIBLE);

        return v;
    }
}
