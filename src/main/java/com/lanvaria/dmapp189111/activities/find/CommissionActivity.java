/*
 * Shows a ranked list from homeService.getUnionRank in a ListView. onCreate binds UnionRankAdapter
 * to unionRankList once, and each onResume requests the ranking again. A response with code 100
 * replaces the list's contents and notifies the adapter; any other code shows the response message
 * as a long toast. The request is registered under the tag "unionRank" through
 * addTaggedSubscription.
 */
package com.lanvaria.dmapp189111.activities.find;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.adapter.UnionRankAdapter;
import com.lanvaria.dmapp189111.activities.base.BaseActivity;
import com.sylevel.model.UnionRankInfo;
import com.sylevel.model.UnionRankModel;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;
import com.sylevel.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CommissionActivity extends BaseActivity {

    private ListView listView;

    private UnionRankAdapter adapter;
    /**
     * The list is given to the adapter in onCreate and is afterwards only cleared and refilled,
     * never reassigned.
     */
    private List<UnionRankInfo> unionRankList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_commission);
        setMainTitleRes(R.string.find_day_commission);
        setNavIcon(R.mipmap.icon_arrow_l);
        setNavClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView = (ListView) findViewById(R.id.user_list);
        adapter = new UnionRankAdapter(unionRankList,this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Requested on every resume, so coming back to this screen refreshes the ranking.
        addTaggedSubscription(homeService.getUnionRank().subscribe(new SafeOnlyNextSubscriber() {
            @Override
            public void onNext(Object model) {
                // The subscriber is untyped, so the model is cast here before it is handled.
                handleUnionRank((UnionRankModel) model);
            }

            public void handleUnionRank(UnionRankModel result) {
                super.onNext(result);
                if (result.getCode() == 100) {
                    // Clearing before addAll makes a refresh replace the entries instead of
                    // appending to them.
                    unionRankList.clear();
                    unionRankList.addAll(result.getData());
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showLongToast(result.getResultMsg());
                }
            }
        }),"unionRank");
    }
}
