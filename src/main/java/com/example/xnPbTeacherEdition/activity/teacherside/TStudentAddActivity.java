/*
 * Drives a screen for adding a student to the teacher's class or, when an "id" extra is passed,
 * editing or removing that student. Clicks collect the name, birthday, sex, phone numbers, a
 * student number and a photo. Server replies come back through flush, keyed by tag. The photo goes
 * picker, then onActivityResult, then Luban compression, then upload, then flush, which stores the
 * returned URL in img for the later save. The save and delete popups lead to event, which runs the
 * request on the string "tStudentSave" or "tStudentDelete"; success posts "updateTStudent" and
 * closes the screen.
 */
package com.example.xnPbTeacherEdition.activity.teacherside;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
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
import com.example.xnPbTeacherEdition.popup.PopupTStudentDelete;
import com.example.xnPbTeacherEdition.popup.PopupTStudentSave;
import com.example.xnPbTeacherEdition.root.ChildMsgRoot;
import com.example.xnPbTeacherEdition.root.ImgFileRoot;
import com.example.xnPbTeacherEdition.root.newdata.NormalBean;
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

public class TStudentAddActivity extends BaseActivity {

    private LinearLayout llImg;
    private LinearLayout llSexWomen;
    private LinearLayout llSexMan;
    private LinearLayout llBirthday;
    private LinearLayout llUpdate;
    private LinearLayout llIdCard;
    private EditText etIdCard;
    private EditText etName;
    private EditText etPhoneFather;
    private EditText etPhoneMom;
    private EditText etPhoneOther;
    private TextView tvBirthday;
    private TextView tvSave;
    private TextView tvDelete;
    private ImageView ivSexWomen;
    private ImageView ivSexMan;
    private ImageView ivImg;
    private Button btnSubmit;
    private TimePickerView pickerBirthday;

