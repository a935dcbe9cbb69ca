/*
 * Base tip dialog showing one message. onCreate runs three overridable hooks in a fixed order
 * (choose a layout, find views, bind data), so subclasses can add their own views and fields.
 */
package com.lanvaria.dmapp189111.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.lanvaria.dmapp189111.R;

/**
 * 提示
 *
 */

public class TipsDialog2 extends Dialog {

    /**
     * Null until the first show runs onCreate; showMessage uses this to tell whether the views
     * exist yet.
     */
    protected TextView contentText;
    protected String message;

    public TipsDialog2(Context context){
        super(context, R.style.BaseDialog);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initViews();
        bindData();
    }

    protected void initViews() {
        contentText = (TextView) findViewById(R.id.dialog_tips_content);
    }

    protected void bindData(){
        contentText.setText(message);
    }

    /**
     * Set the message before showing, because the first show triggers onCreate and bindData. Later
     * calls rebind the existing views.
     */
    public void showMessage(String message){
        this.message = message;
        if (contentText != null) {
            bindData();
        }
        super.show();
    }

    /**
     * A subclass that returns another layout must still contain dialog_tips_content, because
     * initViews looks it up.
     */
    protected int getLayoutId(){
        return R.layout.dialog_tips;
    }

}
