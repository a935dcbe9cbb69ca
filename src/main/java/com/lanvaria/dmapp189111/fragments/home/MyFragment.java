/*
 * Personal-centre tab: shows the logged-in user's name and balance, and sends taps on its entries
 * to the strategy, assets, activity, customer-service, settings, recharge and withdrawal screens.
 * When the tab is visible and the user is logged in, setUserVisibleHint (once rootView exists) and
 * onResume both call the user service and then refreshUserData. refreshUserData replaces all
 * subscriptions with one for user info and a tagged one that fills waitPayDefer. waitPayDefer is
 * passed to the strategy group screen and decides whether withdrawal needs an extra confirmation.
 * Withdrawal itself is guarded by a fixed chain of checks in onClick.
 */
package com.lanvaria.dmapp189111.fragments.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvaria.dmapp189111.DmApp;
import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.activities.home.HomeActivity;
import com.lanvaria.dmapp189111.activities.my.AssetsActivity;
import com.lanvaria.dmapp189111.activities.my.AttentionWechatActivity;
import com.lanvaria.dmapp189111.activities.my.BankCardAddActivity;
import com.lanvaria.dmapp189111.activities.my.CustomerServiceCenterActivity;
import com.lanvaria.dmapp189111.activities.my.LuckyMineActivity;
import com.lanvaria.dmapp189111.activities.my.RechargeFirstActivity;
import com.lanvaria.dmapp189111.activities.my.SetWithdrawActivity;
import com.lanvaria.dmapp189111.activities.my.SettingsActivity;
import com.lanvaria.dmapp189111.activities.my.WithdrawActivity;
import com.lanvaria.dmapp189111.activities.trade.StrategyGroupActivity;
import com.lanvaria.dmapp189111.activities.trade.StrategyStopActivity;
import com.lanvaria.dmapp189111.dialog.ConfirmActionDialog;
import com.lanvaria.dmapp189111.dialog.ConfirmDialog;
import com.lanvaria.dmapp189111.dialog.callback.OnConfirmListener;
import com.lanvaria.dmapp189111.base.BaseFragment;
import com.lanvaria.dmapp189111.views.headview.HeadTitle2View;
import com.sylevel.constant.Account;
import com.sylevel.model.StringModel;
import com.sylevel.network.NetHelper;
import com.sylevel.pojo.UserInfo;
import com.sylevel.services.UserService;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;
import com.sylevel.utils.CommonUtil;
import com.sylevel.utils.SystemUtil;
import com.sylevel.utils.ToastUtil;

/**
 *
 *  个人中心的Fragment
 */

