/*
 * Bottom popup with three linked wheels for choosing province, city and district. The constructor
 * fills each wheel with blank placeholders and starts a background load of the region tables
 * through PcUtil. On success it refills the lists and wheels on the UI thread with the first
 * province, its cities and the first city's districts. onStart shows the popup, dims the activity
 * and attaches wheel listeners: a province choice rebuilds the city and district wheels, and a
 * city choice rebuilds the district wheel. The current picks live as tags on tv_yes, and its
 * clicks, like tv_no's, go to the activity.
 */
package com.example.xnPbTeacherEdition.popup;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.utils.PcUtil;
import com.example.xnPbTeacherEdition.utils.Tools;
import com.example.xnPbTeacherEdition.view.WheelView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择所在地区
 */
public class PopupArea {
    /**
     * Must be a View.OnClickListener, because it gets the confirm and cancel clicks. It also
     * supplies runOnUiThread and the window that backgroundAlpha dims.
     */
    private BaseActivity context;
    private PopupWindow popupWindow;
    /**
     * Layout resource id, inflated in onStart only to give showAtLocation an anchor view.
     */
    private int rootView;

    private WheelView wv_1;
    private WheelView wv_2;
    private WheelView wv_3;

    private TextView tv_no;
    private TextView tv_yes;

    private PcUtil pcUtil;
    /**
     * Region tables from PcUtil. Each row is a map with region_id and region_name, and city and
     * district rows are matched to the level above through parent_id.
     */
    private ArrayList<HashMap<String, String>> provinces;//省
    private ArrayList<HashMap<String, String>> cities;//市
    private ArrayList<HashMap<String, String>> districts;//区县

    /**
     * Display texts for the three wheels. Each change clears and refills them in place, then
     * passes them to setItems again.
     */
    private ArrayList<String> provinceNames;
    private ArrayList<String> cityNames;
    private ArrayList<String> districtNames;
    /**
     * Region ids of the cities now in cityNames, index for index, so the city wheel's selection
     * maps to an id.
     */
    private ArrayList<String> cityIds;

