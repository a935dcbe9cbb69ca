/*
 * Shows the user's saved bank card and lets them set its province, city and branch before
 * submitting them. On creation it loads the card through userService and fills in the masked name,
 * the bank with the last four card digits, and the three location fields. Tapping a row opens a
 * picker for a result with request code 10001, 10002 or 10003. onActivityResult writes the picked
 * name into the matching text view and resets the fields below it when a parent choice changes.
 * Submitting reads the three text views, rejects any that still show no_set, sends the update, and
 * on code 100 saves the new values locally and closes the screen.
 */
package com.lanvaria.dmapp189111.activities.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.activities.base.BaseActivity;
import com.sylevel.constant.Account;
import com.sylevel.model.StringModel;
import com.sylevel.pojo.BankCardInfo;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;
import com.sylevel.utils.CommonUtil;
import com.sylevel.utils.ToastUtil;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 银行卡资料
 */

public class BankcardInfoActivity extends BaseActivity {
    private TextView nameText;
    private TextView bankText;
    private TextView provinceText;
    private TextView cityText;
    private TextView branchText;
    /**
     * Codes returned by the province and city pickers. They start null and are never filled from
     * the loaded card, so the user must pick a province in this screen before the city picker will
     * open.
     */
    private String provinceCode = null;
    private String cityCode = null;

