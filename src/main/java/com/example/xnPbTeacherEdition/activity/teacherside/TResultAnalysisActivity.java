/*
 * Hosts three fixed result-analysis pages (average score, score ranking and class ranking) in a
 * ViewPager driven by a TabLayout with custom tab views. init fills the parallel title and
 * fragment lists, wires pager and tabs together, replaces the default tabs with custom ones and
 * restyles them as the selection changes. The activity registers with EventBus in onCreate and
 * unregisters in onDestroy.
 */
package com.example.xnPbTeacherEdition.activity.teacherside;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.adapter.MyTitleFragmentAdapter;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.fragment.TResultOneFragment;
import com.example.xnPbTeacherEdition.fragment.TResultThreeFragment;
import com.example.xnPbTeacherEdition.fragment.TResultTwoFragment;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.example.xnPbTeacherEdition.utils.Tools;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * desc  : 教师端-成绩分析
 */
public class TResultAnalysisActivity extends BaseActivity {
    private MyTitleFragmentAdapter titleAdapter;
    private ArrayList<Fragment> list;
    private ArrayList<String> titles;
    private TabLayout tabLayout;
    private ViewPager vp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_t_result_analysis);
        StatusBarUtil.StatusBarLightMode(this);
        EventBus.getDefault().register(this);
        init();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("成绩分析");
        tabLayout = findViewById(R.id.tab);
        vp = findViewById(R.id.vp_detail);
        titles = new ArrayList<>();
        list = new ArrayList<>();
        // Titles and fragments are parallel lists: index i of one must match index i of the other
        // for both the adapter and the tab text.
        titles.add("平均成绩");
        titles.add("成绩排名");
        titles.add("班级排名");
        list.add(TResultOneFragment.newInstance());
        list.add(TResultTwoFragment.newInstance());
        list.add(TResultThreeFragment.newInstance());

        titleAdapter = new MyTitleFragmentAdapter(getSupportFragmentManager(), list, titles);
        vp.setAdapter(titleAdapter);
        vp.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vp));
        // setupWithViewPager fills the tabs from the adapter, but removeAllTabs then discards them
        // so each can be recreated with the item_tab3 custom view. The first tab gets the selected
        // style.
        tabLayout.setupWithViewPager(vp);
        tabLayout.removeAllTabs();
        for (int i = 0; i < titles.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setCustomView(R.layout.item_tab3));
            setTabTextStyle(i, tabLayout.getTabAt(i).getCustomView(), i == 0 ? R.style.tabTResult : R.style.tabTResult2, i == 0);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting a tab both animates the pager to it and shows its underline; the
                // unselected tab loses its underline and falls back to tabTResult2.
                vp.setCurrentItem(tab.getPosition(), true);
                setTabTextStyle(tab.getPosition(), tab.getCustomView(), R.style.tabTResult, true);
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabTextStyle(tab.getPosition(), tab.getCustomView(), R.style.tabTResult2, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        vp.setCurrentItem(0);
        // A limit of 2 keeps all three pages attached, whichever one is shown.
        vp.setOffscreenPageLimit(2);
    }

    @Override
    public void onClick(View view) {
        Tools.closeJp(this);
        switch (view.getId()) {
            case R.id.tv_clear:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Subscribe
    public void event(String msg) {
        switch (msg) {
        }
    }

    private void setTabTextStyle(int position, View customView, int resourceId, boolean isSelect) {
        TextView tvTab = customView.findViewById(R.id.tab_item_textview);
        View line = customView.findViewById(R.id.line1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tvTab.setTextAppearance(resourceId);
        } else {
            tvTab.setTextAppearance(getApplicationContext(), resourceId);
        }
        // INVISIBLE rather than GONE keeps the underline's layout space, so tab content does not
        // shift when the selection changes.
        line.setVisibility(isSelect ? View.VISIBLE : View.INVISIBLE);
        tvTab.setText(titles.get(position));
    }
}
