/*
 * Builds a promotion page. It fills three fixed member tiers into text views and binds a detail
 * model plus listener through data binding. A long press on the code image opens a popup that
 * saves or shares a static bitmap. On every resume, and only when logged in, it fetches promotion
 * info into the bound detail. It also reloads the code image with cached copies evicted, and
 * decodes it a second time into shareBitmap. levels must be built before initViews reads it.
 */
package com.lanvaria.dmapp189111.generalize;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.gson.Gson;
import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.activities.login.LoginActivity;
import com.lanvaria.dmapp189111.databinding.GeneralizeDetailBinding;
import com.lanvaria.dmapp189111.fragment.BaseSubscriptionFragment;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.sylevel.binding.GeneralizeDetail;
import com.sylevel.binding.listener.GeneralizeListener;
import com.sylevel.model.GeneralizeModel;
import com.sylevel.model.MemberInfoModel;
import com.sylevel.network.NetHelper;
import com.sylevel.network.NetProvider;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;
import com.sylevel.utils.SystemUtil;
import com.sylevel.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 专属推广
 */
public class ParticularFragment extends BaseSubscriptionFragment {
    private Button savePhotoBtn, shareBtn, cancelBtn;

    /**
     * Built lazily by getAmounts.
     */
    private String[] amounts = null;
    /**
     * Built lazily by getLevels; initViews reads it, so it must be filled before initViews runs.
     */
    private Map<String, MemberInfoModel> levels = null;

    private View rootView;
    private SimpleDraweeView codeImage;
    private ImageView markView;
    private RelativeLayout popupLayout;
    private TextView generalTradeText, generalPercentText, generalDeferredText, generalTimeText;
    private TextView goldTradeText, goldPercentText, goldDeferredText, goldTimeText;
    private TextView diamondTradeText, diamondPercentText, diamondDeferredText, diamondTimeText;
    private TextView linkText;
    /**
     * The detail object set on it is updated in place by cloneFromBean when info arrives, rather
     * than being replaced.
     */
    private GeneralizeDetailBinding binding;

