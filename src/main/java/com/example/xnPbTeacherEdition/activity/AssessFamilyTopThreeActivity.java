/*
 * Collects a parent's details, the child's details and three problem descriptions for the third
 * family education assessment form, then either saves them as a draft or passes them to the next
 * screen. On start it registers with EventBus, finds every widget, and posts the user id to load
 * saved answers; the reply reaches flush, which fills the text fields, the radio buttons and the
 * birthday label. The choice fields (identity, sex, character, score, partial, birth year and
 * month) hold state that the selection handlers, the date picker, flush, saveData and the continue
 * branch of onClick all share. "保存" posts every field with saveFlag "1" and closes the page when
 * the save reply arrives. The continue button requires every field in a fixed order before it
 * hands a 23-item list and the raw load response to the next screen.
 */
package com.example.xnPbTeacherEdition.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.root.TAssessThree;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.SkipUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.example.xnPbTeacherEdition.utils.ToastUtils;
import com.example.xnPbTeacherEdition.utils.Tools;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 家庭教育评估表三
 */
public class AssessFamilyTopThreeActivity extends BaseActivity {

    //家长信息
    private EditText etPhone, etEmail, etWx, etQQ, etName, etUnit, etJob, etEdu, etFrom;
    //孩子信息
    private EditText etChildName, etChildSchool, etChildGrade, etChildRank;
    /**
     * The row itself is the click target for the birthday picker; the TextView below only shows
     * the chosen year and month.
     */
    private LinearLayout llChildBirthday;
    private TextView tvChildBirthday;
    //孩子问题描述
    private EditText etQuestion1, etQuestion2, etQuestion3;
    /**
     * Starts validation and moves to the next screen, unlike the title-bar text, which saves
     * without any checks.
     */
    private Button btnToTopic;
    private TextView tvRightText;

    /**
     * These buttons are only read back as fields when flush restores saved answers; a user's taps
     * reach the selection handlers below instead.
     */
    private RadioButton rbFather, rbMom, rbOther, rbSexBoy, rbSexGirl, rbCharacterIn, rbCharacterOut, rbChildScore1,
            rbChildScore2, rbChildScore3, rbChildScore4, rbChildScore5, rbPartialYes, rbPartialNo;

    /**
     * Built once in init and shown again on every tap of the birthday row.
     */
    private TimePickerView pickerBirthday; //时间选择器

