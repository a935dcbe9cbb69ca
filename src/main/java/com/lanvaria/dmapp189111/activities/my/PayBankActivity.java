/*
 * Lets the user choose a payment bank. The list comes from userService.queryBankInfo, the bank
 * passed in the "bank_info" extra is marked as selected, and a tapped bank is returned as the
 * RESULT_OK result under the same key. The adapter holds the bankList object itself, so fetched
 * results are copied into that list and the adapter is then notified.
 */
package com.lanvaria.dmapp189111.activities.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.activities.base.BaseActivity;
import com.lanvaria.dmapp189111.adapter.PayBankAdapter;
import com.sylevel.pojo.PayBankInfo;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;

import java.util.ArrayList;
import java.util.List;

public class PayBankActivity extends BaseActivity {

    private List<PayBankInfo> bankList;
    private PayBankAdapter bankAdapter;
    private ListView bankListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_bank);
        setMainTitleRes(R.string.pay_bank_title);
        setNavIcon(R.mipmap.icon_arrow_l);
        setNavClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        bankList = new ArrayList<>();
        bankListView = (ListView) findViewById(R.id.pay_bank_list);
        // The adapter keeps a reference to bankList, so refills must change this list and must not
        // replace it.
        bankAdapter = new PayBankAdapter(bankList, this);
        PayBankInfo payBankInfo = (PayBankInfo) getIntent().getSerializableExtra("bank_info");
        bankAdapter.setSelectedBank(payBankInfo);
        bankListView.setAdapter(bankAdapter);
        addSubscription(userService.queryBankInfo().subscribe(new SafeOnlyNextSubscriber() {
            @Override
            public void onNext(Object model) {
                handleBankList((List<PayBankInfo>) model);
            }

            public void handleBankList(List<PayBankInfo> bankInfoList) {
                super.onNext(bankInfoList);
                // Clearing before addAll means each emission replaces the shown banks instead of
                // appending to them.
                bankList.clear();
                bankList.addAll(bankInfoList);
                bankAdapter.notifyDataSetChanged();
            }
        }));
        bankListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes straight into bankList, which matches the adapter's
                // order.
                PayBankInfo payBankInfo = bankList.get(position);
                Intent intent = new Intent();
                intent.putExtra("bank_info", payBankInfo);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        userService.getBankInfo();
    }

}
