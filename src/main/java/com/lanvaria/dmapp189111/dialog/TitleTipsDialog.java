/*
 * Adds a title to TipsDialog2 by overriding its layout, view-lookup and binding hooks, and shows
 * both texts through showWithTitle.
 */
package com.lanvaria.dmapp189111.dialog;

import android.content.Context;
import android.widget.TextView;

import com.lanvaria.dmapp189111.R;

/**
 * 带标题的提示
 *
 */

public class TitleTipsDialog extends TipsDialog2 {

    protected TextView titleText;
    protected String title;

    public TitleTipsDialog(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleText = (TextView) findViewById(R.id.dialog_confirm_title);
    }

    @Override
    protected void bindData(){
        super.bindData();
        titleText.setText(title);
    }

    public void showWithTitle(String title, String message){
        // Set before showMessage, because that call may rebind straight away and bindData reads
        // this field.
        this.title = title;
        super.showMessage(message);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_title_tips;
    }
}
