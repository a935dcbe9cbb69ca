/*
 * Adds a bank card for the current user through a chained form where bank, province, city and
 * branch are each picked in a child activity started for result. onActivityResult writes each
 * choice back and clears every later choice when an earlier one changes. checkPrerequisites
 * enforces that order by rank, so a picker opens only after the steps before it are set. On
 * submit, initServices checks the typed number and its confirmation, then sends the displayed
 * names and number to userService.getBindBankCard, with the submit button disabled while the
 * request runs. On success (code 100) it moves on to withdraw-password setup, the withdraw screen,
 * or simply closes, depending on the account and the "setBank" extra.
 */
package com.lanvaria.dmapp189111.activities.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.activities.base.BaseActivity;
import com.sylevel.constant.Account;
import com.sylevel.network.NetProvider;
import com.sylevel.model.StringModel;
import com.sylevel.pojo.BankCardInfo;
import com.sylevel.pojo.PayBankInfo;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;
import com.sylevel.utils.CommonUtil;
import com.sylevel.utils.ToastUtil;

import rx.functions.Action0;

public class BankCardAddActivity extends BaseActivity {

    private TextView tipsText;
    private TextView nameText;
    private TextView bankNameText;
    private TextView provinceText;
    private TextView cityText;
    private TextView branchText;
    private EditText numberEdit;
    private EditText confirmEdit;
    private Button submitButton;

    /**
     * Null until a province is picked, and reset to null when the bank changes; it gates the city
     * picker and is passed to CityActivity as "province_code".
     */
    private String provinceCode = null;

    /**
     * Only ever tested against null here, as the gate for the branch picker and for submit.
     */
    private String cityCode = null;

    /**
     * Holds just the bank name taken from the bank pick, which the branch picker receives.
     */
    private BankCardInfo bankCardInfo = new BankCardInfo();

    /**
     * Null before the first bank pick; its code is compared in onActivityResult to tell a real
     * bank change from picking the same bank again.
     */
    private PayBankInfo payBankInfo = null;

