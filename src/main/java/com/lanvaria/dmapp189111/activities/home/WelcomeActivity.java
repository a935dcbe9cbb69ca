/*
 * Splash screen that leaves for the next page only after a 3-second timer has fired and, when
 * storage write permission is missing, after that permission is granted. The shared pendingCount
 * decides which of these events goes on, and either order works. A denied or rationale-flagged
 * permission closes the screen instead. It also starts a header data request while the screen
 * shows.
 */
package com.lanvaria.dmapp189111.activities.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.activities.base.ImmersiveBaseActivity;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;
import com.sylevel.utils.SPUtils;
import com.sylevel.utils.ToastUtil;

import java.util.concurrent.atomic.AtomicInteger;

public class WelcomeActivity extends ImmersiveBaseActivity {

    /**
     * Counts the events still awaited. It stays 0 when permission is already held, so the first
     * navigateNext call goes ahead (0 becomes -1, which is not above 0).
     */
    private AtomicInteger pendingCount = new AtomicInteger();
    private Handler handler;

    @Override
    protected void initViews() {
        handler = new Handler();
        hideActionBar();
        // The "getBanner" refresh entry is removed once the header request completes or errors.
        addTaggedSubscription(homeService.getHeaderData().doOnTerminate(() -> homeService.removeRefresh("getBanner")).
                subscribe(new SafeOnlyNextSubscriber()), "getHeader");
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Two events are awaited. For example, the timer takes the count from 2 to 1 and
            // returns, then a grant takes it to 0 and navigates.
            pendingCount.set(2);
            // request permission
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ToastUtil.showShortToast("示例应用需要使用存储权限,请在设置中打开");
                finish();
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        9900);
            }
        }
    }

    @Override
    protected void initListeners() {
        // Uses the handler created in initViews, so that method must have run first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                navigateNext();
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        // a screen closed before the delay ends opens nothing
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 跳转到下个页面
     */
    private void navigateNext() {
        if (pendingCount.decrementAndGet() > 0)
            return;
        // On the first run "used" is false, so the guide page opens and the flag is then set.
        if (!SPUtils.getBoolean("used")) {
            // 第一次使用需要进入引导页
            startActivity(new Intent(this, LaunchActivity.class));
            SPUtils.put("used", true);
        } else {
            startActivity(new Intent(this, HomeActivity.class));
        }
        finish();
    }

    @Override
    protected int initServices() {
        return R.layout.activity_welcome;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial, a cancelled request with empty results, or another request code closes the
        // screen.
        if (requestCode == 9900 && grantResults != null && grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            navigateNext();
        } else {
            finish();
        }
    }

    @Override
    protected void initData() {

    }
}
