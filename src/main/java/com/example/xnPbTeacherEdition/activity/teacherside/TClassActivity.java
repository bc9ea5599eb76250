/*
 * Teacher-side class management screen: opening it sends two requests through HttpUtil.loadOk, and
 * their replies come back to flush, where the tag decides how each is parsed. The comment-history
 * reply can set aside a pending comment for the exam-paper tile, and the notice-count reply
 * supplies adviceId. The holiday-notice tile needs that adviceId before it opens a bottom popup of
 * editable subject rows. Confirm reads the non-empty names, posts them with classId and adviceId,
 * and opens the notice screen once the reply carries code 0. The window is dimmed while the popup
 * shows and restored when it is dismissed.
 */
package com.example.xnPbTeacherEdition.activity.teacherside;

import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.adapter.MyTClassAdapter;
import com.example.xnPbTeacherEdition.adapter.MyTClassItemAdapter;
import com.example.xnPbTeacherEdition.adapter.fakedata.RecyclerViewAdapter;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.root.TClassDataRoot;
import com.example.xnPbTeacherEdition.root.TCommentListRoot;
import com.example.xnPbTeacherEdition.root.newdata.AddSubjectsRoot;
import com.example.xnPbTeacherEdition.root.newdata.BranchAddSubjectBean;
import com.example.xnPbTeacherEdition.root.newdata.SchoolNoticeBean;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.SkipUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the click listener for its own tiles and both popup buttons (see onClick), and as the
 * item callback of MyTClassItemAdapter.
 */
