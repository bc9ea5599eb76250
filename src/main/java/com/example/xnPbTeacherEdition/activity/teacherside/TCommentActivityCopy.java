/*
 * Shows an alternate assessment list screen on the same layout as the main screen. It posts the
 * class ID with status 1 to a teacher-comment history endpoint and fills the pull-to-refresh list
 * from the reply. It shows or hides the in-progress entry and the add button from the reply's
 * onDo. Confirming the bottom sheet goes straight to the per-student page with today's date, an
 * empty id and an empty type, without any server call. Replies arrive through flush, which handles
 * only the list tag, and an "updateTComment" event reloads the list.
 */
package com.example.xnPbTeacherEdition.activity.teacherside;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.adapter.MyTCommentAdapter;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.root.newdata.TCommentListRoot_New;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.SkipUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.example.xnPbTeacherEdition.utils.Tools;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class TCommentActivityCopy extends BaseActivity {
    private SmartRefreshLayout srl;
    private RecyclerView rl;
    private LinearLayout llEmpty,llComment;

    /**
     * Reset to 1 on each refresh or reload event and raised by one on load-more.
     */
    private int pageNumber = 1;
    /**
     * Shared with the adapter built in onCreate, so it is refilled in place before each
     * notifyDataSetChanged.
     */
    private List<TCommentListRoot_New.DataBean.ListBean> data;
    private MyTCommentAdapter adapter;
    private int curPos = 0;
    private boolean isClear = true;
    /**
     * Holds the last reply's onDo entry, or null; it decides the add button's state and whether
     * ll_comment is visible.
     */
    private TCommentListRoot_New.DataBean.OnDoBean curBean;
    private TextView tvAdd,tvTime;
    private BottomSheetDialog bsdExplain;
    private TextView tvCancle;
    private TextView tvCommentExplain;
    private TextView tvYes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_t_comment);

        EventBus.getDefault().register(this);

        StatusBarUtil.StatusBarLightMode(this);

        init();
        initDialog();



        data = new ArrayList<>();
        adapter = new MyTCommentAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // History is opened with the item's date and an empty id, unlike the main screen,
                // which passes the item id.
                SkipUtils.toTCommentHistoryActivity(TCommentActivityCopy.this, data.get(position).getCaAt() + "", "", true);
            }
        });

        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isClear = false;
                pageNumber += 1;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNumber = 1;
                getData();
            }
        });

        // First load; later loads come from refresh gestures, load-more or the "updateTComment"
        // event.
        getData();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("综合评价");
        srl = findViewById(R.id.srl_list);
        setSmartRefreshLayout(srl, "GongGao");
        rl = findViewById(R.id.rl_list);
        llEmpty = findViewById(R.id.ll_empty);
        llComment= findViewById(R.id.ll_comment);
        tvAdd= findViewById(R.id.tv_add);
        tvTime= findViewById(R.id.tv_time);
        llComment.setOnClickListener(this);

        tvAdd.setOnClickListener(this);

        srl.setEnableOverScrollDrag(true);
        // Load-more starts disabled; unlike the main screen, flush here does not set it again.
        srl.setEnableLoadMore(false);
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                pageNumber = 1;
                getData();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rl.setLayoutManager(linearLayoutManager);
    }

    private void initDialog() {

        bsdExplain = new BottomSheetDialog(this);
        bsdExplain.setCanceledOnTouchOutside(true);
        // The dialog's cancel and confirm views send their clicks to this activity's onClick.
        LinearLayout dialog = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_t_comment_explain, null);
        tvCancle = (TextView) dialog.findViewById(R.id.tv_cancle);
        tvYes = (TextView) dialog.findViewById(R.id.tv_yes);
        dialog.findViewById(R.id.tv_cancle).setOnClickListener(this);
        dialog.findViewById(R.id.tv_yes).setOnClickListener(this);

        bsdExplain.setContentView(dialog);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_comment:
                // Reads curBean directly; ll_comment is only made visible after a reply that
                // carried an onDo.
                SkipUtils.toTCommentStudentActivity(TCommentActivityCopy.this, curBean.getCaAt(), curBean.getId(),"2");
                break;

            case R.id.tv_add:
                bsdExplain.show();
                break;
            case R.id.tv_cancle:
                bsdExplain.cancel();
                break;
            case R.id.tv_yes:
                bsdExplain.cancel();

                // Confirming opens the per-student page with today's date and empty id and type,
                // instead of saving a new assessment first.
                SkipUtils.toTCommentStudentActivity(TCommentActivityCopy.this, Tools.getDateDay2(new Date()), "","");
             break;
        }
    }

    private void getData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("classId", SharedPreferencesUtils.getClassId(mContext));
        // Status 1 is the filter value sent to this history endpoint.
        map.put("status", 1);
        JSONObject jsonObject = new JSONObject(map);

        // The reply comes back to flush tagged "GetCommentT", the only tag flush handles here.
        HttpUtil.loadOk(TCommentActivityCopy.this, "https://www.app-server.example/api/teacherComment/getCommentHistoryList", jsonObject.toString(), TCommentActivityCopy.this, "GetCommentT",true);
    }

    @Override
    public void flush(String json, String tag) {
        super.flush(json, tag);
        switch (tag) {
            case "GetCommentT":
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                TCommentListRoot_New tCommentListRoot = JSON.parseObject(json, TCommentListRoot_New.class);

                // The list is cleared before adding, so each reply replaces what was shown; an
                // empty reply list shows ll_empty.
                data.clear();
                data.addAll(tCommentListRoot.getData().getList());
                
                llEmpty.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);

                if (tCommentListRoot.getData().getOnDo()!=null){
                    curBean = tCommentListRoot.getData().getOnDo();
                    tvTime.setText(curBean.getCaAt());
                }else{
                    curBean = null;

                }
                // An onDo in the reply disables tv_add and shows ll_comment with its date. Without
                // one, tv_add is enabled and ll_comment is hidden.
                tvAdd.setClickable(curBean==null);
                tvAdd.setBackgroundResource(curBean==null?R.drawable.bg_btn_yellow:R.drawable.bg_btn_yellow_false);
                llComment.setVisibility(curBean==null?View.GONE:View.VISIBLE);

                adapter.notifyDataSetChanged();
                isClear = true;
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the finished activity stops receiving events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void goBack(View v) {
        finish();
    }

    @Subscribe
    public void event(String type) {
        // Any posted String arrives here; only "updateTComment" reloads from page 1.
        switch (type) {
            case "updateTComment":
               pageNumber=1;
                getData();  break;
        }
    }
}
