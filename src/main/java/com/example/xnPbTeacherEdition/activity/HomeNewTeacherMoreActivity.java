/*
 * Lists the teachers of one school in a five-column grid, fifty per page. The school id and a
 * provisional title come from the intent. getData posts the school id and pageNumber, and flush
 * turns the response into grid items, the school name as title, and whether load-more stays on.
 * Refresh resets to page 1 and load-more advances pageNumber; flush clears the list only on page
 * 1, so later pages append. Tapping a teacher opens that teacher's detail screen.
 */
package com.example.xnPbTeacherEdition.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.adapter.MyNewTWorkImgAdapter;
import com.example.xnPbTeacherEdition.adapter.MyNewTeacherMoreAdapter;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.root.HomeNewListRoot;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.SkipUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HomeNewTeacherMoreActivity extends BaseActivity implements MyNewTWorkImgAdapter.ItemClick {
    private MyNewTeacherMoreAdapter adapter;
    private RecyclerView rl;
    private SmartRefreshLayout srl;
    /**
     * Shared with the adapter; flush changes it in place and then notifies.
     */
    private List<HomeNewListRoot.DataBean.TeacherListBean.ListBean> data;
    // page-num flag
    private int pageNumber = 1;
    private int curPos = 0;
    private boolean isClear = true;
    private TextView tvEmpty;

    /**
     * School id from the intent; "-1" is sent when it is missing or empty.
     */
    private String scroolId;
    private String scroolName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_new_work);
        StatusBarUtil.StatusBarLightMode(this);
        //内容
        init();
        //initData
        data = new ArrayList<>();
        //initAdapter
        adapter = new MyNewTeacherMoreAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() { //点击事件
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen by teacher id, with an empty third argument.
                SkipUtils.toHomeNewTeacherActivity(HomeNewTeacherMoreActivity.this, data.get(position).getId(), "");
            }
        });

        //刷新，加载更多监听
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more moves to the next page; because pageNumber is then above 1, flush
                // appends instead of clearing.
                isClear = false;
                pageNumber++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts at page 1, so flush replaces the list.
                pageNumber = 1;
                getData();
            }
        });

        //获取数据
        getData();

    }


    //业务内容
    private void init() {
        // Both extras are read before the title is set from scroolName; flush later replaces that
        // title with the school name from the response.
        scroolId = getIntent().getStringExtra("scroolId");
        scroolName = getIntent().getStringExtra("scroolName");
        //返回键
        setBtnBackEnable();
        //设置标题
        setTitleTxt(scroolName);
        //获得刷新加载布局
        srl = findViewById(R.id.srl_collect_list);
        //刷新加载样式
        setSmartRefreshLayout(srl, "GongGao");
        //获得recyclerview布局
        rl = findViewById(R.id.rl_collect_list);

        tvEmpty = findViewById(R.id.tv_collect_list_null);
        //设置不能加载
        srl.setEnableOverScrollDrag(true);
        // Load-more starts off, and flush turns it on only when the response reports a next page.
        srl.setEnableLoadMore(false);

        //设置布局样式
        GridLayoutManager manager = new GridLayoutManager(mContext, 5);
        //设置布局管理器
        rl.setLayoutManager(manager);
        // Nested scrolling is off, so the grid scrolls with the refresh layout.
        rl.setFocusable(false);
        rl.setNestedScrollingEnabled(false);
    }

    private void getData() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("schoolId", TextUtils.isEmpty(scroolId) ? "-1" : scroolId);
        paramsMap.put("pageNum", String.valueOf(pageNumber));
        // Page size 50; for example, pageNumber 3 requests the third page of 50.
        paramsMap.put("pageSize", "50");
        HttpUtil.loadOk(this, "https://www.school-app.example/api/school/getSchoolTeacher", new JSONObject(paramsMap).toString(), this, "GetHomeNews", true);
    }

    @Override
    public void flush(String result, String tag) {
        super.flush(result, tag);
        switch (tag) {
            case "GetHomeNews":
                // Both finish calls run on every response, so whichever gesture started the
                // request stops its indicator.
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                HomeNewListRoot homeNewListRoot = JSON.parseObject(result, HomeNewListRoot.class);
                //设置禁止加载
                srl.setEnableLoadMore(homeNewListRoot.getData().getTeacherList().isHasNextPage());
                setTitleTxt(homeNewListRoot.getData().getSchoolName());
                if (pageNumber == 1) { //第一页时清空
                    data.clear();
                }
                data.addAll(homeNewListRoot.getData().getTeacherList().getList());
                // The empty message checks the whole accumulated list, so it shows only when
                // nothing at all has been loaded.
                tvEmpty.setVisibility(data.size() == 0 ? View.VISIBLE : View.GONE);

                //通知刷新
                adapter.notifyDataSetChanged();
                break;

            default:
                break;
        }
    }

    // 返回键：关闭当前activity
    @Override
    public void goBack(View v) {
        // Back finishes this activity.
        finish();
    }

    @Override
    public void onItemClickListener(int position, int curPos, String tag) {
        switch (tag) {
            case "lookImg":
                break;
            default:
                break;
        }
    }
}
