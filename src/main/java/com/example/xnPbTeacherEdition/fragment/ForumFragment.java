/*
 * Shows a paged list of forum issues for one flag value in a one-column list, fetched 20 entries
 * per request. onCreateView builds the view once, registers with EventBus and loads page 1.
 * Pull-to-refresh, the "forumRefresh" event and load-more all set pageNum and call getData, which
 * posts the flag and page under the tag "GetForumList". The reply arrives in flush, which reads
 * the shared pageNum to decide between replacing and appending, and uses hasNextPage to switch
 * load-more. Taps on a row, its image or its agree/disagree buttons open detail or publish screens
 * with the entry's id.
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
import com.example.xnPbTeacherEdition.adapter.MyForumAdapter;
import com.example.xnPbTeacherEdition.adapter.MyForumListImgAdapter;
import com.example.xnPbTeacherEdition.base.BaseFragment;
import com.example.xnPbTeacherEdition.root.ForumListRoot;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.SkipUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.example.xnPbTeacherEdition.widget.CustomViewpager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class ForumFragment extends BaseFragment implements MyForumListImgAdapter.ItemClick {
    private View view;
    private RecyclerView rl;
    private SmartRefreshLayout srl;
    private MyForumAdapter adapter;
    private TextView tv_empty;
    private int curPos = 1;
    private int pageNum = 1;
    /**
     * Read from the arguments; sent as "flag" and also parsed as an integer for the pager
     * position, so it must be a numeric string.
     */
    private String id;

    /**
     * Backing list shared with the adapter; click positions index straight into it, so it must
     * stay in step with what the adapter shows.
     */
    private ArrayList<ForumListRoot.DataBean.ListBean> data;

    /**
     * Held only as a field, not in the argument Bundle, so it is null unless set through
     * newInstance or setVp, and the pager registration is then skipped.
     */
    private CustomViewpager vp;

    public CustomViewpager getVp() {
        return vp;
    }

    public void setVp(CustomViewpager vp) {
        this.vp = vp;
    }


    public static ForumFragment newInstance(String id, CustomViewpager customViewpager) {

        Bundle args = new Bundle();
        // Only the id travels in the arguments; the pager reference is attached to the instance
        // directly.
        args.putSerializable("id", id);
        ForumFragment fragment = new ForumFragment();
        fragment.setArguments(args);
        fragment.setVp(customViewpager);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and wired once per instance; later calls reuse it with its adapter,
        // listeners and list intact.
        if (view == null) {
            id = getArguments().getString("id");
            view = inflater.inflate(R.layout.fragment_assess, container, false);
            if (vp != null) {
                // Integer.parseInt throws NumberFormatException for a non-numeric id; an id of "2"
                // registers this view as pager position 2.
                vp.setObjectForPosition(view, Integer.parseInt(id));
            }
            StatusBarUtil.StatusBarLightMode(getActivity());
            init(view);
        }
        // the view may be created again while the fragment stays registered
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Every onCreateView, including reuse of the cached view, restarts from the first page and
        // refetches.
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
        // Load-more stays off until the first reply reports hasNextPage.
        srl.setEnableLoadMore(false);

        data = new ArrayList<>();
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(mContext, 1);
        rl.setLayoutManager(gridLayoutManager1);

        adapter = new MyForumAdapter(mContext, data,this);
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SkipUtils.toHomeForumDetailActivity(getActivity(), data.get(position).getId());
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.fl_agree:
                        // The agree button passes true with the positive side's name; the disagree
                        // button passes false with the negative side's name.
                        SkipUtils.toHomeForumPublishActivity(getActivity(), data.get(position).getId(), true, data.get(position).getPositiveName());
                        break;
                    case R.id.fl_agree_not:
                        SkipUtils.toHomeForumPublishActivity(getActivity(), data.get(position).getId(), false, data.get(position).getNegativeName());
                        break;
                }
            }
        });
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNum = 1;
                getData();
            }
        });
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pageNum is raised before the request, so flush sees the new value; after page 1,
                // a load-more asks for page 2 and its reply is appended.
                pageNum++;
                getData();
            }
        });
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<String, String>();
        // All values are strings, so the body reads like
        // {"flag":"3","pageNum":"2","pageSize":"20"}.
        map.put("flag", id);
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", "20");
        JSONObject object = new JSONObject(map);
        String mapJson = object.toString();
        // The tag must match the case in flush, which is how the reply is routed back to this
        // fragment.
        HttpUtil.loadOk(getActivity(), "https://www.server.example/api/SchoolMemberCircle/getIssue", mapJson, this, "GetForumList", true);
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
            case "GetForumList":
                ForumListRoot root_forumList = JSON.parseObject(json, ForumListRoot.class);
                // The first page replaces the list; a later page is added after it.
                if (pageNum == 1) data.clear();
                // Disables load-more once the server reports no next page, so pageNum stops
                // growing past the last page.
                srl.setEnableLoadMore(root_forumList.getData().isHasNextPage());
                data.addAll(root_forumList.getData().getList());
                adapter.notifyDataSetChanged();
                tv_empty.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
                break;
        }
    }

    @Override
    public void onItemClickListener(int pos, int selectPos, String tag) {
        switch (tag) {
            case "lookImg":
                // selectPos, not pos, picks the entry whose detail screen opens.
                SkipUtils.toHomeForumDetailActivity(getActivity(), data.get(selectPos).getId());
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onCreateView, so one unregister matches the single
        // registration.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(String event) {
        switch (event) {
            case "forumRefresh":
                pageNum = 1;
                getData();
                break;
        }
    }

}
