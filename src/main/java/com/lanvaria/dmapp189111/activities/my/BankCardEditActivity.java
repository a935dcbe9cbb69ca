/*
 * Shows one saved bank card passed in the intent and lets the user change its province, city and
 * branch, make it the default card, or delete it. onCreate fills the card header and region fields
 * from the passed BankCardInfo. loadRegionCodes then maps the stored names to codes so the city
 * and branch pickers can open without first re-picking a province. Set-default and delete each run
 * a userService request while their button is disabled, and close the screen on success code 100.
 * A query of all cards hides the set-default action when fewer than two exist, and a saved edit is
 * written back through userService.saveBankCardInfo.
 */
package com.lanvaria.dmapp189111.activities.my;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvaria.dmapp189111.DmApp;
import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.activities.base.BaseActivity;
import com.lanvaria.dmapp189111.dialog.ConfirmDialog;
import com.lanvaria.dmapp189111.dialog.callback.OnConfirmListener;
import com.sylevel.constant.Account;
import com.sylevel.constant.Settings;
import com.sylevel.model.StringModel;
import com.sylevel.network.NetProvider;
import com.sylevel.pojo.BankCardInfo;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;
import com.sylevel.utils.CommonUtil;
import com.sylevel.utils.ToastUtil;

import java.util.List;

import rx.functions.Action0;

public class BankCardEditActivity extends BaseActivity {

    /**
     * Taken from the "params_one" extra and dereferenced at once in onCreate, so it must be
     * present. After a successful edit it is updated in place.
     */
    private BankCardInfo bankCardInfo;
    private TextView provinceText;
    private TextView cityText;
    private TextView branchText;
    private Button submitButton;

    /**
     * Filled by loadRegionCodes when the stored province name is found in the province data;
     * otherwise it stays null until a province is picked.
     */
    private String provinceCode = null;

