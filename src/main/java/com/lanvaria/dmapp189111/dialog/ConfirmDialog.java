/*
 * Reusable message dialog whose display methods store the text, an optional button label and
 * centring in fields, then show it. The first show runs onCreate, which copies those fields into
 * the views; later calls update the views directly. It cannot be dismissed by touching outside.
 */
package com.lanvaria.dmapp189111.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.dialog.callback.OnConfirmListener;

public class ConfirmDialog extends Dialog {
    private String content;
    private String sureText;
    private OnConfirmListener listener;
    private int gravity;

    private TextView contentView;
    private TextView sureView;

    public ConfirmDialog(Context context, OnConfirmListener listener) {
        super(context, R.style.BaseDialog);
        this.listener = listener;
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        contentView = (TextView) findViewById(R.id.dialog_confirm_content);
        contentView.setText(content);
        contentView.setGravity(gravity);

        // Callbacks run before cancel, so the dialog is still showing while they execute.
        View.OnClickListener o = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.dialog_confirm_cancel_text:
                        if(listener != null) listener.onCancel();
                        cancel();
                        break;
                    case R.id.dialog_confirm_sure_text:
                        if(listener != null) listener.onSure();
                        cancel();
                        break;
                }
            }
        };

        sureView = (TextView) findViewById(R.id.dialog_confirm_sure_text);
        findViewById(R.id.dialog_confirm_cancel_text).setOnClickListener(o);
        sureView.setOnClickListener(o);

        // Without a sureText, the label defined in the layout stays.
        if(sureText != null)
            sureView.setText(sureText);
    }

    /**
     * Leaves gravity untouched, so after a centred call later messages keep the centred alignment.
     */
    public void displayMessage(String message){
        content = message;
        super.show();
        if(contentView != null){
            contentView.setText(content);
        }
    }

    public void displayMessageWithButton(String message, String sure){
        content = message;
        sureText = sure;
        super.show();
        if(contentView != null){
            contentView.setText(content);
        }
        if(sureView != null){
            sureView.setText(sureText);
        }
    }

    /**
     * Resolves the string resource and always shows it centred.
     */
    public void displayMessageRes(int res){
        displayCenteredMessage(getContext().getResources().getString(res));
    }

    public void displayCenteredMessage(String message){
        content = message;
        gravity = Gravity.CENTER;
        super.show();
        if(contentView != null){
            contentView.setText(content);
            contentView.setGravity(gravity);
        }
    }

    /**
     * Once the views exist, this call updates only the text and the label. The centring is applied
     * through onCreate, which runs on the first show.
     */
    public void displayCenteredMessageWithButton(String message, String sure){
        content = message;
        sureText = sure;
        gravity = Gravity.CENTER;
        super.show();
        if(contentView != null){
            contentView.setText(content);
        }
        if(sureView != null){
            sureView.setText(sureText);
        }
    }
}
