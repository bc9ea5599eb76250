/*
 * Shows a paginated list of teacher comments for the child stored in shared preferences and lets
 * the parent give each comment a one-to-five star score. onCreate wires the views, the adapter and
 * the paging listeners, then getData posts page requests whose responses come back through flush
 * under the "GetTeacherComment" flag. Star taps only mark a pending choice on the item. The submit
 * button sends that choice through selStar, and the "GetTeacherCommentStar" response turns it into
 * the stored score. The activity registers with EventBus in onCreate and unregisters in onDestroy,
 * so while it is alive a "childSel" event reloads the list from page one.
 */
package com.example.xnPbTeacherEdition.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.adapter.MyTeacherCommentListAdapter;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.root.TeacherCommentRoot;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.SkipUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class HomeTeacherCommentActivity extends BaseActivity {
    private SmartRefreshLayout srl;
    private Button btnBind, btnCancel;
    private LinearLayout llEmpty, llChange, llBtn;
    private NestedScrollView nsvEmpty;
    private TextView tvEmpty, tvRightText, tvNsvEmpty, tvChildName, tvChildGrad;
    private RecyclerView rl;
    /**
     * Page requested next; when it is 1, flush replaces the list with the response, and any higher
     * value makes flush append to it.
     */
    private int pageNumber = 1;
    private boolean isClear = true;
    private MyTeacherCommentListAdapter adapter;
    private ArrayList<TeacherCommentRoot.DataBean.TeacherListBean.ListBean> data;
    /**
     * curPos holds the adapter position of the item whose score was last submitted; flush reads it
     * when the score response arrives, so it points at whichever item was submitted most recently.
     */
    private int curPos, screenWidth;
    private ImageView ivTip, ivChild;
    private String id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_teacher_comment);
        // Registration is paired with the unregister in onDestroy; without that pair the bus would
        // keep a reference to a finished activity.
        EventBus.getDefault().register(this);
        StatusBarUtil.StatusBarLightMode(this);
        init();
        data = new ArrayList<>();
        adapter = new MyTeacherCommentListAdapter(mContext, data);
        // The adapter holds the same list object that flush clears and fills, so the rows are
        // redrawn by changing data and then calling a notify method.
        adapter.bindToRecyclerView(rl);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Each star view only records a pending selection, and only while the item's score
                // is still 0 (not yet rated). For example, tapping the third star on an unrated
                // item sets selStar to 3 and redraws that row, while an item with score 4 ignores
                // the tap.
                switch (view.getId()) {
                    case R.id.iv_star1:
                        if (data.get(position).getScore() == 0) {
                            data.get(position).setSelStar(1);
                            adapter.notifyItemChanged(position);
                        }

                        break;
                    case R.id.iv_star2:
                        if (data.get(position).getScore() == 0) {
                            data.get(position).setSelStar(2);
                            adapter.notifyItemChanged(position);
                        }
                        break;
                    case R.id.iv_star3:
                        if (data.get(position).getScore() == 0) {
                            data.get(position).setSelStar(3);
                            adapter.notifyItemChanged(position);
                        }
                        break;
                    case R.id.iv_star4:
                        if (data.get(position).getScore() == 0) {
                            data.get(position).setSelStar(4);
                            adapter.notifyItemChanged(position);
                        }
                        break;
                    case R.id.iv_star5:
                        if (data.get(position).getScore() == 0) {
                            data.get(position).setSelStar(5);
                            adapter.notifyItemChanged(position);
                        }
                        break;
                    // Submit does nothing until a star is chosen (selStar > 0); otherwise it
                    // remembers the position for flush and sends the score.
                    case R.id.tv_submit:
                        if (data.get(position).getSelStar() > 0) {
                            curPos = position;
                            selStar();
                        }
                        break;
                }
            }
        });
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isClear = false;
                // Advancing past page 1 makes flush append the next page instead of clearing the
                // list.
                pageNumber++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 makes flush clear the list before adding the fresh first
                // page.
                pageNumber = 1;
                getData();
            }
        });
        // Without a stored child id no request is made, and the empty-state panel shown by init
        // stays visible.
        if (!TextUtils.isEmpty(SharedPreferencesUtils.getChildId(mContext))) {
            getData();
        }
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("老师评价");
        id = getIntent().getStringExtra("id");
        srl = findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "GongGao");
        rl = findViewById(R.id.rl);
        tvEmpty = findViewById(R.id.tv_empty);
        tvRightText = findViewById(R.id.tv_right_text);
        tvNsvEmpty = findViewById(R.id.tv_nsv_empty);
        tvChildName = findViewById(R.id.tv_name);
        tvChildGrad = findViewById(R.id.tv_grade);
        nsvEmpty = findViewById(R.id.nsv_empty);
        llBtn = findViewById(R.id.ll_btn);
        llChange = findViewById(R.id.ll_change);
        llEmpty = findViewById(R.id.ll_empty);
        btnBind = findViewById(R.id.btn_bind);
        btnCancel = findViewById(R.id.btn_cancel);
        ivTip = findViewById(R.id.iv_tip);
        ivChild = findViewById(R.id.iv_child);
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();

        tvRightText.setOnClickListener(this);
        btnBind.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        llChange.setOnClickListener(this);
        tvNsvEmpty.setText("您当前未绑定孩子信息，请联系班主任");

        // The "no child bound" panel is shown only when no child id is stored; flush hides it
        // after any list response.
        nsvEmpty.setVisibility(TextUtils.isEmpty(SharedPreferencesUtils.getChildId(mContext)) ? View.VISIBLE : View.GONE);
        srl.setEnableOverScrollDrag(true);
        // Load-more stays off until a response reports another page, and pull-to-refresh is off,
        // so page one is fetched only from onCreate or a childSel event.
        srl.setEnableLoadMore(false);
        srl.setEnableRefresh(false);
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNumber++;
                getData();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        rl.setLayoutManager(manager);
    }

    /**
     * Builds the page request from the stored user and child ids, the current pageNumber and a
     * fixed page size of 10; the response is handled in flush under the "GetTeacherComment" flag.
     */
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("studentId", SharedPreferencesUtils.getChildId(mContext));
        map.put("pageNum", String.valueOf(pageNumber));
        map.put("pageSize", "10");
        HttpUtil.loadOk(this, "https://www.school-service.example/api/schoolComment/getClassCommetnt", new JSONObject(map).toString(), this, "GetTeacherComment", true);
    }

    /**
     * Sends the pending star count of the item at curPos as its score, keyed by the comment id;
     * curPos must be set first, as the submit handler does.
     */
    private void selStar() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("score", String.valueOf(data.get(curPos).getSelStar()));
        map.put("commentId", data.get(curPos).getId());
        HttpUtil.loadOk(this, "https://www.school-service.example/api/schoolComment/saveCommentScore", new JSONObject(map).toString(), this, "GetTeacherCommentStar", true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_change:
                // Opens the child-selection screen through SkipUtils.
                SkipUtils.toMineChildActivity(this, true);
                break;


        }
    }

    @Override
    public void flush(String returnMsg, String flag) {
        super.flush(returnMsg, flag);
        switch (flag) {
            case "GetTeacherComment":
                // Both indicators are finished, whichever gesture started the request.
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                TeacherCommentRoot root = JSON.parseObject(returnMsg, TeacherCommentRoot.class);

                // Load-more is enabled only while the server reports another page; the child
                // header (avatar, name, class and school) is rewritten from every page.
                srl.setEnableLoadMore(root.getData().getTeacherList().isHasNextPage());
                ImgUtils.loaderSquare(mContext, root.getData().getAvator(), ivChild);
                tvChildName.setText(root.getData().getName());
                tvChildGrad.setText(root.getData().getClassName() + " " + root.getData().getSchoolName());
                // For example, page 1 returns 10 items with hasNextPage true, so the old rows are
                // cleared and load-more turns on; page 2 then returns 4 items, the list grows to
                // 14 and load-more turns off.
                if (pageNumber == 1) {
                    data.clear();
                }
                data.addAll(root.getData().getTeacherList().getList());
                // The empty hint follows the accumulated list, not the last page, so an empty
                // later page leaves earlier rows visible.
                llEmpty.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                nsvEmpty.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
                isClear = true;
                break;
            case "GetTeacherCommentStar":
                // After a successful save, the chosen stars become the fixed score and the pending
                // choice is cleared; because the score is now non-zero, the star handlers ignore
                // further taps on this item.
                data.get(curPos).setScore(data.get(curPos).getSelStar());
                data.get(curPos).setSelStar(0);
                adapter.notifyItemChanged(curPos);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(String event) {
        switch (event) {
            case "childSel":
                // A child change restarts paging at page 1, so the response replaces the previous
                // child's comments.
                pageNumber = 1;
                getData();
                break;
        }
    }

    @Override
    public void goBack(View view) {
        this.finish();
    }


}
