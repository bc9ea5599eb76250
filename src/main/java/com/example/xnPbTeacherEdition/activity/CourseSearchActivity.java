/*
 * Searches lessons by name and shows the results in a one-column list with pull-to-refresh and
 * page-by-page loading. The query starts from the "name" intent extra; the search button or the
 * keyboard search action resets to page 1, clears the list and calls initData. The reply comes
 * back in flush, which replaces the list for page 1 and appends to it for later pages. pageNumber
 * and name are the state every request reads, and tapping a result saves its cover and opens the
 * course detail.
 */
package com.example.xnPbTeacherEdition.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.adapter.MyCourseSearchAdapter;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.root.CourseSearchListRoot;
import com.example.xnPbTeacherEdition.utils.EventMsg;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.SkipUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.example.xnPbTeacherEdition.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class CourseSearchActivity extends BaseActivity {
    private SmartRefreshLayout srlList;
    private RecyclerView rlList;
    private TextView tvListNull;
    /**
     * 1-based page counter: a new search or a refresh resets it to 1, and load-more increments it.
     */
    private int pageNumber = 1;
    private CourseSearchListRoot goodsListRoot;
    private MyCourseSearchAdapter adapterList;
    private ArrayList<CourseSearchListRoot.DataBean.ListBean> data;
    private TextView tvSearch;//搜索
    private EditText etSearch;//搜索内容
    /**
     * The query sent with each request; it changes only when a search starts, so refresh and
     * load-more keep using the last submitted query even after the field is edited.
     */
    private String name;//搜索内容
    private ImageView ivBack;//返回


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_list_search);
        StatusBarUtil.StatusBarLightMode(this);
        init();
    }

    private void init() {
        name = getIntent().getStringExtra("name");
        srlList = findViewById(R.id.srl_list);
        rlList = findViewById(R.id.rl_list);
        tvListNull = findViewById(R.id.tv_list_null);
        tvSearch = findViewById(R.id.tv_search);
        etSearch = findViewById(R.id.et_search);
        ivBack = findViewById(R.id.iv_back_icon);
        srlList.setOnRefreshListener(this);
        srlList.setOnLoadMoreListener(this);
        ivBack.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        etSearch.setFilters(new InputFilter[]{inputFilter});
        // This only fills the field; no request is sent until the user searches or refreshes.
        etSearch.setText(name);
        data = new ArrayList<>();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        rlList.setLayoutManager(gridLayoutManager);
        adapterList = new MyCourseSearchAdapter(this, data);
        adapterList.bindToRecyclerView(rlList);
        adapterList.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cover URL is stored before the detail screen opens.
                SharedPreferencesUtils.saveVideoCover(mContext, data.get(position).getImgurl());
                SkipUtils.toCourseDetailActivity(CourseSearchActivity.this, data.get(position).getId(), data.get(position).getImgurl(), data.get(position).getVideoFlag());
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionID, KeyEvent keyEvent) {
                if (actionID == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(etSearch.getText().toString())) {
                        ToastUtils.showToast(mContext, "还未输入搜索内容");
                    } else {
                        pageNumber = 1;
                        name = etSearch.getText().toString();
                        // The old results are cleared at once so they don't stay visible while the
                        // new search loads.
                        data.clear();
                        adapterList.notifyDataSetChanged();
                        initData();
                    }
                }
                // Returning false leaves the editor's default handling of the action in place.
                return false;
            }
        });
    }

    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("pageNum", String.valueOf(pageNumber));
        // Ten results per page.
        map.put("pageSize", "10");
        map.put("name", name);
        HttpUtil.loadOk(this, "https://www.app.example/api/school/searchLesson", new JSONObject(map).toString(), this, "GetCourseSearchList", true);
    }

    @Override
    public void flush(String data, String tag) {
        super.flush(data, tag);
        switch (tag) {
            case "GetCourseSearchList":
                // Both indicators are finished because this reply may answer either a refresh or a
                // load-more.
                srlList.finishRefresh(true);
                srlList.finishLoadMore(true);
                goodsListRoot = JSON.parseObject(data, CourseSearchListRoot.class);
                // Load-more stays enabled only while the server reports another page.
                srlList.setEnableLoadMore(goodsListRoot.getData().isHasNextPage());
                // Page 1 replaces the list and later pages append, so two full pages give 20 rows.
                if (pageNumber == 1) {
                    this.data.clear();
                }
                this.data.addAll(goodsListRoot.getData().getList());
                adapterList.notifyDataSetChanged();
                // The empty-state text shows only when no rows are loaded.
                tvListNull.setVisibility(this.data.isEmpty() ? View.VISIBLE : View.GONE);
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_icon:
                finish();
                break;
            case R.id.tv_search:
                if (TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    ToastUtils.showToast(mContext, "还未输入搜索内容");
                } else {
                    pageNumber = 1;
                    name = etSearch.getText().toString();
                    data.clear();
                    adapterList.notifyDataSetChanged();
                    initData();
                }
                break;
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // With an empty field no request is sent, so both indicators are finished here to stop the
        // pull animation.
        if (TextUtils.isEmpty(etSearch.getText().toString())) {
            srlList.finishLoadMore(true);
            srlList.finishRefresh(true);
            ToastUtils.showToast(mContext, "还未输入搜索内容");
        } else {
            pageNumber = 1;
            initData();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The counter is raised before the request, so initData fetches the next page for the
        // current name.
        pageNumber++;
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An EventMsg tagged "courseDestory" is posted on every resume, including the first.
        EventBus.getDefault().post(new EventMsg("courseDestory", ""));
    }

}
