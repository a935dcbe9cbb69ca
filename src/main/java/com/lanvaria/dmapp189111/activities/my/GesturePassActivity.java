/*
 * Settings screen for the gesture lock. A toggle reflects whether a pattern is saved for the
 * current user, and a modify row opens GesturePassSetActivity. Tapping the toggle never keeps its
 * new state: turning it on opens the set screen, and turning it off asks for confirmation before
 * opening the set screen with params_one set to true. onResume then re-reads the saved state.
 */
package com.lanvaria.dmapp189111.activities.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ToggleButton;

import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.activities.base.BaseActivity;
import com.lanvaria.dmapp189111.dialog.callback.OnConfirmListener;
import com.lanvaria.dmapp189111.dialog.TitleConfirmDialog;
import com.sylevel.constant.Account;
import com.sylevel.utils.SPUtils;

public class GesturePassActivity extends BaseActivity {

    private ToggleButton passSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_pass);
        setMainTitleRes(R.string.gesture_pass);

        setNavIcon(R.mipmap.icon_arrow_l);
        setNavClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });

        passSwitch = (ToggleButton) findViewById(R.id.gesture_pass_switch);

        findViewById(R.id.gesture_pass_modify_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GesturePassActivity.this, GesturePassSetActivity.class);
                startActivity(intent);
            }
        });

        // When onClick runs the toggle has already flipped, so isChecked reports the state the
        // user is asking for.
        passSwitch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (passSwitch.isChecked()) {
                    Intent intent = new Intent(GesturePassActivity.this, GesturePassSetActivity.class);
                    startActivity(intent);
                } else {
                    // Only onSure acts. Cancelling changes nothing, since the toggle is reverted
                    // after the dialog is shown either way.
                    TitleConfirmDialog dialog = new TitleConfirmDialog(GesturePassActivity.this, new OnConfirmListener() {
                        @Override
                        public void onSure() {
                            Intent intent = new Intent(GesturePassActivity.this, GesturePassSetActivity.class);
                            intent.putExtra("params_one", true);
                            startActivity(intent);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    dialog.showTitleAndContent(getString(R.string.gesture_close),
                            getString(R.string.gesture_close_tips));
                }
                // Revert the toggle; onResume sets it from the saved pattern
                passSwitch.setChecked(!passSwitch.isChecked());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The saved-pattern key is "LockPattern" followed by the user id, and its presence alone
        // decides the toggle. Requires Account.CURRENT_USER to be set.
        passSwitch.setChecked(SPUtils.contains("LockPattern" + Account.CURRENT_USER.getUserId()));
        initServices();
    }

    /**
     * Shows the divider and modify row only when a pattern is saved, checking the same key as
     * onResume.
     */
    private void initServices() {
        boolean gestureEnabled = SPUtils.contains("LockPattern" + Account.CURRENT_USER.getUserId());
        findViewById(R.id.gesture_line1).setVisibility(gestureEnabled ? View.VISIBLE : View.GONE);
        findViewById(R.id.gesture_pass_modify_layout).setVisibility(gestureEnabled ? View.VISIBLE : View.GONE);
    }
}
