/*
 * One-button alert with a title and content. The button label can be replaced by the first extra
 * string, and tapping the button calls OnSureListener before closing. Title and content are fixed
 * at construction and bound once in onCreate.
 */
package com.lanvaria.dmapp189111.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.dialog.callback.OnSureListener;

public class TitleAlertDialog extends Dialog {

    private TextView sureText;
    private TextView contentText;
    private TextView titleText;

    private String title;
    private String content;
    private boolean centered;
    /**
     * Only the first element is used; any further labels are ignored.
     */
    private String[] buttons;
    private OnSureListener listener;

    public TitleAlertDialog(Context context, String title, String content, OnSureListener listener, String... buttons){
        super(context, R.style.BaseDialog);
        setCanceledOnTouchOutside(true);

        this.content = content;
        this.title = title;
        this.buttons = buttons;
        this.listener = listener;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_title_alert);

        contentText = (TextView) findViewById(R.id.dialog_alert_content);
        titleText = (TextView) findViewById(R.id.dialog_alert_title);
        sureText = (TextView) findViewById(R.id.alert_sure_text);

        contentText.setText(content);
        titleText.setText(title);

        // With no extra strings, or a null array, the label from the layout stays.
        if (buttons != null && buttons.length > 0){
            String sureBtn = buttons[0];
            sureText.setText(sureBtn);
        }

        if (centered)  contentText.setGravity(Gravity.CENTER);

        sureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed; the tap then just closes the dialog.
                if (listener != null){
                    listener.onSure();
                }

                // cancel() also fires any OnCancelListener, after onSure has run.
                cancel();
            }
        });

    }

}
