/*
 * Generic yes/no dialog whose message, confirm label and optional centring are supplied through
 * displayTexts, which also shows it. Cancel and confirm both notify OnConfirmListener and then
 * close.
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

public class ConfirmActionDialog extends Dialog {
    private String content;
    private String sureLabel;
    private OnConfirmListener listener;
    private int gravity;

    private TextView contentText;
    private TextView sureButtonText;

    public ConfirmActionDialog(Context context, OnConfirmListener listener) {
        super(context, R.style.BaseDialog);
        this.listener = listener;
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);

        sureButtonText = (TextView) findViewById(R.id.dialog_confirm_sure_text);
        contentText = (TextView) findViewById(R.id.dialog_confirm_content);
        contentText.setText(content);
        contentText.setGravity(gravity);
        sureButtonText.setText(sureLabel);

        // The listener is called before cancel, so it runs while the dialog is still showing.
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


        findViewById(R.id.dialog_confirm_cancel_text).setOnClickListener(o);
        findViewById(R.id.dialog_confirm_sure_text).setOnClickListener(o);
    }


    /**
     * On the first call, show() triggers onCreate, which copies content, sureLabel and gravity
     * from the fields into the views. On later calls the views already exist, and only the texts
     * are updated directly. Gravity is applied only in onCreate; passing false keeps whatever
     * gravity was set earlier, which is 0 by default.
     */
    public void displayTexts(String text, String sure, boolean center){
        content = text;
        sureLabel = sure;
        if(center)
            gravity = Gravity.CENTER;
        super.show();
        if(contentText != null){
            contentText.setText(content);
        }
        if(sureButtonText != null){
            sureButtonText.setText(sureLabel);
        }
    }
}
