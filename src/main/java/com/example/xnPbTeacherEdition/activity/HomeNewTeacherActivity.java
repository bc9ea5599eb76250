/*
 * Shows one teacher's profile page, taking the teacher id and an optional subject from the
 * launching intent. onCreate builds four lists and sends five requests: one for the profile and
 * four for two-item previews of two image-based lists, a list of text items that open a web page,
 * and a list of video items that open a course detail. Each request carries a tag, and flush
 * switches on that tag to fill the matching views or list and toggle its empty message. The
 * profile response also measures the intro after layout so it can collapse to three lines behind a
 * toggle handled in onClick. Image taps inside the two image lists come back through
 * onItemClickListener, which opens an image viewer over that item's pictures.
 */
package com.example.xnPbTeacherEdition.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.donkingliang.labels.LabelsView;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.adapter.MyNewTTxtAdapter;
import com.example.xnPbTeacherEdition.adapter.MyNewTVideoAdapter;
import com.example.xnPbTeacherEdition.adapter.MyNewTWorkImgAdapter;
import com.example.xnPbTeacherEdition.adapter.MyNewTWorkListAdapter;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.root.NewTeacherDetailRoot;
import com.example.xnPbTeacherEdition.root.NewTeacherWorkRoot;
import com.example.xnPbTeacherEdition.root.NewTeacherWorkTxtRoot;
import com.example.xnPbTeacherEdition.root.NewTeacherWorkVideoRoot;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.SkipUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.example.xnPbTeacherEdition.widget.LastLineSpaceTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements MyNewTWorkImgAdapter.ItemClick so both image-list adapters, which are given this
 * activity, can report image taps back here.
 */
public class HomeNewTeacherActivity extends BaseActivity implements MyNewTWorkImgAdapter.ItemClick {
    private SmartRefreshLayout srl;
    /**
     * Teacher id from the intent; every request and every "more" link passes it on.
     */
    private String id;
    /**
     * Optional subject from the intent; when it is empty, the course from the profile response is
     * shown instead.
     */
    private String subject;
    private MyNewTWorkListAdapter adapter1;
    private RecyclerView rlWork;
    /**
     * Backing lists are created here and handed to their adapters, so flush changes them in place
     * and then notifies; data1 holds type 0 results of getWorkData, data2 holds type 1.
     */
    private List<NewTeacherWorkRoot.DataBean.ListBean> data1;
    private List<NewTeacherWorkRoot.DataBean.ListBean> data2;
    /**
     * data3 holds type 0 results of getWorksData (text items), data4 holds type 1 (video items).
     */
    private List<NewTeacherWorkTxtRoot.DataBean.ListBean> data3;
    private List<NewTeacherWorkVideoRoot.DataBean.ListBean> data4;
    private List<String> labList;
    private ImageView ivAvator;
    private TextView tvName;
    private TextView tvDesc;
    private TextView tvSubject;
    private TextView tvAge;
    private TextView tvRank;
    /**
     * Never changed in this class, so every preview request asks for page 1.
     */
    private int pageNum = 1;
    private TextView tvEmptyWork;
    private MyNewTWorkListAdapter adapter2;
    private TextView tvEmptyHonor;
    private RecyclerView rlHonor;
    private LabelsView lab;
    private MyNewTTxtAdapter txtAdapter;
    private RecyclerView rlTxt;
    private TextView tvEmptyTxt;
    private MyNewTVideoAdapter videoAdapter;
    private RecyclerView rlVideo;
    private TextView tvEmptyVideo;
    private TextView tvOpen;
    private ImageView ivOpen;
    private LinearLayout llMoreWork;
    private LinearLayout llMoreHonor;
    private LinearLayout llMoreTxt;
    private LinearLayout llMoreVideo;
    private LinearLayout llRoot;
    /**
     * Whether the intro is expanded; it starts false, which matches the three-line clamp applied
     * after measuring.
     */
    private boolean isOpen;
    private LinearLayout llOpen;
    private LastLineSpaceTextView tvIntro;
    /**
     * Full line count of the intro, measured before its first draw; used as maxLines when
     * expanded.
     */
    private int line;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.StatusBarLightMode(this);
        setContentView(R.layout.activity_home_new_teacher);
        init();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Top padding equal to the status bar height keeps the content from sitting under the
        // light status bar set above.
        llRoot.setPadding(0, (int) getStatusBarHeight(), 0, 0);
        llRoot.setLayoutParams(params);
        // init must run before these calls because they read id, and flush writes into the views
        // and lists that init creates.
        getData();
        getWorkData("0");
        getWorkData("1");
        getWorksData("0");
        getWorksData("1");
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("教师详情");
        id = getIntent().getStringExtra("id");
        subject = getIntent().getStringExtra("subject");
        srl = findViewById(R.id.srl);
        ivAvator = findViewById(R.id.iv_avator);
        ivOpen = findViewById(R.id.iv_open);
        tvName = findViewById(R.id.tv_name);
        tvDesc = findViewById(R.id.tv_desc);
        tvSubject = findViewById(R.id.tv_subject);
        tvAge = findViewById(R.id.tv_age);
        tvRank = findViewById(R.id.tv_rank);
        tvIntro = findViewById(R.id.tv_intro);
        tvEmptyWork = findViewById(R.id.tv_empty_work);
        tvEmptyHonor = findViewById(R.id.tv_empty_honor);
        tvEmptyTxt = findViewById(R.id.tv_empty_txt);
        tvEmptyVideo = findViewById(R.id.tv_empty_video);
        tvOpen = findViewById(R.id.tv_open);
        llMoreWork = findViewById(R.id.ll_more_work);
        llMoreHonor = findViewById(R.id.ll_more_honor);
        llMoreTxt = findViewById(R.id.ll_more_txt);
        llMoreVideo = findViewById(R.id.ll_more_video);
        llRoot = findViewById(R.id.ll_root);
        llOpen = findViewById(R.id.ll_open);
        lab = findViewById(R.id.lab);

