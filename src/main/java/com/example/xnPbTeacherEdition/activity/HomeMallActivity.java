/*
 * Shows the mall category tabs: one request fetches the category list, and flush turns each entry
 * into a tab title plus a MallGoodFragment built from its id. The ViewPager and TabLayout are
 * wired in init to follow each other, and a third listener restyles the custom tab view as tabs
 * are selected and unselected. setTabTextStyle reads titles by tab position, so titles must be
 * filled before any tab is styled.
 */
package com.example.xnPbTeacherEdition.activity;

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
import com.example.xnPbTeacherEdition.fragment.MallGoodFragment;
import com.example.xnPbTeacherEdition.root.MallCateRoot;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HomeMallActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager vp;
    private ArrayList<Fragment> list;
    private ArrayList<String> titles;
    private MyTitleFragmentAdapter titleAdapter;
    /**
     * Index of the currently selected tab, updated in onTabSelected.
     */
    private int tabPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_mall);
        StatusBarUtil.StatusBarLightMode(this);
        init();
        getData();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("陪伴专区");
        tabLayout = (TabLayout) findViewById(R.id.tab);
        vp = (ViewPager) findViewById(R.id.vp);
        titles = new ArrayList<>();
        list = new ArrayList<>();
        titleAdapter = new MyTitleFragmentAdapter(getSupportFragmentManager(), list, titles);
        vp.setAdapter(titleAdapter);
        // Page swipes move the tab indicator and the next line makes tab taps switch pages; both
        // directions are needed for the two to stay in step.
        vp.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vp));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {//选中了tab的逻辑
                tabPosition = tab.getPosition();
                setTabTextStyle(tab.getPosition(), tab.getCustomView(), R.style.tabGood1);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {//未选中tab的逻辑
                setTabTextStyle(tab.getPosition(), tab.getCustomView(), R.style.tabGood2);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {//重新选择了tab的逻辑
            }
        });
        vp.setCurrentItem(0);
        // Keeps one page on each side of the current one alive.
        vp.setOffscreenPageLimit(1);
    }

    private void getData() {
        //条件
        Map<String, Object> map = new HashMap<>();
        // Sends an empty JSON object as the body; the reply is handled in flush under GetMallCate.
        HttpUtil.loadOk(this, "https://www.app-service.example/api/goods/class/list", new JSONObject(map).toString(), this, "GetMallCate", true);
    }


    @Override
    public void flush(String json, String tag) {
        super.flush(json, tag);
        switch (tag) {
            case "GetMallCate": {
                //数据处理
                MallCateRoot homeMallRoot = JSON.parseObject(json, MallCateRoot.class);
                // list and titles are the lists handed to the adapter in init; they are cleared
                // and refilled in matching order, so index i holds the title and the fragment of
                // category i.
                list.clear();
                titles.clear();
                for (int i = 0; i < homeMallRoot.getData().size(); i++) {
                    titles.add(homeMallRoot.getData().get(i).getName());
                    list.add(MallGoodFragment.newInstance(homeMallRoot.getData().get(i).getId()));
                }
                titleAdapter.notifyDataSetChanged();
                //tab
                if (tabLayout.getTabCount() == 0) {
                    for (int i = 0; i < titles.size(); i++) {
                        tabLayout.addTab(tabLayout.newTab().setCustomView(R.layout.item_tab2));
                        setTabTextStyle(i, tabLayout.getTabAt(i).getCustomView(), i == 0 ? R.style.tabGood1 : R.style.tabGood2);
                    }
                }
            }
        }
    }

    //设置tab样式
    private void setTabTextStyle(int position, View tabItem, int styleId) {
        TextView tvTab = tabItem.findViewById(R.id.tab_item_textview);
        // API 23 and above use the single-argument setTextAppearance; older versions need the
        // overload that takes a Context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tvTab.setTextAppearance(styleId);
        } else {
            tvTab.setTextAppearance(getApplicationContext(), styleId);
        }
        // The text is set again after the style by reading titles at position, so position must be
        // within titles.
        tvTab.setText(titles.get(position));
    }
}
