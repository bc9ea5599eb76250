/*
 * Shows a class's comprehensive-assessment screen: it posts the class ID to the assessment list
 * endpoint, fills a pull-to-refresh list of past assessments, and shows the in-progress
 * assessment, if the server returns one, as a separate entry. All server replies come back through
 * flush, chosen by the tag given with each request. The curBean field from the last list reply
 * decides whether the teacher can open the current assessment or start a new one. Starting a new
 * one goes through a confirm bottom sheet, a save request and, on success, a jump to the
 * per-student page. A posted "updateTComment" event reloads the list.
 */
package com.example.xnPbTeacherEdition.activity.teacherside;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.example.xnPbTeacherEdition.root.newdata.StartCommentRoot;
import com.example.xnPbTeacherEdition.root.newdata.TCommentListRoot_New;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.SkipUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.example.xnPbTeacherEdition.utils.Tools;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.hjq.toast.ToastUtils;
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

public class TCommentActivity extends BaseActivity {
    private SmartRefreshLayout srl;
    private RecyclerView rl;
    private LinearLayout llEmpty,llComment;

    /**
     * Reset to 1 by every refresh and reload event, and raised by one on load-more.
     */
    private int pageNumber = 1;
    /**
     * The adapter is built on this list, so flush clears and refills it in place rather than
     * reassigning it.
     */
    private List<TCommentListRoot_New.DataBean.ListBean> data;
    private MyTCommentAdapter adapter;
    private int curPos = 0;
    /**
     * Set false on load-more and back to true after each list reply.
     */
    private boolean isClear = true;
    /**
     * In-progress assessment from the last list reply, or null when there is none or no reply has
     * arrived yet; it gates both ll_comment and tv_add.
     */
    private TCommentListRoot_New.DataBean.OnDoBean curBean;
    private TextView tvAdd,tvTime;
    private BottomSheetDialog bsdExplain;
    private TextView tvCancle;
    private TextView tvCommentExplain;
    private TextView tvYes;
    private String schoolId;//optional, sent along when a new comment is started

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_t_comment);

        // Registered here so event() receives reload requests; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        StatusBarUtil.StatusBarLightMode(this);

        schoolId = getIntent().getStringExtra("schoolId");

        init();
        initDialog();



        data = new ArrayList<>();
        adapter = new MyTCommentAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The date is turned into a String by concatenation; the item's id is passed along
                // with true.
                SkipUtils.toTCommentHistoryActivity(TCommentActivity.this, data.get(position).getCaAt() + "", data.get(position).getId(), true);
            }
        });

        // Both handlers restart at page 1 and call getData, the same as the refresh listener set
        // in init.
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
        // Load-more starts disabled, and flush disables it again after every list reply.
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
        // Inflated with no parent; its cancel and confirm views route clicks to this activity's
        // onClick, like the main screen's views.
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
                // Covers the window before the first reply and replies with no onDo, where opening
                // the current assessment has no ID to pass.
                if (curBean != null) {
                    SkipUtils.toTCommentStudentActivity(TCommentActivity.this, curBean.getCaAt(), curBean.getId(), "2");
                } else {
                    ToastUtils.show("网络好像出了点问题，请重新刷新页面");
                }
                break;
            case R.id.tv_add:
                bsdExplain.show();
                break;
            case R.id.tv_cancle:
                bsdExplain.cancel();
                break;
            case R.id.tv_yes:
                bsdExplain.cancel();
                // The loading dialog shown here is dismissed when the "StartComment" reply reaches
                // flush.
                showDialogLoding();
                startNewComment();
             break;
        }
    }

    private void startNewComment() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("classId", SharedPreferencesUtils.getClassId(mContext));//班级ID
        map.put("teacherId", SharedPreferencesUtils.getUserId(mContext));//老师ID
        // The schoolId key is left out entirely when the extra is missing or empty, so only
        // classId and teacherId are sent.
        if (!TextUtils.isEmpty(schoolId))
            map.put("schoolId", schoolId);//学校ID
        JSONObject jsonObject = new JSONObject(map);

        // The reply arrives in flush under the tag "StartComment", which must match the case
        // there.
        HttpUtil.loadOk(TCommentActivity.this, "https://www.app-server.example/api/studentAssess/save", jsonObject.toString(), this, "StartComment",false);
    }

    private void getData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("classId", SharedPreferencesUtils.getClassId(mContext));
        // Status 2 is the filter value sent to the list endpoint; the copy screen sends 1 to a
        // different endpoint.
        map.put("status", 2);
        JSONObject jsonObject = new JSONObject(map);

        HttpUtil.loadOk(TCommentActivity.this, "https://www.app-server.example/api/studentAssess/list", jsonObject.toString(), TCommentActivity.this, "GetCommentT",true);
    }

    @Override
    public void flush(String json, String tag) {
        super.flush(json, tag);
        switch (tag) {
            case "GetCommentT":
                // Both indicators are finished because the reply does not say whether a refresh or
                // a load-more started it.
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                TCommentListRoot_New tCommentListRoot = JSON.parseObject(json, TCommentListRoot_New.class);
                srl.setEnableLoadMore(false);
                // The whole list is replaced on each reply; for example, three shown items
                // followed by a reply with an empty list leaves nothing and turns on ll_empty.
                data.clear();
                data.addAll(tCommentListRoot.getData().getList());
                
                llEmpty.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);

                if (tCommentListRoot.getData().getOnDo()!=null){
                    curBean = tCommentListRoot.getData().getOnDo();
                    tvTime.setText(curBean.getCaAt());
                }else{
                    curBean = null;

                }
                // With an onDo present, tv_add is made unclickable with the "false" background and
                // ll_comment is shown with that assessment's date. Without one, tv_add is
                // clickable and ll_comment is hidden, so only one assessment can be in progress at
                // a time.
                tvAdd.setClickable(curBean==null);
                tvAdd.setBackgroundResource(curBean==null?R.drawable.bg_btn_yellow:R.drawable.bg_btn_yellow_false);
                llComment.setVisibility(curBean==null?View.GONE:View.VISIBLE);

                adapter.notifyDataSetChanged();
                isClear = true;
                break;
            case "StartComment"://开始新的评语
                disDialogLoding();
                StartCommentRoot startCommentRoot = JSON.parseObject(json, StartCommentRoot.class);
              // Only code 0 opens the student page; any other code just leaves the screen as it
              // was after the loading dialog closes.
              if (startCommentRoot.getCode()==0){
                  String id = startCommentRoot.getData().getId();
                  // The new assessment has no date from the server here, so today's date,
                  // formatted by Tools.getDateDay2, is passed with the returned id.
                  String date = Tools.getDateDay2(new Date());
                  SkipUtils.toTCommentStudentActivity(TCommentActivity.this, date, id, "2");
              }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void goBack(View v) {
        finish();
    }

    @Subscribe
    public void event(String type) {
        switch (type) {
            case "updateTComment":
               pageNumber=1;
                getData();  break;
        }
    }
}