    /**
     * Stays an empty BankCardInfo until the query result replaces it. Its id and bank are what
     * submit sends, and its getBank() value is passed to the branch picker.
     */
    private BankCardInfo bankCardInfo = new BankCardInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bankcard_info);
        setMainTitleRes(R.string.bankcard_info_title);
        setNavIcon(R.mipmap.icon_arrow_l);
        setNavClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        provinceText = (TextView) findViewById(R.id.bankcard_province_text);
        cityText = (TextView) findViewById(R.id.bankcard_city_text);
        branchText = (TextView) findViewById(R.id.bankcard_branch_text);
        nameText = (TextView) findViewById(R.id.bankcard_name_text);
        bankText = (TextView) findViewById(R.id.bankcard_bank_text);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.bankcard_layout3:
                        Intent provinceIntent = new Intent(BankcardInfoActivity.this, ProvinceActivity.class);
                        startActivityForResult(provinceIntent, 10001);
                        break;
                    case R.id.bankcard_layout4:
                        // The city picker needs a province code, which is passed as an extra, so
                        // without one only the province tip is shown.
                        if (provinceCode == null) {
                            ToastUtil.showShortToast(getResources().getString(R.string.bankcard_province_tips));
                        } else {
                            Intent cityIntent = new Intent(BankcardInfoActivity.this, CityActivity.class);
                            cityIntent.putExtra("province_code", provinceCode);
                            startActivityForResult(cityIntent, 10002);
                        }
                        break;
                    case R.id.bankcard_layout5:
                        // The branch picker gets the displayed city and province names, not codes.
                        // If nothing is set, these can be the no_set text itself.
                        Intent branchIntent = new Intent(BankcardInfoActivity.this, BranchActivity.class);
                        branchIntent.putExtra("bank_name", bankCardInfo.getBank());
                        branchIntent.putExtra("city_name", cityText.getText().toString());
                        branchIntent.putExtra("province_name", provinceText.getText().toString());
                        startActivityForResult(branchIntent, 10003);
                        break;
                    case R.id.bankcard_submit:
                        initServices();
                        break;
                }
            }
        };
        findViewById(R.id.bankcard_layout3).setOnClickListener(clickListener);
        findViewById(R.id.bankcard_layout4).setOnClickListener(clickListener);
        findViewById(R.id.bankcard_layout5).setOnClickListener(clickListener);
        findViewById(R.id.bankcard_submit).setOnClickListener(clickListener);
        // Loads the saved card once, with the subscription held by the base activity.
        addSubscription(userService.queryBankCardInfo().subscribe(new SafeOnlyNextSubscriber() {
            @Override
            public void onNext(Object o) {
                handleBankCardInfo((BankCardInfo) o);
            }

            public void handleBankCardInfo(BankCardInfo bankCardInfo) {
                super.onNext(bankCardInfo);
                // A null result leaves every field at its layout default and keeps bankCardInfo
                // empty.
                if (bankCardInfo != null) {
                    BankcardInfoActivity.this.bankCardInfo = bankCardInfo;
                    nameText.setText(CommonUtil.buildMaskName(Account.CURRENT_USER.getName()));
                    // Appends the last four characters of the card number in parentheses, so a
                    // number ending in 1234 shows "(1234)" after the bank name. This assumes the
                    // number has at least four characters.
                    bankText.setText(BankcardInfoActivity.this.bankCardInfo.getBank() + "尾号(" + BankcardInfoActivity.this.bankCardInfo.getCardNumber()
                            .substring(BankcardInfoActivity.this.bankCardInfo.getCardNumber().length() - 4) + ")");
                    String noSet = getString(R.string.no_set);
                    // A value that parseEmpty turns into "*" is shown as no_set. no_set is also
                    // the text initServices treats as an unset field.
                    String province = CommonUtil.parseEmpty(bankCardInfo.getProvince());
                    provinceText.setText(province.equals("*") ? noSet : province);
                    String city = CommonUtil.parseEmpty(bankCardInfo.getCity());
                    cityText.setText(city.equals("*") ? noSet : city);
                    String branch = CommonUtil.parseEmpty(bankCardInfo.getSubbranch());
                    branchText.setText(branch.equals("*") ? noSet : branch);
                }
            }
        }));
    }

    /**
     * Validation compares the displayed texts with no_set in the order province, city, branch, and
     * shows only the first missing field's tip. The text views, not the stored codes, are what
     * gets submitted.
     */
    private void initServices() {
        String noSet = getString(R.string.no_set);
        final String province = provinceText.getText().toString();
        final String city = cityText.getText().toString();
        final String branch = branchText.getText().toString();

        if (province.equals(noSet)) {
            ToastUtil.showShortToast(getString(R.string.bankcard_province_tips));
            return;
        }
        if (city.equals(noSet)) {
            ToastUtil.showShortToast(getString(R.string.bankcard_city_tips));
            return;
        }
        if (branch.equals(noSet)) {
            ToastUtil.showShortToast(getString(R.string.bankcard_branch_tips));
            return;
        }
        // The tag lets doOnTerminate drop this request's subscription once it completes or fails.
        final String updateCardInfoTag = "UpdateCardInfo";
        addTaggedSubscription(userService.getUpdateCardInfo(bankCardInfo.getId(), bankCardInfo.getBank(),
                branch.toString(), city, province).doOnTerminate(new Action0() {
            @Override
            public void call() {
                unsubscribeByTag(updateCardInfoTag);
            }
        }).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                handleUpdateResult((StringModel) o);
            }

            public void handleUpdateResult(StringModel o) {
                // Code 100 shows the server's message from data, copies the three names into the
                // local card, saves it and closes. Any other code shows resultMsg and leaves the
                // form open.
                if (o.getCode() == 100) {
                    ToastUtil.showShortToast(o.getData());

                    BankcardInfoActivity.this.bankCardInfo.setProvince(province);
                    BankcardInfoActivity.this.bankCardInfo.setCity(city);
                    BankcardInfoActivity.this.bankCardInfo.setSubbranch(branch);
                    userService.saveBankCardInfo(bankCardInfo);
                    finish();
                } else {
                    ToastUtil.showShortToast(o.getResultMsg());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // The request failed; the form stays open so it can be sent again.
            }
        }), updateCardInfoTag);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {
            String provinceName = data.getStringExtra("province_name");
            String oldProvinceCode = data.getStringExtra("province_code");
            // A different code clears the city, its code and the branch, so a city from the old
            // province can't be submitted. Because provinceCode starts null, the first pick always
            // takes this path.
            if (!TextUtils.equals(provinceCode, oldProvinceCode)) {
                cityText.setText(R.string.no_set);
                cityCode = null;
                branchText.setText(R.string.no_set);
            }
            // Despite its name, oldProvinceCode holds the code just picked, and it becomes the
            // current one.
            provinceCode = oldProvinceCode;
            provinceText.setText(provinceName);
        } else if (requestCode == 10002 && resultCode == Activity.RESULT_OK) {
            String cityName = data.getStringExtra("city_name");
            String oldCityCode = data.getStringExtra("city_code");
            // Changing the city clears only the branch, and the province is kept.
            if (!TextUtils.equals(cityCode, oldCityCode)) {
                branchText.setText(R.string.no_set);
            }
            cityCode = oldCityCode;
            cityText.setText(cityName);
        } else if (requestCode == 10003 && resultCode == Activity.RESULT_OK) {
            // BranchActivity returns the branch name under the "bank_name" key.
            String branchName = data.getStringExtra("bank_name");
            branchText.setText(branchName);
        }
    }
}
