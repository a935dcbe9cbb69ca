/*
 * Pops up a banner image loaded from its URL. Tapping the image hands the banner to BannerHelper
 * for its action and closes the dialog, while tapping the cross only closes it. The window is
 * resized to 70% of the screen width on every show.
 */
package com.lanvaria.dmapp189111.dialog;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.helper.BannerHelper;
import com.sylevel.pojo.BannerInfo;

public class PosterDialog extends Dialog{

    private SimpleDraweeView posterImage;
    private View closeView;

    private BannerInfo banner;

    public PosterDialog(Context context, BannerInfo banner) {
        super(context, R.style.PostDialog);
        setCanceledOnTouchOutside(true);
        this.banner = banner;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_poster);
        posterImage = (SimpleDraweeView) findViewById(R.id.dialog_poster_image);
        closeView = findViewById(R.id.dialog_poster_cross);

        // The banner passed to the constructor must be non-null here.
        Uri uri = Uri.parse(banner.getImgUrl());
        posterImage.setImageURI(uri);

        posterImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The banner action starts before dismiss(), while the dialog is still showing.
                BannerHelper.dealBannerAction(banner);
                dismiss();
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The cast truncates: a SCREEN_WIDTH of 1080 gives 756, and 1081 also gives 756 (756.7 cut
        // down).
        params.width = (int)(com.sylevel.constant.System.SCREEN_WIDTH * 0.7);
        getWindow().setAttributes(params);
    }
}
