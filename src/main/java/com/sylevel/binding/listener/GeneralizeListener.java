/*
 * Copies a GeneralizeDetail's generalize URL to the system clipboard as plain text and confirms
 * with a short toast.
 */
package com.sylevel.binding.listener;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.sylevel.binding.GeneralizeDetail;
import com.sylevel.utils.ToastUtil;

public class GeneralizeListener {

    public void copy(View view, GeneralizeDetail generalizeDetail) {
        ClipboardManager cmb = (ClipboardManager)view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Only getGeneralizeUrl() is copied, under the label "text", replacing whatever primary
        // clip was there.
        cmb.setPrimaryClip(ClipData.newPlainText("text",generalizeDetail.getGeneralizeUrl()));
        ToastUtil.showShortToast("复制完成");
    }
}
