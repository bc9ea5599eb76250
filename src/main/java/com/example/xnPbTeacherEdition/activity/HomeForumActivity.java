/*
 * Shows a forum screen with a rotating image banner above a two-tab pager of ForumFragment lists.
 * onCreate registers with EventBus, builds the views in init, then requests banner data. The reply
 * comes back through flush under the tag "GetForumBanner", which stores bannerRoot and starts the
 * banner. The banner's click and page listeners read bannerRoot, so they rely on flush having set
 * it. A "forumRefresh" event repeats the request, and onDestroy drops the EventBus registration.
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
import com.example.xnPbTeacherEdition.fragment.ForumFragment;
import com.example.xnPbTeacherEdition.root.ForumBannerRoot;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.PicassoImageLoader;
import com.example.xnPbTeacherEdition.utils.SkipUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.example.xnPbTeacherEdition.utils.Tools;
import com.example.xnPbTeacherEdition.widget.CustomViewpager;
import com.google.android.material.tabs.TabLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 首页 家长圈子
 */
public class HomeForumActivity extends BaseActivity {

    private TabLayout tabLayout;
    private CustomViewpager vp;
    private ArrayList<Fragment> list;
    private ArrayList<String> titles;
    private MyTitleFragmentAdapter titleAdapter;
    /**
     * Last parsed banner response, null until the first "GetForumBanner" reply and replaced on
     * each refresh.
     */
    private ForumBannerRoot bannerRoot;
    private TextView tvBanner;
    private Banner banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_forum);
        StatusBarUtil.StatusBarLightMode(this);
        // Matched by the unregister in onDestroy, so the bus keeps no reference to a destroyed
        // activity.
        EventBus.getDefault().register(this);
        init();
        getData();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("家长圈子");
        tvBanner = findViewById(R.id.tv_banner);
        tabLayout = findViewById(R.id.tab);
        vp = findViewById(R.id.vp_detail);
        banner = findViewById(R.id.banner);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The banner position is used directly as an index into the same list that flush
                // passed to setImages.
                SkipUtils.toHomeForumDetailActivity(HomeForumActivity.this, bannerRoot.getData().get(position).getId());
            }
        });
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // banner pages are 1-based with a wrap-around page past the end
                int p = (position > bannerRoot.getData().size() ? 0 : position - 1);
                // With three items, positions 1 to 3 map to indexes 0 to 2 and position 4 maps to
                // 0. Position 0 gives -1, which is clamped here to the first item.
                if (p < 0) {
                    p = 0;
                }
                tvBanner.setText(bannerRoot.getData().get(p).getName() + " | " + bannerRoot.getData().get(p).getNumber() + "人参与");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        titles = new ArrayList<>();
        list = new ArrayList<>();
        titles.add("热门话题");
        titles.add("全部话题");
        // Fragments must stay in the same order as titles, since the adapter and setTabTextStyle
        // both read titles by position.
        list.add(ForumFragment.newInstance("0", vp));
        list.add(ForumFragment.newInstance("1", vp));

        titleAdapter = new MyTitleFragmentAdapter(getSupportFragmentManager(), list, titles);
        vp.setAdapter(titleAdapter);
        vp.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vp));
        tabLayout.setupWithViewPager(vp);
        // setupWithViewPager builds tabs from the adapter, and this call discards them so the loop
        // can add tabs with the custom item_tab3 view instead, one per title.
        tabLayout.removeAllTabs();
        for (int i = 0; i < titles.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setCustomView(R.layout.item_tab3));
            // Only the first tab gets the selected style and a visible underline, matching the
            // pager's starting page 0.
            setTabTextStyle(i, tabLayout.getTabAt(i).getCustomView(),
                    i == 0 ? R.style.tabForum : R.style.tabForum2, i == 0);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                vp.setCurrentItem(tab.getPosition(), true);
                setTabTextStyle(tab.getPosition(), tab.getCustomView(),
                        R.style.tabForum, true);
                // The pager gets the new index on every tab switch, just as it gets 0 at startup.
                vp.resetHeight(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabTextStyle(tab.getPosition(), tab.getCustomView(),
                        R.style.tabForum2, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        vp.setCurrentItem(0);
        // With only two pages, a limit of 2 keeps both fragments alive while the user switches
        // tabs.
        vp.setOffscreenPageLimit(2);
        vp.resetHeight(0);
    }

    @Override
    public void onClick(View v) {
        Tools.closeJp(this);
        switch (v.getId()) {
        }
    }

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        // Sends an empty JSON object as the body. The tag routes the reply to flush, with this
        // activity acting as the callback.
        HttpUtil.loadOk(this, "https://www.school-app.example/api/SchoolMemberCircle/getBanners", new JSONObject(map).toString(), this, "GetForumBanner", true);
    }

    @Override
    public void flush(String data, String tag) {
        super.flush(data, tag);
        switch (tag) {
            case "GetForumBanner":
                bannerRoot = JSON.parseObject(data, ForumBannerRoot.class);
                // An empty list hides the caption and skips the start call, so the banner is not
                // given the new list.
                tvBanner.setVisibility(bannerRoot.getData().size() > 0 ? View.VISIBLE : View.GONE);
                if (bannerRoot.getData().size() > 0) {
                    tvBanner.setText(bannerRoot.getData().get(0).getName() + " | " + bannerRoot.getData().get(0).getNumber() + "人参与");
                    // The banner items themselves are the images, PicassoImageLoader loads them,
                    // and the pages turn every 3000 ms.
                    banner.setImageLoader(new PicassoImageLoader())
                            .setImages(bannerRoot.getData())
                            .setDelayTime(3000)
                            .start();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(String s) {
        switch (s) {
            case "forumRefresh":
                // A new request makes flush replace bannerRoot and restart the banner with the
                // fresh list.
                getData();
                break;
        }
    }

    /**
     * Applies the style res to the tab label, shows or hides the line1 underline, and resets the
     * label from titles[index]. INVISIBLE keeps the underline's space so the tab does not shift. A
     * tab without a custom view is skipped.
     */
    private void setTabTextStyle(int index, View tabView, int res, boolean isShow) {
        if (tabView != null) {
            TextView tv = tabView.findViewById(R.id.tab_item_textview);
            View l = tabView.findViewById(R.id.line1);
            // The context-free setTextAppearance exists only from API 23, so older versions use
            // the overload that takes a context.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                tv.setTextAppearance(res);
            } else {
                tv.setTextAppearance(getApplicationContext(), res);
            }
            l.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
            tv.setText(titles.get(index));
        }
    }
}