    /**
     * Read from the "setBank" extra; forwarded to SetWithdrawActivity and compared with "0" after
     * a successful bind.
     */
    private String setBankFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card_add);
        setMainTitleRes(R.string.bank_card_add);
        setNavIcon(R.mipmap.icon_arrow_l);
        setNavClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tipsText = (TextView) findViewById(R.id.bank_add_tips);
        String template = getString(R.string.bank_add_tips);
        // The masked name fills the "{carduser}" placeholder in the tip text and is also shown as
        // the card holder name.
        String carduser = CommonUtil.hideUserName(Account.CURRENT_USER.getName());
        String message = template.replace("{carduser}",carduser);
        tipsText.setText(message);
        nameText = (TextView) findViewById(R.id.bankcard_name_text);
        nameText.setText(carduser);
        bankNameText = (TextView) findViewById(R.id.bankcard_bank_text);
        provinceText = (TextView) findViewById(R.id.bankcard_province_text);
        cityText = (TextView) findViewById(R.id.bankcard_city_text);
        branchText = (TextView) findViewById(R.id.bankcard_branch_text);
        numberEdit = (EditText) findViewById(R.id.bankcard_number_edit);
        confirmEdit = (EditText) findViewById(R.id.bankcard_confirm_edit);
        submitButton = (Button) findViewById(R.id.bankcard_submit);
        setBankFlag = getIntent().getStringExtra("setBank");
        // One listener serves all four picker rows, dispatching on view id; request codes 10000 to
        // 10003 match the branches of onActivityResult.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.bankcard_layout2:{
                        Intent intent = new Intent(BankCardAddActivity.this,PayBankActivity.class);
                        // Passes the current bank selection, which is null before the first pick.
                        intent.putExtra("bank_info",payBankInfo);
                        startActivityForResult(intent,10000);
                        break;
                    }
                    case R.id.bankcard_layout3: {
                        if (checkPrerequisites(1)) {
                            Intent intent = new Intent(BankCardAddActivity.this,ProvinceActivity.class);
                            startActivityForResult(intent, 10001);
                        }
                        break;
                    }
                    case R.id.bankcard_layout4:{
                        if (checkPrerequisites(2)) {
                            Intent intent = new Intent(BankCardAddActivity.this,CityActivity.class);
                            intent.putExtra("province_code",provinceCode);
                            startActivityForResult(intent, 10002);
                        }
                        break;
                    }
                    case R.id.bankcard_layout5:{
                        if (checkPrerequisites(3)) {
                            Intent intent = new Intent(BankCardAddActivity.this,BranchActivity.class);
                            intent.putExtra("bank_name",bankCardInfo.getBank());
                            // The branch picker receives display names (bank, city, province), not
                            // codes.
                            intent.putExtra("city_name",cityText.getText().toString());
                            intent.putExtra("province_name",provinceText.getText().toString());
                            startActivityForResult(intent, 10003);
                        }
                        break;
                    }
                }
            }
        };
        findViewById(R.id.bankcard_layout2).setOnClickListener(listener);
        findViewById(R.id.bankcard_layout3).setOnClickListener(listener);
        findViewById(R.id.bankcard_layout4).setOnClickListener(listener);
        findViewById(R.id.bankcard_layout5).setOnClickListener(listener);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initServices();
            }
        });
    }

    /**
     * index is the rank of the step about to open, and each check applies only above its
     * threshold: rank 1 needs a bank, 2 also a province, 3 also a city. For example, index 2 with
     * a bank but no province shows the province toast and returns false. The first failing check
     * wins, so only one toast appears; an index of 0 or less always passes.
     */
    private boolean checkPrerequisites(int index){
        if (index>0 && payBankInfo == null){
            ToastUtil.showShortToast(getString(R.string.recharge_select_bank));
            return false;
        }
        if (index>1 && provinceCode == null){
            ToastUtil.showShortToast(getString(R.string.bankcard_province_tips));
            return false;
        }
        if (index>2 && cityCode == null){
            ToastUtil.showShortToast(getString(R.string.bankcard_city_tips));
            return false;
        }
        return true;
    }

    private void initServices(){
        // 1000 is above every threshold, so submitting requires bank, province and city to all be
        // chosen.
        if (!checkPrerequisites(1000)){
            return;
        }
        String cardNumber = numberEdit.getText().toString();
        String reConfirm = confirmEdit.getText().toString();
        // Checks run in order (empty number, invalid format, empty confirmation, mismatch); each
        // failure shows one toast and stops.
        if (TextUtils.isEmpty(cardNumber)){
            ToastUtil.showShortToast(getString(R.string.pay_bank_card_null));
            return;
        }
        if (!CommonUtil.isValidCardNumber(cardNumber)){
            ToastUtil.showShortToast(getString(R.string.bank_card_invalid));
            return;
        }
        if (TextUtils.isEmpty(reConfirm)){
            ToastUtil.showShortToast(getString(R.string.bank_sure_tips));
            return;
        }
        // Exact string comparison, so any difference, even whitespace, counts as a mismatch.
        if (!cardNumber.equals(reConfirm)){
            ToastUtil.showShortToast(getString(R.string.bank_not_same));
            return;
        }
        // Disabled to block repeat submits; doOnTerminate re-enables it whether the request
        // completes or errors.
        submitButton.setEnabled(false);
        // The request sends the names shown in the text views, not the province or city codes.
        addSubscription(
                userService.getBindBankCard(bankNameText.getText().toString(),
                        provinceText.getText().toString(),
                        cityText.getText().toString(),
                        branchText.getText().toString(),
                        cardNumber)
                        .doOnTerminate(new Action0() {
                            @Override
                            public void call() {
                                submitButton.setEnabled(true);
                            }
                        })
                        .subscribe(new SafeOnlyNextSubscriber() {
                            public void onNext(Object o) {
                                handleResult((StringModel) o);
                            }

                            public void handleResult(StringModel result) {
                                super.onNext(result);
                                // 100 is the success code; any other code shows the server's
                                // result message instead.
                                if (result.getCode() == 100){
                                    ToastUtil.showShortToast(getString(R.string.bank_add_success));
                                    // Clears what userService keeps under the card-list URL, as is
                                    // done after each card change on these screens.
                                    userService.removeRefresh(NetProvider.GETBANKCARDS.getUrl());
                                    // Without a withdraw password the user is sent to set one,
                                    // with the flag passed on. Otherwise a flag of "0" opens
                                    // WithdrawActivity and any other value just closes.
                                    if (!Account.CURRENT_USER.isWithdrawPw()) {
                                        Intent intent = new Intent(BankCardAddActivity.this, SetWithdrawActivity.class);
                                        intent.putExtra("setWith",setBankFlag);
                                        startActivity(intent);
                                        finish();
                                    }else {
                                        if(setBankFlag.equals("0")){
                                            Intent intent = new Intent(BankCardAddActivity.this, WithdrawActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }else {
                                            finish();
                                        }
                                    }
                                }else {
                                    ToastUtil.showShortToast(result.getResultMsg());
                                }
                            }
                        }));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled picker leaves all selections as they were.
        if (requestCode == 10000 && resultCode == RESULT_OK){
            PayBankInfo info = (PayBankInfo) data.getSerializableExtra("bank_info");
            // A different bank code resets province, city, their codes and the branch; picking the
            // same bank again keeps them.
            if (payBankInfo == null || !info.getCode().equals(payBankInfo.getCode())){
                payBankInfo = info;
                bankCardInfo.setBank(payBankInfo.getBankName());
                bankNameText.setText(payBankInfo.getBankName());
                provinceCode = null;
                cityCode = null;
                provinceText.setText(null);
                cityText.setText(null);
                branchText.setText(null);
            }
        }else if (requestCode == 10001 && resultCode == RESULT_OK){
            String text = data.getStringExtra("province_name");
            String code = data.getStringExtra("province_code");
            // A changed province clears the city, its code and the branch; the same province again
            // changes nothing.
            if (!code.equals(provinceCode)){
                provinceCode = code;
                provinceText.setText(text);
                cityText.setText(null);
                cityCode = null;
                branchText.setText(null);
            }
        }else if (requestCode == 10002 && resultCode == RESULT_OK){
            String text = data.getStringExtra("city_name");
            String code = data.getStringExtra("city_code");
            // A changed city clears only the branch.
            if (!code.equals(cityCode)){
                cityCode = code;
                cityText.setText(text);
                branchText.setText(null);
            }
        }else if (requestCode == 10003 && resultCode == RESULT_OK){
            // The branch picker returns its choice under "bank_name"; only the name is kept, with
            // no code.
            String code = data.getStringExtra("bank_name");
            branchText.setText(code);
        }
    }
}