        rlWork = findViewById(R.id.rl_work);
        rlHonor = findViewById(R.id.rl_honor);
        rlTxt = findViewById(R.id.rl_txt);
        rlVideo = findViewById(R.id.rl_video);

        // Refresh and load-more are both off, leaving only the elastic overscroll; the page loads
        // once and the previews are never paged.
        srl.setEnableOverScrollDrag(true);
        srl.setEnableLoadMore(false);
        srl.setEnableRefresh(false);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rlWork.setLayoutManager(manager);
        // Each list is non-focusable with nested scrolling off, so it scrolls with the page rather
        // than on its own.
        rlWork.setFocusable(false);
        rlWork.setNestedScrollingEnabled(false);

        LinearLayoutManager manager1 = new LinearLayoutManager(mContext);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        rlHonor.setLayoutManager(manager1);
        rlHonor.setFocusable(false);
        rlHonor.setNestedScrollingEnabled(false);

        LinearLayoutManager manager2 = new LinearLayoutManager(mContext);
        manager2.setOrientation(LinearLayoutManager.VERTICAL);
        rlTxt.setLayoutManager(manager2);
        rlTxt.setFocusable(false);
        rlTxt.setNestedScrollingEnabled(false);

        LinearLayoutManager manager3 = new LinearLayoutManager(mContext);
        manager3.setOrientation(LinearLayoutManager.VERTICAL);
        rlVideo.setLayoutManager(manager3);
        rlVideo.setFocusable(false);
        rlVideo.setNestedScrollingEnabled(false);

        // The lists must exist before the adapters below are built on them and before any flush
        // runs.
        data1 = new ArrayList<>();
        data2 = new ArrayList<>();
        data3 = new ArrayList<>();
        data4 = new ArrayList<>();
        labList = new ArrayList<>();

