/*
 * Shows a message and a list of part-sale trade records for one strategy, with one inflated row
 * per record giving its deal time, amount and price. The rows are built once in onCreate from the
 * strategy's record list, and a single button closes the dialog.
 */
package com.lanvaria.dmapp189111.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvaria.dmapp189111.R;
import com.sylevel.pojo.SaleStrategy;
import com.sylevel.pojo.SaleStrategyExt;
import com.sylevel.pojo.TradeRecord;
import com.sylevel.utils.CommonUtil;
import com.sylevel.utils.FormatUtil;

/**
 * 分单卖出详情
 *
 */

public class SellPartDialog extends Dialog {

    /**
     * Declared as the base SaleStrategy, though the constructor only accepts a SaleStrategyExt.
     */
    private SaleStrategy strategy;

    private String content;

    private TextView contentText;

    private TextView dealTimeText;
    private TextView amountText;
    private TextView priceText;

    public SellPartDialog(Context context, SaleStrategyExt strategy, String content){
        super(context, R.style.BaseDialog);
        setCanceledOnTouchOutside(true);

        this.strategy = strategy;
        this.content = content;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sell_part);

        contentText = (TextView) findViewById(R.id.dialog_confirm_content);
        // These dialog-level lookups use ids in dialog_sell_part; the rows below find the same ids
        // inside each item view instead.
        dealTimeText = (TextView) findViewById(R.id.sell_part_deal_time_text);
        amountText = (TextView) findViewById(R.id.sell_part_amount_text);
        priceText = (TextView) findViewById(R.id.sell_part_price_text);

        contentText.setText(content);


        LayoutInflater inflater = LayoutInflater.from(getContext());
        LinearLayout contentLayout = (LinearLayout) findViewById(R.id.sell_part_content_layout2);

        // A null list leaves the container empty, just as an empty list does.
        if(strategy.getTradingRecordList() != null) {
            for (TradeRecord record : strategy.getTradingRecordList()) {
                // Inflated with no parent and then added to contentLayout, so rows appear in list
                // order.
                View itemView = inflater.inflate(R.layout.item_sell_part, null);
                // These locals shadow the fields of the same names, and each lookup is scoped to
                // this row's view.
                TextView dealTimeText = (TextView) itemView.findViewById(R.id.sell_part_deal_time_text);
                TextView amountText = (TextView) itemView.findViewById(R.id.sell_part_amount_text);
                TextView priceText = (TextView) itemView.findViewById(R.id.sell_part_price_text);
                contentLayout.addView(itemView);
                // Time goes through FormatUtil.formatDateTimeYMD, amount is printed as is, and
                // price goes through CommonUtil.formatDoubleDef.
                dealTimeText.setText(FormatUtil.formatDateTimeYMD(record.getTime()));
                amountText.setText(String.valueOf(record.getAmount()));
                priceText.setText(CommonUtil.formatDoubleDef(record.getPrice()));
            }
        }


        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.sell_part_sure_text:
                        // Besides this button, only tapping outside or the back key closes the
                        // dialog.
                        cancel();
                        break;
                }
            }
        };
        findViewById(R.id.sell_part_sure_text).setOnClickListener(onClickListener);
    }
}
