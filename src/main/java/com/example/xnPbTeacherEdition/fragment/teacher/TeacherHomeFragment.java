/*
 * Builds the teacher's home screen. It inflates the layout once, then sends three requests through
 * HttpUtil.loadOk: home-page data, the class list and the teacher's school info. It fills the
 * views as each reply reaches flush under its request tag. A bottom picker switches the class:
 * choosing one saves the class id in SharedPreferencesUtils, which getData reads for its next
 * request, so the home data follows the selection. Pull-to-refresh sends all three requests again,
 * while an EventBus "moneyChangeT" message fetches only the home data again.
 */
package com.example.xnPbTeacherEdition.fragment.teacher;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.contrarywind.view.WheelView;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.base.BaseFragment;
import com.example.xnPbTeacherEdition.root.NewTeacherDetailRoot;
import com.example.xnPbTeacherEdition.root.THomeClassRoot;
import com.example.xnPbTeacherEdition.root.TeacherHomeRoot;
import com.example.xnPbTeacherEdition.root.newdata.VersionBean;
import com.example.xnPbTeacherEdition.utils.AppUtil;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.SkipUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.example.xnPbTeacherEdition.utils.ToastUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class TeacherHomeFragment extends BaseFragment {

    /**
     * Kept across view recreation, so the layout is inflated, bound and given listeners only once;
     * onCreateView hands back the same view on later calls.
     */
    private View mView;
    private static final String TAG = "Demo";
    private ImageView ivClassDynamics,ivParentFeedback,ivChange,ivImg;
    private LinearLayout llRoot;
    private TextView tvMoney,tvToWithdraw,tvToWithdrawNote,tvTitle,tvName,tvDesc,tvMoney2,tvBadgeClassDynamic,tvBadgeParentFeedback;
    //底部弹出的的dialog
    private BottomSheetDialog bsdChange;
    private WheelView wheelClass;
    // 选择班级的选项
    private List<String> mOptionsItems;
    private OptionsPickerView<String> pvCustomOptions;//条件选择器
    /**
     * Last parsed class list; the picker's selected index is looked up here, so it must stay in
     * step one-to-one with mOptionsItems, which flush fills from this same list in order.
     */
    private THomeClassRoot classRoot;
    private LinearLayout llStudent,llComment,llAnalysis,llClip,llClass,llTmsg,llParentFeedback;
    private SmartRefreshLayout srl;
    /**
     * schoolId is set only by the "GetTeacherDetail" reply, and classId/className by the home-data
     * reply or the picker. Until those arrive they are null, and the click handlers pass them on
     * as they are.
     */
    private String schoolId,className,classId;
    /**
     * 版本更新
     */
    private Dialog updateDialog;//更新版本的dialog
    private VersionBean versionRoot;
    private String versionString,downloadLink;
    private boolean mustUpdate = true;//是否强制更新

    public static TeacherHomeFragment newInstance() {
        TeacherHomeFragment teacherHomeFragment = new TeacherHomeFragment();
        return teacherHomeFragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating only when mView is null keeps the views and listeners bound by init; the light
        // status bar mode is still applied on every call.
        if (mView == null) {
            mView = View.inflate(getActivity(), R.layout.fragment_teacher_home, null);
            AutoUtils.auto(mView);
            init(mView);
        }
        StatusBarUtil.StatusBarLightMode(getActivity());
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Builds the picker and bottom sheet only once; mOptionsItems is created in initDialog,
        // and the "GetHomeClassT" branch of flush fills it.
        if (pvCustomOptions == null) {
            initDialog();
        }
        // Registering only when not yet registered avoids a second registration if
        // onActivityCreated runs again; onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The three requests run independently: each reply is handled in flush by its tag, and no
        // branch there waits for another.
        getData();
        getTeacherDetail();
        getClassData();
    }

    // 绑定控件并设置点击监听
    private void init(View mView) {
        ivClassDynamics = mView.findViewById(R.id.iv_classDynamics);
        ivParentFeedback = mView.findViewById(R.id.iv_parentFeedback);
        tvBadgeClassDynamic = mView.findViewById(R.id.tv_badge_classDynamic);
        tvBadgeParentFeedback = mView.findViewById(R.id.tv_badge_parent_feedback);
        ivChange = mView.findViewById(R.id.iv_change);
        ivImg = mView.findViewById(R.id.iv_img);
        tvMoney = mView.findViewById(R.id.tv_money);
        tvToWithdraw = mView.findViewById(R.id.tv_to_withdraw);
        tvToWithdrawNote = mView.findViewById(R.id.tv_to_withdraw_note);
        tvMoney2 = mView.findViewById(R.id.tv_money2);
        tvTitle = mView.findViewById(R.id.tv_title);
        tvName = mView.findViewById(R.id.tv_name);
        tvDesc = mView.findViewById(R.id.tv_desc);
        llRoot = mView.findViewById(R.id.ll_root);
        llStudent = mView.findViewById(R.id.ll_student);
        llComment = mView.findViewById(R.id.ll_comment);
        llAnalysis = mView.findViewById(R.id.ll_analysis);
        llClip = mView.findViewById(R.id.ll_clip);
        llParentFeedback = mView.findViewById(R.id.ll_Parent_feedback);
        // The fragment itself is the listener for every clickable view, so onClick picks the
        // action by view id.
        llParentFeedback.setOnClickListener(this);
        llClass = mView.findViewById(R.id.ll_class);
        llTmsg = mView.findViewById(R.id.ll_t_msg);
        srl = mView.findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "HomeT");
        srl.setEnableOverScrollDrag(true);
        srl.setEnableLoadMore(false);
        FrameLayout.LayoutParams ll = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // A top padding the height of the status bar keeps the header below the status bar; the
        // params make the root match the parent's width and wrap its content's height.
        llRoot.setPadding(0, (int) getStatusBarHeight(), 0, 0);
        llRoot.setLayoutParams(ll);

        ivChange.setOnClickListener(this);
        tvToWithdraw.setOnClickListener(this);
        tvToWithdrawNote.setOnClickListener(this);
        llStudent.setOnClickListener(this);
        llComment.setOnClickListener(this);
        llAnalysis.setOnClickListener(this);
        llClip.setOnClickListener(this);
        llClass.setOnClickListener(this);
        llTmsg.setOnClickListener(this);
        // A refresh sends the same three requests as the first load; only the home-data reply
        // calls finishRefresh, so the indicator closes when that reply is handled.
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
                getTeacherDetail();
                getClassData();
            }
        });
    }

    // 初始化 DiaLog
    private void initDialog() {
        // Closed by the tv_cancle and tv_yes branches of onClick.
        bsdChange = new BottomSheetDialog(getActivity());// 底部dialog
        bsdChange.setCanceledOnTouchOutside(true);// 表示窗口外触摸一下就取消了

        // The inflated layout is used here to find and style wheelClass.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_t_home_change, null);
        LinearLayout llRoot = (LinearLayout) view;
        wheelClass = llRoot.findViewById(R.id.wheel_class);
        wheelClass.setCyclic(false);//是否循环(头尾数据无法循环)
        wheelClass.setDividerColor(Color.WHITE);// 设置分割线颜色
        // Text colours are ARGB ints; the picker built below uses the same two values.
        wheelClass.setTextColorCenter(0xFFFF8812);
        wheelClass.setTextColorOut(0xff333333);
        //初始化数据源
        mOptionsItems= new ArrayList<>();
        //选择班级(条件选择器)
        pvCustomOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                ToastUtils.showToast(mContext,"切换成功");
                SharedPreferencesUtils.saveClassId(mContext, classRoot.getData().get(options1).getClassId());
                className = classRoot.getData().get(options1).getClassName();
                classId = classRoot.getData().get(options1).getClassId();
                Log.e(TAG, "onOptionsSelect: 选择时ID为"+classId);
                // The title changes at once from the picker; the home-data reply later sets it
                // again from the server's class name.
                tvTitle.setText(mOptionsItems.get(options1));
                //选择班级更新数据
                getData();
            }
        }).setTitleText("选择班级").
                setDividerColor(Color.WHITE).//设置选择器分割线色(颜色为title的背景颜色)
                setTextColorCenter(0xFFFF8812).//设置选中文字的颜色
                setTextColorOut(0xff333333).//设置非选中文字的颜色
                setSubmitColor(0xFFFF8812).//确定按钮颜色
                setCancelColor(0xFFFF8812).//取消按钮颜色
                setTitleBgColor(Color.WHITE).//设置标题栏背景色
                setLineSpacingMultiplier(2.5f).// 设置菜单项之间的高度
                isAlphaGradient(true). //非顶底选项是否透明
                setItemVisibleCount(5). //显示的Item个数
                build();
    }

    // 获取主页的数据
    private void getData() {
        // Builds a body such as {"teacherId":…,"classId":…}. The class id comes from
        // SharedPreferences, so it is the class last picked, and the reply comes back to flush
        // under "GetHomeDataT".
        Map<String, String> map = new HashMap<>();
        map.put("teacherId", SharedPreferencesUtils.getUserId(mContext));
        map.put("classId",SharedPreferencesUtils.getClassId(mContext));
        Log.e(TAG, "getData: 时获取 sharedID"+SharedPreferencesUtils.getClassId(mContext));
        String requestBody = new JSONObject(map).toString();
        HttpUtil.loadOk(getActivity(), "https://www.school-app.example/api/schoolTeacher/homePage", requestBody, TeacherHomeFragment.this, "GetHomeDataT",true);
    }

    // 获取班级数据
    private void getClassData() {
        // Only the teacher id is sent; the "GetHomeClassT" reply supplies the picker's class names
        // and ids.
        Map<String, String> map = new HashMap<>();
        map.put("teacherId", SharedPreferencesUtils.getUserId(mContext));
        String requestBody = new JSONObject(map).toString();
        HttpUtil.loadOk(getActivity(), "https://www.school-app.example/api/schoolTeacher/getClassList", requestBody, TeacherHomeFragment.this, "GetHomeClassT",true);
    }

    /**
     * Of this reply, flush keeps only the school id, which the comment screen needs.
     */
    private void getTeacherDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("teacherId", SharedPreferencesUtils.getUserId(mContext));
        String requestBody = new JSONObject(map).toString();
        HttpUtil.loadOk(getActivity(), "https://www.school-app.example/api/school/getSchoolTeacherInfo", requestBody, TeacherHomeFragment.this, "GetTeacherDetail",false);
    }

    // eventbus接收修改提现的数据
    @Subscribe
    public void event(String msg) {
        // Only "moneyChangeT" triggers work, by fetching the home data (and so the money values)
        // again; other strings posted on the bus fall through.
        switch (msg) {
            case "moneyChangeT":
                getData();
                break;
        }
    }
    // onCLick 事件
    @Override
    public void onClick(View v) {
        // Ids without a case do nothing.
        switch (v.getId()) {
            case R.id.iv_change:
                // The picker shows whatever the last "GetHomeClassT" reply put in it; before that
                // reply it has no items.
                pvCustomOptions.show();
                break;
            case R.id.ll_Parent_feedback:
                SkipUtils.toParentFeedBackActivity(getActivity());
                break;
            case R.id.tv_cancle:
                bsdChange.cancel();
                break;
            case R.id.tv_yes:
                bsdChange.cancel();
                break;
            case R.id.tv_to_withdraw:
                SkipUtils.toTWithdrawActivity(getActivity());
                break;
            case R.id.tv_to_withdraw_note:
                SkipUtils.toIncomeBreakdownActivity(getActivity());
                break;
            case R.id.ll_student:
                SkipUtils.toTStudentActivity(getActivity(),false,"0");
                break;
            case R.id.ll_comment:
                // schoolId stays null until the "GetTeacherDetail" reply has been handled.
                SkipUtils.toTCommentActivity(getActivity(),schoolId);
                break;
            case R.id.ll_analysis:
                SkipUtils.toTResultAnalysisActivity(getActivity());
                break;
            case R.id.ll_clip:
                /**
                 * 跳转至班级动态
                 */
                SkipUtils.toClassDynamicsActivity(getActivity(),classId,className);
                break;
            case R.id.ll_class:
                SkipUtils.toTClassActivity(getActivity());
                break;
            case R.id.ll_t_msg:
                SkipUtils.toTTeacherMsgActivity(getActivity());
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void flush(String response, String tag) {
        super.flush(response, tag);
        switch (tag) {
            case "GetHomeDataT":
                // Called first, so the refresh indicator closes even if parsing or binding below
                // throws.
                srl.finishRefresh(true);
                TeacherHomeRoot teacherHomeRoot = JSON.parseObject(response, TeacherHomeRoot.class);
                tvTitle.setText(teacherHomeRoot.getData().getClassName());
                className = teacherHomeRoot.getData().getClassName();
                // Read back from SharedPreferences rather than from the reply, so it matches the
                // id that getData sent.
                classId = SharedPreferencesUtils.getClassId(mContext);
                ImgUtils.loaderSquare(mContext, teacherHomeRoot.getData().getTeacherAvator(), ivImg);
                tvName.setText(teacherHomeRoot.getData().getTeacherName());
                tvDesc.setText(teacherHomeRoot.getData().getTeacherMotto());
                // The value is divided by 100.0 and shown using Java's double-to-string, so 12345
                // shows as 123.45 and 100 as 1.0; tvMoney below shows getAllMoney the same way.
                tvMoney2.setText(TextUtils.isEmpty("" + teacherHomeRoot.getData().getMoney()) ? "0.00" : "" + teacherHomeRoot.getData().getMoney() / 100.0);
                tvMoney.setText(!TextUtils.isEmpty("" + teacherHomeRoot.getData().getAllMoney()) ? "" + teacherHomeRoot.getData().getAllMoney() / 100.0 : "0.00");
                /**
                 * 本班未看亲子评估标记
                 */
                int isReadAssessNum = teacherHomeRoot.getData().getIsReadAssessNum();
                // The badge is hidden when the count is 0; otherwise it shows the number, so 3
                // shows "3".
                tvBadgeParentFeedback.setVisibility( isReadAssessNum == 0 ? View.GONE : View.VISIBLE);
                tvBadgeParentFeedback.setText(isReadAssessNum+"");
                break;
            case "GetHomeClassT":
                // The list is cleared first, so repeated refreshes don't pile up names; it is then
                // refilled in server order, so picker index i matches classRoot.getData().get(i).
                classRoot = JSON.parseObject(response, THomeClassRoot.class);
                mOptionsItems.clear();
                for (int i = 0; i < classRoot.getData().size(); i++) {
                    mOptionsItems.add(classRoot.getData().get(i).getClassName());
                }
                pvCustomOptions.setPicker(mOptionsItems);
                break;
            case "GetTeacherDetail":
                NewTeacherDetailRoot teacherDetailRoot = JSON.parseObject(response,NewTeacherDetailRoot.class);
                schoolId = teacherDetailRoot.getData().getSchoolId();
                break;
            case "CheckVersion":
                versionRoot = JSON.parseObject(response, VersionBean.class);
                Log.e("GetVersion", AppUtil.getAppVersionName(mContext));
                // The server's number string is parsed as an int, which throws
                // NumberFormatException if it isn't numeric, and compared with the installed
                // version code; a higher number only leads to log output here.
                if (Integer.parseInt(versionRoot.getData().getNumber()) > AppUtil.getAppVersionCode(mContext)) {
                    Log.e("GetVersion","if------"+AppUtil.getAppVersionCode(mContext));
                    Log.e(TAG, "flush: 返回的参数"+Integer.parseInt(versionRoot.getData().getNumber()));
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onActivityCreated.
        EventBus.getDefault().unregister(this);
    }

}
