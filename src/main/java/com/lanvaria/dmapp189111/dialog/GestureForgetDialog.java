/*
 * Shows the logged-in account's mobile number beside a text box and turns the sure and cancel taps
 * into calls on a GestureForgetListener. The views are looked up in onCreate, so the listener can
 * only be reached after the dialog has been shown once.
 */
package com.lanvaria.dmapp189111.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvaria.dmapp189111.R;
import com.sylevel.constant.Account;

/**
 * 忘记手势密码dialog
 *
 */
public class GestureForgetDialog extends Dialog{

    /**
     * May be null; each button then just closes the dialog.
     */
    private GestureForgetListener listener;

    private TextView phoneText;        //账号
    private EditText gestureEdit;   //密码输入框

    public GestureForgetDialog(Context context, GestureForgetListener listener){
        super(context, R.style.BaseDialog);
        this.listener = listener;
        setCanceledOnTouchOutside(true);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gesture_forget);
        phoneText = (TextView) findViewById(R.id.dialog_gesture_phone);
        gestureEdit = (EditText) findViewById(R.id.gesture_forget_edit);
        // Reads Account.CURRENT_USER when the dialog is created, so a current user must be set
        // before the first show.
        phoneText.setText("您的账号：".concat(Account.CURRENT_USER.getLoginMobile()));

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.dialog_confirm_sure_text:
                        if(listener != null){
                            // Passes the box's text exactly as typed, possibly empty; nothing here
                            // checks or transforms it.
                            listener.onSure(gestureEdit.getText().toString());
                        }
                        // Closes via cancel(), so any OnCancelListener set on the dialog also
                        // fires, after sure as well as after cancel.
                        cancel();
                        break;
                    case R.id.dialog_confirm_cancel_text:
                        if(listener != null){
                            listener.onCancel();
                        }
                        cancel();
                        break;
                }
            }
        };
        findViewById(R.id.dialog_confirm_cancel_text).setOnClickListener(onClickListener);
        findViewById(R.id.dialog_confirm_sure_text).setOnClickListener(onClickListener);
    }

    public interface GestureForgetListener {
        void onSure(String md5_password);
        void onCancel();
    }
}
