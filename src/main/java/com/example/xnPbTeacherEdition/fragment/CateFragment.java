/*
 * Builds the category screen: a ViewPager of child fragments tied to a TabLayout whose tabs use a
 * custom view. getData fetches the big class list, and its response adds one CateRecommendFragment
 * per class. That response then starts getAgeData, whose response appends one CateActivityFragment
 * per age range, so class tabs come before age tabs. Only after this second response is the pager
 * adapter notified and the tab strip rebuilt, and the saved tab position restored from
 * SharedPreferences. The isFirst flag stops tab selections made during setup from overwriting that
 * saved position.
 */
package com.example.xnPbTeacherEdition.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.adapter.MyTitleFragmentAdapter;
import com.example.xnPbTeacherEdition.base.BaseFragment;
import com.example.xnPbTeacherEdition.root.CateAgeListRoot;
import com.example.xnPbTeacherEdition.root.ClassListRoot;
import com.example.xnPbTeacherEdition.utils.EventMsg;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class CateFragment extends BaseFragment {

    private View v;
    private LinearLayout llRootTop;
    private TabLayout tabLayout;
    private ViewPager vp;
    private MyTitleFragmentAdapter titleAdapter;
    private ArrayList<Fragment> list;
    private ArrayList<String> titles;
    /**
     * Index of the selected tab, updated in onTabSelected.
     */
    private int tabPosition = 0;
    /**
     * True while tabs are being set up in code; onTabSelected saves the position only when this is
     * false.
     */
    private boolean isFirst = true;

    public static CateFragment newInstance(){
        return new CateFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view and its fragment lists are built once, so the network fetch happens only on the
        // first onCreateView.
        if (v == null) {
            v = View.inflate(getActivity(), R.layout.fragment_cate, null);
            init(v);
            initData();
            getData();
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);//占满父容器
        // Top padding equal to the status bar height keeps the tabs below the status bar.
        llRootTop.setPadding(0, (int) getStatusBarHeight(), 0, 0);
        llRootTop.setLayoutParams(params);
        return v;
    }

    private void init(View view) {
        llRootTop=view.findViewById(R.id.ll_top);
        tabLayout = v.findViewById(R.id.tab);
        vp = v.findViewById(R.id.vp);
    }

    private void initData(){
        titles = new ArrayList<>();
        list = new ArrayList<>();
        titleAdapter = new MyTitleFragmentAdapter(getChildFragmentManager(), list, titles);
        vp.setAdapter(titleAdapter);
        // These two listeners link the pager and the tabs in both directions: swiping selects the
        // tab, and tapping a tab moves the pager.
        vp.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vp));
        //监听tablayout的离开与重新选中事件，更新tab上关联的textview的样式
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tabPosition = tab.getPosition();
                // Restyles the tab and shows its underline; its text comes from titles, so titles
                // must already hold this position.
                setTabTextStyle(tab.getPosition(), tab.getCustomView(), R.style.tabStyle1, true);
                if (!isFirst){
                SharedPreferencesUtils.saveCatePos(mContext, tabPosition);}
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabTextStyle(tab.getPosition(), tab.getCustomView(), R.style.tabStyle2, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        vp.setCurrentItem(0);
        vp.setOffscreenPageLimit(1);
        isFirst=false;
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        // The request asks for the class list with id "0".
        map.put("id", "0");
        String jsonStr = new JSONObject(map).toString();
        HttpUtil.loadOk(getActivity(), "https://www.app.example/api/school/lessonClassList", jsonStr, this, "GetClassBigList", true);
    }

    private void getAgeData() {
        Map<String, String> map = new HashMap<>();
        String jsonStr = new JSONObject(map).toString();
        HttpUtil.loadOk(getActivity(), "https://www.app.example/api/schoolSalon/getLessonAgeList", jsonStr, this, "GetAgeList", true);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }

    @Override
    public void flush(String jsonStr, String tag) {
        super.flush(jsonStr, tag);
        switch (tag) {
            case "GetClassBigList":
                ClassListRoot classRoot = JSON.parseObject(jsonStr, ClassListRoot.class);
                list.clear();
                titles.clear();
                for (int i = 0; i < classRoot.getData().getBigClass().size(); i++) {
                    titles.add(classRoot.getData().getBigClass().get(i).getName());
                    list.add(CateRecommendFragment.newInstance(classRoot.getData().getBigClass().get(i).getId()));
                }
                // The age request is chained here so its tabs are appended after the class tabs in
                // the same titles and list.
                getAgeData();
                break;
            case "GetAgeList":
                CateAgeListRoot ageRoot = JSON.parseObject(jsonStr, CateAgeListRoot.class);
                for (int i = 0; i < ageRoot.getData().size(); i++) {
                    // For example, staAge 3 and endAge 6 give the title "3-6岁".
                    titles.add(ageRoot.getData().get(i).getStaAge() + "-" + ageRoot.getData().get(i).getEndAge() + "岁");
                    list.add(CateActivityFragment.newInstance(ageRoot.getData().get(i).getId(),ageRoot.getData().get(i).getImg()));
                }
                titleAdapter.notifyDataSetChanged();
                // Rebuilding the tabs and setting the current item fire onTabSelected; isFirst
                // keeps those calls from saving a position.
                isFirst = true;
                tabLayout.removeAllTabs();
                // removeAllTabs has just emptied the strip, so this always rebuilds one tab per
                // title.
                if (tabLayout.getTabCount() == 0) {
                    for (int i = 0; i < titles.size(); i++) {
                        tabLayout.addTab(tabLayout.newTab().setCustomView(R.layout.item_tab));
                        // Only the first tab starts with the selected style and a visible
                        // underline.
                        setTabTextStyle(i, tabLayout.getTabAt(i).getCustomView(), i == 0 ? R.style.tabStyle1 : R.style.tabStyle2, i == 0);
                    }
                }
                // Restores the last tab chosen by the user, which onTabSelected saved.
                vp.setCurrentItem(SharedPreferencesUtils.getCatePos(mContext));
                vp.setOffscreenPageLimit(1);
                isFirst=false;
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time this screen resumes, it posts an EventMsg "courseDestory" on the default
        // EventBus.
        EventBus.getDefault().post(new EventMsg("courseDestory",""));
    }

    /**
     * Applies styleId to the tab's text, shows the underline only when isCurrent is true, and sets
     * the text from titles at position.
     */
    private void setTabTextStyle(int position, View view, int styleId, boolean isCurrent) {
        TextView tv = (TextView) view.findViewById(R.id.tab_item_textview);
        View line = view.findViewById(R.id.line);
        // setTextAppearance(int) exists only from API 23 (M), so older devices use the overload
        // that takes a Context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tv.setTextAppearance(styleId);
        } else {
            tv.setTextAppearance(getActivity().getApplicationContext(), styleId);
        }
        line.setVisibility(isCurrent ? View.VISIBLE : View.INVISIBLE);
        tv.setText(titles.get(position));
    }
}
