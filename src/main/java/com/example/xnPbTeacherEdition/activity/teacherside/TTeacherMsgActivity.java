/*
 * Shows and edits the signed-in teacher's profile: on create it requests the current profile and
 * fills the form from the response, and the user can then pick a birthday, a gender and a new
 * avatar before saving. Every server call goes through HttpUtil.loadOk with a string tag, and
 * flush switches on that tag, so profile load, avatar upload and save all read and write the same
 * fields such as img, name and motto. A new avatar goes from the picker to onActivityResult, then
 * to lubanImg compression, then to uploadImg, and the upload response replaces img, which save
 * then sends. A successful save posts "moneyChangeT" on EventBus and closes the screen.
 */
package com.example.xnPbTeacherEdition.activity.teacherside;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.root.ImgFileRoot;
import com.example.xnPbTeacherEdition.root.NewTeacherDetailRoot;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.example.xnPbTeacherEdition.utils.Power;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.example.xnPbTeacherEdition.utils.ToastUtils;
import com.example.xnPbTeacherEdition.utils.Tools;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.PicassoEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/*
 * 老师个人信息
 * */
public class TTeacherMsgActivity extends BaseActivity implements View.OnTouchListener {
    /**
     * Built once in init with a range ending yesterday, and shown each time the birthday row is
     * clicked.
     */
    private TimePickerView pickerBirthday;
    private ImageView ivImg, ivSexMan, ivSexWomen;
    private EditText etYears, etName, etJob, etPosition, etSubject, etMotto, etIntro;
    private TextView tvSave, tvDelete, tvBirthday;
    /**
     * Form values shared by the load, upload and save paths; img holds the avatar address from the
     * server and must be non-empty before save is allowed.
     */
    private String sex, img, name, years, birthday, job, position, subject, motto, intro, id;
    private LinearLayout llBirthday, llSexMan, llSexWomen, llUpdate, llYears, llImg;
    private Button btnSubmit;
    /**
     * Holds at most one file: first the picked image, then the compressed file that uploadImg
     * sends.
     */
    private ArrayList<File> image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_t_teacher_msg);
        // Paired with the unregister in onDestroy; the @Subscribe method only receives posts while
        // registered.
        EventBus.getDefault().register(this);
        StatusBarUtil.StatusBarLightMode(this);
        init();
        // Runs after init because the GetTeacherMsg branch of flush writes into the views that
        // init looks up.
        getMsg();
    }

    //创建实例化对象
    public static TTeacherMsgActivity newInstance() {
        return new TTeacherMsgActivity();
    }

    private void init() {
        // A non-empty id hides the years row and the submit button and shows the update row with
        // save and delete; without it only the submit button is shown.
        id = getIntent().getStringExtra("id");
        setBtnBackEnable();
        setTitleTxt("个人信息");
        etYears = findViewById(R.id.et_years);
        etName = findViewById(R.id.et_name);
        etJob = findViewById(R.id.et_job);
        etPosition = findViewById(R.id.et_position);
        etSubject = findViewById(R.id.et_subject);
        etMotto = findViewById(R.id.et_motto);
        etIntro = findViewById(R.id.et_intro);
        tvBirthday = findViewById(R.id.tv_birthday);
        tvSave = findViewById(R.id.tv_save);
        tvDelete = findViewById(R.id.tv_delete);
        ivSexWomen = findViewById(R.id.iv_sex_women);
        ivSexMan = findViewById(R.id.iv_sex_man);
        ivImg = findViewById(R.id.iv_img);
        llSexWomen = findViewById(R.id.ll_sex_women);
        llSexMan = findViewById(R.id.ll_sex_man);
        llBirthday = findViewById(R.id.ll_birthday);
        llUpdate = findViewById(R.id.ll_update);
        llYears = findViewById(R.id.ll_years);
        llImg = findViewById(R.id.ll_img);
        btnSubmit = findViewById(R.id.btn_submit);
        // Lets the multi-line intro field scroll inside its scrolling parent; see onTouch.
        etIntro.setOnTouchListener(this);
        if (!TextUtils.isEmpty(id)) {
            llYears.setVisibility(View.GONE);
        }
        btnSubmit.setVisibility(TextUtils.isEmpty(id) ? View.VISIBLE : View.GONE);
        llUpdate.setVisibility(!TextUtils.isEmpty(id) ? View.VISIBLE : View.GONE);

        llBirthday.setOnClickListener(this);
        llSexMan.setOnClickListener(this);
        llSexWomen.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        llImg.setOnClickListener(this);
        image = new ArrayList<>();
        // 时间选择器
        Calendar rightNow = Calendar.getInstance();
        rightNow.set(1900, 1, 1);//设置起始时间
        Calendar endTime = Calendar.getInstance();//设置最大时间
        // The formatted date for yesterday is split on '-' into year, month and day parts, which
        // become the picker's upper bound.
        List time = Arrays.asList(Tools.getDateDay(Tools.addDayOfMonth(new Date(), -1)).split("-"));
        // Calendar months start at 0, so the month part is lowered by one; a month part of 5
        // becomes index 4.
        endTime.set(Integer.valueOf((String) time.get(0)), Integer.valueOf((String) time.get(1)) - 1, Integer.valueOf((String) time.get(2)));
        pickerBirthday = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Only stores and shows the formatted date; no request is sent on selection.
                birthday = Tools.getDateDay(date);
                tvBirthday.setText(birthday);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setLabel("", "", "", "", "", "")//设置空字符串以隐藏单位提示   hide label
                .setRangDate(rightNow, endTime)//设置总时间范围
                .setDate(endTime)
                .setTitleText("选择生日")
                .setDividerColor(Color.WHITE)
                .setTextColorCenter(0xFFFF8812)
                .setTextColorOut(0xFF333333)
                .setSubmitColor(0xFFFF8812)
                .setCancelColor(0xFFFF8812)
                .setTitleBgColor(Color.WHITE)
                .setLineSpacingMultiplier(2.5f)
                .setItemVisibleCount(5)
                .isAlphaGradient(true)
                .build();
    }

    @Override
    public void onClick(View view) {
        // Closes the soft keyboard before any click is handled.
        Tools.closeJp(this);
        switch (view.getId()) {
            //提交
            case R.id.tv_save:
            // tv_save and btn_submit share this path; which of them is visible depends on the id
            // extra.
            case R.id.btn_submit:
                name = etName.getText().toString().trim();
                job = etJob.getText().toString().trim();
                position = etPosition.getText().toString().trim();
                subject = etSubject.getText().toString().trim();
                motto = etMotto.getText().toString().trim();
                intro = etIntro.getText().toString().trim();
                // Checks run in order and stop at the first failure: with an avatar set but an
                // empty name, only the name toast appears. Job, position and subject may be empty.
                if (TextUtils.isEmpty(img)) {
                    ToastUtils.showToast(mContext, "请上传头像");
                } else if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToast(mContext, "请填写姓名");
                } else if (TextUtils.isEmpty(motto)) {
                    ToastUtils.showToast(mContext, "请填写你的座右铭");
                } else if (TextUtils.isEmpty(intro)) {
                    ToastUtils.showToast(mContext, "请填写个人简介");
                } else {
                    save();
                }
                break;
            //生日
            case R.id.ll_birthday:
                pickerBirthday.show();
                break;
            //选择头像
            case R.id.ll_img:
                // The picker opens only when both Power checks return true.
                if (Power.getCameraPower(this) && Power.getWritePower(this)) {
                    // Request code 1 is what onActivityResult checks, and maxSelectable(1) is why
                    // it reads only path index 0.
                    Matisse.from(this)
                            .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))//图片类型
                            .capture(true)
                            .captureStrategy(new CaptureStrategy(true, "com.example.xnPbTeacherEdition.fileprovider"))
                            .countable(true)  //true:选中后显示数字;false:选中后显示对号
                            .maxSelectable(1) //最大选择数量为1
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//屏幕方向
                            .thumbnailScale(0.85f)  //缩放比例
                            .theme(R.style.Matisse_Zhihu)  //主题
                            .imageEngine(new PicassoEngine())  //加载方式
                            .forResult(1); //请求码
                }
                break;
            //男
            case R.id.ll_sex_man:
                ivSexMan.setImageResource(R.mipmap.sex_sel);
                ivSexWomen.setImageResource(R.mipmap.sex_default);
                // Gender codes are "0" for man and "1" for woman; the two icons are swapped so
                // that only one shows as selected.
                sex = "0";
                break;
            //女
            case R.id.ll_sex_women:
                ivSexMan.setImageResource(R.mipmap.sex_default);
                ivSexWomen.setImageResource(R.mipmap.sex_sel);
                sex = "1";
                break;
        }
    }

    private void save() {
        // Sends the values read in onClick; img comes from the last profile load or avatar upload,
        // and teacherId is the stored user id.
        HashMap params = new HashMap();
        params.put("teacherId", SharedPreferencesUtils.getUserId(mContext));
        params.put("avator", img);
        params.put("name", name);
        params.put("motto", motto);
        params.put("duty", job);
        params.put("title", position);
        params.put("course", subject);
        params.put("intro", intro);
        // The UpdateTeacherMsg tag routes the response to the branch in flush that posts the
        // refresh event and closes the screen.
        HttpUtil.loadOk(this, "https://www.kidcare.example/api/schoolTeacher/updateTeacherInfo", new JSONObject(params).toString(), this, "UpdateTeacherMsg", true);
    }

    private void getMsg() {
        HashMap params = new HashMap();
        params.put("teacherId", SharedPreferencesUtils.getUserId(mContext));
        HttpUtil.loadOk(this, "https://www.kidcare.example/api/schoolTeacher/getTeacherInfo", new JSONObject(params).toString(), this, "GetTeacherMsg", true);
    }

    private void uploadImg() {
        // Sends the single compressed file in image; the response is handled under GetImgFile.
        HttpUtil.loadOk(this, "https://www.kidcare.example/api/common/upload", this, "GetImgFile", image);
    }

    @Override
    public void flush(String result, String tag) {
        super.flush(result, tag);
        switch (tag) {
            case "UpdateTeacherMsg":
                // Posts "moneyChangeT" to other subscribers before this screen finishes.
                EventBus.getDefault().post("moneyChangeT");
                ToastUtils.showToast(mContext, "保存成功");
                finish();
                break;
            case "GetImgFile":
                // Replaces img with the returned address, so the next save sends the new avatar.
                img = JSON.parseObject(result, ImgFileRoot.class).getData();
                ImgUtils.loaderSquare(mContext, img, ivImg);
                break;
            case "GetTeacherMsg":
                // Sets both the fields and the widgets, so an unchanged form passes the avatar
                // check and saves the loaded values back.
                NewTeacherDetailRoot data = JSON.parseObject(result, NewTeacherDetailRoot.class);
                img = data.getData().getAvator();
                ImgUtils.loaderSquare(mContext, img, ivImg);
                name = data.getData().getName();
                etName.setText(name);
                // The years value is only displayed and is not kept in a field.
                etYears.setText(data.getData().getStrDate());
                job = data.getData().getDuty();
                etJob.setText(job);
                position = data.getData().getTitle();
                etPosition.setText(position);
                subject = data.getData().getCourse();
                etSubject.setText(subject);
                motto = data.getData().getMotto();
                etMotto.setText(motto);
                intro = data.getData().getIntro();
                etIntro.setText(intro);
                break;
        }
    }

    //    选择图片返回值
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or unrelated results are ignored; only the first path is used because at most
        // one image can be picked.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            List<String> path = Matisse.obtainPathResult(data);
            // Clearing first keeps the list at exactly one file, the newest pick.
            image.clear();
            image.add(new File(path.get(0)));
            lubanImg();
        }
    }

    //    对图片进行压缩
    public void lubanImg() {
        // 文件夹是否存在，若不存在则新建文件夹
        File file = new File(Environment.getExternalStorageDirectory() + "/xnPbTeacherEdition/");
        // Creates the target folder before Luban writes its compressed output there.
        if (!file.exists()) {
            //创建文件夹
            file.mkdirs();
        }
        Luban.with(this)
                .load(image)
                .ignoreBy(100)
                .setTargetDir(Environment.getExternalStorageDirectory() + "/xnPbTeacherEdition/")
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Paths that are empty or end in ".gif" (any case) are not compressed.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // Swaps the original file for the compressed one, then uploads; the upload
                        // starts only here, so if compression fails, nothing is uploaded and img
                        // stays unchanged.
                        image.clear();
                        image.add(file);
                        Log.e("mCamera", "image-------chenggong------------" + image.size() + "-------" + file.length());
                        uploadImg();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("mCamera", "onError-------e------------" + e);
                        // Only logs and shows a toast; image still holds the uncompressed pick.
                        ToastUtils.showToast(mContext, "图片过大，请重新拍照");
                    }
                }).launch();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(String data) {
        switch (data) {
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.et_intro:
                // Stops the parent from taking the gesture while the finger is on the intro field,
                // so its own text can scroll.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        // Gives control back to the parent when the finger lifts.
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                break;
        }
        // Returning false lets the EditText still handle the touch for cursor placement and
        // scrolling.
        return false;
    }
}
