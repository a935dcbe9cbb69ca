/*
 * Lets the current user create, change or remove a lock pattern stored through SPUtils under
 * "LockPattern" plus the user id. onCreate loads the stored pattern, picks a mode from the
 * "params_one" extra and from whether a pattern exists, and wires a pattern listener that holds
 * all the logic. With no stored pattern, the listener needs two matching draws of at least four
 * cells before it saves. With a stored pattern, it first checks the draw against it, then either
 * deletes it (close mode) or sets savedPattern to null so later draws take the create path. The
 * thumbnail grid previews the first draw, and repeated wrong checks wipe the pattern and send the
 * user to log in.
 */
package com.lanvaria.dmapp189111.activities.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.percent.PercentRelativeLayout;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.haibison.android.lockpattern.widget.LockPatternUtils;
import com.haibison.android.lockpattern.widget.LockPatternView;
import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.activities.base.BaseActivity;
import com.lanvaria.dmapp189111.activities.home.HomeActivity;
import com.lanvaria.dmapp189111.activities.login.LoginActivity;
import com.lanvaria.dmapp189111.dialog.TitleAlertDialog;
import com.lanvaria.dmapp189111.dialog.callback.OnSureListener;
import com.sylevel.constant.Account;
import com.sylevel.network.NetHelper;
import com.sylevel.utils.ColorUtil;
import com.sylevel.utils.SPUtils;
import com.sylevel.utils.ToastUtil;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class GesturePassSetActivity extends BaseActivity{
    /**
     * 0 means create, 1 means modify and 2 means close; after onCreate it is read only to choose
     * the success toast.
     */
    private int mode;

    private LockPatternView patternView;
    private TextView tipsText;
    private TextView resetText;
    private PercentRelativeLayout thumbLayout;

    /**
     * Counts accepted draws in the create path: 0 means the next draw becomes firstPattern, and
     * any higher value means the next draw is compared with it.
     */
    private AtomicInteger drawCount = new AtomicInteger(0);
    /**
     * Pattern string from the first accepted draw; it is null until that draw and again after a
     * reset.
     */
    private String firstPattern = null;

    /**
     * Pattern loaded from preferences; the listener treats null as "no pattern yet" and takes the
     * create path, so setting it to null after a correct check switches into creation.
     */
    private String savedPattern = null;
    /**
     * Wrong checks allowed before lockout. Traced: the first four misses show 4, 3, 2 and 1 in
     * turn, and the fifth miss finds 0 and takes the wipe-and-login branch.
     */
    private int remainingTries = 4;

    private boolean closeMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_pass_set);

        savedPattern = SPUtils.getString("LockPattern" + Account.CURRENT_USER.getUserId());

        Intent intent = getIntent();
        closeMode = intent.getBooleanExtra("params_one", false);
        // Close mode is tested before the stored pattern, so the extra alone decides the title and
        // mode when it is set.
        if(closeMode){
            setMainTitleRes(R.string.gesture_close);
            mode = 2;
        }
        else if(savedPattern == null){
            setMainTitleRes(R.string.gesture_pass_set);
            mode = 0;
        }
        else {
            setMainTitleRes(R.string.gesture_pass_modify);
            mode = 1;
        }

        setNavIcon(R.mipmap.icon_arrow_l);
        setNavClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        patternView = (LockPatternView)findViewById(R.id.gesture_pass_set);

        tipsText = (TextView)findViewById(R.id.gesture_tips);
        // The starting prompt follows the stored pattern: draw a new one if none exists, otherwise
        // enter the old one.
        tipsText.setText(savedPattern == null ? getString(R.string.gesture_draw_tips) : getString(R.string.gesture_input_old));

        resetText = (TextView)findViewById(R.id.gesture_reset);

        thumbLayout = (PercentRelativeLayout)findViewById(R.id.gesture_thumb);
        // The thumbnail grid only matters in the create path; in modify mode it stays hidden until
        // the old pattern is confirmed.
        thumbLayout.setVisibility(savedPattern == null ? View.VISIBLE : View.INVISIBLE);

        // Reset discards the first draw and its preview, so the next valid draw counts as the
        // first again.
        resetText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firstPattern = null;
                drawCount.set(0);

                tipsText.setText(getString(R.string.gesture_draw_tips));
                tipsText.setTextColor(ColorUtil.DEEPGARY);
                initServices();
            }
        });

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

                if(savedPattern == null) {
                    // Draws with fewer than four cells are rejected before drawCount changes, so
                    // they don't count as a first or second attempt.
                    if(pattern.size() < 4){
                        tipsText.setTextColor(ColorUtil.RED);
                        tipsText.setText(getString(R.string.gesture_point_least_amount));
                        patternView.clearPattern();
                        return;
                    }

                    // getAndIncrement returns the old value, so count is 0 for the first accepted
                    // draw, 1 for the second, and so on.
                    int count = drawCount.getAndIncrement();
                    String gesture = LockPatternUtils.patternToString(pattern);
                    if (count == 0) {
                        firstPattern = gesture;
                        tipsText.setTextColor(ColorUtil.DEEPGARY);
                        tipsText.setText(getString(R.string.gesture_redraw));

                        // The first draw's cell ids are stored as keys. Child i of thumbLayout is
                        // highlighted when i is one of those ids, so the child order must match
                        // the cell ids.
                        SparseArray<Boolean> circle = new SparseArray<Boolean>();
                        for(LockPatternView.Cell cell : pattern){
                            circle.put(cell.getId(), true);
                        }

                        // Clears any earlier highlight before the new pattern is painted.
                        initServices();
                        for(int i = 0; i < thumbLayout.getChildCount(); i++){
                            View child = thumbLayout.getChildAt(i);
                            if(circle.indexOfKey(i) > -1){
                                child.setBackgroundResource(R.drawable.gesture_circle);
                            }
                        }
                    } else if (!gesture.equals(firstPattern)) {
                        tipsText.setTextColor(ColorUtil.RED);
                        tipsText.setText(getString(R.string.gesture_point_not_same));
                    }
                    else{
                        // firstPattern equals gesture here, and it is saved under the same
                        // per-user key that onCreate reads.
                        SPUtils.put("LockPattern" + Account.CURRENT_USER.getUserId(), firstPattern);
                        if(mode == 0)
                            ToastUtil.showShortToast(getString(R.string.gesture_create_success));
                        else
                            ToastUtil.showShortToast(getString(R.string.gesture_modify_success));
                        finish();
                    }

                    // Runs for every draw of four or more cells, including the one that saved and
                    // called finish(); after the first draw it also shows the reset option.
                    patternView.clearPattern();
                    resetText.setVisibility(View.VISIBLE);
                }
                else{
                    String gesture = LockPatternUtils.patternToString(pattern);
                    // Stored and drawn patterns are compared as strings produced by
                    // LockPatternUtils.patternToString.
                    if(gesture.equals(savedPattern)){
                        if(closeMode) {
                            SPUtils.remove("LockPattern" + Account.CURRENT_USER.getUserId());
                            finish();
                        }
                        else {
                            // drawCount is still 0, so the next valid draw becomes the new first
                            // pattern; mode stays 1, so success shows the modify toast.
                            savedPattern = null;

                            thumbLayout.setVisibility(View.VISIBLE);
                            tipsText.setText(getString(R.string.gesture_draw_tips));
                        }
                    }
                    else{
                        if(remainingTries > 0){
                            // The count shown is the value before the decrement, so the first miss
                            // reports 4.
                            String tip = getString(R.string.gesture_input_error).replace("{remainCount}", String.valueOf(remainingTries));
                            remainingTries--;

                            tipsText.setTextColor(ColorUtil.RED);
                            tipsText.setText(tip);
                        }
                        else{
                            // The stored pattern is removed before the dialog appears.
                            SPUtils.remove("LockPattern" + Account.CURRENT_USER.getUserId());
                            TitleAlertDialog dialog = new TitleAlertDialog(GesturePassSetActivity.this,
                                    getString(R.string.gesture_empire),
                                    getString(R.string.gesture_empire_tips),
                                    new OnSureListener() {

                                        @Override
                                        public void onSure() {
                                            // The user is marked logged out, and HomeActivity is
                                            // brought up with CLEAR_TOP and an extra naming
                                            // LoginActivity. RESULT_OK is -1, a negative request
                                            // code, so no result comes back here.
                                            NetHelper.isLogin = false;

                                            Intent intent = new Intent(GesturePassSetActivity.this, HomeActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            intent.putExtra("yztz_home_jump", LoginActivity.class.getSimpleName());

                                            startActivityForResult(intent, RESULT_OK);
                                        }
                                    }, getString(R.string.gesture_login));
                            dialog.show();
                            // Touches outside the dialog don't close it.
                            dialog.setCanceledOnTouchOutside(false);
                        }
                    }

                    patternView.clearPattern();
                }
            }
        });
    }

    /**
     * Gives every thumbnail child the gray border background, which clears the highlight from the
     * last preview.
     */
    private void initServices(){
        for(int i = 0; i < thumbLayout.getChildCount(); i++){
            thumbLayout.getChildAt(i).setBackgroundResource(R.drawable.gray_circle_border);
        }
    }
}