    /**
     * Filled by loadRegionCodes only when a province matched; null blocks the branch picker and
     * submit.
     */
    private String cityCode = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card_edit);
        setMainTitleRes(R.string.bank_card_edit);
        setNavIcon(R.mipmap.icon_arrow_l);
        setNavClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bankCardInfo = (BankCardInfo) getIntent().getSerializableExtra("params_one");
        // "params_two" picks the header gradient (0, the default, is blue); values of 3 or more
        // keep the layout's own background.
        int index = getIntent().getIntExtra("params_two",0);
        int[] ids = new int[]{
                R.drawable.blue_linear_gradient,
                R.drawable.purple_linear_gradient,
                R.drawable.red_linear_gradient
        };
        if (index<3) {
            findViewById(R.id.add_bank_layout).setBackgroundResource(ids[index]);
        }
        ImageView imageView = (ImageView) findViewById(R.id.bank_icon);
        // The icon is looked up under "icon_bank_" plus the bank code; a missing entry yields
        // null, and 0 is passed so no image is shown.
        Integer code = Settings.BANK_ARRAY.get("icon_bank_"+bankCardInfo.getBankCode());
        imageView.setImageResource(code == null?0:code);
        TextView nameText = (TextView) findViewById(R.id.bank_name);
        String name = bankCardInfo.getBank();
        // When getDefaultCard() returns 0, a space and the default-card label are appended to the
        // bank name.
        nameText.setText(bankCardInfo.getDefaultCard()==0?
                name.concat(" ").concat(DmApp.getInstance().getString(R.string.default_card)):name);
        TextView numberText = (TextView) findViewById(R.id.bank_number);
        numberText.setText(CommonUtil.hideBankCardNumber(bankCardInfo.getCardNumber()));
        TextView textView = (TextView) findViewById(R.id.bankcard_name_text);
        // Unlike the masked card number above, the holder name is shown in full here.
        textView.setText(Account.CURRENT_USER.getName());
        provinceText = (TextView) findViewById(R.id.bankcard_province_text);
        cityText = (TextView) findViewById(R.id.bankcard_city_text);
        branchText = (TextView) findViewById(R.id.bankcard_branch_text);
        provinceText.setText(bankCardInfo.getProvince());
        cityText.setText(bankCardInfo.getCity());
        branchText.setText(bankCardInfo.getSubbranch());
        // Runs before the listeners are attached, so a card whose stored names match the data can
        // open the city and branch pickers right away.
        loadRegionCodes();
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.bankcard_layout3: {
                        // Without a bank check in this class, rank 1 always passes, so the
                        // province picker always opens.
                        if (checkPrerequisites(1)) {
                            Intent intent = new Intent(BankCardEditActivity.this,ProvinceActivity.class);
                            startActivityForResult(intent, 10001);
                        }
                        break;
                    }
                    case R.id.bankcard_layout4:{
                        if (checkPrerequisites(2)) {
                            Intent intent = new Intent(BankCardEditActivity.this,CityActivity.class);
                            intent.putExtra("province_code",provinceCode);
                            startActivityForResult(intent, 10002);
                        }
                        break;
                    }
                    case R.id.bankcard_layout5:{
                        if (checkPrerequisites(3)) {
                            Intent intent = new Intent(BankCardEditActivity.this,BranchActivity.class);
                            intent.putExtra("bank_name",bankCardInfo.getBank());
                            intent.putExtra("city_name",cityText.getText().toString());
                            intent.putExtra("province_name",provinceText.getText().toString());
                            startActivityForResult(intent, 10003);
                        }
                        break;
                    }
                }
            }
        };
        findViewById(R.id.bankcard_layout3).setOnClickListener(listener);
        findViewById(R.id.bankcard_layout4).setOnClickListener(listener);
        findViewById(R.id.bankcard_layout5).setOnClickListener(listener);
        submitButton = (Button) findViewById(R.id.bankcard_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitEdit();
            }
        });
        // A second listener handles set-default and delete; only delete asks for confirmation
        // first.
        View.OnClickListener action = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.bank_default: {
                        initServices();
                        break;
                    }
                    case R.id.bank_delete: {
                        ConfirmDialog dialog = new ConfirmDialog(BankCardEditActivity.this, new OnConfirmListener() {
                            @Override
                            public void onSure() {
                                deleteCard();
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                        dialog.displayMessage(getString(R.string.bank_delete_tips));
                        break;
                    }
                }
            }
        };
        findViewById(R.id.bank_default).setOnClickListener(action);
        findViewById(R.id.bank_delete).setOnClickListener(action);
        // Fetches all cards to decide visibility: with zero or one card, the set-default action is
        // hidden.
        addSubscription(userService.queryBankCards().subscribe(new SafeOnlyNextSubscriber() {
            public void onNext(Object o) {
                handleResult((List<BankCardInfo>) o);
            }

            public void handleResult(List<BankCardInfo> result) {
                super.onNext(result);
                findViewById(R.id.bank_default).setVisibility(result.size() < 2 ? View.GONE : View.VISIBLE);
            }
        }));
    }

    /**
     * Only two thresholds exist here: rank 2 or more needs provinceCode, and above 2 also
     * cityCode. For example, index 3 with a province set but no city shows the city toast and
     * returns false; index 1 or less always passes.
     */
    private boolean checkPrerequisites(int index){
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
        // The button is disabled while the request runs; doOnTerminate re-enables it and drops the
        // subscription by the same "SetDefault" tag it was registered with.
        findViewById(R.id.bank_default).setEnabled(false);
        // The card id is sent as its string form.
        addTaggedSubscription(userService.setDefaultCard(String.valueOf(bankCardInfo.getId()))
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        findViewById(R.id.bank_default).setEnabled(true);
                        unsubscribeByTag("SetDefault");
                    }
                })
                .subscribe(new SafeOnlyNextSubscriber() {
                    public void onNext(Object o) {
                        handleResult((StringModel) o);
                    }

                    public void handleResult(StringModel result) {
                        super.onNext(result);
                        if (result.getCode() == 100){
                            // The cached card list is cleared before closing, so the new default
                            // is not read from old state.
                            userService.removeRefresh(NetProvider.GETBANKCARDS.getUrl());
                            ToastUtil.showShortToast(getString(R.string.bank_set_default_success));
                            finish();
                        }else {
                            ToastUtil.showShortToast(result.getResultMsg());
                        }
                    }
                }),"SetDefault");
    }

    private void deleteCard(){
        // Same guard as set-default, registered and later dropped under the "DeleteBank" tag.
        findViewById(R.id.bank_delete).setEnabled(false);
        addTaggedSubscription(userService.getDeleteCard(String.valueOf(bankCardInfo.getId()))
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        findViewById(R.id.bank_delete).setEnabled(true);
                        unsubscribeByTag("DeleteBank");
                    }
                })
                .subscribe(new SafeOnlyNextSubscriber() {
                    public void onNext(Object o) {
                        handleResult((StringModel) o);
                    }

                    public void handleResult(StringModel result) {
                        super.onNext(result);
                        if (result.getCode() == 100){
                            userService.removeRefresh(NetProvider.GETBANKCARDS.getUrl());
                            ToastUtil.showShortToast(getString(R.string.bank_delete_success));
                            finish();
                        }else {
                            ToastUtil.showShortToast(result.getResultMsg());
                        }
                    }
                }),"DeleteBank");
    }

    private void submitEdit(){
        // 1000 is above both thresholds, so saving needs both a province code and a city code.
        if (!checkPrerequisites(1000)){
            return;
        }
        submitButton.setEnabled(false);
        // The names are captured before the request, so the success handler stores the values as
        // they were at submit time.
        final String provinceName = provinceText.getText().toString();
        final String cityName = cityText.getText().toString();
        final String branchName = branchText.getText().toString();
        // Arguments go as id, bank, branch, city, province, an order different from how the fields
        // are read above.
        addSubscription(userService.getUpdateCardInfo(
                bankCardInfo.getId(),
                bankCardInfo.getBank(),
                branchText.getText().toString(),
                cityText.getText().toString(),
                provinceText.getText().toString())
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

                public void handleResult(StringModel stringModel) {
                    super.onNext(stringModel);
                    if (stringModel.getCode() == 100){
                        // On success the toast shows the server's data string, not a local
                        // resource.
                        ToastUtil.showShortToast(stringModel.getData());
                        bankCardInfo.setProvince(provinceName);
                        bankCardInfo.setCity(cityName);
                        bankCardInfo.setSubbranch(branchName);
                        // Writes the updated names into the card and saves it through userService
                        // before closing; unlike set-default and delete, this path does not call
                        // removeRefresh.
                        userService.saveBankCardInfo(bankCardInfo);
                        finish();
                    }else {
                        ToastUtil.showShortToast(stringModel.getResultMsg());
                    }
                }
            }));
    }

    // Looks up the province and city codes that match the card's stored names.
    private void loadRegionCodes(){
        {
            // The province data resource is parsed as a JSON list of string arrays, where index 0
            // is the code and index 1 the name. The first entry whose name equals the stored
            // province sets provinceCode; with no match it stays null.
            Gson gson = new Gson();
            Resources res = getResources();
            String json = res.getString(R.string.province_data);
            List<String[]> list = gson.fromJson(json, new TypeToken<List<String[]>>(){}.getType());
            for (String[] str : list){
                String name = str[1];
                if (name.equals(bankCardInfo.getProvince())){
                    provinceCode = str[0];
                    break;
                }
            }
        }
        // The city lookup runs only if a province matched. It takes the first entry whose index 0
        // equals provinceCode and whose index 2 equals the stored city name; with no match
        // cityCode stays null.
        if (provinceCode != null){
            Gson gson = new Gson();
            Resources res = getResources();
            String json = res.getString(R.string.city_data);
            List<String[]> list = gson.fromJson(json, new TypeToken<List<String[]>>(){}.getType());
            for (String[] str : list){
                if (str[0].equals(provinceCode) && str[2].equals(bankCardInfo.getCity())){
                    cityCode = str[0];
                    break;
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10001 && resultCode == RESULT_OK){
            String text = data.getStringExtra("province_name");
            String code = data.getStringExtra("province_code");
            // Picking the same province again keeps city and branch; a different one clears the
            // city text, its code and the branch.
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
            // A changed city clears only the branch text.
            if (!code.equals(cityCode)){
                cityCode = code;
                cityText.setText(text);
                branchText.setText(null);
            }
        }else if (requestCode == 10003 && resultCode == RESULT_OK){
            // The branch picker returns its name under the "bank_name" key, and only that name is
            // shown.
            String name = data.getStringExtra("bank_name");
            branchText.setText(name);
        }
    }
}