    /**
     * Static, so it outlives any single fragment instance. It stays null until the first decode
     * completes, and a failed decode keeps the previous bitmap.
     */
    private static Bitmap shareBitmap;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_particular, container, false);
        binding.setDetail(new GeneralizeDetail());
        binding.setListener(new GeneralizeListener());
        rootView = binding.getRoot();
        // Must run before initViews, which calls levels.get and would throw on a null map.
        getLevels();
        getAmounts();
        initViews();

        // One listener serves five views and dispatches on the clicked view's id.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    // 滚动到页面底部
                    case R.id.mark:
                        ((ScrollView) rootView.findViewById(R.id.scrollview)).fullScroll(ScrollView.FOCUS_DOWN);
                        break;
                    // 跳转到登录页面
                    case R.id.login_text:
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        getActivity().startActivity(intent);
                        break;
                    case R.id.pop_photo_btn:
                        // The popup is hidden whether or not the save succeeded.
                        saveBitmapToAlbum(getContext(), shareBitmap);
                        popupLayout.setVisibility(View.GONE);
                        break;
                    case R.id.pop_share_btn:
                        UMImage image = new UMImage(getContext(), shareBitmap);
                        // Shares the cached bitmap as an image to the WEIXIN platform through the
                        // share library's ShareAction.
                        new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN)
                                .withMedia(image).share();
                        popupLayout.setVisibility(View.GONE);
                        break;
                    case R.id.pop_cancle_btn:
                        popupLayout.setVisibility(View.GONE);
                        break;
                }
            }
        };
        codeImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                popupLayout.setVisibility(View.VISIBLE);
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        markView.setOnClickListener(clickListener);
        savePhotoBtn.setOnClickListener(clickListener);
        shareBtn.setOnClickListener(clickListener);
        cancelBtn.setOnClickListener(clickListener);
        rootView.findViewById(R.id.login_text).setOnClickListener(clickListener);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // When logged out, nothing is fetched and the bound detail, link text and image keep what
        // they last showed.
        if (NetHelper.isLogin) {
            addTaggedSubscription(userService.getGeneralizeInfo().subscribe(new SafeOnlyNextSubscriber() {
                @Override
                public void onNext(Object o) {
                    onModelReceived((GeneralizeModel) o);
                }

                public void onModelReceived(GeneralizeModel model) {
                    super.onNext(model);
                    // Logs the whole response serialized as JSON at verbose level.
                    Log.v("ParticularFragment", "Test: " + new Gson().toJson(model));
                    if (model.getCode() == 100) {
                        // Copies the response into the already bound detail, then overrides two
                        // display strings. Example: tradeCount 4 gives "交易4人". The visit count
                        // replaces any "{times}" placeholder in the particular_visit string.
                        binding.getDetail().cloneFromBean(model.getData());
                        String tradeUser="交易{count}人".replace("{count}",String.valueOf(model.getData().getTradeCount()));
                        String count= getString(R.string.particular_visit).replace("{times}", String.valueOf(model.getData().getGeneralizeVisitCount()));
                        binding.getDetail().setGeneralizeCount(count);
                        binding.getDetail().setTradeUserText(tradeUser);
                        // The link goes straight into the TextView, not through the binding.
                        linkText.setText(model.getData().getGeneralizeShortChainUrl());
                    }
                }
            }),"GeneralizeInfo");

            // 先清除上次加载的图片缓冲
            Uri uri = Uri.parse(NetProvider.WECHATCODE.getUrl());
            // The URI is the same on every resume, so evicting its cached copies makes the
            // following setImageURI fetch it again instead of showing a cached image.
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            imagePipeline.evictFromMemoryCache(uri);//清除内存缓存
            imagePipeline.evictFromDiskCache(uri);//清除磁盘缓存
            imagePipeline.evictFromCache(uri);//清除内存和磁盘缓存
            codeImage.setImageURI(uri);

            // 缓存微信分享图片
            loadShareBitmap(uri, getContext());
        }
    }


    /**
     * 获取层级信息数据
     */
    public Map<String, MemberInfoModel> getLevels() {
        // Created once per instance with double-brace initialisation, an anonymous subclass.
        // LinkedHashMap keeps the insertion order general, gold, diamond.
        if (levels == null) {
            levels = new LinkedHashMap<String, MemberInfoModel>() {
                {
                    put("general", new MemberInfoModel("<＝5人", "0.100%", "0.050%", "半年"));
                    put("gold", new MemberInfoModel("6-10人", "0.125%", "0.0625%", "一年"));
                    put("diamond", new MemberInfoModel(">＝11人", "0.150%", "0.075%", "两年"));
                }
            };
        }
        return levels;
    }

    /**
     * 获取数额列表，首次调用时创建
     */
    public String[] getAmounts() {
        // Created once per instance; later calls return the same array.
        if (amounts == null) {
            amounts = new String[]{"500", "50000", "1000000", "12000000"};
        }
        return amounts;
    }

    /**
     * 查找控件并填充层级数据
     */
    public void initViews() {
        // Every lookup goes through rootView, so this must run after onCreateView assigns it and
        // before the listeners are attached.
        codeImage = rootView.findViewById(R.id.particular_code_image);
        markView = rootView.findViewById(R.id.mark);
        savePhotoBtn = rootView.findViewById(R.id.pop_photo_btn);
        shareBtn = rootView.findViewById(R.id.pop_share_btn);
        cancelBtn = rootView.findViewById(R.id.pop_cancle_btn);
        popupLayout = rootView.findViewById(R.id.wechat_layout);

        generalTradeText = rootView.findViewById(R.id.general_trade);
        generalPercentText = rootView.findViewById(R.id.general_percentage);
        generalDeferredText = rootView.findViewById(R.id.general_deferred);
        generalTimeText = rootView.findViewById(R.id.general_time);

        goldTradeText = rootView.findViewById(R.id.gold_trade);
        goldPercentText = rootView.findViewById(R.id.gold_percentage);
        goldDeferredText = rootView.findViewById(R.id.gold_deferred);
        goldTimeText = rootView.findViewById(R.id.gold_time);

        diamondTradeText = rootView.findViewById(R.id.diamond_trade);
        diamondPercentText = rootView.findViewById(R.id.diamond_percentage);
        diamondDeferredText = rootView.findViewById(R.id.diamond_deferred);
        diamondTimeText = rootView.findViewById(R.id.diamond_time);

        linkText = rootView.findViewById(R.id.particular_link);

        // Each tier is looked up by key; a missing key would make get return null and throw here.
        generalTradeText.setText(levels.get("general").getTrade());
        generalPercentText.setText(levels.get("general").getPercentage());
        generalDeferredText.setText(levels.get("general").getDeferred());
        generalTimeText.setText(levels.get("general").getTime());

        goldTradeText.setText(levels.get("gold").getTrade());
        goldPercentText.setText(levels.get("gold").getPercentage());
        goldDeferredText.setText(levels.get("gold").getDeferred());
        goldTimeText.setText(levels.get("gold").getTime());

        diamondTradeText.setText(levels.get("diamond").getTrade());
        diamondPercentText.setText(levels.get("diamond").getPercentage());
        diamondDeferredText.setText(levels.get("diamond").getDeferred());
        diamondTimeText.setText(levels.get("diamond").getTime());
    }



    /**
     * 存储图片到本地相册
     */
    public static void saveBitmapToAlbum(Context context, Bitmap bmp) {
        String filePath = SystemUtil.getExternalDCIMDir();
        // The file name is fixed, so each save overwrites the previous image at the same path.
        File file = new File(filePath, "myWcl.jpg");
        try {
            // If compress or close throws, the stream is left unclosed and no scan broadcast or
            // success toast is shown.
            FileOutputStream os = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting. A null bmp throws here, which the catch
            // below turns into an early return without a toast.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.flush();
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Asks the media scanner to index the new file so it shows up in gallery apps.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);
        // Reached only when writing the file threw nothing.
        ToastUtil.showShortToast("保存成功");
    }

    /**
     * 读取二维码图片并转化为 bitmap，保存为分享图片
     */
    public static void loadShareBitmap(Uri url, Context context) {
        // Progressive rendering lets a progressive JPEG be delivered in stages as it downloads.
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(url)
                .setProgressiveRenderingEnabled(true)
                .build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        DataSource<CloseableReference<CloseableImage>>
                dataSource = imagePipeline.fetchDecodedImage(imageRequest, context);

        // CallerThreadExecutor runs the callbacks on whichever thread delivers the result, so
        // shareBitmap may be written off the main thread.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(@Nullable Bitmap bitmap) {
                // You can use the bitmap in only limited ways
                // No need to do any cleanup.
                if (bitmap == null) {
                    return;
                }
                // The bitmap handed to this callback belongs to the pipeline and is released once
                // the callback returns, so an immutable copy with the same config is kept instead.
                shareBitmap = bitmap.copy(bitmap.getConfig(), false);
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
                // No cleanup required here
            }
        }, CallerThreadExecutor.getInstance());
    }
}
