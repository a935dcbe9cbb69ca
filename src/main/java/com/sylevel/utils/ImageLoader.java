/*
 * Points a Fresco DraweeView at a URI string. The two methods differ only in the disk cache the
 * request targets. Each call builds a new controller but hands it the view's current controller
 * through setOldController, which lets Fresco reuse it.
 */
package com.sylevel.utils;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * 图片加载器
 */
public class ImageLoader {

    /**
     * 设置小图
     */
    public static void setSmallImageUri(DraweeView draweeView, String imageUri) {
        // CacheChoice.SMALL stores this image in Fresco's separate small-image disk cache, apart
        // from images loaded with DEFAULT.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUri)).setCacheChoice(ImageRequest.CacheChoice.SMALL).build();
        draweeView.setController(((PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder().setImageRequest(request).setOldController(draweeView.getController())).setImageRequest(request).build());
    }

    /**
     * 设置大图
     */
    public static void setDefaultImageUri(DraweeView draweeView, String imageUri) {
        // CacheChoice.DEFAULT stores the image in Fresco's main disk cache.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUri)).setCacheChoice(ImageRequest.CacheChoice.DEFAULT).build();
        draweeView.setController(((PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder().setImageRequest(request).setOldController(draweeView.getController())).setImageRequest(request).build());
    }

}