    /**
     * Set only by the date picker or the fetched record, so submitting fails until one of them
     * fills it.
     */
    private String birthday;
    /**
     * "0" matches the male row and "1" the female row; it stays null until a row is tapped or the
     * record loads, which blocks add-mode submission.
     */
    private String sex;
    private String phoneFather;
    private String phoneMom;
    private String phoneOther;
    /**
     * URL from the upload reply or the fetched record, sent as both "avator" and "faceUrl" when
     * saving.
     */
    private String img;
    /**
     * Holds at most one file: first the picked original, then the compressed copy that is
     * uploaded.
     */
    private ArrayList<File> image;
    /**
     * Empty or absent means add mode; otherwise edit mode, and it keys the fetch, update and
     * remove requests.
     */
    private String id;
    private String idCard;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_t_student_add);
        EventBus.getDefault().register(this);
        StatusBarUtil.StatusBarLightMode(this);
        init();
    }

    public static TStudentAddActivity newInstance() {
        return new TStudentAddActivity();
    }


    private void init() {
        // Every mode decision below (title, fetch, visible rows, endpoint, tags) rests on whether
        // this id is empty.
        id = getIntent().getStringExtra("id");
        setBtnBackEnable();
        setTitleTxt(TextUtils.isEmpty(id) ? "添加学生" : "谨慎修改");
        // The fetch only starts the request here; the reply reaches flush after the views below
        // are bound, so the setText calls there have targets.
        if (!TextUtils.isEmpty(id)) {
            getChildMsg();
        }

        etIdCard = findViewById(R.id.et_id_card);
        etName = findViewById(R.id.et_name);
        etPhoneFather = findViewById(R.id.et_phone_father);
        etPhoneMom = findViewById(R.id.et_phone_mom);
        etPhoneOther = findViewById(R.id.et_phone_other);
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
        llIdCard = findViewById(R.id.ll_id_card);
        llImg = findViewById(R.id.ll_img);
        btnSubmit = findViewById(R.id.btn_submit);

        // Edit mode hides the student-number row, because addChild sends an empty studentNum when
        // updating.
        if (!TextUtils.isEmpty(id)) {
            llIdCard.setVisibility(View.GONE);
        }
        // Add mode shows only the submit button; edit mode shows only the save/delete row, so just
        // one save path is reachable at a time.
        btnSubmit.setVisibility(TextUtils.isEmpty(id) ? View.VISIBLE : View.GONE);
        llUpdate.setVisibility(TextUtils.isEmpty(id) ? View.GONE : View.VISIBLE);

        // The activity is the click listener for all seven views, and onClick dispatches on the
        // view id.
        llBirthday.setOnClickListener(this);
        llSexMan.setOnClickListener(this);
        llSexWomen.setOnClickListener(this);
        llImg.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        tvDelete.setOnClickListener(this);

        image = new ArrayList<>();

        //时间选择器
        Calendar startDate = Calendar.getInstance();
        startDate.set(1990, 1, 1);
        Calendar endDate = Calendar.getInstance();
        // Expects a hyphen-separated year-month-day string; the month is reduced by one because
        // Calendar months start at zero. The result becomes the latest date and the initial
        // selection.
        String[] dates = Tools.getDateDay(Tools.addDayOfMonth(new Date(), -1)).split("-");
        endDate.set(Integer.parseInt(dates[0]), Integer.parseInt(dates[1]) - 1, Integer.parseInt(dates[2]));
        pickerBirthday = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                birthday = Tools.getDateDay2(date);
                tvBirthday.setText(birthday);
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .setRangDate(startDate, endDate)
                .setDate(endDate)
                .setTitleText("选择出生日期")
                .setDividerColor(0xFFFFFFFF)
                .setTextColorCenter(0xFFFF8812)
                .setTextColorOut(0xFF333333)
                .setSubmitColor(getResources().getColor(R.color.mainYellow))
                .setCancelColor(getResources().getColor(R.color.mainYellow))
                .setTitleBgColor(0xFFFFFFFF)
                .setLineSpacingMultiplier(2.5f)
                .setItemVisibleCount(5)
                .isAlphaGradient(true)
                .build();
    }

    @Override
    public void onClick(View v) {
        Tools.closeJp(this);
        switch (v.getId()) {
            case R.id.ll_img:
                // Opens the picker only when both permission checks return true; otherwise the tap
                // does nothing here.
                if (Power.getCameraPower(this) && Power.getWritePower(this)) {
                    Matisse.from(this)
                            .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                            .capture(true)
                            .captureStrategy(new CaptureStrategy(true, "com.example.xnPbTeacherEdition.fileprovider"))
                            .countable(true)
                            .maxSelectable(1)
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                            .thumbnailScale(0.85f)
                            .theme(R.style.Matisse_Zhihu)
                            .imageEngine(new PicassoEngine())
                            .forResult(1);
                }
                break;
            case R.id.ll_sex_man:
                ivSexMan.setImageResource(R.mipmap.sex_sel);
                ivSexWomen.setImageResource(R.mipmap.sex_default);
                sex="0";
                break;
            case R.id.ll_sex_women:
                ivSexMan.setImageResource(R.mipmap.sex_default);
                ivSexWomen.setImageResource(R.mipmap.sex_sel);
                sex="1";
                break;
            case R.id.ll_birthday:
                pickerBirthday.show();
                break;
            case R.id.btn_submit:
                // Re-reads the text fields on each tap, so edits made after loading or a failed
                // attempt are what get sent.
                name = etName.getText().toString().trim();
                phoneFather = etPhoneFather.getText().toString().trim();
                phoneMom = etPhoneMom.getText().toString().trim();
                phoneOther = etPhoneOther.getText().toString().trim();
                idCard = etIdCard.getText().toString().trim();

                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToast(mContext, "请填写姓名");
                    return;
                }
                if (TextUtils.isEmpty(birthday)) {
                    ToastUtils.showToast(mContext, "请选择出生日期");
                    return;
                }
                if (TextUtils.isEmpty(sex)) {
                    ToastUtils.showToast(mContext, "请选择性别");
                    return;
                }
                // Required only when adding; the save path below does not check it.
                if (TextUtils.isEmpty(idCard)) {
                    ToastUtils.showToast(mContext, "请填写身份证后12位");
                    return;
                }
                // Passes when at least one of the three numbers is exactly 11 characters, and the
                // others are not checked. For example, a 7-character father number with an
                // 11-character mother number passes, while three 10-character numbers fail.
                if ((!TextUtils.isEmpty(phoneFather) && phoneFather.length() == 11)
                        || (!TextUtils.isEmpty(phoneMom) && phoneMom.length() == 11)
                        || (!TextUtils.isEmpty(phoneOther) && phoneOther.length() == 11)) {
                    addChild();
                } else {
                    ToastUtils.showToast(mContext, "请完善手机号信息");
                }
                break;
            case R.id.tv_save:
                // Edit-mode save checks only the name and phones; birthday and sex keep the loaded
                // values or whatever the user picked since.
                name = etName.getText().toString().trim();
                phoneFather = etPhoneFather.getText().toString().trim();
                phoneMom = etPhoneMom.getText().toString().trim();
                phoneOther = etPhoneOther.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToast(mContext, "请填写姓名");
                    return;
                }
                if ((!TextUtils.isEmpty(phoneFather) && phoneFather.length() == 11)
                        || (!TextUtils.isEmpty(phoneMom) && phoneMom.length() == 11)
                        || (!TextUtils.isEmpty(phoneOther) && phoneOther.length() == 11)) {
                    // The popup does not save by itself; the save runs when event receives
                    // "tStudentSave".
                    new PopupTStudentSave(this, R.layout.activity_t_student).onStart();
                } else {
                    ToastUtils.showToast(mContext, "请完善手机号信息");
                }
                break;
            case R.id.tv_delete:
                // Removal runs only when event receives "tStudentDelete".
                new PopupTStudentDelete(this, R.layout.activity_t_student).onStart();
                break;
        }
    }

    /*
     * 添加或修改学生
     * */
    private void addChild() {
        // Reads the fields filled in onClick or flush, so it must run after them; both the submit
        // button and the save event lead here.
        HashMap<String, String> hashMap = new HashMap<>();
        // The presence of studentId, the endpoint and the reply tag all switch on the same id
        // check, so add and update stay consistent.
        if (!TextUtils.isEmpty(id)) {
            hashMap.put("studentId", id);
        }
        hashMap.put("classId", SharedPreferencesUtils.getClassId(mContext));
        hashMap.put("name", name);
        hashMap.put("birthday", birthday);
        hashMap.put("sex", sex + "");
        // An update sends an empty studentNum, matching the hidden student-number row.
        hashMap.put("studentNum", TextUtils.isEmpty(id) ? idCard : "");
        hashMap.put("phoneBaba", phoneFather);
        hashMap.put("phoneMama", phoneMom);
        hashMap.put("phoneJhr", phoneOther);
        // Stays null if no photo was uploaded in add mode, and keeps the fetched URL in edit mode
        // unless a new upload replaced it.
        hashMap.put("avator", img);
        hashMap.put("faceUrl", img);
        String json = new JSONObject(hashMap).toString();
        HttpUtil.loadOk(this, TextUtils.isEmpty(id) ? "https://www.app-host.example/api/schoolTeacher/addStudent" : "https://www.app-host.example/api/schoolTeacher/updateStudent", json, this, TextUtils.isEmpty(id) ? "AddStudentT" : "UpdateStudentT", true);
    }

    /*
     * 上传人脸照片
     * */
    private void uploadIdPhoto() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("id", id);
        hashMap.put("faceUrl", img.toString());
        HttpUtil.loadOk(this, "https://www.app-host.example//api/face/updteFlayvr", new JSONObject(hashMap).toString(), this, "UploadIdPhoto", false);
    }

    /*
     * 获取学生信息
     * */
    private void getChildMsg() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("studentId", id);
        // The reply arrives in flush under "GetChildData" and fills both the fields and the form.
        HttpUtil.loadOk(this, "https://www.app-host.example/api/memberUser/getStudentInfo", new JSONObject(hashMap).toString(), this, "GetChildData", true);
    }

    /*
     * 移除班级学生
     * */
    private void deleteChildMsg() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("classId", SharedPreferencesUtils.getClassId(mContext));
        hashMap.put("studentId", id);
        // Uses the class id saved in shared preferences, the same one addChild sends.
        HttpUtil.loadOk(this, "https://www.app-host.example/api/schoolTeacher/removeClassStudent", new JSONObject(hashMap).toString(), this, "DeleteStudentT", true);
    }

    /*
     *  上传图片
     * */
    private void uploadImg() {
        // Sends the files in image, which lubanImg has just replaced with the compressed copy; the
        // reply arrives as "GetImgFile".
        HttpUtil.loadOk(this, "https://www.app-host.example/api/common/upload", this, "GetImgFile", image);
    }

    /**
     * Single callback for every request started here; the tag passed to HttpUtil.loadOk picks the
     * case.
     */
    @Override
    public void flush(String codeJson, String tag) {
        super.flush(codeJson, tag);
        switch (tag) {
            // The returned URL replaces img and is shown at once, but the server record changes
            // only when a later save sends it.
            case "GetImgFile":
                //上传图片
                ImgFileRoot imgFileRoot = JSON.parseObject(codeJson, ImgFileRoot.class);
                img = imgFileRoot.getData();
                ImgUtils.loaderSquare(mContext, img, ivImg);
                break;
            case "UploadIdPhoto":
                NormalBean normalBean = JSON.parseObject(codeJson, NormalBean.class);
                if (normalBean.getCode() == 0) {
                    Log.i("ABC", "flush: 添加成功");
                }
                break;
            // Add and update share this handling; the posted string also reaches this activity's
            // own event method, where no case matches, so it is ignored.
            case "UpdateStudentT":
            case "AddStudentT":
                EventBus.getDefault().post("updateTStudent");
                ToastUtils.showToast(mContext, "保存成功");
                finish();
                break;
            // Also sets the backing fields, so an edit-mode save without changes sends the loaded
            // values back.
            case "GetChildData":
                ChildMsgRoot childMsgRoot = JSON.parseObject(codeJson, ChildMsgRoot.class);
                img = childMsgRoot.getData().getAvator();
                ImgUtils.loaderSquare(mContext, img, ivImg);
                name = childMsgRoot.getData().getName();
                etName.setText(name);
                // Concatenation turns the value into the string compared below; anything other
                // than "0" or "1" leaves both sex icons unselected.
                sex = childMsgRoot.getData().getSex()+"";
                ivSexMan.setImageResource(sex.equals("0") ? R.mipmap.sex_sel:R.mipmap.sex_default);
                ivSexWomen.setImageResource(sex.equals("1") ? R.mipmap.sex_sel:R.mipmap.sex_default);
                birthday = childMsgRoot.getData().getBirthday();
                tvBirthday.setText(birthday);
                phoneFather = childMsgRoot.getData().getPhone_baba();
                etPhoneFather.setText(phoneFather);
                phoneMom = childMsgRoot.getData().getPhone_mama();
                etPhoneMom.setText(phoneMom);
                phoneOther = childMsgRoot.getData().getPhone_jhr();
                etPhoneOther.setText(phoneOther);
                break;
            case "DeleteStudentT":
                EventBus.getDefault().post("updateTStudent");
                ToastUtils.showToast(mContext, "删除成功");
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled picks and any other request code.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            List<String> strings = Matisse.obtainPathResult(data);
            String s = strings.get(0);
            // Clearing first keeps the list at a single file when the user picks a photo again.
            image.clear();
            File file = new File(s);
            image.add(file);
            lubanImg();
        }
    }

    public void lubanImg() {
        // Both the output folder and setTargetDir point at this external-storage path, so the
        // folder is created before compression starts.
        File file = new File(Environment.getExternalStorageDirectory() + "/xnPbTeacherEdition/");
        if (!file.exists()) {//如果文件夹不存在
            file.mkdirs();//创建文件夹
        }
        Luban.with(this)
                .load(image)
                .ignoreBy(100)
                .setTargetDir(Environment.getExternalStorageDirectory() + "/xnPbTeacherEdition/")
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Compresses only non-empty paths that do not end in ".gif", in any letter
                        // case.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // Swaps the original for the compressed file, so uploadImg sends only the
                        // smaller copy.
                        image.clear();
                        image.add(file);
                        Log.e("mCamera", "image-------chenggong------------" + image.size() + "-------" + file.length());
                        uploadImg();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("mCamera", "onError-------e------------" + e);
                        // On failure nothing is uploaded and img keeps its previous value.
                        ToastUtils.showToast(mContext, "图片过大，请重新拍照");
                    }
                }).launch();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus stops delivering to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives every String posted on the default bus; only the two popup strings trigger a
     * request, and the rest fall through.
     */
    @Subscribe
    public void event(String s) {
        switch (s) {
            case "tStudentSave":
                addChild();
                break;
            case "tStudentDelete":
                deleteChildMsg();
                break;
        }
    }

}
