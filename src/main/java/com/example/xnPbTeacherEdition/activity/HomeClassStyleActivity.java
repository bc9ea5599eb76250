/*
 * Shows one class's page: a banner, the head teacher and the other teachers, two student grids
 * fetched by type, and a paged feed of class posts that can be liked or opened for comments. Each
 * fetch posts a JSON body through HttpUtil with a string tag. flush routes each response by that
 * tag into the matching list. Each list is the same object its adapter was built on, so refilling
 * it and notifying the adapter redraws that section. The teacher and student grids keep the full
 * parsed response but show a shortened list, and the expand toggles in onClick rebuild the shown
 * list from it. Nothing is requested when no child id is stored; the empty view is shown instead.
 */
package com.example.xnPbTeacherEdition.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.adapter.MyClassCircleAdapter;
import com.example.xnPbTeacherEdition.adapter.MyClassCircleImgAdapter;
import com.example.xnPbTeacherEdition.adapter.MyClassPostAdapter;
import com.example.xnPbTeacherEdition.adapter.MyClassStarAdapter;
import com.example.xnPbTeacherEdition.adapter.MyClassTeacherAdapter;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.root.ClassCircleRoot;
import com.example.xnPbTeacherEdition.root.ClassStarRoot;
import com.example.xnPbTeacherEdition.root.ClassStyleTeacherRoot;
import com.example.xnPbTeacherEdition.root.NewBannerRoot;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.example.xnPbTeacherEdition.utils.PicassoImageLoader;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.SkipUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * BaseActivity's click callback onClick, response callback flush and failure callback timeOut are
 * overridden here. Implementing ItemClick lets the feed adapter report taps on images inside a
 * post.
 */
public class HomeClassStyleActivity extends BaseActivity implements MyClassCircleImgAdapter.ItemClick {
    private LinearLayout llLeader, llMoreTeacher, llMoreStar, llMorePost;
    private TextView tvLeaderName, tvLeaderDesc, tvLeaderJob2, tvSuggest, tvEmpty1, tvEmpty2, tvEmpty3, tvEmpty4, tvNsvEmpty,
            tvOpen, tvOpenStar, tvOpenPost;
    private SmartRefreshLayout srl;
    private RecyclerView rlTeacher, rlStar, rlPost, rlCircle;
    private ImageView ivLeader, ivTop, ivTip, ivOpen, ivOpenStar, ivOpenPost;
    private NestedScrollView nsv, nsvEmpty;
    private Banner banner;
    private MyClassTeacherAdapter adapter;
    private MyClassStarAdapter adapter2;
    private MyClassPostAdapter adapter3;
    private MyClassCircleAdapter adapter4;

    /**
     * Each list is handed to its adapter in init and is only cleared and refilled, never
     * reassigned, so the adapter always sees the current contents.
     */
    private ArrayList<ClassStyleTeacherRoot.DataBean.TeacherListBean> data = new ArrayList<>();
    private ArrayList<ClassStarRoot.DataBean> data2 = new ArrayList<>();
    private ArrayList<ClassStarRoot.DataBean> data3 = new ArrayList<>();
    private ArrayList<ClassCircleRoot.DataBean.ListBean> data4 = new ArrayList<>();
    /**
     * Post whose like request is in flight. While it is non-null, further likes are blocked until
     * flush or timeOut clears it.
     */
    private ClassCircleRoot.DataBean.ListBean likeItem;

    /**
     * Feed page to request next. When it is 1, the next feed response replaces the list instead of
     * appending to it.
     */
    private int pageNumber = 1;
    private int curPos;
    private String classId;
    private int screenWidth;

    /**
     * Full parsed responses, kept so the expand toggles can switch between all items and the first
     * few without fetching again.
     */
    private ClassStyleTeacherRoot teacherRoot;
    private ClassStarRoot starRoot, postRoot;

    private String className;

