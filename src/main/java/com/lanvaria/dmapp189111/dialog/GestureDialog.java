/*
 * Full-screen unlock screen that checks a drawn lock pattern against the one saved for the current
 * user. A match closes the dialog and calls onPatternSuccess. A wrong pattern shows a countdown
 * message, and once remainingAttempts reaches 0 the next wrong pattern deletes the saved pattern
 * and calls onAttemptsExhausted. The login and forget links are forwarded to OnGestureListener;
 * within this class, only a match or the login link closes the dialog.
 */
package com.lanvaria.dmapp189111.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.haibison.android.lockpattern.widget.LockPatternUtils;
import com.haibison.android.lockpattern.widget.LockPatternView;
import com.lanvaria.dmapp189111.DmApp;
import com.lanvaria.dmapp189111.R;
import com.sylevel.constant.Account;
import com.sylevel.utils.ColorUtil;
import com.sylevel.utils.SPUtils;

import java.util.List;

public class GestureDialog extends Dialog {
    /**
     * Counts the wrong entries left before lockout. Starting at 4, the messages show 4, 3, 2 and
     * 1, and the fifth wrong pattern takes the exhausted path.
     */
    private int remainingAttempts = 4;

    private LockPatternView patternView;
    private TextView phoneText;
    private TextView forgetText;
    private TextView loginText;

    private OnGestureListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gesture);

        patternView = (LockPatternView) findViewById(R.id.gesture_pass_enter);
        phoneText = (TextView) findViewById(R.id.gesture_phone);
        // Shows the current user's mobile number; the same view is reused later for error
        // messages.
        phoneText.setText(Account.CURRENT_USER.getLoginMobile());
        forgetText = (TextView) findViewById(R.id.gesture_forget);
        loginText = (TextView) findViewById(R.id.gesture_login);

        View.OnClickListener o = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.gesture_login:
                        if(listener != null){
                            listener.onLoginClick();
                            // Login closes the dialog only when a listener exists; the forget link
                            // never closes it.
                            cancel();
                        }
                        break;
                    case R.id.gesture_forget:
                        if(listener != null) {
                            listener.onForgetClick();
                        }
                        break;
                }
            }
        };

        forgetText.setOnClickListener(o);
        loginText.setOnClickListener(o);

        patternView.setOnPatternListener(new LockPatternView.OnPatternListener() {
            @Override
            public void onPatternStart() {
            }

            @Override
            public void onPatternCleared() {
            }

            @Override
            public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
            }

            @Override
            public void onPatternDetected(List<LockPatternView.Cell> pattern) {
                // The saved pattern is stored per user id
                if(LockPatternUtils.patternToString(pattern).equals(SPUtils.getString("LockPattern" + Account.CURRENT_USER.getUserId()))){
                    // Cancels before notifying, so the listener sees the dialog already closing.
                    cancel();
                    if(listener != null) listener.onPatternSuccess();
                }else{
                    if(remainingAttempts > 0){
                        String text = DmApp.getInstance().getString(R.string.gesture_input_error)
                                .replace("{remainCount}", String.valueOf(remainingAttempts));
                        // The count is inserted into the message before it is decremented, so the
                        // first error reads 4.
                        remainingAttempts--;
                        phoneText.setTextColor(ColorUtil.RED);
                        phoneText.setText(text);
                    }else{
                        // The dialog stays open here. Each further wrong pattern repeats the
                        // removal and calls the listener again, so closing the dialog is left to
                        // the listener.
                        SPUtils.remove("LockPattern" + Account.CURRENT_USER.getUserId());
                        if(listener != null) {
                            listener.onAttemptsExhausted();
                        }
                    }
                }
            }
        });

        // Makes the window fill the screen in both directions.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    /**
     * Both the back key and outside touches are disabled.
     */
    public GestureDialog(Context context, OnGestureListener listener) {
        super(context, R.style.GestureLockPatternDialog);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        this.listener = listener;
    }

    @Override
    public void show() {
        // A failure to show, such as when the owning window is no longer valid, is logged and
        // swallowed. The decor padding is then cleared so the content reaches the screen edges.
        try{
            super.show();
        }catch (Exception e){
            Log.v("GestureDialog", " Test:失败 " + e.getMessage());
        }
        getWindow().getDecorView().setPadding(0,0,0,0);
    }

    public interface OnGestureListener{
        void onForgetClick();

        void onLoginClick();

        void onAttemptsExhausted();

        void onPatternSuccess();
    }
}
