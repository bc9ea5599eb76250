/*
 * Shows the paged list of comments on one class dynamic, whose id arrives in the launching intent,
 * and lets the user like a comment or post a new one. getData, circleLike and commentSubmit each
 * send a JSON body through HttpUtil.loadOk with this activity as callback and a tag. flush
 * receives each result and branches on that tag, and timeOut handles a failed like. pageNumber
 * decides whether a loaded page replaces or extends the list. likeItem holds the single like still
 * waiting for an answer.
 */
package com.example.xnPbTeacherEdition.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.adapter.MyClassCommentAdapter;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.popup.InputTextMsgDialog;
import com.example.xnPbTeacherEdition.root.ClassCommentRoot;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.example.xnPbTeacherEdition.utils.ToastUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class HomeClassCommentActivity extends BaseActivity {

    private SmartRefreshLayout srl;
    private RecyclerView rl;
    private TextView tvEmpty;
    /**
     * Page number sent to the server, starting at 1. flush clears the list only when it is 1, so
     * refresh and a new comment reset it before calling getData.
     */
    private int pageNumber = 1;
    private MyClassCommentAdapter adapter;
    private List<ClassCommentRoot.DataBean.ListBean> data;
    /**
     * Adapter position of the last tapped like button. circleLike reads the row at this index to
     * get the id it sends.
     */
    private int curPos =0;
    private boolean isClear = true;
    private String id;
    private LinearLayout llComment;
    private InputTextMsgDialog inputTextMsgDialog;
    /**
     * Stays non-null while a like request is pending. It is cleared by the like response, by a
     * like timeout and by a page-1 reload.
     */
    private ClassCommentRoot.DataBean.ListBean likeItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_class_comment);
        StatusBarUtil.StatusBarLightMode(this);
        init();
        // The adapter holds this same list, so flush changes it in place and then notifies the
        // adapter rather than replacing it.
        data = new ArrayList<>();
        adapter = new MyClassCommentAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_like:
                        curPos = position;
                        // only like comments that are not liked yet, one like request at a time
                        if (data.get(curPos).getFlag()==0 && likeItem == null){
                            likeItem = data.get(curPos);
                            circleLike();
                        }
                        break;
                }
            }
        });
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load more moves to the next page, for example from 1 to 2. flush then appends,
                // because pageNumber is no longer 1.
                isClear = false;
                pageNumber++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Going back to page 1 makes flush replace the whole list.
                pageNumber = 1;
                getData();
            }
        });
        // First load. Load more stays off until this response reports another page.
        getData();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("全部评论");
        Intent data = getIntent();
        // Id of the dynamic whose comments are shown. Both the list request and a new comment send
        // it as dynamicId.
        id = data.getStringExtra("id");
        srl =  findViewById(R.id.srl_collect_list);
        setSmartRefreshLayout(srl, "GongGao");

        rl =  findViewById(R.id.rl_collect_list);
        tvEmpty =  findViewById(R.id.tv_collect_list_null);
        llComment = findViewById(R.id.ll_comment);
        llComment.setOnClickListener(this);
        srl.setEnableOverScrollDrag(true);
        // flush turns load more on only when the server reports hasNextPage.
        srl.setEnableLoadMore(false);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        rl.setLayoutManager(manager);
        // Builds the bottom sheet and etComment, which the tv_comment_submit branch of onClick
        // reads.
        initBsd();
    }

    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("dynamicId",id);
        params.put("userId", SharedPreferencesUtils.getUserId(mContext));
        params.put("pageNumber", String.valueOf(pageNumber));
        // Ten comments per page.
        params.put("pageSize","10");

        HttpUtil.loadOk(HomeClassCommentActivity.this,
                "https://api.school.example/api/schoolClass/getClassDynamicComment",
                new JSONObject(params).toString(), this, "GetClassComment", true);
    }

    private void circleLike(){
        Map<String, String> params = new HashMap<>();
        params.put("userId", SharedPreferencesUtils.getUserId(mContext));
        // The id of the tapped comment row is sent as dynamicId, so the like goes to that comment
        // rather than to the dynamic in id.
        params.put("dynamicId", data.get(curPos).getId());
        params.put("type","0");

        HttpUtil.loadOk(HomeClassCommentActivity.this,
                "https://api.school.example/api/schoolClass/saveDynamicLike",
                new JSONObject(params).toString(), this, "GetClassCircleLike", true);
    }

    /**
     * Sends msg unchanged. The bottom-sheet path trims it and rejects empty text first; the input
     * dialog path passes on whatever the dialog delivers.
     */
    private void commentSubmit(String msg){
        Map<String, String> params = new HashMap<>();
        params.put("userId", SharedPreferencesUtils.getUserId(mContext));
        params.put("dynamicId", id);
        params.put("content",msg);
        HttpUtil.loadOk(HomeClassCommentActivity.this,
                "https://api.school.example/api/schoolClass/saveDynamicComment",
                new JSONObject(params).toString(), this, "GetClassCommentSubmit", true);

    }

    @Override
    public void goBack(View view) {
        finish();
    }

    @Override
    public void onClick(View v) {
        // ll_comment opens the input dialog, and tv_comment_submit is the send button inside the
        // bottom sheet built by initBsd.
        switch (v.getId()){
            case R.id.ll_comment:
                initInputTextMsgDialog();
                break;
            case R.id.tv_comment_submit:
                String comment = etComment.getText().toString().trim();
                if (TextUtils.isEmpty(comment)){
                    ToastUtils.showToast(mContext,"请填写评论内容");
                }else {
                    commentSubmit(comment);
                }
                break;
        }
    }

    @Override
    public void flush(String result, String tag) {
        // The base class handles the result first, and then the tag chooses the branch.
        super.flush(result, tag);
        switch (tag){
            case "GetClassComment":
                // Both spinners are stopped, since this response may answer either a refresh or a
                // load more.
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                ClassCommentRoot root = JSON.parseObject(result, ClassCommentRoot.class);
                // Pull-up loading stays on only while the server reports another page.
                srl.setEnableLoadMore(root.getData().isHasNextPage());
                if (pageNumber == 1) {
                    data.clear();
                    // The old row objects are gone, so a like answer arriving after this is
                    // ignored, because likeItem is now null.
                    likeItem = null;
                }
                data.addAll(root.getData().getList());
                // The empty-list text shows only when no comments were loaded at all.
                tvEmpty.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
                isClear = true;
                break;
            case "GetClassCircleLike" :
                // The like is counted locally without reloading. It touches likeItem, the
                // row tapped when the request was sent.
                ClassCommentRoot.DataBean.ListBean item = likeItem;
                likeItem = null;
                if (item != null) {
                    item.setNum(item.getNum() + 1);
                    item.setFlag(1);
                    // The row is looked up again by object, because the list may have changed
                    // while the request was pending. indexOf returns -1 when the row is no longer
                    // there.
                    int pos = data.indexOf(item);
                    if (pos >= 0)
                        adapter.notifyItemChanged(pos);
                }
                break;
            case "GetClassCommentSubmit" :
                ToastUtils.showToast(mContext,"评论成功");
                // Posts the string "commentPublish" on the default EventBus for any subscribers,
                // then reloads from page 1 so the new comment appears.
                EventBus.getDefault().post("commentPublish");
                pageNumber = 1;
                getData();
                break;
        }
    }

    @Override
    public void timeOut(String flag, String msg) {
        super.timeOut(flag, msg);
        // A failed like frees the next one.
        if ("GetClassCircleLike".equals(flag)) {
            likeItem = null;
        }
    }

    private BottomSheetDialog bsdComment;
    private EditText etComment;
    /**
     * Built once from init. Its submit button sends clicks to onClick, where etComment is checked
     * for empty text.
     */
    private void initBsd() {
        bsdComment = new BottomSheetDialog(this);
        bsdComment.setCanceledOnTouchOutside(true);
        RelativeLayout bsdView = (RelativeLayout) View.inflate(this, R.layout.dialog_class_comment, null);
        etComment = bsdView.findViewById(R.id.et_comment);
        bsdView.findViewById(R.id.tv_comment_submit).setOnClickListener(this);
        bsdComment.setContentView(bsdView);
    }


    private void initInputTextMsgDialog() {
        // Any earlier dialog is dismissed and dropped first, so the null check below always
        // creates a fresh instance with its listener.
        dismissInputDialog();
        if (inputTextMsgDialog == null) {
            inputTextMsgDialog = new InputTextMsgDialog(this, R.style.dialog_center);
            inputTextMsgDialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
                @Override
                public void onTextSend(String msg) {
                    // Text sent from the dialog goes straight to the server. The reload after
                    // success comes from flush.
                    commentSubmit(msg);
                }

                @Override
                public void dismiss() {
                }
            });
        }
        showInputTextMsgDialog();
    }

    /**
     * Dismisses the dialog if it is showing, then cancels it and drops the reference so the next
     * open builds a new one.
     */
    private void dismissInputDialog() {
        if (inputTextMsgDialog != null) {
            if (inputTextMsgDialog.isShowing()) {
                inputTextMsgDialog.dismiss();
            }
            inputTextMsgDialog.cancel();
            inputTextMsgDialog = null;
        }
    }

    /**
     * Expects inputTextMsgDialog to be non-null, which holds because this is called only right
     * after initInputTextMsgDialog creates it.
     */
    private void showInputTextMsgDialog() {
        inputTextMsgDialog.show();
    }
}
