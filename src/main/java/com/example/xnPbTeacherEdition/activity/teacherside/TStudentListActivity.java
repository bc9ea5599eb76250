/*
 * Shows one class's students in two vertical lists that share a single data list. Tapping the
 * right list scrolls the left list to the same index. Every click from the activity, its popup,
 * its two bottom sheets and its share dialog goes through one onClick switch on view id. Every
 * network reply comes back through flush, chosen by the tag passed with the request. A
 * "GetStudentT" reply refills the shared list and the header counts, "GetChildData" fills the edit
 * sheet and shows it, and "UpdateStudentT" or an "updateTStudent" bus event triggers a reload.
 */
package com.example.xnPbTeacherEdition.activity.teacherside;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.adapter.MyTStudentAdapter;
import com.example.xnPbTeacherEdition.adapter.MyTStudentItemAdapter;
import com.example.xnPbTeacherEdition.adapter.MyTStudentSourceAdapter;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.popup.PopupTStudentDelete;
import com.example.xnPbTeacherEdition.popup.PopupTStudentSave;
import com.example.xnPbTeacherEdition.root.ChildMsgRoot;
import com.example.xnPbTeacherEdition.root.newdata.TStudentListBean;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.SkipUtils;
import com.example.xnPbTeacherEdition.utils.Tools;
import com.example.xnPbTeacherEdition.wxapi.WXTools;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Row taps from the left list's adapter arrive in onItemClickListener through the ItemClick
 * interface, carrying a group index and a child index into data.
 */
