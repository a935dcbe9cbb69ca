/*
 * Routes a user entering the simulated contest by fetching the strategy status first.
 * Unauthenticated users go to login, users not signed up are enrolled unless game status is 3,
 * which just closes, and enrolled users get the trading screen. The screen finishes itself on each
 * of these paths, and a 5-second timer also closes it. Static timestamps shared by all instances
 * stop the trading screen from being reopened on a re-entry within 5 seconds.
 */
package com.lanvaria.dmapp189111.activities.actual;

import android.content.Intent;
import android.os.Bundle;

import com.lanvaria.dmapp189111.activities.base.BaseActivity;
import com.lanvaria.dmapp189111.activities.home.BrowserActivity;
import com.lanvaria.dmapp189111.helper.ContextHelper;
import com.sylevel.constant.System;
import com.sylevel.model.ObjectModel;
import com.sylevel.model.SimulationBaseModel;
import com.sylevel.pojo.SimulationBase;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;
import com.sylevel.utils.ToastUtil;

import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * @module / 模拟交易模块
 */
public class TradeSimulationEnrollActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Closes the screen after 5 seconds even when the status request has not answered.
        addTaggedSubscription(Observable.timer(5, TimeUnit.SECONDS).subscribe(new SafeOnlyNextSubscriber<Long>() {
            @Override
            public void onNext(Long aLong) {
                super.onNext(aLong);
                finish();
            }
        }), "FinishAct");


        addSubscription(tradeService.getSimStrategy()
                .subscribe(new SafeOnlyNextSubscriber<SimulationBaseModel>() {
                    @Override
                    public void onNext(SimulationBaseModel simulationBaseModel) {
                        super.onNext(simulationBaseModel);
                        if (simulationBaseModel.getCode() == 100) {

                            SimulationBase simulationBase = simulationBaseModel.getData();

                            if (!simulationBase.isAuthenticatedFlag()) {
                                //未登录状态
                                openLogin(false);
                                finish();
                                return;
                            }

                            if (!simulationBase.isStrategyUserFlag()) {
                                //未报名/过期
                                if (simulationBase.getGameStatus() == 3)
                                    finish();
                                else
                                    joinSimulation();
                                return;
                            } else {
                                //登录状态且已报名
                                //5秒内重复进入时不再刷新和关闭
                                lastCheckTime = System.currentTimeMillis();
                                // The timestamps are static, so they persist across instances. A
                                // re-entry within 5000 ms of the last one neither opens the
                                // trading screen nor finishes here, leaving the timer to close it.
                                if (lastCheckTime - lastFinishTime > 5000) {
                                    lastFinishTime = lastCheckTime;
                                    TradeSimulationEnrollActivity.this.initServices();
                                    finish();
                                }

                            }

                        } else {
                            ToastUtil.showShortToast(simulationBaseModel.getResultMsg());
                            finish();
                        }

                    }
                }));
    }

    /** Enrolled: the contest's trading screen. */
    private void initServices() {
        startActivity(new Intent(this, TradeSimulationActivity.class));
    }

    private void joinSimulation() {
        addSubscription(tradeService.getJoinStrategyComp().subscribe(new SafeOnlyNextSubscriber<ObjectModel>() {
            @Override
            public void onNext(ObjectModel objectModel) {
                super.onNext(objectModel);
                if (objectModel.getCode() == 100) {
                    ToastUtil.showShortToast("报名成功");
                    // After a successful enrollment, the browser screen obtained through
                    // ContextHelper has its initServices called.
                    ContextHelper.getActivity(BrowserActivity.class).initServices();
                } else {
                    ToastUtil.showShortToast(objectModel.getResultMsg());
                }

                // Runs after both outcomes, so the screen closes whether enrollment succeeded or
                // failed.
                finish();
            }
        }));
    }

    //上次刷新并关闭页面的时间戳
    private static long lastFinishTime = 0;
    //本次检查的时间戳
    private static long lastCheckTime = 0;

}
