/*
 * Serves PictureSelector's image calls through Glide: square center-cropped thumbnails for the
 * folder list and grid, gifs, plain loads, and two preview loads that decode to a Bitmap first.
 * Both preview loads end in showPreview, which measures the bitmap and shows it in exactly one of
 * the two views it is given. One shared instance comes from createGlideEngine.
 */
package com.example.xnPbTeacherEdition.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * PictureSelector's image engine over Glide: grid and folder thumbnails, gifs and the preview
 * (a very tall image goes to the long-image view, any other to the plain ImageView).
 */
public class GlideEngine implements ImageEngine {

    private static GlideEngine instance;

    private GlideEngine() {
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards. The
     * constructor is private, so this is the only way to get one.
     */
    public static GlideEngine createGlideEngine() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull final ImageView imageView,
                          final SubsamplingScaleImageView longImageView, final OnImageCompleteCallback callback) {
        // The caller's loading indicator is shown before the request and hidden in both
        // onResourceReady and onLoadFailed, so it comes down whether or not the load succeeds.
        if (callback != null) {
            callback.onShowLoading();
        }
        // Decoding asBitmap yields a Bitmap whose width and height showPreview can measure before
        // choosing a view.
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (callback != null) {
                    callback.onHideLoading();
                }
                showPreview(resource, imageView, longImageView);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (callback != null) {
                    callback.onHideLoading();
                }
            }

            // CustomTarget declares this method abstract, so it must be present; here it does
            // nothing.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull final ImageView imageView,
                          final SubsamplingScaleImageView longImageView) {
        // This is the same preview path without a callback: no loading indicator is shown, and a
        // failed load changes neither view.
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                showPreview(resource, imageView, longImageView);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // override(180, 180) asks Glide for a 180 x 180 px result, and centerCrop fills that
        // square, so a folder cover of any shape fills its cell. The grid below does the same at
        // 200 x 200.
        Glide.with(context).asBitmap().load(url).override(180, 180).centerCrop().into(imageView);
    }

    @Override
    public void loadAsGifImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        Glide.with(context).asGif().load(url).into(imageView);
    }

    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
    }

    private static void showPreview(Bitmap resource, ImageView imageView, SubsamplingScaleImageView longImageView) {
        // isLongImg decides from the decoded pixel size alone. One view is made visible and the
        // other gone, so reusing the views for a tall image after a normal one never leaves both
        // showing.
        boolean isLong = MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
        longImageView.setVisibility(isLong ? View.VISIBLE : View.GONE);
        imageView.setVisibility(isLong ? View.GONE : View.VISIBLE);
        if (isLong) {
            // With zoom enabled and a center-crop minimum scale, a tall image opens filling the
            // view and can be zoomed. The bitmap is wrapped with ImageSource.bitmap because the
            // long view takes an ImageSource.
            longImageView.setQuickScaleEnabled(true);
            longImageView.setZoomEnabled(true);
            longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
            longImageView.setImage(ImageSource.bitmap(resource));
        } else {
            imageView.setImageBitmap(resource);
        }
    }
}
