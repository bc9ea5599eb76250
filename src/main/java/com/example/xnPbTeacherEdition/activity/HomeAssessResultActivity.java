/*
 * Shows the assessment report as two swipeable pages, the family test and the drawing test, each
 * backed by its own fragment and linked to a tab bar. Tabs use a custom layout whose underline is
 * visible only on the selected tab, and setTabTextStyle keeps the text and underline in step as
 * selection changes. The screen opens on the drawing page.
 */
package com.example.xnPbTeacherEdition.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.adapter.MyTitleFragmentAdapter;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.fragment.AssessDrawFragment;
import com.example.xnPbTeacherEdition.fragment.AssessFamilyFragment;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * 测评页面
 */
public class HomeAssessResultActivity extends BaseActivity {
    private TabLayout tabLayout; //顶部的导航
    private ViewPager vp;//嵌套的fragment
    private MyTitleFragmentAdapter titleAdapter;//配置fragment的适配器
    private ArrayList<String> titles;//配置顶部导航的标题
    /**
     * The order must match the fragments added to list, because setTabTextStyle looks up the title
     * by page position.
     */
    private String[] homeTabTxts = {//顶部导航设置的文字
            "家庭情况测试",
            "绘画测试",
    };

    private ArrayList<Fragment> list;//配置嵌套的fragment的数组

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_assess_result);
        StatusBarUtil.StatusBarLightMode(this);
        init();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("测评报告");
        tabLayout = findViewById(R.id.tab);
        vp = findViewById(R.id.vp);
        titles = new ArrayList<String>();
        list = new ArrayList<Fragment>();
        //设置顶部导航配置的标题
        for (int i = 0; i < homeTabTxts.length; i++) {
            titles.add(homeTabTxts[i]);
        }
        //设置对应的fragment
        list.add(AssessFamilyFragment.newInstance());//家庭情况测试
        list.add(AssessDrawFragment.newInstance());//绘画测试

        //嵌套fragment适配器
        titleAdapter = new MyTitleFragmentAdapter(getSupportFragmentManager(), list, titles);
        vp.setAdapter(titleAdapter);

        //联动设置
        vp.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vp));
        // setupWithViewPager builds tabs from the adapter; they are removed next and rebuilt with
        // the custom layout.
        tabLayout.setupWithViewPager(vp);

        tabLayout.removeAllTabs();//移除所有Tab标签
        //设置Tabtext大小
        if (tabLayout.getTabCount() == 0) {
            for (int i = 0; i < titles.size(); i++) {
                tabLayout.addTab(tabLayout.newTab().setCustomView(R.layout.item_tab3));
                if (i == 0) setTabTextStyle(i, tabLayout.getTabAt(i).getCustomView(), R.style.tv_size16_black, 0);
                else setTabTextStyle(i, tabLayout.getTabAt(i).getCustomView(), R.style.tv_size16_black, 8);
            }
        }

        //TabLayout监听事件
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switches the page with a scroll animation and shows this tab's underline, while
                // onTabUnselected hides the underline on the tab being left.
                vp.setCurrentItem(tab.getPosition(), true);//TabLayout选中之后改变viewPage的current Item

                setTabTextStyle(tab.getPosition(), tab.getCustomView(), R.style.tv_size16_black, 0);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabTextStyle(tab.getPosition(), tab.getCustomView(), R.style.tv_size16_black, 8);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Index 1 is the drawing test, following the order of list.
        vp.setCurrentItem(1);//顶部选项卡的位置
        // With only two pages, a limit of 2 keeps both fragments alive when switching.
        vp.setOffscreenPageLimit(2);//预加载的页数
    }

    /**
     * 设置字体
     */
    private void setTabTextStyle(int position, View tab, int styleId, int visibility) {
        if (tab != null) {
            TextView title = tab.findViewById(R.id.tab_item_textview);
            View view = tab.findViewById(R.id.line1);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                title.setTextAppearance(styleId);
            } else {
                title.setTextAppearance(getApplicationContext(), styleId);
            }
            view.setVisibility(visibility);
            title.setText(titles.get(position));
        }
    }
}
