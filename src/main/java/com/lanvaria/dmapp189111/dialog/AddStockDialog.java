/*
 * Builds the margin-adding dialog for one scheme: onCreate shows the scheme's loss principal,
 * pre-fills the amount field from the margin gap when that gap is positive, and wires two buttons.
 * Confirm hands the typed text to the ResultCallback only when it parses to more than zero; both
 * cancel and a successful confirm close the dialog through cancel().
 */
package com.lanvaria.dmapp189111.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.dialog.callback.ResultCallback;
import com.sylevel.binding.GroupHoldDetail;
import com.sylevel.utils.CommonUtil;
import com.sylevel.utils.ToastUtil;

/**
 * Adds margin to a scheme; it suggests the gap to the defer line, if any.
 */
public class AddStockDialog extends Dialog {
    private final GroupHoldDetail detail;
    private final ResultCallback callback;

    public AddStockDialog(Context context, GroupHoldDetail detail, ResultCallback callback) {
        super(context, R.style.BaseDialog);
        this.detail = detail;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_stock);
        final EditText amountEdit = (EditText) findViewById(R.id.add_stock_edit);
        ((TextView) findViewById(R.id.add_stock_principal)).setText(CommonUtil.formatDoublePointLength(detail.getLossPrincipal()));
        if (detail.getDiffEnsure() > 0) {
            // Rounding up makes the suggestion cover the whole gap: a gap of 123.4 is shown as
            // 124. A gap of zero or less leaves the field empty.
            amountEdit.setText(CommonUtil.formatDoubleZero(Math.ceil(detail.getDiffEnsure())));
        }
        findViewById(R.id.dialog_confirm_cancel_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        findViewById(R.id.dialog_confirm_sure_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String amount = amountEdit.getText().toString();
                // An amount of zero or less shows a toast and returns early, so the dialog stays
                // open for another try.
                if (CommonUtil.parseDouble(amount) <= 0) {
                    ToastUtil.showShortToast(getContext().getString(R.string.alipay_money_tips));
                    return;
                }
                // The raw text is passed on rather than the parsed number, so the callback gets
                // exactly what was typed.
                callback.onResult(amount);
                cancel();
            }
        });
    }
}
