/*
 * Displays a teacher's work-snapshot entries in pages of ten from the teacher-date endpoint, keyed
 * by the teacher id in the launching intent. onCreate binds a list adapter that is handed this
 * activity as its image-click callback, hooks up refresh and load-more, and fetches page one.
 * Replies tagged "GetTeacherWork" arrive in flush, which clears the data list when pageNumber is 1
 * and otherwise appends to it. When an image inside a row is tapped, onItemClickListener collects
 * that row's image URLs and opens the image viewer.
 */
package com.example.xnPbTeacherEdition.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.adapter.MyNewTWorkImgAdapter;
import com.example.xnPbTeacherEdition.adapter.MyNewTWorkListAdapter;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.root.NewTeacherWorkRoot;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.SkipUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class HomeNewWorkActivity extends BaseActivity implements MyNewTWorkImgAdapter.ItemClick {

    private int pageNumber = 1, curPos = 0;
    private RecyclerView rl;
    private SmartRefreshLayout srl;
    private MyNewTWorkListAdapter adapter;
    private boolean isClear = true;
    /**
     * Rows rendered by the adapter and read again by onItemClickListener, which relies on pos
     * matching an index in this list.
     */
    private List<NewTeacherWorkRoot.DataBean.ListBean> data;
    private TextView tvEmpty;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_new_work);
        StatusBarUtil.StatusBarLightMode(this);
        init();
        data = new ArrayList<>();
        // this is passed as the MyNewTWorkImgAdapter.ItemClick callback, so image taps inside rows
        // come back to onItemClickListener below.
        adapter = new MyNewTWorkListAdapter(mContext, data, this, "0");
        adapter.bindToRecyclerView(rl);

        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isClear = false;
                // Increments to the next page; because pageNumber is then above 1, flush keeps the
                // existing rows and appends the new ones.
                pageNumber++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Page 1 again, so flush empties the list before adding the refreshed rows.
                pageNumber = 1;
                getData();
            }
        });
        getData();
    }


    private void init() {
        setBtnBackEnable();
        setTitleTxt("工作剪影");
        id = getIntent().getStringExtra("id");
        srl = findViewById(R.id.srl_collect_list);
        setSmartRefreshLayout(srl, "GongGao");
        rl = findViewById(R.id.rl_collect_list);
        tvEmpty = findViewById(R.id.tv_collect_list_null);
        srl.setEnableOverScrollDrag(true);
        // Off at first; flush enables it only when the reply's hasNextPage is true.
        srl.setEnableLoadMore(false);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(manager);
    }

    private void getData() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("teacherId", id);
        hashMap.put("type", "0");
        hashMap.put("pageNum", String.valueOf(pageNumber));
        hashMap.put("pageSize", "10");
        // Unlike the text and video lists, this screen calls the teacher-date endpoint, still with
        // type "0" and 10 rows per page.
        HttpUtil.loadOk(this, "https://www.schoolapp.example/api/school/getSchoolTeacherDate", new JSONObject(hashMap).toString(), this, "GetTeacherWork", true);
    }

    @Override
    public void flush(String res, String tag) {
        super.flush(res, tag);
        switch (tag) {
            case "GetTeacherWork":
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                NewTeacherWorkRoot newTeacherWorkRoot = JSON.parseObject(res, NewTeacherWorkRoot.class);
                // hasNextPage controls whether pulling up can request another page; on the last
                // page it is turned off.
                srl.setEnableLoadMore(newTeacherWorkRoot.getData().isHasNextPage());
                if (pageNumber == 1) {
                    data.clear();
                }
                data.addAll(newTeacherWorkRoot.getData().getList());
                // The empty hint reflects all rows loaded so far, not only the latest page.
                tvEmpty.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
                isClear = true;
                break;
        }
    }

    @Override
    public void goBack(View v) {
        finish();
    }

    @Override
    public void onItemClickListener(int tag, int pos, String mediaType) {
        switch (mediaType) {
            case "0":
                ArrayList<String> img = new ArrayList<>();
                // Copies every image URL of the tapped row into a plain string list for the
                // viewer; a row with an empty image list yields an empty list.
                for (int ii = 0; ii < data.get(pos).getImgList().size(); ii++) {
                    img.add(data.get(pos).getImgList().get(ii).getImg());
                }
                // tag is forwarded unchanged from the adapter callback along with the URL list.
                SkipUtils.toLookImgActivity(this, tag, img);
                break;
        }

    }
}
