/*
 * Opens a ViewPager over the passed image URLs and keeps a "current/total" counter in step with
 * it. The counter is updated on every page change and once more directly after the start page is
 * chosen.
 */
package com.example.xnPbTeacherEdition.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.adapter.MyImageAdapter;
import com.example.xnPbTeacherEdition.base.BaseActivity;

import java.util.ArrayList;

/**
 * Full-screen image viewer: swipes through the "images" URLs starting at "position". A tap closes
 * it; a long press offers to save the image (MyImageAdapter, PopupSaveImg).
 */
public class MyLookImgActivity extends BaseActivity {

    private TextView tvNum;
    private ArrayList<String> images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_look_img);
        images = getIntent().getStringArrayListExtra("images");
        int position = getIntent().getIntExtra("position", 0);
        tvNum = findViewById(R.id.tv_num);
        ViewPager vp = findViewById(R.id.vp);
        vp.setAdapter(new MyImageAdapter(images, mContext, this));
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The counter is 1-based: with 5 images, page 0 shows "1/5".
                tvNum.setText((position + 1) + "/" + images.size());
            }
        });
        // Passing false jumps straight to the start page without scrolling through the earlier
        // ones.
        vp.setCurrentItem(position, false);
        // This is set directly because selecting page 0, which is already current, fires no
        // onPageSelected.
        tvNum.setText((vp.getCurrentItem() + 1) + "/" + images.size());
    }
}
