/*
 * Shows the students of one assessment in two tabs, pending and done, each a
 * TCommentStudentFragment built from assId with status "2" or "1". onCreate registers with
 * EventBus, init links the ViewPager and TabLayout both ways, and getData asks the server for the
 * student counts. flush then rebuilds the pages, titles and custom tabs from the reply. An
 * updateTComment event, posted after a new comment is saved, calls getData again so the counts in
 * the titles refresh. setTabTextStyle restyles a tab's text and underline when selection changes.
 */
package com.example.xnPbTeacherEdition.activity.teacherside;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.adapter.MyTitleFragmentAdapter;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.fragment.teacher.TCommentStudentFragment;
import com.example.xnPbTeacherEdition.root.newdata.TCommentStudentRoot_New;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class TCommentStudentActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager vp;
    private MyTitleFragmentAdapter titleAdapter;
    private ArrayList<String> titles;
    private ArrayList<Fragment> list;
    private int tabPosition = 0;
    /**
     * assId and status come from the intent and are sent with every request; assId is also passed
     * to both pages.
     */
    private String days, assId, status;
    private String total1, total2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_t_comment_stu);
        // Registration comes before the first request and is undone in onDestroy, so events reach
        // only a live screen.
        EventBus.getDefault().register(this);
        StatusBarUtil.StatusBarLightMode(this);
        init();
        getData("0");
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("评价列表");
        days = getIntent().getStringExtra("days");
        assId = getIntent().getStringExtra("assId");
        status = getIntent().getStringExtra("status");
        tabLayout = (TabLayout) findViewById(R.id.tab);
        vp = (ViewPager) findViewById(R.id.vp);
        titles = new ArrayList<>();
        list = new ArrayList<>();
        titleAdapter = new MyTitleFragmentAdapter(getSupportFragmentManager(), list, titles);
        vp.setAdapter(titleAdapter);
        // These two listeners keep page and tab in step in both directions; the third one below
        // only restyles tabs.
        vp.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vp));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tabPosition = tab.getPosition();
                setTabTextStyle(tab.getPosition(), tab.getCustomView(), R.style.tabComment1, View.VISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabTextStyle(tab.getPosition(), tab.getCustomView(), R.style.tabComment2, View.GONE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        vp.setCurrentItem(0);
        // With two pages and a limit of one, both pages stay in memory.
        vp.setOffscreenPageLimit(1);
    }

    /**
     * flag only becomes a suffix on the reply tag; every call here passes "0", the only suffix
     * flush handles.
     */
    private void getData(String flag) {
        Map<String, Object> keyAndValues = new HashMap<>();
        keyAndValues.put("classId", SharedPreferencesUtils.getClassId(mContext));
        keyAndValues.put("assId", assId);
        keyAndValues.put("status", status);
        HttpUtil.loadOk(this, "https://www.school-app.example/api/studentAssess/getStuByassess", new JSONObject(keyAndValues).toString(), this, "GetCommentStudentT" + flag, true);
    }

    @Override
    public void flush(String json, String tag) {
        super.flush(json, tag);
        switch (tag) {
            case "GetCommentStudentT0":
                TCommentStudentRoot_New studentRoot = JSON.parseObject(json, TCommentStudentRoot_New.class);
                // Everything is cleared before it is added, so a refresh from the event replaces
                // pages and tabs instead of appending them.
                list.clear();
                titles.clear();
                tabLayout.removeAllTabs();
                // The done count is count minus studentNum. Example: count 30 and studentNum 12
                // give titles with 12 pending and 18 done.
                titles.add("待评价（" + studentRoot.getData().getStudentNum() + "）");
                titles.add("已评价（" + (studentRoot.getData().getCount() - studentRoot.getData().getStudentNum()) + "）");
                list.add(TCommentStudentFragment.newInstance(assId, "2"));
                list.add(TCommentStudentFragment.newInstance(assId, "1"));
                titleAdapter.notifyDataSetChanged();
                //为Tablayout添加tab名称
                if (tabLayout.getTabCount() == 0) {
                    for (int i = 0; i < titles.size(); i++) {
                        tabLayout.addTab(tabLayout.newTab().setCustomView(R.layout.item_tab4));
                        setTabTextStyle(i, tabLayout.getTabAt(i).getCustomView(), i == 0 ? R.style.tabComment1 : R.style.tabComment2, i == 0 ? View.VISIBLE : View.GONE);
                    }
                }
                break;
        }
    }

    private void setTabTextStyle(int index, View customView, int resourceId, int line) {
        TextView textView = customView.findViewById(R.id.tab_item_textview);
        View line1 = customView.findViewById(R.id.line1);
        // Below API 23 only the text style changes; the underline keeps whatever visibility it
        // has.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//23及以上时设置样式
            textView.setTextAppearance(resourceId);
            line1.setVisibility(line);
        } else {
            textView.setTextAppearance(getApplicationContext(), resourceId);
        }
        // The text is read from titles by index, so titles must be filled before any tab is
        // styled.
        textView.setText(titles.get(index));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(String event_id) {
        switch (event_id) {
            case "updateTComment":
                getData("0");
                break;
        }
    }
}
