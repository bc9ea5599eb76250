/*
 * Searches and pages through consultation entries, and links to the contact detail screen. getData
 * posts pageNum, a fixed pageSize of 20 and the search text. flush receives that reply under
 * "GetContactPlaform", turns load-more on only while the server reports another page, and replaces
 * or extends the list depending on isClear. Refresh, the keyboard search action and load-more all
 * drive getData by first setting pageNumber and isClear. flush resets isClear to true after every
 * reply, so only an explicit load-more appends. Tapping a row opens a notice detail with that
 * row's title, caAt and content values.
 */
package com.example.xnPbTeacherEdition.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.adapter.MyContactPlatformAdapter;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.root.ContactPlatformRoot;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.SkipUtils;
import com.example.xnPbTeacherEdition.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 平台咨询
 */
public class HomeContactPlatformActivity extends BaseActivity {

    private SmartRefreshLayout srl;
    private TextView tvEmpty;
    private RecyclerView rl;
    private int pageNumber = 1;
    /**
     * false only between a load-more and its reply; flush clears the list whenever it is true.
     */
    private boolean isClear = true;
    private MyContactPlatformAdapter adapter;
    private ArrayList<ContactPlatformRoot.DataBean.ListBean> data;
    private EditText etSearch;
    private String name;
    /**
     * Holds the text sent with the current search, so later pages query the same term as page 1.
     */
    private String searchText = "";
    private LinearLayout llContact;
    private LinearLayout llContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_platform);
        init();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Top padding equal to the status bar height keeps the content below it. The new params
        // give full width and wrap height.
        llContent.setPadding(0, (int) getStatusBarHeight(), 0, 0);
        llContent.setLayoutParams(params);
        data = new ArrayList<>();
        adapter = new MyContactPlatformAdapter(mContext, data);
        // data is shared: flush changes this list and the adapter reads it directly.
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // position indexes data directly, so the title, caAt and content passed on all
                // come from the same tapped row.
                SkipUtils.toNoticeDetailActivity(HomeContactPlatformActivity.this, data.get(position).getTitle(), data.get(position).getCaAt(), data.get(position).getContent());
            }
        });
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Append mode. For example, 20 rows shown plus a second page of 20 gives 40 rows
                // after flush.
                isClear = false;
                pageNumber += 1;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh goes back to page 1 with isClear set, so the list is replaced.
                isClear = true;
                pageNumber = 1;
                getData();
            }
        });
        getData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(pageNumber));
        // The page size is fixed at 20, and pageNumber starts at 1.
        map.put("pageSize", "20");
        // Page 1 reads the field's current text. Load-more pages reuse the text of that page 1 request.
        if (pageNumber == 1) {
            searchText = etSearch.getText().toString().trim();
        }
        map.put("content", searchText);
        // flush matches on this exact tag string, spelling included.
        HttpUtil.loadOk(this, "https://www.school-service.example/api/school/searchConsultation", new JSONObject(map).toString(), this, "GetContactPlaform", true);
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("我要咨询");
        srl = findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "GongGao");
        rl = findViewById(R.id.rl);
        tvEmpty = findViewById(R.id.tv_empty);
        etSearch = findViewById(R.id.et_search);
        llContact = findViewById(R.id.ll_contact);
        llContent = findViewById(R.id.ll_content);
        // The list neither takes focus nor takes part in nested scrolling.
        rl.setFocusable(false);
        rl.setNestedScrollingEnabled(false);
        // Load-more starts off. Only flush turns it on, when a reply reports hasNextPage.
        srl.setEnableLoadMore(false);
        llContact.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(layoutManager);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//键盘上的搜索键
                    // The check uses the untrimmed text, while getData sends the trimmed text.
                    if (TextUtils.isEmpty(etSearch.getText().toString())) {
                        ToastUtils.showToast(mContext, "还未输入搜索内容");
                    } else {
                        pageNumber = 1;
                        name = etSearch.getText().toString();
                        // The list is emptied at once, so old results disappear before the reply
                        // arrives. Setting pageNumber to 1 makes getData re-read the field.
                        data.clear();
                        adapter.notifyDataSetChanged();
                        getData();
                    }
                }
                // Returning false lets the editor's default handling of the action run as well.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_contact:
                // Opens the contact detail screen through SkipUtils, with an empty string as its
                // argument.
                SkipUtils.toContactDetailActivity(HomeContactPlatformActivity.this, "");
                break;
        }
    }

    @Override
    public void flush(String json, String tag) {
        super.flush(json, tag);
        switch (tag) {
            case "GetContactPlaform":
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                ContactPlatformRoot root = JSON.parseObject(json, ContactPlatformRoot.class);
                // Load-more follows the server's hasNextPage flag, so it switches off on the last
                // page.
                srl.setEnableLoadMore(root.getData().isHasNextPage());
                // True after refresh, search or the first load. False only for a load-more reply,
                // whose rows are appended.
                if (isClear) {
                    data.clear();
                }
                data.addAll(root.getData().getList());
                // The empty-state text shows only when the merged list has no rows.
                tvEmpty.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
                // Back to replace mode, so the next reply clears the list unless another load-more
                // sets this to false first.
                isClear = true;
                break;
        }
    }

    @Override
    public void goBack(View view) {
        finish();
    }
}
