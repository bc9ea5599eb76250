/*
 * Shows the comments for one goods id as a vertical list, fetched 20 per page under the tag
 * "GetGoodComment". onCreateView inflates and wires the view once, then on every call resets
 * pageNum to 1 and refetches. flush replaces or appends according to the shared pageNum and turns
 * load-more on only while the server reports a next page. Pull-to-refresh is switched off, so
 * further pages come only from load-more.
 */
package com.example.xnPbTeacherEdition.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.adapter.MyEvaluateListAdapter;
import com.example.xnPbTeacherEdition.base.BaseFragment;
import com.example.xnPbTeacherEdition.root.GoodCommentRoot;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.example.xnPbTeacherEdition.widget.CustomViewpager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class GoodCommentFragment extends BaseFragment {
    private View view;
    private RecyclerView rl;
    private SmartRefreshLayout srl;
    private MyEvaluateListAdapter adapter;
    private TextView tv_empty;
    private int curPos = 1;
    private int pageNum = 1;
    private String id;

    private ArrayList<GoodCommentRoot.DataBean.ListBean> data;

    private CustomViewpager vp;

    public CustomViewpager getVp() {
        return vp;
    }

    public void setVp(CustomViewpager vp) {
        this.vp = vp;
    }

    public static GoodCommentFragment newInstance(String id, CustomViewpager customViewpager) {

        Bundle args = new Bundle();
        // The goods id is stored as a string and read back in onCreateView, then sent as
        // "goodsId".
        args.putString("id", id);
        GoodCommentFragment fragment = new GoodCommentFragment();
        fragment.setArguments(args);
        fragment.setVp(customViewpager);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // One-time inflate and setup; later calls reuse the cached view and list.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_good_comment, container, false);
            if (vp != null) {
                // This view is always registered as pager position 1, whatever the id.
                vp.setObjectForPosition(view, 1);
            }
            StatusBarUtil.StatusBarLightMode(getActivity());
            id = getArguments().getString("id");
            init(view);
        }
        // Each onCreateView reloads from the first page, replacing what the list held.
        pageNum = 1;
        getData();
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
        // With refresh off, page 1 is only reloaded through onCreateView.
        srl.setEnableRefresh(false);

        data = new ArrayList<>();
        LinearLayoutManager ll = new LinearLayoutManager(mContext);
        ll.setOrientation(RecyclerView.VERTICAL);
        rl.setLayoutManager(ll);

        adapter = new MyEvaluateListAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);

        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request so the reply in flush is treated as a later page and
                // appended.
                pageNum++;
                getData();
            }
        });
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("goodsId",id);
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", "20");
        JSONObject object = new JSONObject(map);
        String mapJson = object.toString();
        HttpUtil.loadOk(getActivity(), "https://www.server.example/api/goods/getGoodsComent", mapJson, this, "GetGoodComment", true);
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
            case "GetGoodComment":
                GoodCommentRoot root = JSON.parseObject(json, GoodCommentRoot.class);
                // The first page replaces the list; later pages are appended.
                if (pageNum == 1) data.clear();
                srl.setEnableLoadMore(root.getData().isHasNextPage());
                data.addAll(root.getData().getList());
                adapter.notifyDataSetChanged();
                // The empty text shows only when no comments are held after the reply.
                tv_empty.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
                break;
        }
    }

}
