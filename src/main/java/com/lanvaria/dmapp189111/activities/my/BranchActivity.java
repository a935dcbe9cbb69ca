/*
 * Lists the branches for the bank, city and province names passed in the intent, and returns the
 * one the user taps. The list is loaded once through getSubBank into the adapter's backing list.
 * Tapping an item sets RESULT_OK with the name and finishes. Leaving through the back arrow sets
 * no result.
 */
package com.lanvaria.dmapp189111.activities.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.activities.base.BaseActivity;
import com.lanvaria.dmapp189111.adapter.TextSelectAdapter;
import com.sylevel.model.ListStringModel;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;
import com.sylevel.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;

/**
 * 支行选择
 */

public class BranchActivity extends BaseActivity {
    private ListView branchList;
    /**
     * This list is shared with the adapter and filled in place, so notifyDataSetChanged is enough
     * to show new items.
     */
    private List<String> branches;
    private TextSelectAdapter branchAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_branch);
        setMainTitleRes(R.string.bankcard_branch_title);
        setNavIcon(R.mipmap.icon_arrow_l);
        setNavClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        branchList = (ListView) findViewById(R.id.branch_list);
        this.branches = new ArrayList<>();
        branchAdapter = new TextSelectAdapter(branches, this);
        branchList.setAdapter(branchAdapter);
        String bank = getIntent().getStringExtra("bank_name");
        String province = getIntent().getStringExtra("province_name");
        String city = getIntent().getStringExtra("city_name");
        addSubscription(userService.getSubBank(bank, city, province).doOnTerminate(new Action0() {
            @Override
            public void call() {
                // When the request ends, unsubscribeAll clears every subscription this activity
                // holds.
                unsubscribeAll();
            }
        }).subscribe(new SafeOnlyNextSubscriber() {
            @Override
            public void onNext(Object o) {
                handleBranches((ListStringModel) o);
            }

            public void handleBranches(ListStringModel stringModel) {
                super.onNext(stringModel);
                // Only code 100 appends the returned names. Any other code shows resultMsg and the
                // list stays empty.
                if (stringModel.getCode() == 100) {
                    branches.addAll(stringModel.getData());
                    branchAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showShortToast(stringModel.getResultMsg());
                }
            }
        }));
        branchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String branchName = branches.get(position);
                Intent intent = new Intent();
                // The branch name goes under the "bank_name" key because that is the key
                // BankcardInfoActivity reads for request 10003.
                intent.putExtra("bank_name", branchName);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }
}
