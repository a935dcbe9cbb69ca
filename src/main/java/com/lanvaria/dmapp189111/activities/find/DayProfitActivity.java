/*
 * Shows a ranked user list from homeService.getUserRank in a ListView. onCreate binds
 * UserRankAdapter to userRankList once, and each onResume requests the ranking again. A code of
 * 100 replaces the list's contents and notifies the adapter; any other code shows the result
 * message as a long toast. The request is tagged "userRank".
 */
package com.lanvaria.dmapp189111.activities.find;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.adapter.UserRankAdapter;
import com.lanvaria.dmapp189111.activities.base.BaseActivity;
import com.sylevel.model.UserRankInfo;
import com.sylevel.model.UserRankModel;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;
import com.sylevel.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class DayProfitActivity extends BaseActivity {

    private ListView listView;

    private UserRankAdapter adapter;
    /**
     * Handed to the adapter in onCreate, then only cleared and refilled, never reassigned.
     */
    private List<UserRankInfo> userRankList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_day_profit);
        // The title comes from a literal string passed to setMainTitle, not from a string resource
        // as on the other screens.
        setMainTitle("\u6628\u65e5\u76c8\u5229\u699c");
        setNavIcon(R.mipmap.icon_arrow_l);
        setNavClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView = (ListView) findViewById(R.id.user_list);
        adapter = new UserRankAdapter(userRankList,this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Requested on every resume, so the ranking is reloaded each time the screen returns to
        // the foreground.
        addTaggedSubscription(homeService.getUserRank().subscribe(new SafeOnlyNextSubscriber() {
            @Override
            public void onNext(Object model) {
                handleUserRank((UserRankModel) model);
            }

            public void handleUserRank(UserRankModel result) {
                super.onNext(result);
                if (result.getCode() == 100) {
                    // Clearing first keeps a refresh from appending duplicates.
                    userRankList.clear();
                    userRankList.addAll(result.getData());
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showLongToast(result.getResultMsg());
                }
            }
        }),"userRank");
    }
}
