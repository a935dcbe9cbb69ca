/*
 * Shows an image and, on a long press, a popup with three buttons: save the bundled icon_wechat
 * image to the DCIM folder, share it to the WEIXIN platform through the share library, or cancel.
 * Each button hides the popup again after its action. saveBitmapToGallery is static and takes the
 * Context it broadcasts through, so it uses no state of this activity.
 */
package com.lanvaria.dmapp189111.activities.my;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.activities.base.BaseActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.sylevel.utils.SystemUtil;
import com.sylevel.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;

public class AttentionWechatActivity extends BaseActivity {

    private ImageView wechatImage;

    private Button photoButton;
    private Button cancelButton;
    private Button shareButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attention_wechat);
        setMainTitleRes(R.string.my_attention_wechat);
        setNavIcon(R.mipmap.icon_arrow_l);
        setNavClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        wechatImage = findViewById(R.id.wechat_img);
        wechatImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                findViewById(R.id.wechat_layout).setVisibility(View.VISIBLE);
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
        photoButton = findViewById(R.id.pop_photo_btn);
        shareButton = findViewById(R.id.pop_share_btn);
        cancelButton = findViewById(R.id.pop_cancle_btn);

        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.pop_photo_btn:
                        // The saved image is decoded from the app resource, not read back from the
                        // ImageView.
                        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_wechat);
                        saveBitmapToGallery(AttentionWechatActivity.this,bmp);
                        findViewById(R.id.wechat_layout).setVisibility(View.GONE);
                        break;
                    case R.id.pop_share_btn:
                        // The share sends the same resource image that the save button writes.
                        UMImage image = new UMImage(AttentionWechatActivity.this,  R.mipmap.icon_wechat);//资源文件
                        new ShareAction(AttentionWechatActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                                .withMedia(image)
                                .share();
                        findViewById(R.id.wechat_layout).setVisibility(View.GONE);
                        break;
                    case R.id.pop_cancle_btn:
                        findViewById(R.id.wechat_layout).setVisibility(View.GONE);
                        break;
                }
            }
        };
        photoButton.setOnClickListener(click);
        shareButton.setOnClickListener(click);
        cancelButton.setOnClickListener(click);

    }

    /**
     * 保存图片到图库
     */
    public static void saveBitmapToGallery(Context context, Bitmap bmp) {

        // 首先保存图片
        String galleryPath= SystemUtil.getExternalDCIMDir();
        // The file name is fixed, so each save overwrites the previous copy in the same folder.
        File file = new File(galleryPath, "wcl"+ ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // Writes JPEG at quality 100 into the stream, which is then flushed and closed; any
            // exception is printed and execution continues to the broadcast.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // 最后通知图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The scan broadcast asks the media scanner to index the file so it appears in gallery
        // apps.
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);
        ToastUtil.showShortToast("保存成功");
    }
}
