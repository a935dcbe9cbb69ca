/*
 * Activity-center list. Entries from homeService.getActivityInfo fill luckyFirstList on each
 * resume, and a fixed image footer sits below them. Tapping an entry splits its banner URL string
 * on commas and hands the second part to UrlHelper.dealUrlAction. The subscriber is typed with
 * LuckyFirstModel, so onNext gets the model without a cast. Responses whose code is not 100 are
 * ignored.
 */
package com.lanvaria.dmapp189111.activities.find;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.adapter.LuckyFirstAdapter;
import com.lanvaria.dmapp189111.activities.base.BaseActivity;
import com.lanvaria.dmapp189111.helper.UrlHelper;
import com.sylevel.pojo.LuckyFirst;

import com.sylevel.model.LuckyFirstModel;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;
import java.util.ArrayList;
import java.util.List;

public class LuckyMoneyFirstActivity extends BaseActivity {
    private ListView listView;

    private LuckyFirstAdapter adapter;
    private List<LuckyFirst>  luckyFirstList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_lucky_money_first);
        setMainTitleRes(R.string.find_action_center);
        setNavIcon(R.mipmap.icon_arrow_l);
        setNavClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listView = (ListView)findViewById(R.id.lucky_money_first_list);
        adapter = new LuckyFirstAdapter(this,luckyFirstList);
        // The footer is built in code: a RelativeLayout holding one image, stretched with FIT_XY,
        // with a top margin of 40 pixels, since setMargins takes pixels.
        RelativeLayout relativeLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        rp.setMargins(0,40,0,0);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(R.mipmap.icon_expect);
        relativeLayout.addView(imageView,rp);
        relativeLayout.setOnClickListener(null);
        // The footer is added before setAdapter, which older platform versions require for
        // ListView footers.
        listView.addFooterView(relativeLayout);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // the footer lies beyond the list entries
                if(i>=luckyFirstList.size())return;
                String bannerUrls = luckyFirstList.get(i).getBannerUrl();
                // For example, "a,b" splits into two parts and "b" is passed on. A string with no
                // comma gives one part and returns at the length check.
                String[] urls = bannerUrls.split(",");
                if(urls.length<2)return;
                if(urls[1]!=null){
                    UrlHelper.dealUrlAction(urls[1],null);
                }else{
                    UrlHelper.dealUrlAction(urls[2],null);
                }
            }
        });
        // Set after the footer and click listener, so both are in place when the list first draws.
        listView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requested on every resume; a code of 100 replaces the entries in place and notifies the
        // adapter.
        addTaggedSubscription(homeService.getActivityInfo().subscribe(new SafeOnlyNextSubscriber<LuckyFirstModel>() {
            @Override
            public void onNext(LuckyFirstModel result) {
                super.onNext(result);
                if (result.getCode() == 100) {
                    luckyFirstList.clear();
                    luckyFirstList.addAll(result.getData());
                    adapter.notifyDataSetChanged();
                }
            }
        }), "activityInfo");
    }
}
