/*
 * Banner image loader that casts each path to String and has Glide load that address into the
 * given ImageView; the path must be a String.
 */
package com.example.xnPbTeacherEdition.glideimagegetter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

public class MyLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        //Glide 加载图片简单用法
        Glide.with(context).load((String) path).into(imageView);
    }
}
