/*
 * Asks the user to type the text of an image verification code loaded from the CHECKCODE URL. The
 * image is reloaded when the dialog is created and whenever it is tapped. Confirm passes the typed
 * text to OnAuthCodeListener but leaves the dialog open, so the caller decides when to dismiss it;
 * cancel notifies the listener and closes.
 */
package com.lanvaria.dmapp189111.dialog;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.lanvaria.dmapp189111.R;
import com.sylevel.network.NetProvider;
import com.sylevel.utils.ImageLoader;
import com.sylevel.utils.ToastUtil;

public class CheckCodeDialog extends Dialog {
    private OnAuthCodeListener listener;

    private SimpleDraweeView codeImage;
    private EditText codeEdit;

    public CheckCodeDialog(Context context, OnAuthCodeListener listener) {
        super(context, R.style.BaseDialog);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_auth_code);

        // This local listener shadows the field, which is why the field is reached through
        // CheckCodeDialog.this.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.dialog_confirm_cancel_text:
                        if(CheckCodeDialog.this.listener != null) CheckCodeDialog.this.listener.onCancel();
                        cancel();
                        break;
                    case R.id.dialog_confirm_sure_text:
                        // With no listener, confirm does nothing. Empty input shows a toast and
                        // keeps the dialog open; non-empty input is passed exactly as typed,
                        // without trimming.
                        if(CheckCodeDialog.this.listener != null) {
                            if(TextUtils.isEmpty(codeEdit.getText().toString())){
                                ToastUtil.showShortToast(getContext().getString(R.string.enter_img_code));
                            }else{
                                CheckCodeDialog.this.listener.onConfirm(codeEdit.getText().toString());
                            }
                        }
                        break;
                    case R.id.register_code_img:
                        refreshCode();
                        break;
                }
            }
        };

        codeImage = ((SimpleDraweeView) findViewById(R.id.register_code_img));
        codeEdit = (EditText) findViewById(R.id.register_code_edit);

        // codeImage must be looked up before this first load, since refreshCode writes into it.
        refreshCode();

        codeImage.setOnClickListener(listener);
        findViewById(R.id.dialog_confirm_cancel_text).setOnClickListener(listener);
        findViewById(R.id.dialog_confirm_sure_text).setOnClickListener(listener);
    }

    // Evicts the cached code image so a fresh one is loaded
    public void refreshCode(){
        // The memory and disk caches are cleared separately and then together, so the same URL
        // cannot be served from Fresco's cache and a new image is requested. Calling this before
        // onCreate would hand a null view to ImageLoader.
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        Uri uri = Uri.parse(NetProvider.CHECKCODE.getUrl());
        imagePipeline.evictFromMemoryCache(uri);
        imagePipeline.evictFromDiskCache(uri);
        imagePipeline.evictFromCache(uri);
        ImageLoader.setDefaultImageUri(codeImage, NetProvider.CHECKCODE.getUrl());
    }

    public interface OnAuthCodeListener{
        void onCancel();

        void onConfirm(String code);
    }
}
