/*
 * Shows the students for one notice, split into a pending tab and a completed tab whose titles
 * carry counts. onCreate builds an empty ViewPager and TabLayout that are wired to each other,
 * then requests the student summary. flush parses the reply, refills the shared title and fragment
 * lists, and rebuilds the custom tab views. An "updateTComment" message on the EventBus repeats
 * the request, so the whole tab set is rebuilt with fresh counts; registration in onCreate is
 * undone in onDestroy.
 */
package com.example.xnPbTeacherEdition.activity.teacherside;

import android.content.res.ColorStateList;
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
import com.example.xnPbTeacherEdition.fragment.teacher.TCommentStudentFragment_notice;
import com.example.xnPbTeacherEdition.root.newdata.HolidayNotice_StudentListBean;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.google.android.material.tabs.TabLayout;
import com.umeng.socialize.utils.ContextUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class TCommentStudentActivity_notice  extends BaseActivity {
    private MyTitleFragmentAdapter titleAdapter;
    private ArrayList<Fragment> list;
    private ArrayList<String> titles;
    private TabLayout tabLayout;
    private ViewPager vp;
    private String adviceId;
    private int tabPosition = 0;

    private HolidayNotice_StudentListBean studentList;
    private String total1;
    private String total2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_t_comment_stu_notice);
        EventBus.getDefault().register(this);
        StatusBarUtil.StatusBarLightMode(this);
        init();
        // Status 2 is the same value passed to the pending tab's fragment; the reply to this
        // request sets both tab titles.
        getData(2);
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("学生列表");
        // Identifies the notice; it is sent in the request and to each fragment, so a missing
        // extra gives null to both.
        adviceId = getIntent().getStringExtra("adviceId");
        tabLayout = findViewById(R.id.tab);
        vp = findViewById(R.id.vp);
        titles = new ArrayList<>();
        list = new ArrayList<>();
        titleAdapter = new MyTitleFragmentAdapter(getSupportFragmentManager(), list, titles);
        vp.setAdapter(titleAdapter);
        // These two listeners keep pager and tabs in step both ways: swiping selects the matching
        // tab, and tapping a tab moves the pager.
        vp.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vp));
        tabLayout.setTabRippleColor(ColorStateList.valueOf(ContextUtil.getContext().getResources().getColor(R.color.white)));
        // Restyles the custom tab views on selection: the selected tab gets tabComment1 with its
        // underline shown (0 is View.VISIBLE), and the unselected one gets tabComment2 with it
        // hidden (8 is View.GONE).
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tabPosition = tab.getPosition();
                setTabTextStyle(tab.getPosition(), tab.getCustomView(), R.style.tabComment1, 0);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabTextStyle(tab.getPosition(), tab.getCustomView(), R.style.tabComment2, 8);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        vp.setCurrentItem(0);
        // With only two pages, a limit of 1 keeps both fragments alive whichever one is shown.
        vp.setOffscreenPageLimit(1);
    }

    private void getData(int status) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("classId", SharedPreferencesUtils.getClassId(mContext));
        params.put("adviceId", adviceId);
        params.put("status", status);
        HttpUtil.loadOk(this, "https://www.school-app.example/api/studentAdviceBook/getStuByAdvice", new JSONObject(params).toString(), this, "GetStuByAdvice",true);
    }

    @Override
    public void flush(String s, String tag) {
        super.flush(s, tag);
        switch (tag) {
            case "GetStuByAdvice":
                studentList = JSON.parseObject(s, HolidayNotice_StudentListBean.class);
                list.clear();
                titles.clear();
                // Clearing before refilling stops repeated responses from stacking duplicate
                // titles, fragments or tabs.
                tabLayout.removeAllTabs();
                titles.add("待完成（" + studentList.getData().getStudentNum() + "）");
                // Completed is derived as total minus pending; for example, count 30 and
                // studentNum 12 give the titles 待完成（12） and 已完成（18）.
                titles.add("已完成（" + (studentList.getData().getCount() - studentList.getData().getStudentNum()) + "）");
                // Fragment order must match title order: index 0 loads status 2 (pending) and
                // index 1 loads status 1 (completed).
                list.add(TCommentStudentFragment_notice.newInstance(2,adviceId));
                list.add(TCommentStudentFragment_notice.newInstance(1,adviceId));
                titleAdapter.notifyDataSetChanged();
                // removeAllTabs above has just emptied the layout, so this branch always runs. It
                // recreates one custom tab per title and styles the first as selected.
                if (tabLayout.getTabCount() == 0) {
                    for (int i = 0; i < titles.size(); i++) {
                        tabLayout.addTab(tabLayout.newTab().setCustomView(R.layout.item_tab4));
                        setTabTextStyle(i, tabLayout.getTabAt(i).getCustomView(), i == 0 ? R.style.tabComment1 : R.style.tabComment2, i == 0 ? 0 : 8);
                    }
                }
                break;
        }
    }

    /**
     * Finds the text and underline inside a tab's custom view and applies the style with the
     * setTextAppearance overload that fits the API level. It then rewrites the title from titles,
     * so position must be a valid index there.
     */
    private void setTabTextStyle(int position, View customView, int resourceId, int visible) {
        TextView tvTab = customView.findViewById(R.id.tab_item_textview);
        View line = customView.findViewById(R.id.line1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tvTab.setTextAppearance(resourceId);
            line.setVisibility(visible);
        } else {
            tvTab.setTextAppearance(getApplicationContext(), resourceId);
        }
        tvTab.setText(titles.get(position));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Refetching replaces both fragments with new instances and recounts the titles; any other
     * string is ignored.
     */
    @Subscribe
    public void event(String msg) {
        switch (msg) {
            case "updateTComment":
                getData(2);
                break;
        }
    }

}