        // The last argument is the tag the adapter hands back to onItemClickListener, so "0" and
        // "1" decide whether a tap is resolved against data1 or data2.
        adapter1 = new MyNewTWorkListAdapter(mContext, data1, HomeNewTeacherActivity.this, "0");
        adapter1.bindToRecyclerView(rlWork);
        adapter2 = new MyNewTWorkListAdapter(mContext, data2, HomeNewTeacherActivity.this, "1");
        adapter2.bindToRecyclerView(rlHonor);
        txtAdapter = new MyNewTTxtAdapter(mContext, data3);
        txtAdapter.bindToRecyclerView(rlTxt);
        txtAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() { //点击事件
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the item's skip URL in the web screen under a fixed title.
                SkipUtils.toMyWebActivity(HomeNewTeacherActivity.this, data3.get(position).getSkipUrl(), "文字作品");
            }
        });
        videoAdapter = new MyNewTVideoAdapter(mContext, data4);
        videoAdapter.bindToRecyclerView(rlVideo);
        videoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() { //点击事件
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cover is saved to preferences before the course detail opens; that screen
                // also receives the id, the cover URL and the video flag as a string.
                SharedPreferencesUtils.saveVideoCover(mContext, data4.get(position).getImgurl());
                SkipUtils.toCourseDetailActivity(HomeNewTeacherActivity.this, data4.get(position).getId(), data4.get(position).getImgurl(), String.valueOf(data4.get(position).getVideo_flag()));
            }
        });


        // These rows and llOpen all route to onClick below.
        llMoreWork.setOnClickListener(this);
        llMoreHonor.setOnClickListener(this);
        llMoreTxt.setOnClickListener(this);
        llMoreVideo.setOnClickListener(this);

        llOpen.setOnClickListener(this);
    }

    private void getData() {
        Map<String, String> paramsMap = new HashMap<>();
        // Profile request; its response is handled under the GetTeacherDetail tag.
        paramsMap.put("teacherId", id);
        HttpUtil.loadOk(this, "https://www.school-app.example/api/school/getSchoolTeacherInfo", new JSONObject(paramsMap).toString(), this,
                "GetTeacherDetail", true);
    }

    private void getWorkData(String flag) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("teacherId", id);
        // flag is both the type parameter and the tag suffix, so type 0 comes back as
        // GetTeacherWork0 and fills data1, and type 1 comes back as GetTeacherWork1 and fills
        // data2.
        paramsMap.put("type", flag);
        paramsMap.put("pageNum", String.valueOf(pageNum));
        // Page size 2 keeps each section a short preview; the ll_more rows open the full lists.
        paramsMap.put("pageSize", "2");
        HttpUtil.loadOk(this, "https://www.school-app.example/api/school/getSchoolTeacherDate", new JSONObject(paramsMap).toString(), this,
                "GetTeacherWork" + flag, true);
    }

    private void getWorksData(String flag) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("teacherId", id);
        // Same pattern as getWorkData against a different endpoint: type 0 returns as
        // GetTeacherWorks0 into data3, and type 1 returns as GetTeacherWorks1 into data4.
        paramsMap.put("type", flag);
        paramsMap.put("pageNum", String.valueOf(pageNum));
        paramsMap.put("pageSize", "2");
        HttpUtil.loadOk(this, "https://www.school-app.example/api/school/getSchoolTeacherWorks", new JSONObject(paramsMap).toString(), this,
                "GetTeacherWorks" + flag, true);
    }

    @Override
    public void flush(String result, String tag) {
        // The base handling runs before the tag switch; unknown tags reach default and change
        // nothing here.
        super.flush(result, tag);
        switch (tag) {
            case "GetTeacherDetail":
                NewTeacherDetailRoot detailRoot = JSON.parseObject(result, NewTeacherDetailRoot.class);
                ImgUtils.loaderSquare(mContext, detailRoot.getData().getAvator(), ivAvator);
                tvName.setText(detailRoot.getData().getName());
                // Cleared first so a repeated response does not duplicate labels; duty and then
                // title are added only when non-empty, giving zero, one or two labels.
                labList.clear();
                if (!TextUtils.isEmpty(detailRoot.getData().getDuty())) {
                    labList.add(detailRoot.getData().getDuty());
                }
                if (!TextUtils.isEmpty(detailRoot.getData().getTitle())) {
                    labList.add(detailRoot.getData().getTitle());
                }
                lab.setLabels(labList, new LabelsView.LabelTextProvider<String>() {
                    @Override
                    public CharSequence getLabelText(TextView label, int position, String data) {
                        return data;
                    }
                });
                tvDesc.setText(detailRoot.getData().getMotto());
                // The intent subject wins when present; with an empty intent subject and course X,
                // the view shows X followed by the fixed suffix.
                tvSubject.setText((TextUtils.isEmpty(subject) ? detailRoot.getData().getCourse() : subject) + "老师");
                tvAge.setText(detailRoot.getData().getStrDate());
                tvRank.setText(detailRoot.getData().getTitle());
                tvIntro.setText(detailRoot.getData().getIntro());
                // The line count is only known after layout, so it is read in a pre-draw pass; the
                // listener removes itself first so it runs once per response.
                tvIntro.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        tvIntro.getViewTreeObserver().removeOnPreDrawListener(this);
                        line = tvIntro.getLineCount(); //获取行数
                        Log.e("llOpen", "line---------------" + line);
                        // The toggle shows only past three lines. For example, a five-line intro
                        // sets line to 5 and is clamped to 3, and expanding in onClick sets
                        // maxLines back to 5. With three lines or fewer, the toggle stays hidden
                        // and nothing is clamped.
                        llOpen.setVisibility(line > 3 ? View.VISIBLE : View.GONE); //显示状态
                        if (line > 3) {
                            tvIntro.setMaxLines(3);
                        }
                        // Returning true lets the current frame draw.
                        return true;
                    }
                });
                break;
            case "GetTeacherWork0":
                NewTeacherWorkRoot workRoot = JSON.parseObject(result, NewTeacherWorkRoot.class);
                // Each list case replaces its list whole (clear, then addAll), shows the empty
                // message when the result is empty, then notifies the adapter.
                data1.clear();
                data1.addAll(workRoot.getData().getList());
                tvEmptyWork.setVisibility(data1.size() == 0 ? View.VISIBLE : View.GONE);
                adapter1.notifyDataSetChanged();
                break;
            case "GetTeacherWork1":
                NewTeacherWorkRoot workRoot1 = JSON.parseObject(result, NewTeacherWorkRoot.class);
                data2.clear();
                data2.addAll(workRoot1.getData().getList());
                tvEmptyHonor.setVisibility(data2.size() == 0 ? View.VISIBLE : View.GONE);
                adapter2.notifyDataSetChanged();
                break;
            case "GetTeacherWorks0":
                NewTeacherWorkTxtRoot workRoot2 = JSON.parseObject(result, NewTeacherWorkTxtRoot.class);
                data3.clear();
                data3.addAll(workRoot2.getData().getList());
                tvEmptyTxt.setVisibility(data3.size() == 0 ? View.VISIBLE : View.GONE);
                txtAdapter.notifyDataSetChanged();
                break;
            case "GetTeacherWorks1":
                NewTeacherWorkVideoRoot workRoot3 = JSON.parseObject(result, NewTeacherWorkVideoRoot.class);
                data4.clear();
                data4.addAll(workRoot3.getData().getList());
                tvEmptyVideo.setVisibility(data4.size() == 0 ? View.VISIBLE : View.GONE);
                videoAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_more_work:
                // Each "more" row opens a full list screen for the same teacher id.
                SkipUtils.toHomeNewWorkActivity(HomeNewTeacherActivity.this, id);
                break;
            case R.id.ll_more_honor:
                SkipUtils.toHomeNewHonorActivity(HomeNewTeacherActivity.this, id);
                break;
            case R.id.ll_more_txt:
                SkipUtils.toHomeNewTxtActivity(HomeNewTeacherActivity.this, id);
                break;
            case R.id.ll_more_video:
                SkipUtils.toHomeNewVideoActivity(HomeNewTeacherActivity.this, id);
                break;
            case R.id.ll_open:
                // Flipping isOpen swaps the arrow icon and label, and sets maxLines to the
                // measured count or back to 3.
                isOpen = !isOpen;
                ivOpen.setImageResource(isOpen ? R.mipmap.grey_up : R.mipmap.grey_down);
                tvOpen.setText(isOpen ? "收起" : "展开");
                tvIntro.setMaxLines(isOpen ? line : 3);
                Log.e("llOpen", "max---line---------------" + (isOpen ? line : 3));
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClickListener(int position, int curPos, String tag) {
        // position is the image index within the tapped item, and curPos is that item's index in
        // data1 or data2, chosen by tag.
        Log.e("onItemClick", "position--------" + position + "-----curPos-----" + curPos + "-----flag------" + tag);
        switch (tag) {
            case "0":
                ArrayList<String> list1 = new ArrayList<>();
                // Collects every image URL of the item so the viewer can page through them
                // starting at position. For example, tapping the second image of the first item
                // gives curPos 0 and position 1.
                for (int i = 0; i < data1.get(curPos).getImgList().size(); i++) {
                    list1.add(data1.get(curPos).getImgList().get(i).getImg());
                }
                SkipUtils.toLookImgActivity(HomeNewTeacherActivity.this, position, list1);
                break;
            case "1":
                ArrayList<String> list2 = new ArrayList<>();
                for (int i = 0; i < data2.get(curPos).getImgList().size(); i++) {
                    list2.add(data2.get(curPos).getImgList().get(i).getImg());
                }
                SkipUtils.toLookImgActivity(HomeNewTeacherActivity.this, position, list2);
                break;
            // Any other tag is ignored.
            default:
                break;
        }
    }
}
