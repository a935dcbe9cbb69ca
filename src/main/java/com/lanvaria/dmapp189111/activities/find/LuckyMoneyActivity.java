/*
 * Lists award settings from homeService.getActAwardSetInfo in a ListView backed by awardList. The
 * list loads once, from onCreate through initServices, not on resume. requestReceiveTip is public
 * and takes a tip id, name and activity id. When it gets code 100 it toasts the returned data and
 * calls initServices again to reload the list; otherwise it toasts the result message.
 */
package com.lanvaria.dmapp189111.activities.find;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.adapter.LuckyActAdapter;
import com.lanvaria.dmapp189111.activities.base.BaseActivity;
import com.sylevel.model.ActAwardSetInfoModel;
import com.sylevel.model.StringModel;
import com.sylevel.pojo.ActAwardSetInfo;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;
import com.sylevel.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class LuckyMoneyActivity extends BaseActivity {
    private ListView listView;

    private LuckyActAdapter adapter;
    /**
     * Given to LuckyActAdapter in onCreate and only cleared and refilled afterwards.
     */
    private List<ActAwardSetInfo>  awardList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_lucky_money);
        setMainTitleRes(R.string.find_lucky);
        setNavIcon(R.mipmap.icon_arrow_l);
        setNavClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listView = (ListView)findViewById(R.id.listview);
        adapter = new LuckyActAdapter(this,awardList);
        listView.setAdapter(adapter);

        initServices();
    }

    private void initServices(){
        // The argument 46 is fixed, so this screen always asks for the same set. Each call
        // subscribes again under the same "actAwardSetInfo" tag.
        addTaggedSubscription(homeService.getActAwardSetInfo(46).subscribe(new SafeOnlyNextSubscriber() {
            @Override
            public void onNext(Object model) {
                handleAwardSetInfo((ActAwardSetInfoModel) model);
            }

            public void handleAwardSetInfo(ActAwardSetInfoModel model) {
                super.onNext(model);
                // Logs the whole response, serialized as JSON with Gson, under the tag "Test" each
                // time one arrives.
                Log.v("Test","Test :getCode = "+new Gson().toJson(model));
                // Any other code is dropped without a message and leaves the previous entries on
                // screen, unlike requestReceiveTip, which toasts failures.
                if (model.getCode() == 100) {
                    awardList.clear();
                    awardList.addAll(model.getData());
                    adapter.notifyDataSetChanged();
                }
            }
        }), "actAwardSetInfo");
    }

    public void requestReceiveTip(int tipId,String name, int activityId) {
        addTaggedSubscription(homeService.getReceiveTipByActivity(tipId,name,activityId).subscribe(new SafeOnlyNextSubscriber() {
            @Override
            public void onNext(Object model) {
                handleReceiveTip((StringModel) model);
            }

            public void handleReceiveTip(StringModel model) {
                super.onNext(model);
                if (model.getCode() == 100) {
                    ToastUtil.showShortToast(model.getData());
                    // After a successful request the award list is fetched again from the server.
                    initServices();
                } else {
                    ToastUtil.showShortToast(model.getResultMsg());
                }
            }
        }), "receiveTipByActivity");
    }

    @Override
    protected void onResume() {
        // Nothing is refreshed here; the list reloads only on creation or after a successful
        // requestReceiveTip.
        super.onResume();
    }
}