    /**
     * Expanded state of the teacher, star and duty grids. All start collapsed (false).
     */
    private boolean isOpen, isOpenStar, isOpenPost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_class_style);
        StatusBarUtil.StatusBarLightMode(this);
        EventBus.getDefault().register(this);
        init();
        // The four fetches run independently and may finish in any order, since each response
        // lands in its own flush case.
        if (!TextUtils.isEmpty(SharedPreferencesUtils.getChildId(mContext))) {
            getBanner();
            getData();
            getStarData("0");//获取明星学生
            getStarData("1");//获取值日
            getCircleData();
        }
    }

    @Override
    public void onItemClickListener(int pos, int posIn, String type) {
        switch (type) {
            case "lookImg":
                ArrayList<String> imgArr = new ArrayList<>();
                for (int i = 0; i < data4.get(posIn).getImgList().size(); i++) {
                    imgArr.add(data4.get(posIn).getImgList().get(i).getImg());
                }
                SkipUtils.toLookImgActivity(this, pos, imgArr);
                break;

        }
    }

    private void init() {

        // classId is put into the body of every request this screen sends.
        classId = getIntent().getStringExtra("classId");
        className = getIntent().getStringExtra("className");

        setBtnBackEnable();
        // With no child id the title is a fixed label; otherwise it is the class name from the
        // intent.
        setTitleTxt(TextUtils.isEmpty(SharedPreferencesUtils.getChildId(mContext))? "我的班级" : className);

        nsv = findViewById(R.id.nsv);
        nsvEmpty = findViewById(R.id.nsv_empty);
        ivLeader = findViewById(R.id.iv_leader);
        ivOpen = findViewById(R.id.iv_open);
        ivOpenStar = findViewById(R.id.iv_open_star);
        ivOpenPost = findViewById(R.id.iv_open_post);
        tvLeaderName = findViewById(R.id.tv_leader_name);
        tvLeaderJob2 = findViewById(R.id.tv_leader_job2);
        tvLeaderDesc = findViewById(R.id.tv_leader_desc);
        tvSuggest = findViewById(R.id.tv_suggest);
        tvEmpty1 = findViewById(R.id.tv_empty1);
        tvEmpty2 = findViewById(R.id.tv_empty2);
        tvEmpty3 = findViewById(R.id.tv_empty3);
        tvEmpty4 = findViewById(R.id.tv_empty4);
        tvNsvEmpty = findViewById(R.id.tv_nsv_empty);
        tvOpen = findViewById(R.id.tv_open);
        tvOpenStar = findViewById(R.id.tv_open_star);
        tvOpenPost = findViewById(R.id.tv_open_post);
        llMoreTeacher = findViewById(R.id.ll_more_teacher);
        llMoreStar = findViewById(R.id.ll_more_star);
        llMorePost = findViewById(R.id.ll_more_post);
        llLeader = findViewById(R.id.ll_leader);
        srl = findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "GongGao");
        rlTeacher = findViewById(R.id.rl_teacher);
        rlStar = findViewById(R.id.rl_star);
        rlPost = findViewById(R.id.rl_post);
        rlCircle = findViewById(R.id.rl_circle);
        banner = findViewById(R.id.banner);

        ivTop = findViewById(R.id.iv_top);
        ivTip = findViewById(R.id.iv_tip);

        ivLeader.setOnClickListener(this);
        ivTop.setOnClickListener(this);
        llLeader.setOnClickListener(this);
        llMoreTeacher.setOnClickListener(this);
        llMoreStar.setOnClickListener(this);
        llMorePost.setOnClickListener(this);

        srl.setEnableOverScrollDrag(true);
        // Pull-to-refresh stays off and load-more starts off. The GetClassCircle response turns
        // load-more on only while the server reports a next page.
        srl.setEnableLoadMore(false);
        srl.setEnableRefresh(false);
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before fetching so that flush appends the result; after
                // page 1, a pull up requests page 2.
                pageNumber++;
                getCircleData();
            }
        });

        // Five columns, so the collapsed teacher list of at most 5 fills exactly one row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 5);
        rlTeacher.setLayoutManager(gridLayoutManager);
        rlTeacher.setFocusable(false);
        // With nested scrolling off, the grids scroll with the outer NestedScrollView instead of
        // on their own.
        rlTeacher.setNestedScrollingEnabled(false);

        // Two columns, so the collapsed 6 items of the star and duty grids make three rows.
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(mContext, 2);
        rlStar.setLayoutManager(gridLayoutManager1);
        rlStar.setFocusable(false);
        rlStar.setNestedScrollingEnabled(false);

        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(mContext, 2);
        rlPost.setLayoutManager(gridLayoutManager2);
        rlPost.setFocusable(false);
        rlPost.setNestedScrollingEnabled(false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rlCircle.setLayoutManager(linearLayoutManager);
        rlCircle.setFocusable(false);
        rlCircle.setNestedScrollingEnabled(false);

        adapter = new MyClassTeacherAdapter(mContext, data);
        adapter.bindToRecyclerView(rlTeacher);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes data, the shown list, so while collapsed only the first 5
                // teachers can be opened.
                SkipUtils.toHomeNewTeacherActivity(
                        HomeClassStyleActivity.this,
                        data.get(position).getTeacherId(),
                        data.get(position).getCourse());

            }
        });

        adapter2 = new MyClassStarAdapter(mContext, data2);
        adapter2.bindToRecyclerView(rlStar);

        adapter3 = new MyClassPostAdapter(mContext, data3);
        adapter3.bindToRecyclerView(rlPost);

        adapter4 = new MyClassCircleAdapter(mContext, data4,this);
        adapter4.bindToRecyclerView(rlCircle);
        adapter4.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // curPos is read again by circleLike when it sends the like; the like response
                // updates likeItem, the item tapped here.
                curPos = position;
                switch (view.getId()) {
                    case R.id.ll_like:
                        // A like is sent only for an item not yet liked (flag 0), one like request
                        // at a time. The response sets flag to 1, so a second tap sends nothing.
                        if (data4.get(curPos).getFlag() == 0 && likeItem == null) {
                            likeItem = data4.get(curPos);
                            circleLike();
                        }
                        break;

                    case R.id.ll_comment:
                        SkipUtils.toHomeClassCommentActivity(
                                HomeClassStyleActivity.this,
                                data4.get(curPos).getId());
                        break;

                }
            }
        });

        screenWidth = getWindowManager().getDefaultDisplay().getWidth();

        // The empty view is visible exactly when no child id is stored, matching the fetches
        // skipped in onCreate.
        nsvEmpty.setVisibility(TextUtils.isEmpty(SharedPreferencesUtils.getChildId(mContext)) ? View.VISIBLE : View.GONE);

        nsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The back-to-top button appears once the page is scrolled more than 1000 px. At
                // scrollY 1200 it shows; at 800 it hides.
                ivTop.setVisibility(scrollY > 1000 ? View.VISIBLE : View.GONE);
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_more_teacher:
                // Flips the state, then rebuilds data from the stored response: expanded shows
                // every teacher, collapsed shows the first 5. With 8 teachers the grid goes 5, 8,
                // 5 on successive taps. This reads teacherRoot, so the GetClassTeacher response
                // must already have arrived.
                isOpen = !isOpen;
                ivOpen.setImageResource(!isOpen ? R.mipmap.grey_up : R.mipmap.grey_down);
                tvOpen.setText(!isOpen ? "展开" : "收起");
                data.clear();
                if (isOpen) {
                    data.addAll(teacherRoot.getData().getTeacherList());
                } else {
                    if (teacherRoot.getData().getTeacherList().size() > 5) {
                        data.addAll(teacherRoot.getData().getTeacherList().subList(0, 5));
                    } else {
                        data.addAll(teacherRoot.getData().getTeacherList());
                    }
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.ll_more_star:
                // Same pattern as the teachers but with a limit of 6. It reads starRoot, which is
                // set by the GetClassStar0 response.
                isOpenStar = !isOpenStar;
                ivOpenStar.setImageResource(!isOpenStar ? R.mipmap.grey_up : R.mipmap.grey_down);
                tvOpenStar.setText(!isOpenStar ? "展开" : "收起");
                data2.clear();
                if (isOpenStar) {
                    data2.addAll(starRoot.getData());
                } else {
                    if (starRoot.getData().size() > 6) {
                        data2.addAll(starRoot.getData().subList(0, 6));
                    } else {
                        data2.addAll(starRoot.getData());
                    }
                }

                adapter2.notifyDataSetChanged();
                break;

            case R.id.ll_more_post:
                // Same pattern with a limit of 6. It reads postRoot, which is set by the
                // GetClassStar1 response.
                isOpenPost = !isOpenPost;
                ivOpenPost.setImageResource(!isOpenPost ? R.mipmap.grey_up : R.mipmap.grey_down);
                tvOpenPost.setText(!isOpenPost ? "展开" : "收起");
                data3.clear();
                if (isOpenPost) {
                    data3.addAll(postRoot.getData());
                } else {
                    if (postRoot.getData().size() > 6) {
                        data3.addAll(postRoot.getData().subList(0, 6));
                    } else {
                        data3.addAll(postRoot.getData());
                    }
                }

                adapter3.notifyDataSetChanged();
                break;

            case R.id.iv_leader:
            case R.id.ll_leader://我的老师
                // Opens the head teacher's page only after a response with a non-empty teacher id.
                // The course argument is empty here, unlike grid taps, which pass each teacher's
                // course.
                if (teacherRoot != null && teacherRoot.getData() != null
                        && !TextUtils.isEmpty(teacherRoot.getData().getTeacherId())) {
                    SkipUtils.toHomeNewTeacherActivity(this, teacherRoot.getData().getTeacherId(), "");
                }
                break;

            case R.id.iv_top:
                nsv.scrollTo(0, 0);
                break;
        }
    }

    private void getBanner() {
        Map<String, Object> m = new HashMap<>();
        m.put("classId", classId);
        String url = "https://www.school-class.example/api/schoolClass/getClassBanner";
        // The tag string passed here names the flush case that will handle the response.
        HttpUtil.loadOk(this, url, new JSONObject(m).toString(), this, "GetClassBanner", true);
    }

    private void getData() {
        Map<String, Object> m = new HashMap<>();
        m.put("classId", classId);
        String url = "https://www.school-class.example/api/schoolClass/getClassTeacher";
        HttpUtil.loadOk(this, url, new JSONObject(m).toString(), this, "GetClassTeacher", true);
    }

    private void getStarData(String type) {
        Map<String, Object> m = new HashMap<>();
        m.put("classId", classId);
        m.put("type", type);
        String url = "https://www.school-class.example/api/schoolClass/getClassStarAndDuty";
        // The type is appended to the tag, giving GetClassStar0 and GetClassStar1. This way the
        // two responses from one endpoint reach separate flush cases.
        HttpUtil.loadOk(this, url, new JSONObject(m).toString(), this, "GetClassStar" + type, true);
    }

    private void getCircleData() {
        Map<String, Object> m = new HashMap<>();
        m.put("classId", classId);
        m.put("userId", SharedPreferencesUtils.getUserId(mContext));
        // The page number and a fixed page size of 10 are sent as strings, so each load-more asks
        // for up to 10 more posts.
        m.put("pageNum", String.valueOf(pageNumber));
        m.put("pageSize", "10");
        String url = "https://www.school-class.example/api/schoolClass/getClassDynamic";
        HttpUtil.loadOk(this, url, new JSONObject(m).toString(), this, "GetClassCircle", true);
    }

    private void circleLike() {
        Map<String, Object> m = new HashMap<>();
        m.put("userId", SharedPreferencesUtils.getUserId(mContext));
        // The child click set curPos just before, so this is the same post now held in likeItem.
        m.put("dynamicId", data4.get(curPos).getId());
        m.put("type", "1");
        String url = "https://www.school-class.example/api/schoolClass/saveDynamicLike";
        HttpUtil.loadOk(this, url, new JSONObject(m).toString(), this, "GetClassCircleLike", true);
    }

    @Override
    public void flush(String res, String tag) {
        // The base flush runs first; the tag then picks the case.
        super.flush(res, tag);
        switch (tag) {
            case "GetClassBanner":
                NewBannerRoot bannerRoot = JSON.parseObject(res, NewBannerRoot.class);
                banner.setImageLoader(new PicassoImageLoader())
                        .setImages(bannerRoot.getData())
                        .start();
                break;

            case "GetClassTeacher":
                // Stored even when its data is null, because the leader click in onClick checks
                // that case itself.
                teacherRoot = JSON.parseObject(res, ClassStyleTeacherRoot.class);
                if (teacherRoot.getData() != null) {
                    ImgUtils.loaderSquare(mContext,
                            teacherRoot.getData().getAvator(),
                            ivLeader);
                    tvLeaderName.setText(teacherRoot.getData().getName());
                    tvLeaderDesc.setText(teacherRoot.getData().getMotto());
                    tvSuggest.setText("学生:" + teacherRoot.getData().getNum() + "人");
                    data.clear();
                    // Shows at most the first 5 teachers. The more button appears only when there
                    // are over 5, and the empty text appears only when there are none.
                    if (teacherRoot.getData().getTeacherList().size() > 5) {
                        data.addAll(teacherRoot.getData().getTeacherList().subList(0, 5));
                    } else {
                        data.addAll(teacherRoot.getData().getTeacherList());
                    }
                    llMoreTeacher.setVisibility(teacherRoot.getData().getTeacherList().size() > 5 ? View.VISIBLE : View.GONE);
                    tvEmpty1.setVisibility(data.size() == 0 ? View.VISIBLE : View.GONE);
                    adapter.notifyDataSetChanged();

                } else {
                    tvEmpty1.setVisibility(View.VISIBLE);
                    llMoreTeacher.setVisibility(View.GONE);
                }
                break;
            case "GetClassStar0":
                starRoot = JSON.parseObject(res, ClassStarRoot.class);
                data2.clear();
                // For example, 9 stars show 6 with the more button visible, and 4 stars show all 4
                // with the button hidden.
                if (starRoot.getData().size() > 6) {
                    data2.addAll(starRoot.getData().subList(0, 6));
                } else {
                    data2.addAll(starRoot.getData());
                }
                llMoreStar.setVisibility(starRoot.getData().size() > 6 ? View.VISIBLE : View.GONE);
                tvEmpty2.setVisibility(data2.size() == 0 ? View.VISIBLE : View.GONE);
                adapter2.notifyDataSetChanged();
                break;
            // Response for type "1" (duty), collapsed to 6 like the stars.
            case "GetClassStar1":
                postRoot = JSON.parseObject(res, ClassStarRoot.class);
                data3.clear();
                if (postRoot.getData().size() > 6) {
                    data3.addAll(postRoot.getData().subList(0, 6));
                } else {
                    data3.addAll(postRoot.getData());
                }
                llMorePost.setVisibility(postRoot.getData().size() > 6 ? View.VISIBLE : View.GONE);
                tvEmpty3.setVisibility(data3.size() == 0 ? View.VISIBLE : View.GONE);
                adapter3.notifyDataSetChanged();
                break;

            case "GetClassCircle":
                // Ends the load-more indicator, and the refresh one too although refresh is
                // disabled, before the list changes.
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                ClassCircleRoot circleRoot = JSON.parseObject(res, ClassCircleRoot.class);
                // On the last page load-more is switched off, so no page past the end is
                // requested.
                srl.setEnableLoadMore(circleRoot.getData().isHasNextPage());
                // Page 1 replaces the feed, both on first load and after commentPublish resets
                // pageNumber; later pages are appended.
                if (pageNumber == 1) {
                    data4.clear();
                }
                data4.addAll(circleRoot.getData().getList());
                adapter4.notifyDataSetChanged();
                break;

            case "GetClassCircleLike":
                // likeItem is taken and cleared first so that a new like can start. The count and
                // flag are updated locally instead of refetched. The post is then looked up again
                // in data4: if a page-1 reload replaced the list meanwhile, indexOf gives -1 and
                // no row is redrawn.
                ClassCircleRoot.DataBean.ListBean item = likeItem;
                likeItem = null;
                if (item != null) {
                    item.setLikeNum(item.getLikeNum() + 1);
                    item.setFlag(1);
                    int pos = data4.indexOf(item);
                    if (pos >= 0)
                        adapter4.notifyItemChanged(pos);
                }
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

    @Override
    public void goBack(View view) {
        // The back control simply closes this activity.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the finished activity no longer receives
        // bus events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(String str) {
        // On commentPublish the feed is reloaded from the first page, and flush then replaces
        // data4 instead of appending to it.
        switch (str) {
            case "commentPublish":
                pageNumber = 1;
                getCircleData();
                break;
        }
    }
}
