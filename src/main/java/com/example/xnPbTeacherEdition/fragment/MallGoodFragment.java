/*
 * Shows the goods of one class id in a two-column grid, loaded 20 per page under the tag
 * "GetMallGoods". onCreateView inflates and wires the view once; every call then resets to page 1
 * and fetches. Pull-to-refresh resets pageNum to 1 and load-more raises it, both through getData;
 * flush reads pageNum when the reply arrives to decide between replacing and appending, and
 * enables load-more from hasNextPage. Tapping a cell opens the goods detail screen with that
 * entry's id.
 */
package com.example.xnPbTeacherEdition.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.adapter.MyMallGoodsAdapter;
import com.example.xnPbTeacherEdition.base.BaseFragment;
import com.example.xnPbTeacherEdition.root.MallGoodsListRoot;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.SkipUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class MallGoodFragment extends BaseFragment {
    private View view;
    private RecyclerView rl;
    private SmartRefreshLayout srl;
    private MyMallGoodsAdapter adapter;
    private TextView tv_empty;
    private int curPos = 1;
    private int pageNum = 1;
    private String id;

    private ArrayList<MallGoodsListRoot.DataBean.ListBean> data;


    public static MallGoodFragment newInstance(String id) {

        Bundle args = new Bundle();
        // The id is stored in the arguments and read back with getString in onCreateView.
        args.putSerializable("id", id);
        MallGoodFragment fragment = new MallGoodFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and wiring run once per instance; the cached view keeps its adapter and
        // listeners.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_mall_good, container, false);
            StatusBarUtil.StatusBarLightMode(getActivity());
            id = getArguments().getString("id");
            init(view);
        }
        // Refetches on every onCreateView, including reuse of the cached view, from the first page.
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
        // Load-more stays off until a reply reports a next page.
        srl.setEnableLoadMore(false);

        data = new ArrayList<>();
        // Two columns per row; positions still run through data in order.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        rl.setLayoutManager(gridLayoutManager);
        adapter = new MyMallGoodsAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes data, which the adapter displays.
                SkipUtils.toGoodDetailActivity(getActivity(), data.get(position).getId());
            }
        });

        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resets to the first page so the reply clears the list instead of appending.
                pageNum = 1;
                getData();
            }
        });
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request; after page 2 is shown, the next load asks for page 3.
                pageNum++;
                getData();
            }
        });
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<String, String>();
        // The class id from the arguments selects which goods the server returns.
        map.put("classId", id);
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", "20");
        JSONObject object = new JSONObject(map);
        String mapJson = object.toString();
        HttpUtil.loadOk(getActivity(), "https://www.server.example/api/goods/goodsListByClass", mapJson, this, "GetMallGoods", true);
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
            case "GetMallGoods":
                MallGoodsListRoot root_mall = JSON.parseObject(json, MallGoodsListRoot.class);
                // The first page replaces the list; later pages are appended.
                if (pageNum == 1) data.clear();
                // Switching load-more off on the last page keeps pageNum from running past it.
                srl.setEnableLoadMore(root_mall.getData().isHasNextPage());
                data.addAll(root_mall.getData().getList());
                adapter.notifyDataSetChanged();
                tv_empty.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
                break;
        }
    }

}
