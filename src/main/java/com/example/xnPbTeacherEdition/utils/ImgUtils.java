/*
 * Starts Glide loads into an ImageView from a URL, a resource id or a file. The rounded variants
 * share one options build that converts a corner size in dp to pixels for the current screen.
 */
package com.example.xnPbTeacherEdition.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Image loading through Glide: loader gives slightly rounded corners, loaderSquare keeps them
 * square. Both crop to fill the view.
 */
public class ImgUtils {

    private static final int CORNER_DP = 5;

    public static void loader(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(rounded(context)).into(imageView);
    }

    public static void loader(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).apply(rounded(context)).into(imageView);
    }

    public static void loaderSquare(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).centerCrop().into(imageView);
    }

    public static void loaderSquare(Context context, File file, ImageView imageView) {
        Glide.with(context).load(file).centerCrop().into(imageView);
    }

    private static RequestOptions rounded(Context context) {
        // The radius is 5 dp times density, truncated to an int: at density 2.75 that is 13.75, so
        // 13 px.
        int radius = (int) (CORNER_DP * context.getResources().getDisplayMetrics().density);
        // CenterCrop runs before RoundedCorners, so the corners are rounded on the cropped image
        // that fills the view. In the other order the crop could cut the rounded corners off.
        return new RequestOptions().transform(new CenterCrop(), new RoundedCorners(radius));
    }
}