public class MyFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Last username received; it is set as the title bar's centre text in afterViewCreated and on
     * each user-info response.
     */
    private String username = "";

    private HeadTitle2View titleBar;

    private RelativeLayout noticeInfoLayout;
    /**
     * Data string of the getWaitPayDeferForRemind response; null until the first response arrives.
     */
    private String waitPayDefer;

    /**
     * Last visibility passed to setUserVisibleHint; onResume and the user-info handler check it
     * before refreshing.
     */
    private boolean visible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visible = isVisibleToUser;
        // Same conditions as onResume, plus rootView, because refreshUserData writes into views of
        // the inflated layout.
        if(visible && rootView != null && NetHelper.isLogin){
            userService.getUserInfo();
            userService.getBalance();
            refreshUserData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (NetHelper.isLogin && visible) {
            userService.getUserInfo();
            userService.getBalance();
            refreshUserData();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initViews() {
        // userService is assigned here, before any refresh or withdrawal check can use it.
        userService = DmApp.getInstance().getService(UserService.class);
    }

    @Override
    protected void initData() {
        titleBar = rootView.findViewById(R.id.appbar);
        noticeInfoLayout = rootView.findViewById(R.id.my_notice_info);
    }

    @Override
    protected void initListeners() {
        rootView.findViewById(R.id.tv_my_strategy_group).setOnClickListener(this);
        rootView.findViewById(R.id.tv_my_strategy_stop).setOnClickListener(this);
        rootView.findViewById(R.id.tv_my_capital_detail).setOnClickListener(this);
        rootView.findViewById(R.id.tv_my_action_center).setOnClickListener(this);
        rootView.findViewById(R.id.tv_my_service_center).setOnClickListener(this);
        rootView.findViewById(R.id.tv_my_attention_wechat).setOnClickListener(this);

        titleBar.setLeftImgOnClickListener(this);
        titleBar.setRightImgOnClickListener(this);

        rootView.findViewById(R.id.my_recharge_btn).setOnClickListener(this);
        rootView.findViewById(R.id.my_withdraw_btn).setOnClickListener(this);

        noticeInfoLayout.setOnClickListener(this);
    }

    @Override
    protected void afterViewCreated() {
        super.afterViewCreated();
        boolean isBasePackage = SystemUtil.isBasePackage();
        // The notice entry is shown only in the base package; tapping it shows a toast and nothing
        // else.
        noticeInfoLayout.setVisibility(isBasePackage ? View.VISIBLE : View.GONE);
        titleBar.setCenterTitle(username);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_my_strategy_group:
                Intent intent = new Intent(getActivity(), StrategyGroupActivity.class);
                // waitPayDefer is passed as it stands, which is still null if the refreshUserData
                // response has not arrived yet.
                intent.putExtra("YZTZ_REQUEST_CODE_THIRD", waitPayDefer);
                startActivity(intent);
                break;

            case R.id.tv_my_strategy_stop:
                startActivity(new Intent(getActivity(), StrategyStopActivity.class));
                break;

            case R.id.tv_my_capital_detail:
                startActivity(new Intent(getActivity(), AssetsActivity.class));
                break;

            case R.id.tv_my_action_center:
                startActivity(new Intent(getActivity(), LuckyMineActivity.class));
                break;

            case R.id.tv_my_service_center:
            // Both ids share this branch and open the customer service centre.
            case R.id.img_back:
                startActivity(new Intent(getContext(), CustomerServiceCenterActivity.class));
                break;

            case R.id.img_right:
                Intent settingIntent = new Intent(getActivity(), SettingsActivity.class);
                getActivity().startActivity(settingIntent);
                break;

            case R.id.my_withdraw_btn:
                // The checks run in a fixed order and stop at the first failure: account
                // verification by HomeActivity, zero balance, no bank card, then no withdraw
                // password. For example, a user with a balance but no card gets the add-card
                // dialog and is never asked about the password.
                if (!((HomeActivity)getActivity()).verifyAccount(false))
                    return;

                if(Account.CURRENT_USER.getBalance() == 0){
                    ToastUtil.showShortToast(getString(R.string.no_balance));
                    return;
                }
                //没有银行卡
                if (userService.queryBankCardsWithoutObserver().size() == 0) {
                    showNoCardDialog();
                    return;
                }
                if (!Account.CURRENT_USER.isWithdrawPw()) {
                    showNoWithdrawPasswordDialog();
                    return;
                }

                // When waitPayDefer parses above 0, a centred confirmation comes first and
                // WithdrawActivity starts only on confirm; cancelling does nothing.
                if(CommonUtil.parseDouble(waitPayDefer) > 0){
                    ConfirmDialog confirmDialog = new ConfirmDialog(getContext(), new OnConfirmListener() {
                        @Override
                        public void onSure() {
                            Intent intent = new Intent(getActivity(), WithdrawActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });

                    confirmDialog.displayCenteredMessage(getResources().getString(R.string.trade_defer_hint));
                }else
                    startActivity(new Intent(getActivity(), WithdrawActivity.class));
                break;

            case R.id.tv_my_attention_wechat:
                startActivity(new Intent(getActivity(), AttentionWechatActivity.class));
                break;

            case R.id.my_recharge_btn:
                startActivity(new Intent(getActivity(), RechargeFirstActivity.class));
                break;

            case R.id.my_notice_info:
                ToastUtil.showLongToast("功能正在开发中");
                break;
        }
    }

    private void showNoCardDialog() {
        ConfirmActionDialog confirmActionDialog = new ConfirmActionDialog(getContext(), new OnConfirmListener() {
            @Override
            public void onSure() {
                Intent intent = new Intent(getActivity(), BankCardAddActivity.class);
                // The add-card screen receives setBank as the string "0".
                intent.putExtra("setBank", "0");
                startActivity(intent);
            }

            @Override
            public void onCancel() {
            }
        });

        confirmActionDialog.displayTexts(getString(R.string.no_card_withdraw_tips),
                getString(R.string.bank_card_add),
                true);
    }

    /**
     * 未设置提现密码时弹窗提示
     */
    private void showNoWithdrawPasswordDialog() {

        ConfirmDialog confirmDialog = new ConfirmDialog(getContext(), new OnConfirmListener() {
            @Override
            public void onSure() {
                Intent intent = new Intent(getActivity(), SetWithdrawActivity.class);
                startActivity(intent);
            }

            @Override
            public void onCancel() {
            }
        });

        confirmDialog.displayCenteredMessage(getString(R.string.no_withdraw_pass));
    }

    public void refreshUserData(){
        // Every earlier subscription is cancelled before new ones are added, so repeated calls
        // from onResume and setUserVisibleHint do not pile up handlers.
        unsubscribeAll();
        addSubscription(
                userService.queryUserInfo()
                        .subscribe(new SafeOnlyNextSubscriber(){
                            @Override
                            public void onNext(Object o) {
                                handleUserInfo((UserInfo)o);
                            }

                            public void handleUserInfo(UserInfo userInfo){
                                username = userInfo.getUsername();
                                // The response may arrive after logout or after the tab is hidden;
                                // the title is then left alone, but username and the balance text
                                // are still updated.
                                if(NetHelper.isLogin && visible)
                                    titleBar.setCenterTitle(username);
                                ((TextView) rootView.findViewById(R.id.my_balance_amount)).setText(CommonUtil.formatDouble(userInfo.getBalance(), 2));
                            }
                        })
        );
        userService.getBankCards();
        addTaggedSubscription(tradeService.getWaitPayDeferForRemind()
                .subscribe(new SafeOnlyNextSubscriber(){
                    @Override
                    public void onNext(Object o) {
                        handleWaitPayDefer((StringModel)o);
                    }

                    public void handleWaitPayDefer(StringModel model){
                        super.onNext(model);
                        // Kept for onClick and for the strategy group intent; each response
                        // overwrites the previous value.
                        waitPayDefer = model.getData();
                    }
                }), "waitPayDefer");
    }
}
