/*
 * Shows the growth assessment screen: a tab strip bound to a custom pager whose pages are
 * AssessFragment instances, one per category returned by the server. onCreate sets up empty title
 * and fragment lists, hands them to the adapter and then requests the categories. The reply comes
 * back through flush under "GetAssessCate". flush refills both lists in step, notifies the adapter
 * and rebuilds the tabs with custom views styled by setTabTextStyle. The right icon opens a result
 * popup, whose choices come back to event() as EventBus strings and open the matching result
 * screen or web page.
 */
package com.example.xnPbTeacherEdition.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.adapter.MyTitleFragmentAdapter;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.fragment.AssessFragment;
import com.example.xnPbTeacherEdition.popup.PopupAssessResult;
import com.example.xnPbTeacherEdition.root.AssessCateRoot;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.SkipUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.example.xnPbTeacherEdition.utils.Tools;
import com.example.xnPbTeacherEdition.widget.CustomViewpager;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class HomeAssessActivity extends BaseActivity {
    private TabLayout tabLayout;
    private ArrayList<String> titles;

    /**
     * These lists are given to the adapter. flush clears and refills these same list objects and
     * then notifies the adapter, so entries at the same index must describe the same category.
     */
    private ArrayList<Fragment> list;
    private MyTitleFragmentAdapter titleAdapter;
    private CustomViewpager vp;
    private ImageView ivDraw,//抽取量表
            ivRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_assess);
        StatusBarUtil.StatusBarLightMode(this);
        EventBus.getDefault().register(this);
        init();
        getData();
    }


    private void init() {
        setBtnBackEnable();
        setTitleTxt("成长测评");
        ivDraw = (ImageView) findViewById(R.id.iv_draw);
        ivRight = (ImageView) findViewById(R.id.iv_right_icon);
        tabLayout = (TabLayout) findViewById(R.id.tab);
        vp = (CustomViewpager) findViewById(R.id.vp_detail);

        //测评结果按钮默认显示
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.mipmap.assess_result_img);

        //tab标题集合
        titles = new ArrayList<>();
        list = new ArrayList<>();

        ivDraw.setOnClickListener(this);
        ivRight.setOnClickListener(this);

        titleAdapter = new MyTitleFragmentAdapter(getSupportFragmentManager(), list, titles);
        vp.setAdapter(titleAdapter);
        vp.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vp));
        tabLayout.setupWithViewPager(vp);

        // Selecting a tab moves the pager and applies the selected style with the underline. It
        // also passes the new position to vp.resetHeight, and the tab that lost selection gets the
        // plain style.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                vp.setCurrentItem(tab.getPosition(), true);
                setTabTextStyle(tab.getPosition(), tab.getCustomView(), R.style.tabAssess, true);
                vp.resetHeight(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabTextStyle(tab.getPosition(), tab.getCustomView(), R.style.tabAssess2, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        vp.setCurrentItem(0);
        // Keeps up to three pages on each side of the current one attached instead of destroying
        // them.
        vp.setOffscreenPageLimit(3);
        vp.resetHeight(0);
    }

    @Override
    public void onClick(View v) {
        Tools.closeJp(this);
        switch (v.getId()) {
            //抽取量表
            case R.id.iv_draw:
                SkipUtils.toAssessDrawActivity(this);
                break;
            //测评结果
            case R.id.iv_right_icon:
                //测评结果弹框
                new PopupAssessResult(this, R.layout.activity_home_assess).onStart();
                break;
        }
    }


    private void getData() {
        Map<String, Object> map = new HashMap<>();
        HttpUtil.loadOk(this,
                "https://www.app-server.example/api/schoolReview/getReviewClass",
                new JSONObject(map).toString(),
                this,
                "GetAssessCate", true);
    }

    @Override
    public void flush(String response, String tag) {
        super.flush(response, tag);
        switch (tag) {
            case "GetAssessCate":
                AssessCateRoot assessCateRoot = JSON.parseObject(response, AssessCateRoot.class);
                list.clear();
                titles.clear();
                // The loop index is passed to each fragment as its page position, together with
                // the pager, so fragment i lines up with title i.
                for (int i = 0; i < assessCateRoot.getData().size(); i++) {
                    titles.add(assessCateRoot.getData().get(i).getName());
                    list.add(AssessFragment.newInstance(assessCateRoot.getData().get(i).getId(), i, vp));
                }
                titleAdapter.notifyDataSetChanged();
                // Drops the tabs added through the pager binding, so the loop below can re-add one
                // tab per title using the item_tab3 custom view.
                tabLayout.removeAllTabs();
                if (tabLayout.getTabCount() == 0) {
                    for (int i = 0; i < titles.size(); i++) {
                        tabLayout.addTab(tabLayout.newTab().setCustomView(R.layout.item_tab3));
                        // Only the first tab gets the selected style and a visible underline. For
                        // example, three categories give tab 0 tabAssess with its line shown, and
                        // tabs 1 and 2 tabAssess2 with their lines hidden.
                        setTabTextStyle(i, tabLayout.getTabAt(i).getCustomView(), i == 0 ? R.style.tabAssess : R.style.tabAssess2, i == 0 ? true : false);
                    }
                }
                break;
        }
    }

    /**
     * 设置tab的文字样式和下划线显示
     */
    private void setTabTextStyle(int i, View view, int styleId, boolean state) {
        // Tabs without a custom view are skipped. The view must contain both tab_item_textview and
        // line1.
        if (view != null) {
            TextView tv = view.findViewById(R.id.tab_item_textview);
            View l = view.findViewById(R.id.line1);
            // The single-argument setTextAppearance exists only from API 23 (M); older versions
            // use the overload that takes a Context.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                tv.setTextAppearance(styleId);
            } else {
                tv.setTextAppearance(this.getApplicationContext(), styleId);
            }
            l.setVisibility(state ? View.VISIBLE : View.INVISIBLE);
            // The index must be within titles, which holds as long as tabs are built from the same
            // list.
            tv.setText(titles.get(i));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * * EventBus的订阅方法
     */
    @Subscribe
    public void event(String event) {
        // Strings with no matching case are ignored. Each match opens one screen, either the
        // assessment results or the web page titled "其他测评".
        switch (event) {
            //new PopupAssessResult的弹框点击的方法实现
            //成长测评按钮
            case "resultDraw":
                SkipUtils.toAssessResultActivity(this);
                break;
            //其他测评按钮
            case "resultOther":
                SkipUtils.toMyWebActivity(this,
                        "https://hd.xinli001wx.com/cp/index.html?init=22#/noLoginCenter?channelId=2519",
                        "其他测评");
                break;
        }
    }
}
