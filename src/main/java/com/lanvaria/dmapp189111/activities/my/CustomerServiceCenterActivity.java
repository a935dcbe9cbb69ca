/*
 * Customer service hub. It shows the user's message list, opens the leave-a-message screen or the
 * help page, and the right header icon places a call. The list is re-fetched from page 1 on every
 * resume, so after posting in CustomerProblemActivity the user sees fresh data on return. The
 * adapter is built over an empty list in initViews and attached in afterInit; each successful
 * reply hands its item list to the adapter.
 */
package com.lanvaria.dmapp189111.activities.my;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.adapter.CustomerServiceAdapter;
import com.lanvaria.dmapp189111.activities.base.ImmersiveBaseActivity;
import com.lanvaria.dmapp189111.views.headview.HeadTitle2View;
import com.sylevel.model.CustomerServiceModel;
import com.sylevel.model.CustomerServiecItem;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;

import java.util.ArrayList;
import java.util.List;

public class CustomerServiceCenterActivity extends ImmersiveBaseActivity implements View.OnClickListener {
    private HeadTitle2View headView;
    private Button commonProblemButton;
    private Button leaveMessageButton;
    private ListView messageList;

    private List<CustomerServiecItem> items;
    private CustomerServiceAdapter messageAdapter;

    @Override
    protected void initViews() {
        // Starts empty so the list view can be given its adapter before the first reply arrives.
        items = new ArrayList<>();
        messageAdapter = new CustomerServiceAdapter(this, items);
    }

    @Override
    protected void initData() {
        headView = (HeadTitle2View) findViewById(R.id.appbar);
        commonProblemButton = (Button) findViewById(R.id.btn_common_problem);
        leaveMessageButton = (Button) findViewById(R.id.btn_leave_message);
        messageList = (ListView) findViewById(R.id.lv_customer_message);
    }

    @Override
    protected void initListeners() {
        headView.setRightImgOnClickListener(this);
        headView.setLeftImgOnClickListener(this);
        commonProblemButton.setOnClickListener(this);
        leaveMessageButton.setOnClickListener(this);
    }

    @Override
    protected void afterInit() {
        messageList.setAdapter(messageAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on every return to this screen, so the list reloads each time.
        loadMessages();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_right:
                callPhone("10000000000");
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_leave_message:
                startActivity(new Intent(this, CustomerProblemActivity.class));
                break;
            case R.id.btn_common_problem:
                openHelp();
                break;
        }
    }

    private void loadMessages(){
        // Only the first page is requested. The subscription uses the same "NoticeList" tag string
        // as CustomerProblemActivity's post.
        addTaggedSubscription(
                homeService.getMsgPage(1)
                        .subscribe(new SafeOnlyNextSubscriber(){

                            @Override
                            public void onNext(Object o) {
                                handleModel((CustomerServiceModel) o);
                            }

                            public void handleModel(CustomerServiceModel model) {
                                super.onNext(model);
                                // For any code other than 100, the list keeps what it already
                                // showed.
                                if (model.getCode() == 100){
                                    // The field is replaced rather than appended to, so the
                                    // adapter receives the new page's items in place of the old
                                    // ones.
                                    items = model.getData().getItems();
                                    messageAdapter.setServices(items);
                                }
                            }
                        })
                ,"NoticeList");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_service_center;
    }
}
