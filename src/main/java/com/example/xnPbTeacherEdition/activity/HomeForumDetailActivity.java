/*
 * Shows one discussion topic, picked by the "id" intent extra, with its banner, introduction,
 * rules and two sides, above a paged list of comments. Four requests go out through
 * HttpUtil.loadOk with this activity as callback: topic details, a comment page, a like and a
 * share record. flush then handles each reply by its tag. The fields pageNumber and flag decide
 * what getComment asks for and whether the reply replaces or extends data. likeItem holds the one
 * like in flight until its reply or timeout clears it, and a "forumRefresh" EventBus string
 * received by event reloads the details and the first comment page.
 */
package com.example.xnPbTeacherEdition.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.adapter.MyForumDetailAdapter;
import com.example.xnPbTeacherEdition.adapter.MyForumImgAdapter;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.root.ForumCommentRoot;
import com.example.xnPbTeacherEdition.root.ForumDetailRoot;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.SkipUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * MyForumDetailAdapter is given this instance, so taps reported with the "lookImg" flag come back
 * through onItemClickListener with a comment index and an image index.
 */
public class HomeForumDetailActivity extends BaseActivity implements MyForumImgAdapter.ItemClick {

    /**
     * Topic id from the intent; it is sent as circleId in the detail, comment and share requests
     * and is put into the share link.
     */
    private String id;

    //视图 相关
    private TextView tvTitle, tvRule, tvNumAnswer, tvIntro, tvOpen, tvAgree, tvAgreeNot, tvBanner, tvEmpty;
    private RecyclerView rl;
    private SmartRefreshLayout srl;
    private LinearLayout llIntro, llOpen;
    private ImageView ivRight, ivBanner, ivOpen, ivSort;
    private FrameLayout flAgree, flAgreeNot;

    // 适配器
    private MyForumDetailAdapter adapter;

    //当前操作数据
    private ForumDetailRoot detailRoot;

    // 数据集合
    private List<ForumCommentRoot.DataBean.ListBean> data;
    /**
     * The comment whose like request is pending; null means no like is in flight. The like tap
     * handler sets it, and the GetForumLike reply and timeOut clear it.
     */
    private ForumCommentRoot.DataBean.ListBean likeItem;

    // dialog  相关
    private BottomSheetDialog bsdShare, bsdRule;

    // 当前页码和位置
    private int pageNumber = 1, curPos = 0;

    // 全文的行数
    private int line;

    // 判断加载数据是否清除数据
    private boolean isClear = true, isOpen, isFirst = true;

