/*
 * Thin Glide wrappers; each request is tied to the ImageView it loads into. The placeholder
 * overload shows one resource both while loading and on failure. centerCrop false falls back to
 * the plain load.
 */
package com.zenroro.beat.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 图片加载（Glide），url可以是网络地址、本地文件路径或null
 */
public class ImageLoader {

    public static void load(ImageView imageView, String url) {
        Glide.with(imageView).load(url).into(imageView);
    }

    public static void load(ImageView imageView, String url, int placeholder) {
        Glide.with(imageView).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    public static void load(ImageView imageView, String url, boolean centerCrop) {
        if (centerCrop) {
            Glide.with(imageView).load(url).centerCrop().into(imageView);
        } else {
            load(imageView, url);
        }
    }
}