    public PopupArea(BaseActivity context, int rootView, String area) {
        this.context = context;
        this.rootView = rootView;

        provinces = new ArrayList<HashMap<String, String>>();
        cities = new ArrayList<HashMap<String, String>>();
        districts = new ArrayList<HashMap<String, String>>();

        provinceNames = new ArrayList<String>();
        cityNames = new ArrayList<String>();
        districtNames = new ArrayList<String>();
        cityIds = new ArrayList<String>();

        // Three blank placeholders per wheel keep the wheels populated until the region data
        // arrives.
        provinceNames.add("");
        provinceNames.add("");
        provinceNames.add("");

        cityNames.add("");
        cityNames.add("");
        cityNames.add("");

        districtNames.add("");
        districtNames.add("");
        districtNames.add("");

        View view = View.inflate(context, R.layout.item_pop_area, null);

        wv_1 = (WheelView) view.findViewById(R.id.wv_1);
        wv_2 = (WheelView) view.findViewById(R.id.wv_2);
        wv_3 = (WheelView) view.findViewById(R.id.wv_3);

        tv_no = (TextView) view.findViewById(R.id.tv_no);
        tv_yes = (TextView) view.findViewById(R.id.tv_yes);

        // Offset 1 is set each time items are set. The listeners treat selectedIndex as one-based
        // and read list position selectedIndex - 1.
        wv_1.setOffset(1);
        wv_1.setItems(provinceNames);
        wv_1.setSeletion(0);

        wv_2.setOffset(1);
        wv_2.setItems(cityNames);
        wv_2.setSeletion(0);

        wv_3.setOffset(1);
        wv_3.setItems(districtNames);
        wv_3.setSeletion(0);

        // Loading starts at construction, so it may still be running when onStart is called; until
        // it finishes, the wheels show placeholders.
        getProAndCity();

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, a background drawable and outside touch together let a tap outside or Back
        // close the popup.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setAnimationStyle(R.style.pop_anim_chose_map);
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * Hides the keyboard, dims the activity to half alpha and shows the popup at the bottom.
     * Listeners are attached after showing, so each call replaces them. Returns the window so the
     * caller can dismiss it.
     */
    public PopupWindow onStart() {
        Tools.closeJp(context);//强制隐藏输入法
        View rootView_t = View.inflate(context, rootView, null);
        backgroundAlpha(0.5f);
        popupWindow.showAtLocation(rootView_t, Gravity.BOTTOM, 0, 0);
        //关闭时恢复背景透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity however the popup closes.
                backgroundAlpha(1f);
            }
        });
        wv_1.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // Until the region list has loaded, the wheel holds only the blank entries.
                if (selectedIndex > provinces.size()) return;
                // tag_first holds the chosen province text, i.e. a name with the 省 suffix added at
                // load.
                tv_yes.setTag(R.id.tag_first, item);

                cityNames.clear();
                cityIds.clear();
                String cityId = "";
                // Keeps cities whose parent_id matches the chosen province's region_id; e.g.
                // selectedIndex 3 reads provinces.get(2). cityId keeps the first match's id, and
                // the district list follows it because the city wheel resets to its first entry.
                for (HashMap<String, String> city : cities) {
                    if (city.get("parent_id").equals(provinces.get(selectedIndex - 1).get("region_id"))) {
                        cityNames.add(city.get("region_name") + "市");
                        cityIds.add(city.get("region_id"));
                        if (TextUtils.isEmpty(cityId)) {
                            cityId = city.get("region_id");
                        }
                    }
                }

                wv_2.setOffset(1);
                wv_2.setItems(cityNames);
                wv_2.setSeletion(0);

                // The city tag resets to the first city, matching the reset wheel.
                tv_yes.setTag(R.id.tag_second, cityNames.get(0));

                districtNames.clear();
                for (HashMap<String, String> district : districts) {
                    if (district.get("parent_id").equals(cityId)) {
                        districtNames.add(district.get("region_name"));
                    }
                }
                // 其它区 is appended after the matching districts, so the list always has an entry
                // for get(0) below, even for a city with no districts.
                districtNames.add("其它区");

                wv_3.setOffset(1);
                wv_3.setItems(districtNames);
                wv_3.setSeletion(0);

                tv_yes.setTag(R.id.tag_third, districtNames.get(0));
            }
        });
        wv_2.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // The tag follows the wheel even when the district list is not rebuilt.
                tv_yes.setTag(R.id.tag_second, item);
                // cityIds runs parallel to cityNames once the region list has loaded. Until then, or
                // at index 0, the district list is not rebuilt.
                if (selectedIndex > 0 && cityIds.size() > 0) {
                    districtNames.clear();
                    for (HashMap<String, String> district : districts) {
                        // selectedIndex - 1 pairs the one-based wheel index with the id list, e.g.
                        // selectedIndex 2 gives the second listed city.
                        if (district.get("parent_id").equals(cityIds.get(selectedIndex - 1))) {
                            districtNames.add(district.get("region_name"));
                        }
                    }
                    districtNames.add("其它区");
                }

                // The district wheel and tag reset to the first entry even when the list was left
                // unchanged.
                wv_3.setOffset(1);
                wv_3.setItems(districtNames);
                wv_3.setSeletion(0);

                tv_yes.setTag(R.id.tag_third, districtNames.get(0));
            }
        });
        wv_3.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                tv_yes.setTag(R.id.tag_third, item);
            }
        });

        // 设置事件监听
        tv_yes.setOnClickListener(context);
        // Both buttons report to the activity, which can tell them apart by view and read the
        // choice from tv_yes's three tags.
        tv_no.setOnClickListener(context);
        return popupWindow;
    }


    /**
     * Changes the alpha of the whole activity window: 0.5 while the popup shows, 1 after it
     * closes.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }

    /**
     * 设置省市
     */
    private void getProAndCity() {
        // PcUtil loading runs off the UI thread; the lists and wheels, which the listeners read, are
        // filled only through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {

                // PcUtil is created and queried on this worker thread. If getProAndCity returns
                // false, nothing is posted and the wheels keep their blanks, so the province
                // listener ignores selections.
                pcUtil = new PcUtil(context);

                // 获取省市信息
                if (pcUtil.getProAndCity()) {
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The placeholders are cleared first. provinces, cities and districts
                            // are appended without clearing, so each holds one copy only because
                            // this load runs once, from the constructor.
                            provinceNames.clear();
                            provinces.addAll(pcUtil.getPros());
                            // The first province is the default. provinceId keeps the first
                            // region_id, and the cities and districts below follow it and its
                            // first city, the same way the province listener does.
                            String provinceId = "";
                            for (HashMap<String, String> pro : provinces) {
                                provinceNames.add(pro.get("region_name") + "省");
                                if (TextUtils.isEmpty(provinceId)) {
                                    provinceId = pro.get("region_id");
                                }
                            }
                            cityNames.clear();
                            String cityId = "";
                            cities.addAll(pcUtil.getCities());
                            for (HashMap<String, String> city : cities) {
                                if (city.get("parent_id").equals(provinceId)) {
                                    cityNames.add(city.get("region_name") + "市");
                                    cityIds.add(city.get("region_id"));
                                    if (TextUtils.isEmpty(cityId)) {
                                        cityId = city.get("region_id");
                                    }
                                }
                            }
                            districtNames.clear();
                            districts.addAll(pcUtil.getDis());
                            for (HashMap<String, String> district : districts) {
                                if (district.get("parent_id").equals(cityId)) {
                                    districtNames.add(district.get("region_name"));
                                }
                            }
                            districtNames.add("其它区");

                            wv_1.setOffset(1);
                            wv_1.setItems(provinceNames);
                            wv_1.setSeletion(0);

                            wv_2.setOffset(1);
                            wv_2.setItems(cityNames);
                            wv_2.setSeletion(0);

                            wv_3.setOffset(1);
                            wv_3.setItems(districtNames);
                            wv_3.setSeletion(0);

                            // Tags start at the first entry of each wheel, so confirming without
                            // scrolling yields the first province, city and district.
                            tv_yes.setTag(R.id.tag_first, provinceNames.get(0));
                            tv_yes.setTag(R.id.tag_second, cityNames.get(0));
                            tv_yes.setTag(R.id.tag_third, districtNames.get(0));
                        }
                    });
                }
            }
        }).start();
    }
}
