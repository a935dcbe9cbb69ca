/*
 * Builds one radio button per hold-day option, pairing the i-th entry of the comma-separated
 * hold-day list in the scheme rules with the i-th charge in moneys. If the two lists differ in
 * length, only as many options as the shorter one holds are shown. The first option starts
 * checked, and confirm maps the checked button back to its index to report the scheme's loss
 * principal, margin gap, chosen days and that option's charge.
 */
package com.lanvaria.dmapp189111.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lanvaria.dmapp189111.R;
import com.sylevel.binding.GroupHoldDetail;
import com.sylevel.utils.CommonUtil;

import java.util.List;

/**
 * Extends a scheme: one choice per hold-day option of the scheme rules, each with the defer
 * charge the server quoted for it.
 */
public class DelayDialog extends Dialog {
    private final GroupHoldDetail detail;
    /**
     * Charges in the same order as the hold-day list; each is parsed and reformatted for its
     * label, but confirm passes the raw string on.
     */
    private final List<String> moneys;
    private final DelayConfirmCallback callback;

    public DelayDialog(Context context, GroupHoldDetail detail, List<String> moneys, DelayConfirmCallback callback) {
        super(context, R.style.BaseDialog);
        this.detail = detail;
        this.moneys = moneys;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delay);
        final String[] days = com.sylevel.constant.System.SCHEME_RISK_DATA.getHoldDayList().getValue().split(",");
        final RadioGroup options = (RadioGroup) findViewById(R.id.delay_options);
        for (int i = 0; i < days.length && i < moneys.size(); i++) {
            RadioButton option = new RadioButton(getContext());
            // Ids start at 1 so they can be turned back into list positions by subtracting one at
            // confirm: the third option gets id 3 and index 2.
            option.setId(i + 1);
            option.setText(days[i] + "天  递延费" + CommonUtil.formatDoublePointLength(CommonUtil.parseDouble(moneys.get(i))) + "元");
            options.addView(option);
        }
        // Checking id 1 selects the first option, so an untouched dialog confirms the first
        // hold-day choice.
        options.check(1);
        findViewById(R.id.dialog_confirm_cancel_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        findViewById(R.id.dialog_confirm_sure_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same index picks both the days and the charge, e.g. id 2 gives days[1] and
                // moneys.get(1).
                int index = options.getCheckedRadioButtonId() - 1;
                // The principal and gap go out as String.valueOf of their doubles, so 500 arrives
                // as "500.0", unlike the formatted label text.
                callback.onConfirm(String.valueOf(detail.getLossPrincipal()), String.valueOf(detail.getDiffEnsure()),
                        days[index], moneys.get(index));
                cancel();
            }
        });
    }

    public interface DelayConfirmCallback {
        /**
         * @param amount the scheme's margin, @param date the margin gap to pay, @param sessionKey the
         *               hold days added, @param tradePwd their defer charge
         */
        void onConfirm(String amount, String date, String sessionKey, String tradePwd);
    }
}
