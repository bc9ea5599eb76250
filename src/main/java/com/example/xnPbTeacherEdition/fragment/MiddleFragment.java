/*
 * Shows a static contact page: the layout is inflated once, given a title with the back control
 * hidden, and the background image and top container are padded down by the status bar height. The
 * text view references for the contact fields are found in init, and the request and response
 * methods follow the same HttpUtil and flush pattern as the other fragments.
 */
package com.example.xnPbTeacherEdition.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.base.BaseFragment;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class MiddleFragment extends BaseFragment {

    private View rootView;
    private ImageView ivBg;
    private TextView tvPhone, tvQq, tvWx, tvEmail;
    private FrameLayout llRootTop;

    public MiddleFragment() {

    }

    public static MiddleFragment newInstance() {
        return new MiddleFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        if (rootView == null) {
            // Inflated once with no parent; later calls return the same cached view, so the
            // padding below is applied a single time.
            rootView = View.inflate(getActivity(), R.layout.fragment_middle, null);
            init(rootView);
            initData();
            FrameLayout.LayoutParams layoutParams =
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Top padding equal to the status bar height keeps the image's content below the
            // status bar while the view itself fills the parent.
            ivBg.setPadding(0, (int) getStatusBarHeight(), 0, 0);
            ivBg.setLayoutParams(layoutParams);
            FrameLayout.LayoutParams layoutParams1 =
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The top container gets the same offset so it lines up with the padded background.
            llRootTop.setPadding(0, (int) getStatusBarHeight(), 0, 0);
            llRootTop.setLayoutParams(layoutParams1);
        }
        return rootView;
    }

    private void init(View view) {
        setBackGone(view);
        setTitleTxt(view, "联系我们");
        ivBg = view.findViewById(R.id.iv_bg);
        tvPhone = view.findViewById(R.id.tv_phone);
        tvQq = view.findViewById(R.id.tv_qq);
        tvWx = view.findViewById(R.id.tv_wx);
        tvEmail = view.findViewById(R.id.tv_email);
        llRootTop = view.findViewById(R.id.ll_root_top);
    }

    @Override
    public void onClick(View v) {
        // Unlike the other fragments here, the base click handling runs first.
        super.onClick(v);

        switch (v.getId()) {
        }
    }


    private void getData(String type, int i) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("memberUserId", SharedPreferencesUtils.getUserId(mContext));
        map.put("type", type);
        map.put("pageSize", "10");
        map.put("pageNumber", String.valueOf(i));
        JSONObject object = new JSONObject(map);
        String p = object.toString();
        HttpUtil.loadOk(getActivity(), "https://www.server.example/api/order/getOrderList", p, this, "OrderList" + type, true);
    }

    @Override
    public void flush(String json, String tag) {
        super.flush(json, tag);

        switch (tag) {
            case "OrderList0":
                break;
        }
    }

    private void initData() {

    }
}