public class TStudentListActivity extends BaseActivity implements MyTStudentItemAdapter.ItemClick {
    private static final String TAG = "TStudentListActivity";
    private boolean isSel;
    private SmartRefreshLayout srl;
    private RecyclerView rl;
    private RecyclerView rlRight;
    /**
     * One list instance is shared by both adapters, so it is changed in place with clear and
     * addAll; assigning a new list would leave both adapters drawing the old one.
     */
    private ArrayList<TStudentListBean.DataBean.MapListBean> data;
    private MyTStudentAdapter adapter;
    private MyTStudentSourceAdapter sourceAdapter;
    /**
     * Header label holding the student count as "N人"; it reads "0人" until the first list reply
     * lands.
     */
    private TextView tvRightText;
    /**
     * Declared but never assigned here; the click listener for this view is set directly in init.
     */
    private LinearLayout ll_download_status;//提示下载信息view
    private FrameLayout mFlShareDownload; //分享至微信
    private TextView mTvStudentManagerDownloadStatus;
    private LinearLayout llAdd;
    private View contentview;
    private PopupWindow popupWindow;
    private TextView tvNull;//空状态
    private BottomSheetDialog bsdUpdate;//弹出窗口
    private BottomSheetDialog bsdContact;//弹出窗口
    private EditText etName;
    private ImageView ivSexMan;
    private ImageView ivSexWomen;
    private LinearLayout llSexMan;
    private LinearLayout llSexWomen;
    private TextView tvBirthday;//出生日期
    private TimePickerView pickerBirthday;
    private EditText etPhoneFather;
    private EditText etPhoneMom;
    private EditText etPhoneOther;
    private LinearLayout llPhoneFather;
    private LinearLayout llPhoneMom;
    private LinearLayout llPhoneOther;
    private TextView tvPhoneFather;
    private TextView tvPhoneMom;
    private TextView tvPhoneOther;
    /**
     * The fields from here to phoneOther are the edit-form state: flush fills them from a
     * "GetChildData" reply, onClick overwrites them on submit, and updateStudent sends them.
     */
    private String name;
    private String studentId;
    private String birthday;
    /**
     * 0 selects the male image and 1 the female image, in both onClick and flush.
     */
    private int sex;
    private String phoneFather;
    private String phoneMom;
    private String phoneOther;
    /**
     * Share dialog created once in initDownloadLinkDialog and reused; onClick dereferences it
     * without a null check, so onCreate must build it first.
     */
    private Dialog mDownloadLinkDialog;
    private Button mBtnShareNotificationCancel;
    private LinearLayout mLlWxCircle;
    private LinearLayout mLlWxFriend;
    /**
     * Share callbacks only write to the log, and onStart does nothing, so the user gets no
     * on-screen feedback from a share.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.e(TAG, "onResult: 分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.e(TAG, "onResult: 分享失败" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Log.e(TAG, "onResult: 分享取消");
        }
    };

    /**
     * Order matters: the popup, views, sheets and share dialog must exist before getData, because
     * the reply handler writes straight into them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_t_student);
        // Paired with unregister in onDestroy; without it the event method never receives
        // "updateTStudent" reloads.
        EventBus.getDefault().register(this);
        isSel = getIntent().getBooleanExtra("isSel", false);
        initPopUpWindow();
        init();
        initDialog();//初始化弹出dialog
        initDownloadLinkDialog();  //初始化下载连接信息
        getData();

    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("学生管理");
        tvRightText = findViewById(R.id.tv_right_text);
        mTvStudentManagerDownloadStatus = findViewById(R.id.tv_student_manager_download_status);
        mFlShareDownload = findViewById(R.id.fl_share_download);
        findViewById(R.id.ll_download_status).setOnClickListener(this);
        rl = findViewById(R.id.rl);
        rlRight = findViewById(R.id.rl_right);
        srl = findViewById(R.id.srl);
        llAdd = findViewById(R.id.ll_add);
        tvNull = findViewById(R.id.tv_empty);
        // After the shared helper runs, refresh and load-more are both switched off, so the layout
        // never triggers a request itself; reloads come only from events and update replies.
        setSmartRefreshLayout(srl, "1");
        srl.setEnableLoadMore(false);
        srl.setEnableRefresh(false);
        tvRightText.setVisibility(View.VISIBLE);
        tvRightText.setText("0人");
        llAdd.setOnClickListener(this);
        // Created before the adapters because both capture this exact instance.
        data = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        rl.setLayoutManager(manager);

        LinearLayoutManager managerRight = new LinearLayoutManager(mContext);
        managerRight.setOrientation(RecyclerView.VERTICAL);
        rlRight.setLayoutManager(managerRight);

        // Passing this as the ItemClick callback routes the left list's row buttons to
        // onItemClickListener.
        adapter = new MyTStudentAdapter(mContext, data, this);
        adapter.bindToRecyclerView(rl);

        sourceAdapter = new MyTStudentSourceAdapter(mContext, data);
        sourceAdapter.bindToRecyclerView(rlRight);

        // Scrolls the left list to the tapped index; this lines up only because both adapters
        // index into the same data list.
        sourceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                rl.scrollToPosition(position);
            }
        });
        //设置时间范围
        Calendar startDate = Calendar.getInstance();
        startDate.set(1990, 1, 1);
        Calendar endDate = Calendar.getInstance();
        // The Tools date string is split on "-" and read as year, month and day in that order, so
        // it needs at least three numeric parts.
        List<String> list = Arrays.asList(Tools.getDateDay(Tools.addDayOfMonth(new Date(), -1)).split("-"));
        // Calendar months are zero-based, so a month part of 3 becomes set(year, 2, day), which is
        // March.
        endDate.set(Integer.valueOf(list.get(0)), Integer.valueOf(list.get(1)) - 1, Integer.valueOf(list.get(2)));   //设置时间
        //设置选择回调
        pickerBirthday = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                birthday = Tools.getDateDay2(date);
                tvBirthday.setText(birthday);
            }
        }).setType(new boolean[]{true, true, true, false, false, false})//年月日时分秒 的显示与否，不设置则默认全部显示
                .setLabel("", "", "", "", "", "")//默认设置为年月日时分秒
                .setRangDate(startDate, endDate)//范围  开始|结束
                .setDate(endDate)//时间设置
                .setTitleText("选择出生日期")
                .setDividerColor(0xffffffff)//设置分割线的颜色
                .setTextColorCenter(0xffFF8812)//设置选中项的颜色
                .setTextColorOut(0xff333333)//设置没有被选中项的文字的颜色
                .setSubmitColor(0xffFF8812)//确定按钮文字颜色
                .setCancelColor(0xffFF8812)//取消按钮文字颜色
                .setTitleBgColor(0xffffffff)//标题背景颜色
                .setLineSpacingMultiplier(2.5f)//设置两横线之间的间隔倍数
                .setItemVisibleCount(5)//设置选项上下可见的个数
                .isAlphaGradient(true)//设置是否渐变 1-0-1
                .build();

    }

    /**
     * Builds two bottom sheets that stay alive for the activity's lifetime. The edit sheet's views
     * are cached in fields that flush and onClick fill and read. The contact sheet's three rows
     * are shown or hidden per student in onItemClickListener.
     */
    private void initDialog() {
        bsdUpdate = new BottomSheetDialog(this);
        bsdUpdate.setCanceledOnTouchOutside(true);
        // Inflated without a parent because BottomSheetDialog.setContentView attaches the view
        // itself.
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_t_student_update, null);
        etName = view.findViewById(R.id.et_name);
        ivSexMan = view.findViewById(R.id.iv_sex_man);
        ivSexWomen = view.findViewById(R.id.iv_sex_women);
        tvBirthday = view.findViewById(R.id.tv_birthday);
        etPhoneFather = view.findViewById(R.id.et_phone_father);
        etPhoneMom = view.findViewById(R.id.et_phone_mom);
        etPhoneOther = view.findViewById(R.id.et_phone_other);
        view.findViewById(R.id.tv_birthday).setOnClickListener(this);
        view.findViewById(R.id.tv_yes).setOnClickListener(this);
        view.findViewById(R.id.tv_delete).setOnClickListener(this);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.ll_sex_man).setOnClickListener(this);
        view.findViewById(R.id.ll_sex_women).setOnClickListener(this);
        bsdUpdate.setContentView(view);

        bsdContact = new BottomSheetDialog(this);
        bsdContact.setCanceledOnTouchOutside(true);
        LinearLayout view2 = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_t_student_phone, null);
        tvPhoneFather = view2.findViewById(R.id.tv_phone_father);
        tvPhoneMom = view2.findViewById(R.id.tv_phone_mom);
        tvPhoneOther = view2.findViewById(R.id.tv_phone_other);
        llPhoneMom = view2.findViewById(R.id.ll_phone_mom);
        llPhoneFather = view2.findViewById(R.id.ll_phone_father);
        llPhoneOther = view2.findViewById(R.id.ll_phone_other);
        view2.findViewById(R.id.ll_phone_father).setOnClickListener(this);
        view2.findViewById(R.id.ll_phone_mom).setOnClickListener(this);
        view2.findViewById(R.id.ll_phone_other).setOnClickListener(this);
        view2.findViewById(R.id.tv_cancel).setOnClickListener(this);
        bsdContact.setContentView(view2);
    }

    /**
     * Posts the saved class id as a JSON body; the reply comes back through flush under the tag
     * "GetStudentT".
     */
    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("classId", SharedPreferencesUtils.getClassId(mContext));
        HttpUtil.loadOk(this, "https://www.kindergarten-app.example/api/schoolTeacher/getStudentList", new JSONObject(params).toString(), this, "GetStudentT", true);
    }

    /**
     * Needs studentId set first; the reply is handled under "GetChildData", which fills the edit
     * sheet and then shows it.
     */
    private void getChildMsg() {
        Map<String, String> params = new HashMap<>();
        params.put("studentId", studentId);
        HttpUtil.loadOk(this, "https://www.kindergarten-app.example/api/memberUser/getStudentInfo", new JSONObject(params).toString(), this, "GetChildData", true);
    }

    /**
     * Sends every edit-form field, with sex as "0" or "1". The reply under "UpdateStudentT" only
     * triggers a list reload.
     */
    private void updateStudent() {
        Map<String, String> params = new HashMap<>();
        params.put("studentId", studentId);
        params.put("classId", SharedPreferencesUtils.getClassId(mContext));
        params.put("name", name);
        params.put("birthday", birthday);
        params.put("sex", String.valueOf(sex));
        params.put("phoneBaba", phoneFather);
        params.put("phoneMama", phoneMom);
        params.put("phoneJhr", phoneOther);
        HttpUtil.loadOk(this, "https://www.kindergarten-app.example/api/schoolTeacher/updateStudent", new JSONObject(params).toString(), this, "UpdateStudentT", true);
    }

    /**
     * One dispatcher for views in several windows, since each of them registers this activity as
     * its listener; resource ids are used as case labels, hence the lint suppression.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_student_cancel://取消添加
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.btn_add_student_confirm://添加学生
                SkipUtils.toTStudentAddActivity(this, null);
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.btn_share_notification_cancel:
                if (mDownloadLinkDialog.isShowing()) {
                    mDownloadLinkDialog.dismiss();
                }
                break;
            case R.id.iv_close:
                bsdUpdate.cancel();
                break;
            case R.id.ll_add:
                // Dims the whole window to 0.7 alpha while the popup is up; the dismiss listener,
                // reset on every tap, restores full opacity however the popup closes.
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                layoutParams.alpha = 0.7f;
                getWindow().setAttributes(layoutParams);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                        layoutParams.alpha = 1f;
                        getWindow().setAttributes(layoutParams);
                    }
                });
                popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.ll_download_status:
                mDownloadLinkDialog.show();
                break;
            case R.id.ll_sex_man:
                // Updates both images together so exactly one sex shows as selected.
                sex = 0;
                ivSexMan.setImageResource(R.mipmap.sex_sel);
                ivSexWomen.setImageResource(R.mipmap.sex_default);
                break;
            case R.id.ll_sex_women:
                sex = 1;
                ivSexMan.setImageResource(R.mipmap.sex_default);
                ivSexWomen.setImageResource(R.mipmap.sex_sel);
                break;
            case R.id.tv_birthday:
                pickerBirthday.show();
                break;
            case R.id.tv_delete:
                new PopupTStudentDelete(this, R.layout.activity_t_student).onStart();
                break;
            case R.id.tv_yes://提交
                // Trimmed input is stored into the fields before validation, so the fields hold
                // the latest text even when the submit is rejected.
                name = etName.getText().toString().trim();
                phoneFather = etPhoneFather.getText().toString().trim();
                phoneMom = etPhoneMom.getText().toString().trim();
                phoneOther = etPhoneOther.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.show("请填写姓名");
                    return;
                }
                // Rejects only when all three numbers fail, so one number of exactly 11 characters
                // is enough. For example, an empty father number, a 10-character mother number and
                // an 11-character other number pass. Length counts characters, not digits.
                if (TextUtils.isEmpty(phoneFather) || phoneFather.length() != 11) {
                    if (TextUtils.isEmpty(phoneMom) || phoneMom.length() != 11) {
                        if (TextUtils.isEmpty(phoneOther) || phoneOther.length() != 11) {
                            ToastUtils.show("请完善手机号信息");
                            return;
                        }
                    }
                }
                // The edit sheet closes before the save popup opens, so the two are not stacked.
                bsdUpdate.cancel();
                new PopupTStudentSave(this, R.layout.activity_t_student).onStart();
                break;
            case R.id.tv_cancel:
                bsdContact.cancel();
                break;
            case R.id.ll_phone_father://打电话

                // The number is read back from the label that onItemClickListener filled for the
                // tapped student.
                callPhone(tvPhoneFather.getText().toString().trim());
                bsdContact.cancel();
                break;
            case R.id.ll_phone_mom:
                callPhone(tvPhoneMom.getText().toString().trim());
                bsdContact.cancel();
                break;
            case R.id.ll_phone_other:
                callPhone(tvPhoneOther.getText().toString().trim());
                bsdContact.cancel();
                break;
            case R.id.ll_wx_circle:
                // Returning early leaves the share dialog open when the check fails; dismissal
                // happens only after a share has been started.
                if (!WXTools.isWXAppInstalledAndSupported(this)) {
                    ToastUtils.show("您没有安装微信!");
                    return;
                }
                shareToFriendsCircle();
                if (mDownloadLinkDialog.isShowing()) {
                    mDownloadLinkDialog.dismiss();
                }
                break;
            case R.id.ll_wx_friend:
                if (!WXTools.isWXAppInstalledAndSupported(this)) {
                    ToastUtils.show("您没有安装微信!");
                    return;
                }
                shareToFriends();
                if (mDownloadLinkDialog.isShowing()) {
                    mDownloadLinkDialog.dismiss();
                }
                break;
        }
    }

    /**
     * Shares the bundled download image, scaled for compression, to SHARE_MEDIA.WEIXIN; the
     * outcome only reaches the logging listener.
     */
    private void shareToFriends() {
        UMImage imageLocal = new UMImage(this, R.mipmap.share_download);
        imageLocal.compressStyle = UMImage.CompressStyle.SCALE;
        new ShareAction(this)
                .withMedia(imageLocal)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(shareListener)
                .share();
    }

    /**
     * Same as shareToFriends except the target is SHARE_MEDIA.WEIXIN_CIRCLE.
     */
    private void shareToFriendsCircle() {
        UMImage imageLocal = new UMImage(this, R.mipmap.share_download);
        imageLocal.compressStyle = UMImage.CompressStyle.SCALE;
        new ShareAction(this)
                .withMedia(imageLocal)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(shareListener)
                .share();
    }

    /**
     * Builds the share dialog once, sized to the display's full pixel width and height, and wires
     * its two share targets and its cancel button to onClick.
     */
    private void initDownloadLinkDialog() {
        View shareDownloadView = LayoutInflater.from(this).inflate(R.layout.dialog_share_notification_download, null);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // A separate layout params object is used here. Its width and height are set to the full
        // screen pixel size so the share content fills the display.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.width = dm.widthPixels;
        lp.height = dm.heightPixels;
        mDownloadLinkDialog = new Dialog(this, R.style.share_dialog_theme);
        mDownloadLinkDialog.setContentView(shareDownloadView, lp);

        mLlWxCircle = (LinearLayout) shareDownloadView.findViewById(R.id.ll_wx_circle);
        mLlWxFriend = (LinearLayout) shareDownloadView.findViewById(R.id.ll_wx_friend);
        mBtnShareNotificationCancel = (Button) shareDownloadView.findViewById(R.id.btn_share_notification_cancel);

        mLlWxCircle.setOnClickListener(this);
        mLlWxFriend.setOnClickListener(this);
        mBtnShareNotificationCancel.setOnClickListener(this);
    }

    /**
     * Builds the add-student popup: full width, content height, focusable and closable by outside
     * touches. Its two buttons go to onClick, which closes it on either choice.
     */
    private void initPopUpWindow() {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentview = inflater.inflate(R.layout.popupwindow_student_tips, null);
        popupWindow = new PopupWindow(contentview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.pop_release_anim_style);
        contentview.findViewById(R.id.btn_add_student_cancel).setOnClickListener(this);
        contentview.findViewById(R.id.btn_add_student_confirm).setOnClickListener(this);
        // Touch coordinates are relative to the popup, so a negative y means the touch landed
        // above its top edge. For example, a touch 20 px above gives y = -20, which dismisses the
        // popup and consumes the event.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // dismiss on touches above the popup
                if (event.getY() < 0) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Runs the base handling first, then branches on the request tag. Unknown tags fall through
     * untouched.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void flush(String response, String tag) {
        super.flush(response, tag);
        switch (tag) {
            case "GetStudentT":
                TStudentListBean bean = JSON.parseObject(response, TStudentListBean.class);
                tvRightText.setText(bean.getData().getStudentNum() + "人");
                // 下载状态
                int downloadStatus = bean.getData().getStudentNum() - bean.getData().getDownNum();
                mTvStudentManagerDownloadStatus.setText(downloadStatus > 0 ? "未下载 " + downloadStatus + " 人通知下载" : "");
                // Refills in place to keep the instance shared with both adapters.
                data.clear();
                data.addAll(bean.getData().getMapList());
                // The empty-state text shows only when the reply has no groups.
                tvNull.setVisibility(data.size() == 0 ? View.VISIBLE : View.GONE);
                // Both adapters are notified because they render the same list.
                adapter.notifyDataSetChanged();
                sourceAdapter.notifyDataSetChanged();
                break;
            case "GetChildData":
                ChildMsgRoot root = JSON.parseObject(response, ChildMsgRoot.class);
                name = root.getData().getName();
                etName.setText(name);
                sex = root.getData().getSex();
                // A sex value other than 0 or 1 leaves both images unselected.
                ivSexMan.setImageResource(sex == 0 ? R.mipmap.sex_sel : R.mipmap.sex_default);
                ivSexWomen.setImageResource(sex == 1 ? R.mipmap.sex_sel : R.mipmap.sex_default);
                birthday = root.getData().getBirthday();
                tvBirthday.setText(birthday);
                phoneFather = root.getData().getPhone_baba();
                etPhoneFather.setText(phoneFather);
                phoneMom = root.getData().getPhone_mama();
                etPhoneMom.setText(phoneMom);
                phoneOther = root.getData().getPhone_jhr();
                etPhoneOther.setText(phoneOther);

                // Shown only after every field is filled, so the sheet never opens with stale
                // values.
                bsdUpdate.show();
                break;
            case "UpdateStudentT":
                // Refetches the whole list instead of patching one row.
                getData();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must run so the bus stops delivering to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives plain string keys on EventBus's default posting thread. Only "updateTStudent" acts,
     * by reloading the list; other keys are ignored.
     */
    @Subscribe
    public void event(String key) {
        switch (key) {
            case "updateTStudent":
                getData();
                break;
        }
    }

    @Override
    public void onItemClickListener(int childPosition, int groupPosition, String viewFlag) {
        switch (viewFlag) {
            case "update":
                studentId = data.get(groupPosition).getStudentList().get(childPosition).getId();
                SkipUtils.toTStudentAddActivity(this, studentId);
                break;
            case "lookContact":
                // A row is hidden when its number is empty, so the sheet lists only the contacts
                // this student has.
                llPhoneFather.setVisibility(TextUtils.isEmpty(data.get(groupPosition).getStudentList().get(childPosition).getPhoneBaba()) ? View.GONE : View.VISIBLE);
                llPhoneMom.setVisibility(TextUtils.isEmpty(data.get(groupPosition).getStudentList().get(childPosition).getPhoneMama()) ? View.GONE : View.VISIBLE);
                llPhoneOther.setVisibility(TextUtils.isEmpty(data.get(groupPosition).getStudentList().get(childPosition).getPhone_jhr()) ? View.GONE : View.VISIBLE);
                tvPhoneFather.setText(data.get(groupPosition).getStudentList().get(childPosition).getPhoneBaba());
                tvPhoneMom.setText(data.get(groupPosition).getStudentList().get(childPosition).getPhoneMama());
                tvPhoneOther.setText(data.get(groupPosition).getStudentList().get(childPosition).getPhone_jhr());
                bsdContact.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
