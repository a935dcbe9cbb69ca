/*
 * Lets the user leave a message for customer service by choosing a message type in a spinner and
 * typing text. The spinner's first entry is a prompt, so the send button stays disabled until a
 * real type is chosen. Sending posts the chosen type's text with the message; code 100 closes the
 * screen, and any other code shows the returned data as a toast. The work is split across the
 * hooks: the adapter is made in initViews, views are looked up in initData, listeners use those
 * views, and afterInit attaches the adapter.
 */
package com.lanvaria.dmapp189111.activities.my;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.activities.base.ImmersiveBaseActivity;
import com.lanvaria.dmapp189111.views.headview.HeadTitle2View;
import com.sylevel.model.StringModel;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;
import com.sylevel.utils.ColorUtil;
import com.sylevel.utils.ToastUtil;

public class CustomerProblemActivity extends ImmersiveBaseActivity implements View.OnClickListener {
    /**
     * The spinner shows these strings in order. The selected entry's text, not its index, is what
     * gets posted.
     */
    String[] questionTypes = new String[] {
            "请选择留言类型",
            "账户充值及提款问题",
            "点买点卖问题",
            "结算问题",
            "我要投诉",
            "意见反馈",
            "其他问题"
    };

    private Spinner typeSpinner;
    private EditText questionEdit;
    private Button postButton;

    private BaseAdapter typeAdapter;
    private HeadTitle2View headView;
    private int selectedType = 0;

    @Override
    protected void initViews() {
        // Only getCount and getView matter to the spinner here. Each row is a new horizontal
        // layout wrapping one text view for the matching entry.
        typeAdapter = new BaseAdapter(){

            @Override
            public int getCount() {
                return questionTypes.length;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LinearLayout layout = new LinearLayout(CustomerProblemActivity.this);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                TextView textView = new TextView(CustomerProblemActivity.this);
                textView.setText(questionTypes[position]);
                textView.setTextSize(18);
                textView.setTextColor(ColorUtil.BlACK33333);
                layout.addView(textView);
                return layout;
            }
        };
    }

    @Override
    protected void initData() {
        typeSpinner = (Spinner) findViewById(R.id.sp_question_type);
        headView = (HeadTitle2View) findViewById(R.id.appbar);
        questionEdit = (EditText) findViewById(R.id.edit_question_info);
        postButton = (Button) findViewById(R.id.btn_post_message);
    }

    @Override
    protected void initListeners() {
        // Needs initData to have run first, or these view fields are still null.
        headView.setLeftImgOnClickListener(this);
        postButton.setOnClickListener(this);
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Kept so postQuestion can look up the chosen entry's text.
                selectedType = position;
                // The first entry is only a prompt, not a valid type
                if (selectedType == 0){
                    postButton.setEnabled(false);
                } else {
                    postButton.setEnabled(true);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    protected void afterInit() {
        typeSpinner.setAdapter(typeAdapter);
        // Starts disabled because the spinner opens on the prompt entry. The item-selected
        // listener enables it once another position is chosen.
        postButton.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_post_message:
                postQuestion();
                break;
        }
    }

    private void postQuestion(){
        // The type text and the current message text are read at tap time. The subscription is
        // registered under the "NoticeList" tag.
        addTaggedSubscription(
                homeService.postMsg(questionTypes[selectedType], questionEdit.getText().toString())
                .subscribe(new SafeOnlyNextSubscriber(){
                    @Override
                    public void onNext(Object o) {
                        handleResult((StringModel) o);
                    }

                    public void handleResult(StringModel model) {
                        super.onNext(model);
                        // Success closes the screen. For any other code, the response's data field
                        // holds the text shown to the user.
                        if (model.getCode() == 100){
                            finish();
                        } else {
                            ToastUtil.showShortToast(model.getData());
                        }
                    }
                })
        ,"NoticeList");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_problem;
    }
}
