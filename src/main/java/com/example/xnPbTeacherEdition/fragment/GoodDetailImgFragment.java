/*
 * Shows a fixed list of image strings handed in at creation as a vertical list, with no network
 * requests. newInstance stores the list in the arguments under "imgs"; init copies it into data
 * once, when the view is first inflated, and binds it to the adapter. Refresh and load-more are
 * both off, and the empty text is set once from that list.
 */
package com.example.xnPbTeacherEdition.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.adapter.MyRlImgDetailAdapter;
import com.example.xnPbTeacherEdition.base.BaseFragment;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.example.xnPbTeacherEdition.widget.CustomViewpager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class GoodDetailImgFragment extends BaseFragment {
    private View view;
    private RecyclerView rl;
    private SmartRefreshLayout srl;
    private MyRlImgDetailAdapter adapter;
    private TextView tv_empty;

    private List<String> data;

    private CustomViewpager vp;

    public CustomViewpager getVp() {
        return vp;
    }

    public void setVp(CustomViewpager vp) {
        this.vp = vp;
    }

    public static GoodDetailImgFragment newInstance(ArrayList<String> list, CustomViewpager customViewpager) {

        Bundle args = new Bundle();
        // The list travels in the argument Bundle and is read back in init.
        args.putStringArrayList("imgs", list);
        GoodDetailImgFragment fragment = new GoodDetailImgFragment();
        fragment.setArguments(args);
        fragment.setVp(customViewpager);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated and filled once; later calls return the same view, so the list is copied a
        // single time.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_good_detail_img, container, false);
            if (vp != null) {
                // This view is registered as pager position 0.
                vp.setObjectForPosition(view, 0);
            }
            StatusBarUtil.StatusBarLightMode(getActivity());
            init(view);
        }
        return view;
    }

    private void init(View view) {
        tv_empty = view.findViewById(R.id.tv_null);
        srl = view.findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "1");
        rl = view.findViewById(R.id.rl);
        rl.setFocusable(false);
        rl.setNestedScrollingEnabled(false);
        srl.setEnableOverScrollDrag(true);
        srl.setEnableLoadMore(false);
        srl.setEnableRefresh(false);

        data = new ArrayList<>();
        // Requires the "imgs" argument: getStringArrayList returns null when it is absent, and
        // addAll(null) throws NullPointerException.
        data.addAll(getArguments().getStringArrayList("imgs"));

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rl.setLayoutManager(layoutManager);

        adapter = new MyRlImgDetailAdapter(getActivity(), data);
        adapter.bindToRecyclerView(rl);

        // Decided once, since the list is never changed after this point.
        tv_empty.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void getData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void flush(String json, String tag) {
        super.flush(json, tag);
        switch (tag) {
            case "OrderList0":
                break;
        }
    }



}