public class TClassActivity extends BaseActivity implements MyTClassItemAdapter.ItemClick {
    private static final String TAG = "Debug";
    private LinearLayout llClass1, llClass2, llClass3, llClass4, llExamPaper, llHolidayNotice, llNoticeEmpty;
    /**
     * Read by onItemClickListener: position2 picks the outer entry and postion1 picks the entry in
     * that entry's dynamic list.
     */
    private List<TClassDataRoot.DataBean.ListBean> data;
    private MyTClassAdapter adapter;
    private SmartRefreshLayout srl;
    /**
     * Replaced as a whole on each GetCommentT reply, so it holds only the latest page, minus any
     * pending first entry moved into curBean_comment.
     */
    private List<TCommentListRoot.DataBean.ListBean> data_comment;
    /**
     * Page number sent by getCommentData; the tCommentUpdate event sets it back to 1, and flush
     * splits off a pending entry only while it is 1.
     */
    private int pageNumber = 1;
    private TextView tvExamPaperState, tvTime, tvHolidayState;
    private int curPos = 0;
    /**
     * Notice-book id from the GetSchoolNoticeT reply; it gates opening the popup, is attached to
     * every uploaded subject and is passed to the notice screen.
     */
    private String adviceId;
    /**
     * First comment of page one when its status is "0"; its getStaAt value goes to the exam-paper
     * screen, or null is passed when there is none.
     */
    private TCommentListRoot.DataBean.ListBean curBean_comment;
    private PopupWindow mPopupWindow;
    private RecyclerView mRecyclerView;
    private RecyclerViewAdapter mSubjectAdsapter;
    /**
     * mSubjectList backs the popup's rows; subjectList holds the names read from those rows at
     * confirm time.
     */
    private ArrayList<String> mSubjectList,subjectList;
    private View contentview;
    private Button btnAddSubjectCancel,btnAddSubjectConfirm;
    private ArrayList<AddSubjectsRoot> allSubjectsList;
    /**
     * Read from shared preferences at confirm time and stored in every AddSubjectsRoot.
     */
    private String classId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_t_class);
        // Registers so that event() receives posted strings; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
        StatusBarUtil.StatusBarLightMode(this);
        init();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("班级管理");
        srl = findViewById(R.id.srl_list);
        setSmartRefreshLayout(srl, "GongGao");
        llClass1 = findViewById(R.id.ll_class1);
        llClass2 = findViewById(R.id.ll_class2);
        llClass3 = findViewById(R.id.ll_class3);
        llClass4 = findViewById(R.id.ll_class4);
        tvTime = findViewById(R.id.tv_time);
        llHolidayNotice = findViewById(R.id.ll_holiday_notice);
        llExamPaper = findViewById(R.id.ll_exam_paper);
        llNoticeEmpty = findViewById(R.id.ll_notice_empty);
        tvHolidayState = findViewById(R.id.tv_holiday_state);
        tvExamPaperState = findViewById(R.id.tv_exam_paper_state);
        llClass1.setOnClickListener(this);
        llClass2.setOnClickListener(this);
        llClass3.setOnClickListener(this);
        llClass4.setOnClickListener(this);
        llHolidayNotice.setOnClickListener(this);
        llExamPaper.setOnClickListener(this);
        srl.setEnableOverScrollDrag(true);
        srl.setEnableRefresh(false);
        srl.setEnableLoadMore(false);
        data_comment = new ArrayList<>();

        // Both requests start here; their replies arrive in flush under the tags GetCommentT and
        // GetSchoolNoticeT.
        getCommentData();
        getSchoolNotice();
        // Must run before the next line, because mPopupWindow stays null until this method creates
        // it.
        initSubjectPopupWindow();
        //添加pop窗口关闭事件
        mPopupWindow.setOnDismissListener(new poponDismissListener());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_class1:
                SkipUtils.toTClassTeacherActivity(this);
                break;
            case R.id.ll_class2:
                SkipUtils.toTClassImgsActivity(this);
                break;
            case R.id.ll_class3:
                SkipUtils.toTClassJobActivity(this);
                break;
            case R.id.ll_class4:
                SkipUtils.toTClassStarActivity(this);
                break;
            case R.id.ll_exam_paper:
                // curBean_comment is null when the latest page had no pending comment.
                SkipUtils.toTCommentStudentTeacherActivity_FinalExamPaper(TClassActivity.this, curBean_comment == null ? null : curBean_comment.getStaAt());
                break;
            case R.id.ll_holiday_notice:
                // adviceId stays empty until the notice reply sets it, so a tap before then, or
                // when the reply has no id, shows the toast instead.
                if (!TextUtils.isEmpty(adviceId)) {
                    //显示PopupWindow
                    setBackgroundAlpha(0.8f);
                    mPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                } else {
                    ToastUtils.show("没有通知书ID");
                }
                break;
            //添加特色科目按钮
            case R.id.btn_add_subject_confirm:
                // getItemData must run first because it refreshes subjectList and classId, which
                // uploadSubjects reads.
                if (getItemData()){
                    //上传
                    uploadSubjects();
                }else {
                    ToastUtils.show("您还没有添加特色科目名称");
                }
                Log.i(TAG, "onClick: 获取的数据长度--"+subjectList.size()+"===然后跳转");
                break;
            //查收老师评语按钮
            case R.id.btn_add_subject_cancel:
                //如果pop依旧显示
                if (mPopupWindow !=null && mPopupWindow.isShowing()){
                    mPopupWindow.dismiss();
                }
                Log.i(TAG, "onClick: 跳转过去");
                // Opens the notice screen directly, with no upload.
                SkipUtils.toTCommentStudentTeacherActivity_NOTICE(this, adviceId);
                break;
        }
    }
    //上传字段数据
    private void uploadSubjects() {
        // Rebuilt on every confirm, one AddSubjectsRoot per name; for example, two names produce a
        // body of the form {"list":[{…},{…}]}, with fields as fastjson serializes AddSubjectsRoot.
        allSubjectsList = new ArrayList<>();
        for (int i = 0;i<subjectList.size();i++){
            AddSubjectsRoot root = new AddSubjectsRoot(classId,subjectList.get(i),adviceId);
            allSubjectsList.add(root);
        }
        //初始化一个json数组
        JSONArray jsonArray = JSONArray.parseArray(JSONObject.toJSONString(allSubjectsList));
        String jsonArrayString = jsonArray.toString();
        JSONObject obj3 = new JSONObject();
        Log.e(TAG, "uploadSubjects: "+jsonArrayString);
        obj3.put("list",jsonArray);
        String body = obj3.toString();
        Log.e(TAG, "uploadSubjects:" + body);
        // The reply arrives in flush as "BranchAddSubject", and only code 0 there leads to the
        // notice screen.
        HttpUtil.loadOk(this, "https://www.app-backend.example/api/studentAdviceBook/branchAddSubject", body, this, "BranchAddSubject", true);

        //如果pop依旧显示
        if (mPopupWindow !=null && mPopupWindow.isShowing()){
            mPopupWindow.dismiss();
        }
    }

    /**
     * 获取输入的学生特色科目数据内容
     */
    private boolean getItemData() {
        Log.i(TAG, "getItemData: ");
        subjectList = new ArrayList<>();
        subjectList.clear();
        classId = SharedPreferencesUtils.getClassId(this);
        //获取特色科目的输入内容--总数
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            View view1 = mRecyclerView.getChildAt(i);
            EditText etResult = view1.findViewById(R.id.et_holiday_notice_add_score_subject);
            String txt = etResult.getText().toString();
            // Blank rows are skipped; text of only spaces has a nonzero length, so it still
            // counts.
            if (!TextUtils.isEmpty(txt)){
                subjectList.add(txt);
            }
        }
        Log.i(TAG, "getItemData: subjectList=="+subjectList.size());
        // True when at least one row held a name, which is what confirm needs before uploading.
        if (subjectList.size() != 0){
            return true;
        }else {
            return false;
        }
    }

    /**
     * 初始化分发菜单
     */
    private void initSubjectPopupWindow() {
        //获取弹出层布局文件
        contentview = LayoutInflater.from(this).inflate(R.layout.popupwindow_subject, null);
        //创建PopupWindow指定宽高
        mPopupWindow = new PopupWindow(contentview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置可以获取焦点，然后后面PopupWindow有EditText 就可以获取焦点了，不然跳到后面的界面了
        mPopupWindow.setFocusable(true);
        //设置点击外面可以关闭PopupWindow，需要有背景，就是下面那句话
        mPopupWindow.setOutsideTouchable(true);
        //设置PopupWindow的背景,设置这个才能点击外边可消失
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

       //获取特色科目的输入内容，集合
        mSubjectList = new ArrayList<>();
        mRecyclerView = contentview.findViewById(R.id.rv_class_management_add_subject);
        // Adds 15 entries, 第0行 to 第14行, which RecyclerViewAdapter receives as its list.
        for (int i = 0; i < 15; i++) {
            mSubjectList.add("第" + i + "行");
        }
        //设置layoutmanger
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(
                this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        // With nested scrolling off, the rows scroll only inside the popup's own RecyclerView.
        mRecyclerView.setNestedScrollingEnabled(false);
        //初始化adapter
        mSubjectAdsapter = new RecyclerViewAdapter(this, mSubjectList);
        mRecyclerView.setAdapter(mSubjectAdsapter);
        //设置PopupWindow的背景,设置这个才能点击外边可消失
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        //添加按钮监听
        btnAddSubjectCancel = contentview.findViewById(R.id.btn_add_subject_cancel);
        btnAddSubjectConfirm = contentview.findViewById(R.id.btn_add_subject_confirm);
        // Both buttons are handled by this activity's onClick, under their view ids.
        btnAddSubjectCancel.setOnClickListener(this);
        btnAddSubjectConfirm.setOnClickListener(this);

        //添加键盘监听（解决键盘遮挡问题）
        addLayoutListener(contentview.findViewById(R.id.ll_addSubjects), btnAddSubjectCancel);
    }

    /**
     * 监听键盘事件
     */
    private void addLayoutListener(final LinearLayout mFrameLayout, final Button chatInputFeedbackDetails) {
        // Runs on every layout pass of the popup content, which includes the soft keyboard opening
        // or closing.
        mFrameLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                mFrameLayout.getWindowVisibleDisplayFrame(r); //获取当前窗口的应用区域
                int screenHeight = mFrameLayout.getRootView().getHeight(); //获取根布局的高度
                // The gap between the root view's height and the bottom of the visible frame; a
                // shown keyboard lowers r.bottom and widens the gap.
                int heightDifference = screenHeight - r.bottom; //计算差值
                // Gaps over 100 px count as a shown keyboard; for example, a root of 1920 and
                // r.bottom of 1100 give 820.
                if (heightDifference > 100) {
                    int[] coords;
                    coords = new int[2];
                    //获取按钮在窗口上坐标
                    chatInputFeedbackDetails.getLocationInWindow(coords);
                    // The distance by which the button's bottom lies below the visible area; a
                    // button at y 1500 with height 120 and r.bottom 1100 scrolls the content 520
                    // px so the button sits at the visible edge.
                    heightDifference = (coords[1] + chatInputFeedbackDetails.getHeight()) - r.bottom;
                    mFrameLayout.scrollTo(0, heightDifference);
                } else {
                    // With the keyboard gone, the content returns to its unscrolled position.
                    mFrameLayout.scrollTo(0, 0);
                }
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度(输入框)
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, which dims everything behind the popup.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    private void getSchoolNotice() {
        Map<String, String> params = new HashMap<String, String>();
        // Class id from shared preferences; the count reply comes back to flush as
        // GetSchoolNoticeT.
        params.put("classId", SharedPreferencesUtils.getClassId(mContext));
        org.json.JSONObject json = new org.json.JSONObject(params);
        HttpUtil.loadOk(this, "https://www.app-backend.example/api/studentAdviceBook/hasBookCount", json.toString(), this, "GetSchoolNoticeT", true);
    }


    private void getCommentData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("classId", SharedPreferencesUtils.getClassId(mContext));
        params.put("pageNum", String.valueOf(pageNumber));
        // Pages are fixed at 10 comments each.
        params.put("pageSize", "10");
        org.json.JSONObject json = new org.json.JSONObject(params);
        HttpUtil.loadOk(this, "https://www.app-backend.example/api/teacherComment/getCommentHistoryList", json.toString(), this, "GetCommentT", true);
    }


    @Override
    public void flush(final String result, String tag) {
        // The base class handles the reply first, and then the tag chooses how it is parsed here.
        super.flush(result, tag);
        switch (tag) {
            case "GetClassDataT":
                break;
            case "GetCommentT":
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                TCommentListRoot root1 = JSON.parseObject(result, TCommentListRoot.class);
                // Clears the list before adding, so earlier pages are dropped rather than kept.
                data_comment.clear();
                data_comment.addAll(root1.getData().getList());
                // On page 1 a first entry with status "0" becomes the pending comment and leaves
                // the list; for example, statuses [0,1,1] give curBean_comment the first entry and
                // leave two.
                if (data_comment.size() > 0 && data_comment.get(0).getStatus().equals("0") && pageNumber == 1) {
                    curBean_comment = data_comment.get(0);
                    data_comment.remove(0);
                } else if (data_comment.size() == 0 || data_comment.get(0).getStatus().equals("1")) {
                    curBean_comment = null;
                }
                break;
            case "GetSchoolNoticeT":
                SchoolNoticeBean bean = JSON.parseObject(result, SchoolNoticeBean.class);
                // Stored even when the count is zero, so the popup can open whenever the id is
                // non-empty.
                adviceId = bean.getData().getId();
                // A positive count shows the notice tile with its time; otherwise the tile is
                // hidden and the empty view is shown.
                if (bean.getData().getCount()>0) {
                    llHolidayNotice.setVisibility(View.VISIBLE);
                    tvTime.setText(bean.getData().getTime());
                } else {
                    llHolidayNotice.setVisibility(View.GONE);
                    llNoticeEmpty.setVisibility(View.VISIBLE);
                }
                break;
            case "BranchAddSubject":
                BranchAddSubjectBean jsonData = JSON.parseObject(result, BranchAddSubjectBean.class);
                // Only code 0 moves on to the notice screen; any other code leaves the user on
                // this screen.
                if (jsonData.getCode() == 0){
                    //上传过去
                    SkipUtils.toTCommentStudentTeacherActivity_NOTICE(this, adviceId);
                }

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(String item) {
        switch (item) {
            case "tCommentUpdate":
                // Only resets the page number; no request is made here.
                pageNumber = 1;
                break;
        }
    }

    @Override
    public void goBack(View v) {
        finish();
    }

    @Override
    public void onItemClickListener(int postion1, int position2, String item) {
        switch (item) {
            case "lookDetail":
                // The list and position order are described at the data field.
                SkipUtils.toTClassDetailActivity(this, data.get(position2).getDyanmicList().get(postion1).getId());
                break;
        }
    }

    /**
     * 弹出的popwindow关闭的事件，主要是为了将背景透明度改回来
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            // Brings the window back to full opacity after the dimming set in onClick.
            setBackgroundAlpha(1f);
        }

    }
}
