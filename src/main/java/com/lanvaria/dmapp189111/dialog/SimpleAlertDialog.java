/*
 * Shows a title-less alert whose message, optional button label and centering are fields that
 * onCreate reads. The show helpers set those fields and then call show(). A Dialog runs onCreate
 * only once, so the helpers' values take effect only if the dialog has not been shown before.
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

/**
 * A message with one button; the button closes the dialog after telling the listener, if any.
 */
public class SimpleAlertDialog extends Dialog {
    private String message;
    private String buttonText;
    private boolean centered;
    private OnSureListener listener;

    public SimpleAlertDialog(Context context, String message) {
        this(context, message, null);
    }

    /**
     * With this constructor the message stays null until showWithText supplies one.
     */
    public SimpleAlertDialog(Context context, OnSureListener listener) {
        this(context, null, listener);
    }

    public SimpleAlertDialog(Context context, String message, OnSureListener listener) {
        super(context, R.style.BaseDialog);
        this.message = message;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_title_alert);
        // Only the content text and the sure button are used; the layout's title view is hidden.
        findViewById(R.id.dialog_alert_title).setVisibility(View.GONE);
        TextView contentText = (TextView) findViewById(R.id.dialog_alert_content);
        TextView sureText = (TextView) findViewById(R.id.alert_sure_text);
        contentText.setText(message);
        // centered is read here only, so it must be set before the first show.
        if (centered) {
            contentText.setGravity(Gravity.CENTER);
        }
        // A null label keeps the button text from the layout.
        if (buttonText != null) {
            sureText.setText(buttonText);
        }
        sureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSure();
                }
                cancel();
            }
        });
    }

    /**
     * Sets the flag before show() so the onCreate that show triggers can read it.
     */
    public void showCentered() {
        centered = true;
        show();
    }

    /**
     * Both values must be in place before show(), because onCreate copies them into the views.
     */
    public void showWithText(String message, String buttonText) {
        this.message = message;
        this.buttonText = buttonText;
        show();
    }
}
