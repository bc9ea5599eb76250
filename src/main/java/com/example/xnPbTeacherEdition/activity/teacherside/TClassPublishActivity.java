package com.example.xnPbTeacherEdition.activity.teacherside;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.activity.TClassPublishActivityCopy;
import com.example.xnPbTeacherEdition.adapter.MyRlImageAdapter;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布动态: the publish screen of TClassPublishActivityCopy, opened by the home's publish button with
 * the photos picked there ("mediaList"), which fill the image grid before the "" add tile.
 */
public class TClassPublishActivity extends TClassPublishActivityCopy {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<LocalMedia> mediaList = getIntent().getParcelableArrayListExtra("mediaList");
        if (mediaList == null) {
            return;
        }
        MyRlImageAdapter adapter = (MyRlImageAdapter) ((RecyclerView) findViewById(R.id.rl)).getAdapter();
        List<String> image = adapter.getData();
        image.remove(image.size() - 1);
        for (LocalMedia media : mediaList) {
            if (image.size() < 9) {
                image.add(media.isCompressed() ? media.getCompressPath() : media.getRealPath());
            }
        }
        if (image.size() < 9) {
            image.add("");
        }
        adapter.notifyDataSetChanged();
    }
}
