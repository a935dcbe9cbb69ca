/*
 * Title-and-content confirmation whose sure and cancel buttons forward to an OnConfirmListener and
 * then close. Callers set content gravity with setContentGravity, then call showTitleAndContent,
 * which stores both texts and shows the dialog.
 */
package com.lanvaria.dmapp189111.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.dialog.callback.OnConfirmListener;

public class TitleConfirmDialog extends Dialog {

    private TextView contentText;
    private TextView titleText;

    private String title;
    private String content;
    /**
     * Stays 0, which is Gravity.NO_GRAVITY, until setContentGravity runs.
     */
    private int gravity;
    private OnConfirmListener listener;

    public TitleConfirmDialog(Context context, OnConfirmListener listener){
        super(context, R.style.BaseDialog);
        this.listener = listener;
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_title_confirm);
        contentText = (TextView) findViewById(R.id.dialog_confirm_content);
        titleText = (TextView) findViewById(R.id.dialog_confirm_title);

        contentText.setText(content);
        titleText.setText(title);
        // Applied only here, so setContentGravity must be called before the first show; later
        // calls do not reach the existing view.
        contentText.setGravity(gravity);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.dialog_confirm_sure_text:
                        // The listener may be null; both buttons still close the dialog.
                        if(listener != null) listener.onSure();
                        cancel();
                        break;
                    case R.id.dialog_confirm_cancel_text:
                        if(listener != null) listener.onCancel();
                        cancel();
                        break;
                }
            }
        };

        findViewById(R.id.dialog_confirm_cancel_text).setOnClickListener(onClickListener);
        findViewById(R.id.dialog_confirm_sure_text).setOnClickListener(onClickListener);

    }

    /**
     * Returns this for chaining, e.g. new TitleConfirmDialog(ctx,
     * l).setContentGravity(Gravity.CENTER).showTitleAndContent(t, c).
     */
    public TitleConfirmDialog setContentGravity(int gravity){
        this.gravity = gravity;
        return this;
    }

    /**
     * On the first show, onCreate binds both fields. On later shows both are refreshed here.
     */
    public void showTitleAndContent(String title, String content){
        this.content = content;
        this.title = title;
        super.show();
        if (contentText != null)
            contentText.setText(this.content);
        if (titleText != null)
            titleText.setText(this.title);
    }
}
