/*
 * Pages through a list of image URLs in a ViewPager. Each page is a new zoomable PhotoView that
 * Glide loads with fitCenter. A tap on a page finishes the host activity with its exit transition.
 * A long press opens PopupSaveImg for that page's URL.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.example.xnPbTeacherEdition.GlideApp;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.popup.PopupSaveImg;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

public class MyImageAdapter extends PagerAdapter {


    public static final String TAG = "MyImageAdapter";

    private List<String> imageUrls;
    private Context mContext;
    private BaseActivity activity;

    public MyImageAdapter(ArrayList<String> imgList, Context mContext, BaseActivity activity) {
        // The caller's list is kept by reference, so later changes to it show only after
        // notifyDataSetChanged.
        this.imageUrls = imgList;
        this.mContext = mContext;
        this.activity = activity;

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The URL is captured here so the long-press popup uses the image of this page.
        String url = imageUrls.get(position);
        PhotoView photoView = new PhotoView(mContext);
        GlideApp.with(mContext).load(url).fitCenter().into(photoView);
        container.addView(photoView);
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finishAfterTransition();
            }
        });
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new PopupSaveImg(activity, R.layout.activity_order_all, url).onStart();
                return false;
            }
        });
        return photoView;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of an exception.
        return imageUrls != null ? imageUrls.size() : 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem returned for this page.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every page as changed, so notifyDataSetChanged destroys and
        // recreates all live pages.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the PhotoView itself as the page key.
        return view == object;
    }
}
