/*
 * Loads images into ImageViews with Glide, one static method per combination of placeholder, error
 * image, crop and cache options. Every URL variant passes the address through
 * AppUtils.getImagePath, so a null URL becomes an empty string rather than a null model. Most
 * variants turn the disk cache off, so an image not held in memory is fetched again on each load.
 */
package com.bz.bangzhu.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片
 */
public class ImageUtils {


    /**
     * Circle-cropped load with a placeholder and no disk cache, typically for avatars.
     */
    public static void loadImageCircle(Context context, String url, int id, ImageView imageview) {
        Glide.with(context)
                .load(AppUtils.getImagePath(url))
                .apply(new RequestOptions()
                        .placeholder(id)
                        .circleCrop()
                        .diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(imageview);
    }

    public static void loadImage(Context context, String url, int id, ImageView imageView) {
        Glide.with(context)
                .load(AppUtils.getImagePath(url))
                .apply(new RequestOptions()
                        .placeholder(id)
                        .diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(imageView);
    }

    /**
     * Same as the plain load, but the err drawable replaces the placeholder when the request
     * fails.
     */
    public static void loadImage(Context context, String url, int id, int err, ImageView imageView) {
        Glide.with(context)
                .load(AppUtils.getImagePath(url))
                .apply(new RequestOptions()
                        .placeholder(id)
                        .error(err)
                        .diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(imageView);
    }


    /**
     * The decode size is half the given screen dimensions, so 1080 × 1920 requests a 540 × 960
     * bitmap, which bounds memory for large sources.
     */
    public static void loadImage(final Context context, final String url, final int id, int err, final ImageView imageView, int screW, int screH) {
        Glide.with(context)
                .load(AppUtils.getImagePath(url))
                .apply(new RequestOptions()
                        .override(screW / 2, screH / 2)
                        .placeholder(id)
                        .error(err)
                        .diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(imageView);
    }

    /**
     * Loads a drawable resource id directly with Glide's default options, so no placeholder or
     * cache changes apply.
     */
    public static void loadImage(Context context, int id, ImageView imageView) {
        Glide.with(context)
                .load(id)
                .into(imageView);
    }


    /**
     * Skips both memory and disk caches, so every call fetches and decodes the image afresh.
     */
    public static void loadImageCenterCrop(Context context, String url, int id, ImageView imageview) {
        Glide.with(context)
                .load(AppUtils.getImagePath(url))
                .apply(new RequestOptions()
                        .placeholder(id)
                        .centerCrop()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(imageview);
    }

    /**
     * Unlike loadImageCenterCrop, the decoded and cropped result is kept in the disk cache, so
     * repeat loads avoid the network while memory caching stays off.
     */
    public static void loadImageCenterCropResource(Context context, String url, int id, ImageView imageview) {
        Glide.with(context)
                .load(AppUtils.getImagePath(url))
                .apply(new RequestOptions()
                        .placeholder(id)
                        .centerCrop()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .into(imageview);
    }

}
