/*
 * Shows the user's bank cards in a list and reports the chosen row index through
 * OnBankSelectListener. The caller supplies the card list, the currently selected card and the
 * listener. onCreate wires the list, an optional add-card footer and a close button. Each path
 * that reports an action also cancels the dialog.
 */
package com.lanvaria.dmapp189111.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.adapter.SelectBankAdapter;
import com.sylevel.pojo.BankCardInfo;

import java.util.List;

public class BankSelectDialog extends Dialog {
    private List<BankCardInfo> banks;
    private OnBankSelectListener listener;
    private BankCardInfo selectedBank;

    public BankSelectDialog(Context context, List<BankCardInfo> banks, BankCardInfo selectedBank, OnBankSelectListener listener) {
        super(context, R.style.BaseDialog);
        setCanceledOnTouchOutside(true);
        this.banks = banks;
        this.selectedBank = selectedBank;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bank_select);

        ListView bankList = (ListView) findViewById(R.id.bank_list);
        bankList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The guard keeps the footer row, whose position equals banks.size(), from being
                // reported as a card. With 2 cards, positions 0 and 1 reach onSelect and position
                // 2 does not. The dialog is cancelled before the listener runs.
                if(position < banks.size() && listener != null) {
                    cancel();
                    listener.onSelect(position);
                }
            }
        });

        LayoutInflater inflater = LayoutInflater.from(getContext());

        // The add-card footer appears only when fewer than three cards exist, so a list of three
        // or more offers no add option here. It is attached before setAdapter, the order older
        // ListView versions require.
        if(banks.size() < 3){
            View footer = inflater.inflate(R.layout.item_add_bank2, null);
            bankList.addFooterView(footer);
            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) listener.onAddBank();
                    cancel();
                }
            });
        }

        bankList.setAdapter(new SelectBankAdapter(inflater, banks, selectedBank));

        // This button only closes the dialog; selection is reported on row click.
        findViewById(R.id.bank_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }

    public interface OnBankSelectListener{
        void onAddBank();

        void onSelect(int position);
    }
}