    /**
     * Sort order sent with every comment request, either "0" or "1"; the iv_sort tap flips it, and
     * "0" shows the forum_hot icon.
     */
    private String flag = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_forum_detail);
        EventBus.getDefault().register(this);
        StatusBarUtil.StatusBarLightMode(this);
        // init must run before the two requests, because it reads id, which both send, and creates
        // data and adapter, which the comment reply fills.
        init();
        initDialog();
        getData();
        getComment();
    }

    private void init() {
        setBtnBackEnable();
        // Placeholder title until the detail reply sets the real participant count.
        setTitleTxt("0人参与话题");

        id = getIntent().getStringExtra("id");

        srl = findViewById(R.id.srl_list);
        setSmartRefreshLayout(srl, "GongGao");

        rl = findViewById(R.id.rl_list);
        tvEmpty = findViewById(R.id.tv_list_null);
        tvBanner = findViewById(R.id.tv_banner);
        tvIntro = findViewById(R.id.tv_intro);
        tvOpen = findViewById(R.id.tv_open);
        tvNumAnswer = findViewById(R.id.tv_num_answer);
        tvAgree = findViewById(R.id.tv_agree);
        tvAgreeNot = findViewById(R.id.tv_agree_not);
        ivRight = findViewById(R.id.iv_right_icon);
        ivBanner = findViewById(R.id.iv_banner);
        ivOpen = findViewById(R.id.iv_open);
        ivSort = findViewById(R.id.iv_sort);
        llIntro = findViewById(R.id.ll_intro);
        llOpen = findViewById(R.id.ll_open);
        flAgree = findViewById(R.id.fl_agree);
        flAgreeNot = findViewById(R.id.fl_agree_not);

        ivRight.setVisibility(View.VISIBLE);
        ivRight.setOnClickListener(this);
        ivSort.setOnClickListener(this);
        llIntro.setOnClickListener(this);
        llOpen.setOnClickListener(this);
        flAgree.setOnClickListener(this);
        flAgreeNot.setOnClickListener(this);

        srl.setEnableOverScrollDrag(true);
        // Load more starts off; each comment reply turns it on only when the server reports a next
        // page.
        srl.setEnableLoadMore(false);
        srl.setEnableRefresh(false);

        rl.setFocusable(false);
        rl.setNestedScrollingEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        rl.setLayoutManager(manager);
        data = new ArrayList<>();
        adapter = new MyForumDetailAdapter(mContext, data, this);
        // The adapter keeps the same data list, so flush changes that list in place and then
        // notifies the adapter, never swapping in a new list.
        adapter.bindToRecyclerView(rl);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_like) {
                    // The GetForumLike reply updates likeItem, the comment tapped here.
                    curPos = position;
                    // A like is sent only for a comment not yet liked, one like request at a time.
                    // Tapping a liked comment does nothing, so there is no unlike.
                    if (data.get(curPos).getIsLike() == 0 && likeItem == null) {
                        likeItem = data.get(curPos);
                        changeLike();
                    }
                }
            }
        });

        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // A page number above 1 makes the reply in flush append to data instead of
                // clearing it.
                pageNumber++;
                getComment();
            }
        });
    }

    /**
     * Both bottom sheets are built once and reused. tvTitle and tvRule live inside the rule sheet,
     * so flush can fill the rule text before the sheet is ever shown.
     */
    private void initDialog() {
        bsdShare = new BottomSheetDialog(HomeForumDetailActivity.this);
        bsdShare.setCanceledOnTouchOutside(true);
        LinearLayout llShare = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_share_wx, null);
        llShare.findViewById(R.id.ll_wx_circle).setOnClickListener(this);
        llShare.findViewById(R.id.ll_wx_friend).setOnClickListener(this);
        llShare.findViewById(R.id.tv_cancle).setOnClickListener(this);
        bsdShare.setContentView(llShare);
        // The sheet's own container is made transparent so only the inflated layout's background
        // is seen.
        bsdShare.getDelegate().findViewById(R.id.design_bottom_sheet)
                .setBackgroundColor(getResources().getColor(android.R.color.transparent));

        bsdRule = new BottomSheetDialog(HomeForumDetailActivity.this);
        bsdRule.setCanceledOnTouchOutside(true);
        LinearLayout llRule = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_forum_rule, null);
        tvTitle = llRule.findViewById(R.id.tv_title);
        tvRule = llRule.findViewById(R.id.tv_rule);
        llRule.findViewById(R.id.tv_no).setOnClickListener(this);
        bsdRule.setContentView(llRule);
    }

    @Override
    public void onClick(View v) {
        // One handler serves the page's views and the buttons inside both bottom sheets, since all
        // were given this as their listener.
        switch (v.getId()) {
            case R.id.iv_right_icon:
                bsdShare.show();
                break;
            case R.id.iv_sort:
                // For example "0" becomes "1" and the icon switches to forum_new. pageNumber goes
                // back to 1 so the reply replaces the list rather than appending to it.
                flag = flag.equals("0") ? "1" : "0";
                pageNumber = 1;
                getComment();
                ivSort.setImageResource(flag.equals("0") ? R.mipmap.forum_hot : R.mipmap.forum_new);
                break;
            case R.id.ll_open:
                isOpen = !isOpen;
                ivOpen.setImageResource(isOpen ? R.mipmap.grey_up : R.mipmap.grey_down);
                tvOpen.setText(isOpen ? "收起" : "展开");
                // line is set by the pre-draw listener in flush. For a 7-line introduction,
                // opening shows all 7 lines and closing clamps it back to 3.
                tvIntro.setMaxLines(isOpen ? line : 3);
                break;
            case R.id.ll_intro:
                bsdRule.show();
                break;
            case R.id.fl_agree:
                // detailRoot stays null until the first GetForumDetail reply, so these taps do
                // nothing until then.
                if (detailRoot == null) break;
                // true opens the publish screen for the positive side with its name, and the next
                // case passes false with the negative name.
                SkipUtils.toHomeForumPublishActivity(HomeForumDetailActivity.this, id, true, detailRoot.getData().getMemberCircleDO().getPositiveName());
                break;
            case R.id.fl_agree_not:
                if (detailRoot == null) break;
                SkipUtils.toHomeForumPublishActivity(HomeForumDetailActivity.this, id, false, detailRoot.getData().getMemberCircleDO().getNegativeName());
                break;
            case R.id.ll_wx_circle:
                if (detailRoot == null) break;
                UMImage image = new UMImage(HomeForumDetailActivity.this, detailRoot.getData().getMemberCircleDO().getImgurl());
                // The link carries the topic id and the current user's id. The thumbnail comes
                // from getImgurl, while the banner uses getImg.
                UMWeb web = new UMWeb("https://share.example//talkabout?circleId=" + id + "&userId=" + SharedPreferencesUtils.getUserId(mContext));
                web.setTitle(detailRoot.getData().getMemberCircleDO().getTitle());
                web.setThumb(image);
                web.setDescription(detailRoot.getData().getMemberCircleDO().getDescribe());
                // A successful share reaches shareListener.onResult, which records it on the
                // server through share().
                new ShareAction(HomeForumDetailActivity.this).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener).share();
                bsdShare.cancel();
                break;
            case R.id.ll_wx_friend:
                if (detailRoot == null) break;
                UMImage image1 = new UMImage(HomeForumDetailActivity.this, detailRoot.getData().getMemberCircleDO().getImgurl());
                UMWeb web1 = new UMWeb("https://share.example//talkabout?circleId=" + id + "&userId=" + SharedPreferencesUtils.getUserId(mContext));
                web1.setTitle(detailRoot.getData().getMemberCircleDO().getTitle());
                web1.setThumb(image1);
                web1.setDescription(detailRoot.getData().getMemberCircleDO().getDescribe());
                // Same share as the circle case, sent to a single WeChat chat instead.
                new ShareAction(HomeForumDetailActivity.this).withMedia(web1).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).share();
                bsdShare.cancel();
                break;
            case R.id.tv_cancle:
                bsdShare.cancel();
                break;
            case R.id.tv_no:
                bsdRule.cancel();
                break;
        }
    }

    /**
     * Asks for the topic details. The map becomes the JSON body, and the reply comes back to flush
     * tagged "GetForumDetail".
     */
    private void getData() {
        Map<String, String> maps = new HashMap<>();
        maps.put("circleId", id);
        maps.put("userId", SharedPreferencesUtils.getUserId(mContext));
        HttpUtil.loadOk(HomeForumDetailActivity.this, "https://api.example/api/SchoolMemberCircle/getIssueInfo", new JSONObject(maps).toString(), HomeForumDetailActivity.this, "GetForumDetail", true);
    }

    /**
     * Page size is fixed at 10. pageNum and flag are read at call time, so callers set pageNumber
     * and flag before calling.
     */
    private void getComment() {
        Map<String, String> maps = new HashMap<>();
        maps.put("userId", SharedPreferencesUtils.getUserId(mContext));
        maps.put("circleId", id);
        maps.put("flag", flag);
        maps.put("pageNum", String.valueOf(pageNumber));
        maps.put("pageSize", "10");
        HttpUtil.loadOk(HomeForumDetailActivity.this, "https://api.example/api/SchoolMemberCircle/getIssueComment", new JSONObject(maps).toString(), HomeForumDetailActivity.this, "GetForumComment", true);
    }

    /**
     * curPos was set by the like tap just before this call, so the commentId sent belongs to the
     * same comment held in likeItem.
     */
    private void changeLike() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("userId", SharedPreferencesUtils.getUserId(mContext));
        maps.put("commentId", data.get(curPos).getCommentId());
        HttpUtil.loadOk(HomeForumDetailActivity.this, "https://api.example/api/SchoolMemberCircle/addCommentLike", new JSONObject(maps).toString(), HomeForumDetailActivity.this, "GetForumLike", true);
    }

    /**
     * Records the share on the server. Its "GetForumShare" reply posts forumRefresh so the counts
     * reload.
     */
    private void share() {
        Map<String, String> maps = new HashMap<>();
        maps.put("userId", SharedPreferencesUtils.getUserId(mContext));
        maps.put("circleId", id);
        HttpUtil.loadOk(HomeForumDetailActivity.this, "https://api.example/api/SchoolMemberCircle/addShareRecord", new JSONObject(maps).toString(), HomeForumDetailActivity.this, "GetForumShare", false);
    }

    /**
     * Only onResult acts; start, error and cancel are ignored, so no share record is sent for
     * them.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Log.e("UMShareListener", "分享成功------------");
            share();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    };


    @Override
    public void flush(String json, String tag) {
        super.flush(json, tag);
        switch (tag) {
            case "GetForumDetail":
                // detailRoot is replaced on every detail reply, so the side buttons and share use
                // the latest data.
                detailRoot = JSON.parseObject(json, ForumDetailRoot.class);
                setTitleTxt(detailRoot.getData().getMemberCircleDO().getNumber() + "人参与话题");
                tvBanner.setText(detailRoot.getData().getMemberCircleDO().getName() + " | " + detailRoot.getData().getMemberCircleDO().getNumber() + "人参与");
                // The banner, introduction, side names and rule are filled only on the first
                // reply. Later reloads from forumRefresh update just the title and participant
                // counts.
                if (isFirst) {
                    ImgUtils.loaderSquare(mContext, detailRoot.getData().getMemberCircleDO().getImg(), ivBanner);
                    tvIntro.setText(detailRoot.getData().getMemberCircleDO().getContent());
                    tvAgree.setText(detailRoot.getData().getMemberCircleDO().getPositiveName());
                    tvAgreeNot.setText(detailRoot.getData().getMemberCircleDO().getNegativeName());
                    tvRule.setText(detailRoot.getData().getMemberCircleDO().getRule());

                    // The line count is known only after layout. This listener runs once before
                    // the next draw and removes itself at once. For example, 5 lines shows the
                    // expand row and clamps the text to 3, while 2 lines hides the row.
                    tvIntro.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            tvIntro.getViewTreeObserver().removeOnPreDrawListener(this);
                            line = tvIntro.getLineCount();
                            Log.e("llOpen", "line---------------" + line);
                            llOpen.setVisibility(line > 3 ? View.VISIBLE : View.GONE);
                            if (line > 3) {
                                tvIntro.setMaxLines(3);
                            }
                            // Returning true lets the current frame draw as usual.
                            return true;
                        }
                    });
                    isFirst = false;
                }
                break;
            case "GetForumComment":
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                ForumCommentRoot commentRoot = JSON.parseObject(json, ForumCommentRoot.class);
                tvNumAnswer.setText("全部回答（" + commentRoot.getData().getTotal() + "）");
                // Load more is enabled only while the server reports another page.
                srl.setEnableLoadMore(commentRoot.getData().isHasNextPage());
                // Page 1 replaces the list and later pages append; a second page of 10 after a
                // first of 10 gives 20 rows.
                if (pageNumber == 1) {
                    data.clear();
                }
                data.addAll(commentRoot.getData().getList());
                tvEmpty.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
                isClear = true;
                break;
            case "GetForumLike":
                // likeItem is taken and cleared first so the next like can start. The row is
                // looked up again with indexOf rather than curPos, because the list may have been
                // reloaded since the tap. If the item is gone, only the object changes.
                ForumCommentRoot.DataBean.ListBean item = likeItem;
                likeItem = null;
                if (item != null) {
                    // The local count mirrors the server without a reload, so a count of 4 becomes
                    // 5.
                    item.setIsLike(1);
                    item.setNum(item.getNum() + 1);
                    int pos = data.indexOf(item);
                    if (pos >= 0)
                        adapter.notifyItemChanged(pos);
                }
                break;
            case "GetForumShare":
                // This activity's own event method receives the string as well and reloads the
                // details and comments.
                EventBus.getDefault().post("forumRefresh");
                break;
        }
    }

    @Override
    public void timeOut(String flag, String msg) {
        super.timeOut(flag, msg);
        // A failed like frees the next one.
        if ("GetForumLike".equals(flag)) {
            likeItem = null;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(String event) {
        switch (event) {
            case "forumRefresh":
                pageNumber = 1;
                getData();
                getComment();
                break;
        }
    }

    @Override
    public void goBack(View view) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onItemClickListener(int childPosition, int groupPosition, String flag) {
        switch (flag) {
            case "lookImg":
                ArrayList<String> listImg = new ArrayList<>();
                for (int i = 0; i < data.get(groupPosition).getImgList().size(); i++) {
                    listImg.add(data.get(groupPosition).getImgList().get(i));
                }
                SkipUtils.toLookImgActivity(HomeForumDetailActivity.this, childPosition, listImg);
                break;
        }
    }
}