    /**
     * Refilled on each successful validation in the same order as the za…zw keys in saveData:
     * name, education, identity, unit, job, source group, child fields, phone, WeChat, QQ, email,
     * questions 1–3.
     */
    private ArrayList<CharSequence> answerList; //存放一级信息
    /**
     * The choice fields stay null until the user picks a value or flush restores one, which is
     * what the TextUtils.isEmpty checks in onClick detect; jsonData stays null until the load
     * reply arrives.
     */
    private String identity, childSex, childBirYear, childBirMonth, childCharacter, childScore, childPartial, jsonData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before init, because init looks up every view by id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assess_family_top_three);
        StatusBarUtil.StatusBarLightMode(this);
        // Registered here and unregistered in onDestroy, so the event method can close the page
        // only while it is alive.
        EventBus.getDefault().register(this);
        init();
        // Runs after init, because flush writes straight into the widgets that init assigns.
        getSaveData();
    }

    /**
     * Binds the views, sets the title bar and builds the birthday picker; it must finish before
     * any click or server reply is handled.
     */
    private void init() {
        setBtnBackEnable();
        setTitleTxt("填表人信息");
        setTitleRightTxt("保存");
        answerList = new ArrayList<>();
        etPhone = findViewById(R.id.et_phone);
        etEmail = findViewById(R.id.et_email);
        etWx = findViewById(R.id.et_wx);
        etQQ = findViewById(R.id.et_qq);
        etName = findViewById(R.id.et_name);
        etUnit = findViewById(R.id.et_unit);
        etJob = findViewById(R.id.et_job);
        etEdu = findViewById(R.id.et_education);
        etFrom = findViewById(R.id.et_from);
        etChildName = findViewById(R.id.et_child_name);
        etQuestion1 = findViewById(R.id.et_question1);
        etQuestion2 = findViewById(R.id.et_question2);
        etQuestion3 = findViewById(R.id.et_question3);
        etChildGrade = findViewById(R.id.et_child_grade);
        etChildSchool = findViewById(R.id.et_child_school);
        etChildRank = findViewById(R.id.et_child_rank);
        llChildBirthday = findViewById(R.id.ll_child_birthday);
        tvChildBirthday = findViewById(R.id.tv_child_birthday);
        btnToTopic = findViewById(R.id.btn_top_topic);
        tvRightText = findViewById(R.id.tv_right_text);
        rbFather = findViewById(R.id.rb_father);
        rbMom = findViewById(R.id.rb_mom);
        rbOther = findViewById(R.id.rb_other);
        rbSexBoy = findViewById(R.id.rb_sex_boy);
        rbSexGirl = findViewById(R.id.rb_sex_girl);
        rbCharacterIn = findViewById(R.id.rb_character_in);
        rbCharacterOut = findViewById(R.id.rb_character_out);
        rbChildScore1 = findViewById(R.id.rb_child_score1);
        rbChildScore2 = findViewById(R.id.rb_child_score2);
        rbChildScore3 = findViewById(R.id.rb_child_score3);
        rbChildScore4 = findViewById(R.id.rb_child_score4);
        rbChildScore5 = findViewById(R.id.rb_child_score5);
        rbPartialYes = findViewById(R.id.rb_partial_yes);
        rbPartialNo = findViewById(R.id.rb_partial_no);
        // The activity is the click listener, so these three views route into the switch in
        // onClick.
        llChildBirthday.setOnClickListener(this);
        btnToTopic.setOnClickListener(this);
        tvRightText.setOnClickListener(this);


        //时间选择器实例化
        pickerBirthday = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Year and month are kept as separate strings because they are sent as separate
                // fields (zi and zj) and added to the answer list separately.
                childBirYear = Tools.getDateYear(date);
                childBirMonth = Tools.getDateOnlyMonth(date);
                tvChildBirthday.setText(childBirYear + "年" + childBirMonth + "月");
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})// 只显示年、月
                .setLabel("", "", "", "", "", "")
                .setTitleText("选择出生日期")//标题文字
                .setDividerColor(-0x1)//设置分割线的颜色
                .setTextColorCenter(0xFFFF8812)//设置选中项的颜色
                .setTextColorOut(0xFF333333)
                .setSubmitColor(0xFFFF8812)//确定按钮文字颜色
                .setCancelColor(0xFFFF8812)//取消按钮文字颜色
                .setTitleBgColor(0xFFffffff)//标题背景颜色
                .setLineSpacingMultiplier(2.5f)//设置两横线之间的间隔倍数
                .setItemVisibleCount(5)
                .isAlphaGradient(true)
                .build();

    }


    /**
     * Single click handler for the birthday row, the save text and the continue button; any other
     * view falls through the switch with no action.
     */
    @Override
    public void onClick(View v) {
        // Runs for every click before the switch, whichever view was tapped.
        Tools.closeJp(this);
        switch (v.getId()) {
            case R.id.ll_child_birthday:
                pickerBirthday.show();
                break;
            case R.id.tv_right_text:
                // Saves the form as it stands, with no validation, so a partly filled form can be
                // stored and reloaded later.
                saveData();
                break;
            case R.id.btn_top_topic:
                // Each input is trimmed first, so a field that holds only spaces counts as empty
                // in the checks below.
                String phone = etPhone.getText().toString().trim();
                String email = etEmail.getText().toString().trim();
                String wx = etWx.getText().toString().trim();
                String qq = etQQ.getText().toString().trim();
                String name = etName.getText().toString().trim();
                String unit = etUnit.getText().toString().trim();
                String job = etJob.getText().toString().trim();
                String edu = etEdu.getText().toString().trim();
                String from = etFrom.getText().toString().trim();
                String childName = etChildName.getText().toString().trim();
                String childSchool = etChildSchool.getText().toString().trim();
                String childGrade = etChildGrade.getText().toString().trim();
                String childRank = etChildRank.getText().toString().trim();
                String question1 = etQuestion1.getText().toString().trim();
                String question2 = etQuestion2.getText().toString().trim();
                String question3 = etQuestion3.getText().toString().trim();
                // The checks run in a fixed order and stop at the first missing value with a
                // toast, so the user sees one prompt at a time and nothing is passed on until
                // every field is set.
                if (TextUtils.isEmpty(identity)) {
                    ToastUtils.showToast(mContext, "请选择填表人身份");
                    return;
                }
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToast(mContext, "请填写填表人姓名");
                    return;
                }
                if (TextUtils.isEmpty(unit)) {
                    ToastUtils.showToast(mContext, "请填写填表人工作单位");
                    return;
                }
                if (TextUtils.isEmpty(job)) {
                    ToastUtils.showToast(mContext, "请填写填表人职务");
                    return;
                }
                if (TextUtils.isEmpty(edu)) {
                    ToastUtils.showToast(mContext, "请填写填表人学历");
                    return;
                }
                if (TextUtils.isEmpty(from)) {
                    ToastUtils.showToast(mContext, "请填写您来自哪个指导站的哪个群");
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(mContext, "请填写填表人电话");
                    return;
                }
                if (TextUtils.isEmpty(email)) {
                    ToastUtils.showToast(mContext, "请填写填表人邮箱");
                    return;
                }
                if (TextUtils.isEmpty(wx)) {
                    ToastUtils.showToast(mContext, "请填写填表人微信");
                    return;
                }
                if (TextUtils.isEmpty(qq)) {
                    ToastUtils.showToast(mContext, "请填写填表人QQ");
                    return;
                }
                if (TextUtils.isEmpty(childName)) {
                    ToastUtils.showToast(mContext, "请填写孩子的姓名");
                    return;
                }
                if (TextUtils.isEmpty(childSex)) {
                    ToastUtils.showToast(mContext, "请选择孩子性别");
                    return;
                }
                // Only the year is tested, because the picker sets year and month in the same
                // callback.
                if (TextUtils.isEmpty(childBirYear)) {
                    ToastUtils.showToast(mContext, "请选择孩子出生年月");
                    return;
                }
                if (TextUtils.isEmpty(childSchool)) {
                    ToastUtils.showToast(mContext, "请填写孩子所在学校");
                    return;
                }
                if (TextUtils.isEmpty(childGrade)) {
                    ToastUtils.showToast(mContext, "请选择孩子所在年级");
                    return;
                }
                if (TextUtils.isEmpty(childCharacter)) {
                    ToastUtils.showToast(mContext, "请选择孩子性格");
                    return;
                }
                if (TextUtils.isEmpty(childScore)) {
                    ToastUtils.showToast(mContext, "请选择孩子学习情况");
                    return;
                }
                if (TextUtils.isEmpty(childPartial)) {
                    ToastUtils.showToast(mContext, "请选择孩子是否偏科");
                    return;
                }
                if (TextUtils.isEmpty(childRank)) {
                    ToastUtils.showToast(mContext, "请填写孩子班级名次");
                    return;
                }
                // The three questions share one prompt, so the message does not say which one is
                // empty.
                if (TextUtils.isEmpty(question1)) {
                    ToastUtils.showToast(mContext, "请完善问题描述");
                    return;
                }
                if (TextUtils.isEmpty(question2)) {
                    ToastUtils.showToast(mContext, "请完善问题描述");
                    return;
                }
                if (TextUtils.isEmpty(question3)) {
                    ToastUtils.showToast(mContext, "请完善问题描述");
                    return;
                }
                // Cleared first so that tapping continue again after going back does not append a
                // second copy of the answers.
                answerList.clear();
                answerList.add(name);
                answerList.add(edu);
                answerList.add(identity);
                answerList.add(unit);
                answerList.add(job);
                answerList.add(from);
                answerList.add(childName);
                answerList.add(childSex);
                answerList.add(childBirYear);
                answerList.add(childBirMonth);
                answerList.add(childSchool);
                answerList.add(childGrade);
                answerList.add(childCharacter);
                answerList.add(childScore);
                answerList.add(childPartial);
                answerList.add(childRank);
                answerList.add(phone);
                answerList.add(wx);
                answerList.add(qq);
                answerList.add(email);
                answerList.add(question1);
                answerList.add(question2);
                answerList.add(question3);
                // jsonData is passed as it is and is still null if the load reply has not arrived
                // by this time.
                SkipUtils.toAssessFamilyTopicThreeActivity(this, answerList, jsonData);
                break;
        }
    }


    /**
     * Asks the server for this user's saved answers; the reply is delivered to flush with the tag
     * "GetAssessThree".
     */
    private void getSaveData() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", SharedPreferencesUtils.getUserId(mContext));
        HttpUtil.loadOk(this, "https://www.app.example/api/school/getBigReview", new JSONObject(params).toString(),
                this, "GetAssessThree", true);
    }

    /**
     * Reads the same inputs as the continue branch but sends them as a keyed map, with za…zw
     * following the answer-list order; choices the user never made go in as null.
     */
    private void saveData() {
        String phone = etPhone.getText().toString().trim();
        String email = etEmail.getText().toString().trim();
        String wx = etWx.getText().toString().trim();
        String qq = etQQ.getText().toString().trim();
        String name = etName.getText().toString().trim();
        String unit = etUnit.getText().toString().trim();
        String job = etJob.getText().toString().trim();
        String edu = etEdu.getText().toString().trim();
        String from = etFrom.getText().toString().trim();
        String childName = etChildName.getText().toString().trim();
        String childSchool = etChildSchool.getText().toString().trim();
        String childGrade = etChildGrade.getText().toString().trim();
        String childRank = etChildRank.getText().toString().trim();
        String question1 = etQuestion1.getText().toString().trim();
        String question2 = etQuestion2.getText().toString().trim();
        String question3 = etQuestion3.getText().toString().trim();
        Map<String, String> params = new HashMap<>();
        params.put("userId", SharedPreferencesUtils.getUserId(mContext));
        // saveFlag is always "1" in this request.
        params.put("saveFlag", "1");
        params.put("za", name);
        params.put("zb", edu);
        params.put("zc", identity);
        params.put("zd", unit);
        params.put("ze", job);
        params.put("zf", from);
        params.put("zg", childName);
        params.put("zh", childSex);
        params.put("zi", childBirYear);
        params.put("zj", childBirMonth);
        params.put("zk", childSchool);
        params.put("zl", childGrade);
        params.put("zm", childCharacter);
        params.put("zn", childScore);
        params.put("zo", childPartial);
        params.put("zp", childRank);
        params.put("zq", phone);
        params.put("zr", wx);
        params.put("zs", qq);
        params.put("zt", email);
        params.put("zu", question1);
        params.put("zv", question2);
        params.put("zw", question3);
        // The reply comes back to flush under "SubmitAssessThree", which shows a toast and closes
        // the page.
        HttpUtil.loadOk(this, "https://www.app.example/api/school/addBigReview", new JSONObject(params).toString(),
                this, "SubmitAssessThree", true);

    }


    //选择称呼
    public void selectIdentity(View view) {
        // Maps the clicked button to the identity text that flush later compares against to
        // re-check a button; any other id leaves the value unchanged.
        switch (view.getId()) {
            case R.id.rb_father:
                identity = "爸爸";
                break;
            case R.id.rb_mom:
                identity = "妈妈";
                break;
            case R.id.rb_other:
                identity = "其他";
                break;
        }
    }

    //选择孩子性别
    public void selectChildSex(View view) {
        // Boy is stored as "0" and girl as "1", the same codes flush uses to re-check the buttons.
        switch (view.getId()) {
            case R.id.rb_sex_boy:
                childSex = "0";
                break;
            case R.id.rb_sex_girl:
                childSex = "1";
                break;
        }
    }


    //选择孩子性格
    public void selectChildCharacter(View view) {
        // Introverted is stored as "0" and extroverted as "1".
        switch (view.getId()) {
            case R.id.rb_character_in:
                childCharacter = "0";
                break;
            case R.id.rb_character_out:
                childCharacter = "1";
                break;
        }
    }

    //孩子学习情况
    public void childScore(View view) {
        // The five buttons map to "0" through "4" in order; for example, rb_child_score3 stores
        // "2", and a saved "2" re-checks rb_child_score3 in flush.
        switch (view.getId()) {
            case R.id.rb_child_score1:
                childScore = "0";
                break;
            case R.id.rb_child_score2:
                childScore = "1";
                break;
            case R.id.rb_child_score3:
                childScore = "2";
                break;
            case R.id.rb_child_score4:
                childScore = "3";
                break;
            case R.id.rb_child_score5:
                childScore = "4";
                break;
        }
    }


    //孩子是否偏科
    public void childPartial(View view) {
        // The codes are reversed from the button order: "no" stores "1" and "yes" stores "0", and
        // flush decodes them the same way.
        switch (view.getId()) {
            case R.id.rb_partial_no:
                childPartial = "1";
                break;
            case R.id.rb_partial_yes:
                childPartial = "0";
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The matching unregister for the register call in onCreate.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles replies from both requests, told apart by the tag passed to HttpUtil.loadOk.
     */
    @Override
    public void flush(String s, String tag) {
        super.flush(s, tag);
        switch (tag) {
            case "GetAssessThree"://查询已保存的填表人信息
                // The raw reply is kept before parsing so it can be handed unchanged to the next
                // screen.
                jsonData = s;
                TAssessThree topInfo = JSON.parseObject(s, TAssessThree.class);
                etName.setText(topInfo.getData().getZa());
                etEdu.setText(topInfo.getData().getZb());
                // Each choice field is assigned straight from the saved data; a value that matches
                // no case checks no button but still stays in the field, so validation in onClick
                // treats it as set.
                identity = topInfo.getData().getZc();
                if (!TextUtils.isEmpty(identity)) {
                    switch (identity) {
                        case "爸爸":
                            rbFather.setChecked(true);
                            break;
                        case "妈妈":
                            rbMom.setChecked(true);
                            break;
                        case "其他":
                            rbOther.setChecked(true);
                            break;
                    }
                }
                etUnit.setText(topInfo.getData().getZd());
                etJob.setText(topInfo.getData().getZe());
                etFrom.setText(topInfo.getData().getZf());
                etChildName.setText(topInfo.getData().getZg());
                childSex = topInfo.getData().getZh();
                if (!TextUtils.isEmpty(childSex)) {
                    switch (childSex) {
                        case "0":
                            rbSexBoy.setChecked(true);
                            break;
                        case "1":
                            rbSexGirl.setChecked(true);
                            break;
                    }
                }
                childBirYear = topInfo.getData().getZi();
                childBirMonth = topInfo.getData().getZj();
                // The label is set only when both parts are present, so a half-saved birthday
                // leaves the label as it was while the two fields still hold what was loaded.
                if (!TextUtils.isEmpty(childBirYear) && !TextUtils.isEmpty(childBirMonth)) {
                    tvChildBirthday.setText(childBirYear + "年" + childBirMonth + "月");
                }
                etChildSchool.setText(topInfo.getData().getZk());
                etChildGrade.setText(topInfo.getData().getZl());
                childCharacter = topInfo.getData().getZm();
                if (!TextUtils.isEmpty(childCharacter)) {
                    switch (childCharacter) {
                        case "0":
                            rbCharacterIn.setChecked(true);
                            break;
                        case "1":
                            rbCharacterOut.setChecked(true);
                            break;
                    }
                }
                childScore = topInfo.getData().getZn();
                if (!TextUtils.isEmpty(childScore)) {
                    switch (childScore) {
                        case "0":
                            rbChildScore1.setChecked(true);
                            break;
                        case "1":
                            rbChildScore2.setChecked(true);
                            break;
                        case "2":
                            rbChildScore3.setChecked(true);
                            break;
                        case "3":
                            rbChildScore4.setChecked(true);
                            break;
                        case "4":
                            rbChildScore5.setChecked(true);
                            break;
                    }
                }
                childPartial = topInfo.getData().getZo();
                if (!TextUtils.isEmpty(childPartial)) {
                    switch (childPartial) {
                        case "0":
                            rbPartialYes.setChecked(true);
                            break;
                        case "1":
                            rbPartialNo.setChecked(true);
                            break;
                    }
                }
                // Plain text fields are filled directly from the saved data; a null value just
                // leaves the field empty.
                etChildRank.setText(topInfo.getData().getZp());
                etPhone.setText(topInfo.getData().getZq());
                etWx.setText(topInfo.getData().getZr());
                etQQ.setText(topInfo.getData().getZs());
                etEmail.setText(topInfo.getData().getZt());
                etQuestion1.setText(topInfo.getData().getZu());
                etQuestion2.setText(topInfo.getData().getZv());
                etQuestion3.setText(topInfo.getData().getZw());
                break;
            case "SubmitAssessThree"://保存成功
                ToastUtils.showToast(mContext, "保存成功");
                // Closing here ends the page after a save, so the continue button is not reached
                // after a save.
                finish();
                break;
        }
    }

    /**
     * Listens for plain string events; only "assessThree" has an effect, and it closes this page.
     */
    @Subscribe
    public void event(String method) {
        switch (method) {
            case "assessThree"://关闭页面
                finish();
                break;
        }
    }

}
