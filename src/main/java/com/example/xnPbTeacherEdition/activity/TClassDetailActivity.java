/*
 * Shows one class post: its time, text, comment and like counts, a three-column image grid and a
 * paged list of comments. getData sends the post id from the intent and the current pageNumber.
 * flush fills both lists from the reply, replacing the comments on page 1 and appending them on
 * later pages. Load-more bumps pageNumber, and it stays enabled only while the reply reports
 * another page. Deletion is split across a popup and EventBus: the "tCommentDelete" message
 * triggers the remove request, and its reply posts "tCommentUpdate" and then closes the screen.
 */
package com.example.xnPbTeacherEdition.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.adapter.MyClassDetailImgAdapter;
import com.example.xnPbTeacherEdition.adapter.MyTClassCommentAdapter;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.popup.PopupDeleteComment;
import com.example.xnPbTeacherEdition.root.TClassDetailRoot;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.SkipUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.example.xnPbTeacherEdition.utils.ToastUtils;
import com.example.xnPbTeacherEdition.utils.Tools;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class TClassDetailActivity extends BaseActivity {
    private SmartRefreshLayout srl;
    private RecyclerView rl,rlImg;
    /**
     * Comment rows gathered across all pages loaded so far. It is cleared only when a reply
     * arrives while pageNumber is 1.
     */
    private List<TClassDetailRoot.DataBean.CommentListBean.ListBean> data;
    /**
     * Image rows for the grid. Each detail reply fully replaces them.
     */
    private List<TClassDetailRoot.DataBean.ImgListBean> dataImg;
    private MyTClassCommentAdapter adapter;
    private MyClassDetailImgAdapter imgAdapter;
    private String id;
    /**
     * One-based page of comments to request. Refresh resets it to 1 and load-more increments it
     * before calling getData.
     */
    private int pageNumber = 1;
    private TextView tvTime,tvDelete,tvContent,tvNumComment,tvNumLike;
    /**
     * Set to false when load-more starts and back to true after each detail reply.
     */
    private boolean isClear=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_t_class_detail);
        // Registering here lets the activity receive the popup's delete message. onDestroy
        // unregisters it, so messages posted after that no longer reach this instance.
        EventBus.getDefault().register(this);
        StatusBarUtil.StatusBarLightMode(this);
        init();
        getData();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("详情");
        id=getIntent().getStringExtra("id");
        srl = (SmartRefreshLayout) findViewById(R.id. srl_list);
        setSmartRefreshLayout(srl, "GongGao");
        rl = (RecyclerView) findViewById(R.id.rl_list);
        rlImg = (RecyclerView) findViewById(R.id.rl_img);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvDelete = (TextView) findViewById(R.id.tv_delete);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvNumComment = (TextView) findViewById(R.id.tv_num_comment);
        tvNumLike = (TextView) findViewById(R.id.tv_num_like);
        tvDelete.setOnClickListener(this);
        srl.setEnableOverScrollDrag(true);
        // Refresh and load-more both start off. flush turns load-more on only when the reply says
        // another comment page exists.
        srl.setEnableRefresh(false);
        srl.setEnableLoadMore(false);
        rl.setFocusable(false);
        // Nested scrolling is switched off on both lists, and each list is made non-focusable.
        rl.setNestedScrollingEnabled(false);
        rlImg.setFocusable(false);
        rlImg.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        rl.setLayoutManager(linearLayoutManager);
        // The image grid uses three columns, so seven images fill three rows, the last holding
        // one.
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        rlImg.setLayoutManager(manager);
        data = new ArrayList<>();
        dataImg = new ArrayList<>();
        adapter = new MyTClassCommentAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);

        imgAdapter = new MyClassDetailImgAdapter(this, dataImg);
        imgAdapter.bindToRecyclerView(rlImg);

        imgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The list of URLs is rebuilt from dataImg on each tap, so the viewer receives
                // every image plus the index of the tapped one.
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < dataImg.size(); i++) {
                    list.add(dataImg.get(i).getImg());
                }
                SkipUtils.toLookImgActivity(TClassDetailActivity.this, position, list);
            }
        });

        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isClear = false;
                // The page is bumped before the request, so the reply is appended after the rows
                // already shown.
                pageNumber++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Going back to page 1 makes flush clear the comment list before adding the new
                // rows.
                pageNumber = 1;
                getData();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_delete:
                // Opening the popup deletes nothing yet. The delete request is sent only when the
                // "tCommentDelete" message arrives in event.
                PopupDeleteComment popupDeleteComment=new PopupDeleteComment(this,R.layout.activity_t_class_detail);
                popupDeleteComment.onStart();
                break;
        }
    }

    private void getData() {
        Map<String, Object> json = new HashMap<>();
        json.put("dynamicId", id);
        // The page number is sent as a string, and the page size is fixed at 10. Page 3 therefore
        // asks for comments 21 to 30.
        json.put("pageNumber", String.valueOf(pageNumber));
        json.put("pageSize", "10");
        JSONObject jsonObject = new JSONObject(json);
        HttpUtil.loadOk(this, "https://www.teacher-app.example/api/teacherClass/getClassDynamicInfo", jsonObject.toString(), this, "GetClassDetailT", true);
    }

    private void deleteData(){
        Map<String, Object> json = new HashMap<>();
        json.put("dynamicId",id);
        JSONObject jsonObject = new JSONObject(json);
        // The reply flag "GetClassDeleteT" selects the branch in flush that notifies subscribers
        // and closes the screen.
        HttpUtil.loadOk(this, "https://www.teacher-app.example/api/teacherClass/removeClassDynamic", jsonObject.toString(), this, "GetClassDeleteT", true);
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "GetClassDetailT":
                // The load-more indicator is stopped as soon as any detail reply arrives.
                srl.finishLoadMore(true);
                TClassDetailRoot root = JSON.parseObject(json, TClassDetailRoot.class);
                // This line decides whether another load-more is allowed. Once the last page
                // arrives, pulling up fetches nothing more.
                srl.setEnableLoadMore(root.getData().getCommentList().isHasNextPage());
                tvTime.setText(Tools.getTime(root.getData().getDays()));
                tvContent.setText(root.getData().getContent());
                tvNumComment.setText(String.valueOf(root.getData().getCommentNum()));
                tvNumLike.setText(String.valueOf(root.getData().getLikeNum()));
                // every comment page carries the same image list, so replace instead of appending
                dataImg.clear();
                dataImg.addAll(root.getData().getImgList());
                imgAdapter.notifyDataSetChanged();
                // Example: page 1 brings 10 comments and page 2 brings 4, so the list holds 14. A
                // reply that arrives with pageNumber back at 1 clears the list first and then
                // holds only that page's rows.
                if (pageNumber == 1)
                    data.clear();
                data.addAll(root.getData().getCommentList().getList());
                adapter.notifyDataSetChanged();
                isClear=true;
                break;
            case "GetClassDeleteT":
                // Subscribers to "tCommentUpdate" are notified before the activity finishes.
                EventBus.getDefault().post("tCommentUpdate");
                ToastUtils.showToast(mContext,"删除成功");
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives every String posted on the default bus. Only "tCommentDelete" triggers deleteData,
     * and all other messages are ignored.
     */
    @Subscribe
    public void event(String message) {
        switch (message) {
            case "tCommentDelete":
                deleteData();
                break;
            default:
                break;
        }
    }

    @Override
    public void goBack(View view) {
        finish();
    }
}
