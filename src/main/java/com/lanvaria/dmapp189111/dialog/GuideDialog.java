/*
 * Full-width overlay that shows one image resource and closes when that image is tapped, except
 * that a show count of 1 lets the first tap pass without closing.
 */
package com.lanvaria.dmapp189111.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lanvaria.dmapp189111.R;

/**
 * 提示
 *
 */

public class GuideDialog extends Dialog {

    private ImageView imageView;
    private int backgroundRes;
    /**
     * With 1, the first tap sets this to 0 and the second tap dismisses; with 0, 2 or more, the
     * first tap dismisses.
     */
    private int showCount;

    public GuideDialog(Context context, int backgroundRes, int showCount) {
        super(context, R.style.BaseDialog);
        this.backgroundRes = backgroundRes;
        this.showCount = showCount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_guide);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.dialog_img:
                        //计数为1时，本次点击只重置计数，不关闭
                        int count = GuideDialog.this.showCount;
                        if (count == 1){
                            GuideDialog.this.showCount =0;
                        }else{
                            // Uses dismiss() rather than cancel(), so an OnCancelListener would
                            // not fire here.
                            dismiss();
                        }
                        break;
                }
            }
        };

        imageView = (ImageView) findViewById(R.id.dialog_img);
        imageView.setOnClickListener(onClickListener);
        imageView.setBackgroundResource(backgroundRes);
    }

    @Override
    public void show() {
        // Runs after super.show(), so on the first show onCreate has already set the content
        // before the window width is widened to SCREEN_WIDTH.
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = com.sylevel.constant.System.SCREEN_WIDTH;
        getWindow().setAttributes(params);
    }
}
