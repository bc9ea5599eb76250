/*
 * Shows one class post, chosen by the id passed in the intent. It loads the post's text, time,
 * counts, images, video, likes, rewards and a page of its comments in one request, then fills
 * every section from that response in flush. More comments are loaded ten at a time through
 * load-more, which is only enabled while the server reports another page. Deleting is a two-step
 * flow: tapping delete opens a popup, and deleteData runs only when the "tCommentDelete" string
 * arrives over EventBus. The delete response broadcasts "tCommentUpdate" and closes the screen.
 * The shared video manager is paused, resumed and released along with the activity lifecycle.
 */
package com.example.xnPbTeacherEdition.activity.teacherside;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.adapter.MyClassDetailImgAdapter;
import com.example.xnPbTeacherEdition.adapter.MyTClassCommentAdapter;
import com.example.xnPbTeacherEdition.adapter.fakedata.DynamicsDetailLikeAdapter;
import com.example.xnPbTeacherEdition.adapter.fakedata.DynamicsDetailRewardAdapter;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.popup.PopupDeleteComment;
import com.example.xnPbTeacherEdition.root.TClassDetailRoot;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.SkipUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.example.xnPbTeacherEdition.utils.Tools;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class ClassDynamicsDetailActivity extends BaseActivity {
    // 初始页
    private int pageNumber = 1;

    private RecyclerView rl;
    private RecyclerView rlImg;
    private MyTClassCommentAdapter adapter;
    private MyClassDetailImgAdapter imgAdapter;
    /**
     * Comment rows shown by adapter. flush fills this list in place and then calls
     * notifyDataSetChanged.
     */
    private List<TClassDetailRoot.DataBean.CommentListBean.ListBean> data;
    private List<TClassDetailRoot.DataBean.ImgListBean> dataImg;
    private SmartRefreshLayout srl;
    private boolean isClear = true;
    private StandardGSYVideoPlayer mGsyDynamicDetail;
    private TextView tvDelete;
    private TextView tvContent;
    /**
     * Post id taken from the "id" intent extra and sent as dynamicId by both getData and
     * deleteData.
     */
    private String id;
    private TextView tvTime;
    private TextView tvNumComment;
    private TextView tvNumLike;
    private TextView mTvNumReward;//打赏数量

    // 点赞列表
    private LinearLayout mLlDynamicsDetailLikeList; // 点赞
    private RecyclerView mRvDynamicsLikeAvatarList; // 点赞头像
    private DynamicsDetailLikeAdapter dynamicsDetailLikeAdapter; // 点赞头像适配
    private List<String> classDynamicLikeList; // 点赞列表
    // 分割线
    private View mLlDynamicsDetailLikeList_view;
    private View mLlDynamicsDetailRewardList_view;

    // 奖励列表
    private RecyclerView mRvDynamicsRewardList; // 奖励列表
    private LinearLayout mLlDynamicsDetailRewardList;
    private DynamicsDetailRewardAdapter dynamicsDetailRewardAdapter;
    private LinearLayout mLlDynamicsDetailReplyList;
    private LinearLayout mLlDynamicsDetailRewardLayout; //打赏布局

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_dynamics_detail);
        // Registered before the first request so event() can receive the delete message; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        StatusBarUtil.StatusBarLightMode(this);
        initView();
        // Must come after initView, because the request reads id and the response handler writes
        // to views that initView looks up.
        getData();
    }

    private void initView() {
        setBtnBackEnable();
        setTitleTxt("详情");
        id = getIntent().getStringExtra("id");
        srl = findViewById(R.id.srl_list);
        setSmartRefreshLayout(srl, "GongGao");
        rlImg = findViewById(R.id.rl_img);
        mGsyDynamicDetail = findViewById(R.id.gsy_dynamic_detail);
        tvTime = findViewById(R.id.tv_time);
        tvDelete = findViewById(R.id.tv_delete);
        tvContent = findViewById(R.id.tv_content);
        tvNumComment = findViewById(R.id.tv_num_comment);
        tvNumLike = findViewById(R.id.tv_num_like); // 点赞条数
        mTvNumReward = findViewById(R.id.tv_num_reward); // 奖励条数
        mLlDynamicsDetailRewardLayout = findViewById(R.id.ll_dynamics_detail_reward_layout);

        // 点赞
        classDynamicLikeList = new ArrayList<>();
        mLlDynamicsDetailLikeList = findViewById(R.id.ll_dynamics_detail_like_list); // 点赞布局
        mLlDynamicsDetailLikeList_view = findViewById(R.id.view_dynamics_detail_like_list); // 点赞分割线

        mRvDynamicsLikeAvatarList = findViewById(R.id.rv_dynamics__like_avatar_list); // 点赞列表
        // The like and reward lists sit inside the outer refresh container, so they neither take
        // focus nor scroll on their own.
        mRvDynamicsLikeAvatarList.setFocusable(false);
        mRvDynamicsLikeAvatarList.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManagerLike = new LinearLayoutManager(mContext);
        layoutManagerLike.setOrientation(RecyclerView.HORIZONTAL); // 横向
        mRvDynamicsLikeAvatarList.setLayoutManager(layoutManagerLike); // 横向
        // 奖励
        mLlDynamicsDetailRewardList = findViewById(R.id.ll_dynamics_detail_reward_list);
        mLlDynamicsDetailRewardList_view = findViewById(R.id.view_dynamics_detail_reward_list);
        mRvDynamicsRewardList = findViewById(R.id.rv_dynamics__reward_list); // 打赏列表
        mRvDynamicsRewardList.setFocusable(false);
        mRvDynamicsRewardList.setNestedScrollingEnabled(false);

        LinearLayoutManager layoutManagerReward = new LinearLayoutManager(mContext);
        layoutManagerReward.setOrientation(RecyclerView.VERTICAL);
        mRvDynamicsRewardList.setLayoutManager(layoutManagerReward);

        // 评论布局
        mLlDynamicsDetailReplyList = findViewById(R.id.ll_dynamics_detail_reply_list);
        rl = findViewById(R.id.rl_list);
        tvDelete.setOnClickListener(this);
        // Refresh and load-more both start off; flush turns load-more on only when the comment
        // list has a next page.
        srl.setEnableOverScrollDrag(true);
        srl.setEnableRefresh(false);
        srl.setEnableLoadMore(false);
        rl.setFocusable(false);
        rl.setNestedScrollingEnabled(false);
        rlImg.setFocusable(false);
        rlImg.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rl.setLayoutManager(layoutManager);
        // Post images are shown three per row.
        GridLayoutManager layoutManagerGrid = new GridLayoutManager(mContext, 3);
        rlImg.setLayoutManager(layoutManagerGrid);
        data = new ArrayList<>();
        dataImg = new ArrayList<>();

        adapter = new MyTClassCommentAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);

        imgAdapter = new MyClassDetailImgAdapter(this, dataImg);
        imgAdapter.bindToRecyclerView(rlImg);
        imgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The viewer gets every image URL in list order plus the tapped position, so it
                // opens on the tapped image and can page through the rest.
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < dataImg.size(); i++) {
                    list.add(dataImg.get(i).getImg());
                }
                SkipUtils.toLookImgActivity(ClassDynamicsDetailActivity.this, position, list);
            }
        });
        // Load-more requests the next page and appends to it; refresh goes back to page 1, which
        // replaces the comments.
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isClear = false;
                pageNumber++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNumber = 1;
                getData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_delete:
                // This only opens the confirmation popup; the post is deleted later, when event()
                // receives "tCommentDelete".
                new PopupDeleteComment(this, R.layout.activity_t_class_detail).onStart();

                break;
        }
    }

    private void getData() {
        // All values are sent as strings, e.g. dynamicId "42", pageNumber "2", pageSize "10". The
        // reply comes back to flush with tag "GetClassDetailT".
        HashMap<String, String> map = new HashMap<>();
        map.put("dynamicId", id);
        map.put("pageNumber", String.valueOf(pageNumber));
        map.put("pageSize", "10");
        JSONObject jsonObject = new JSONObject(map);
        HttpUtil.loadOk(this, "https://www.school-app.example/api/teacherClass/getClassDynamicInfo", jsonObject.toString(), this, "GetClassDetailT", true);
    }

    private void deleteData() {
        // Only the post id is sent; the reply comes back to flush with tag "GetClassDeleteT".
        HashMap<String, String> map = new HashMap<>();
        map.put("dynamicId", id);
        JSONObject jsonObject = new JSONObject(map);
        HttpUtil.loadOk(this, "https://www.school-app.example/api/teacherClass/removeClassDynamic", jsonObject.toString(), this, "GetClassDeleteT", true);
    }

    @Override
    public void flush(String json, String tag) {
        super.flush(json, tag);
        switch (tag) {
            case "GetClassDetailT":
                // The load-more spinner is stopped first, before any parsing.
                srl.finishLoadMore(true);
                TClassDetailRoot root = JSON.parseObject(json, TClassDetailRoot.class);
                // The last page turns load-more off, so no request goes past it.
                srl.setEnableLoadMore(root.getData().getCommentList().isHasNextPage());

                // 时间
                tvTime.setText(Tools.getTime(root.getData().getDays()));
                // 内容
                tvContent.setText(root.getData().getContent());
                // 点赞，评论条数
                tvNumComment.setText(String.valueOf(root.getData().getCommentNum()));
                tvNumLike.setText(String.valueOf(root.getData().getLikeNum()));
                // The reward count is the number of gift orders. With none, the whole reward row
                // is hidden.
                if (root.getData().getOrderGiftOrderList() != null && root.getData().getOrderGiftOrderList().size() > 0) {
                    mTvNumReward.setText(String.valueOf(root.getData().getOrderGiftOrderList().size()));
                } else {
                    mLlDynamicsDetailRewardLayout.setVisibility(View.GONE);
                }


                // 每页都返回同一组图片，先清空避免重复
                dataImg.clear();
                dataImg.addAll(root.getData().getImgList());
                imgAdapter.notifyDataSetChanged();
                // Page 1 replaces the comments and later pages append to them. For example, 10
                // rows from page 1 and 4 from page 2 give 14 rows.
                if (pageNumber == 1) {
                    data.clear();
                }
                // A page with no comments hides the reply section.
                if (root.getData().getCommentList().getSize() > 0) {
                    data.addAll(root.getData().getCommentList().getList());
                } else {
                    mLlDynamicsDetailReplyList.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
                isClear = true;
                // 处理视频
                processVideo(root);
                // 处理点赞列表
                processAvatarLikeList(root);
                // 处理打赏列表
                processRewardList(root.getData().getOrderGiftOrderList());
                break;
            case "GetClassDeleteT":
                // 通知列表刷新
                EventBus.getDefault().post("tCommentUpdate");

                finish();
                break;
        }
    }

    private void processVideo(TClassDetailRoot root) {
        // The video field is cast to String; when it is null the player is hidden.
        String videoUrl = (String) root.getData().getVideo();
        if (videoUrl != null) {
            mGsyDynamicDetail.setVisibility(View.VISIBLE);
            //隐藏title
            mGsyDynamicDetail.getTitleTextView().setVisibility(View.GONE);
            //隐藏返回键
            mGsyDynamicDetail.getBackButton().setVisibility(View.GONE);
            //视频封面
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Glide's frame option is in microseconds, so 1000000 takes the cover from the video
            // at one second. Using the application context keeps the load from being tied to this
            // activity's lifecycle.
            Glide.with(mContext.getApplicationContext())
                    .setDefaultRequestOptions(
                            new RequestOptions()
                                    .frame(1000000)
                                    .centerCrop())
                    .load(videoUrl)
                    .into(imageView);
            mGsyDynamicDetail.getThumbImageViewLayout().setVisibility(View.VISIBLE);
            mGsyDynamicDetail.setThumbImageView(imageView);
            // 根据视频尺寸自动选择全屏方向
            mGsyDynamicDetail.setAutoFullWithSize(true);
            // 音频焦点冲突时是否释放
            mGsyDynamicDetail.setReleaseWhenLossAudio(true);
            // 全屏动画
            mGsyDynamicDetail.setShowFullAnimation(true);
            // 关闭触摸手势
            mGsyDynamicDetail.setIsTouchWiget(false);
            // If the player already has a current instance (for example in fullscreen), the URL
            // goes to that instance. The arguments turn on caching while playing, with no cache
            // path, no headers and an empty title.
            if (mGsyDynamicDetail.getCurrentPlayer() != null) {
                mGsyDynamicDetail.getCurrentPlayer().setUpLazy(videoUrl, true, null, null, "");
            } else {
                mGsyDynamicDetail.setUpLazy(videoUrl, true, null, null, "");
            }
            //全屏按钮
            mGsyDynamicDetail.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the player in a fullscreen window over this activity; the two flags
                    // set whether the action bar and the status bar are hidden.
                    mGsyDynamicDetail.startWindowFullscreen(ClassDynamicsDetailActivity.this, false, true);
                }
            });
        } else {
            mGsyDynamicDetail.setVisibility(View.GONE);
        }
    }

    private void processAvatarLikeList(TClassDetailRoot root) {
        // With no likes, both the avatar row and its divider are hidden.
        if (root.getData().getClassDynamicLike() == null || root.getData().getClassDynamicLike().isEmpty()) {
            // 没有点赞隐藏布局
            mLlDynamicsDetailLikeList.setVisibility(View.GONE);
            mLlDynamicsDetailLikeList_view.setVisibility(View.GONE);
        } else {
            // 得到头像列表
            mLlDynamicsDetailLikeList.setVisibility(View.VISIBLE);
            mLlDynamicsDetailLikeList_view.setVisibility(View.VISIBLE);
            classDynamicLikeList = root.getData().getClassDynamicLike();
            // A new adapter is built and bound on every response, so the avatar row always shows
            // the latest response's list.
            dynamicsDetailLikeAdapter = new DynamicsDetailLikeAdapter(mContext, classDynamicLikeList);
            dynamicsDetailLikeAdapter.bindToRecyclerView(mRvDynamicsLikeAvatarList);
            dynamicsDetailLikeAdapter.notifyDataSetChanged();
        }
    }

    private void processRewardList(List<TClassDetailRoot.DataBean.OrderGiftOrderListBean> orderGiftOrderListBeans) {
        // Logs the reward count, or 0 when the list is null.
        Log.i("CC", "processRewardList: " + (orderGiftOrderListBeans == null ? 0 : orderGiftOrderListBeans.size()));
        if (orderGiftOrderListBeans == null || orderGiftOrderListBeans.size() == 0) {
            mLlDynamicsDetailRewardList.setVisibility(View.GONE);
            mLlDynamicsDetailRewardList_view.setVisibility(View.GONE);

        } else {
            // 得到打赏列表
            mLlDynamicsDetailRewardList.setVisibility(View.VISIBLE);
            mLlDynamicsDetailRewardList_view.setVisibility(View.VISIBLE);
            dynamicsDetailRewardAdapter = new DynamicsDetailRewardAdapter(mContext, orderGiftOrderListBeans);
            // The else branch means the list has at least one element, so get(0) exists.
            Log.i("CC", "processRewardList: " + orderGiftOrderListBeans.get(0).getAvator());
            dynamicsDetailRewardAdapter.bindToRecyclerView(mRvDynamicsRewardList);
            dynamicsDetailRewardAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the video manager's players before the activity goes away.
        GSYVideoManager.releaseAllVideos();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(String message) {
        switch (message) {
            case "tCommentDelete":
                deleteData();
                break;
        }
    }

    @Override
    public void goBack(View view) {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses and resumes the video manager together with the activity.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }
}
