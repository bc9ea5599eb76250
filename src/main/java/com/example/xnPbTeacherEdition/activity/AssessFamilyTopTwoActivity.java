/*
 * Collects a family questionnaire about the person filling it in, both parents and one child, and
 * either forwards the answers or saves them as a draft. On creation it asks the server for this
 * user's saved answers, and flush later fills every field, radio button and the birthday label
 * from the "GetAssessTwo" response. Radio-button handlers and the year-month picker record each
 * choice in a String field, and both validation and saving read those fields, not the buttons. The
 * bottom button checks fields in a fixed order, then passes 30 ordered answers and the last loaded
 * response onward. The title-bar save sends the same values under short keys without checks and
 * closes the page on success; a "assessTwo" bus event also closes it.
 */
package com.example.xnPbTeacherEdition.activity;

import android.graphics.Color;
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
import com.example.xnPbTeacherEdition.root.TAssessTwo;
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
 * 测评页面-填表人信息
 */
public class AssessFamilyTopTwoActivity extends BaseActivity {

    /**
     * Title-bar right text ("保存"); clicking it saves a draft through saveData and skips every
     * required-field check.
     */
    private TextView tvRightText;

    private EditText etName, etPhone, etEmail, etWx, etMomName, etMomUnit, etMomJob, etMomEdu, etMomOccu, etMomAge;
    private EditText etDadName, etDadUnit, etDadJob, etDadEdu, etDadOccu, etDadAge, etChildName, etChildSchool, etChildGrade, etChildOther;
    private EditText etQuestion1, etQuestion2, etQuestion3;

    /**
     * Choices made outside EditTexts. Each stays null until its handler or flush sets it, and
     * onClick tests these Strings rather than any RadioButton's checked state.
     */
    private String identity, childBirYear, childBirMonth, childSex, childCharacter, childScore, childPartial;

    /**
     * The code only writes to these buttons, calling setChecked while restoring saved answers in
     * flush; user taps reach the public select and child handlers further down instead.
     */
    private RadioButton rbFather, rbMom, rbOther, rbSexBoy, rbSexGirl, rbCharacterIn, rbCharacterOut;
    private RadioButton rbChildScore1, rbChildScore2, rbChildScore3, rbChildScore4, rbChildScore5, rbPartialYes, rbPartialNo;

    private LinearLayout llChildBirthday;

    private TextView tvChildBirthday;

    /**
     * Year-month picker built once in init and reused on every tap of the birthday row.
     */
    private TimePickerView pickerBirthday;

    /**
     * Raw text of the latest "GetAssessTwo" response, kept unparsed and forwarded with the
     * answers; it is null if the load has not come back yet.
     */
    private String jsonData;

    private Button btnToTopic;

    /**
     * Reused answer buffer, cleared before each fill, so its order, not its contents from earlier
     * taps, is what the next screen receives.
     */
    private ArrayList<CharSequence> answerList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assess_family_top_one);
        StatusBarUtil.StatusBarLightMode(this);//view设置状态栏字体是否反色
        // Registered before any request is sent and unregistered only in onDestroy, so event can
        // close this page at any point in between.
        EventBus.getDefault().register(this);
        init();
        // Must follow init, because the response it triggers is written straight into views that
        // init looks up.
        getSaveData();
    }

    /**
     * Binds all views, sets the title bar and builds the birthday picker. It runs before the
     * saved-answer request so that flush never finds a null view.
     */
    private void init() {
        setBtnBackEnable();
        setTitleTxt("填表人信息");
        setTitleRightTxt("保存");
        answerList = new ArrayList<>();
        etName = findViewById(R.id.et_name);
        etPhone = findViewById(R.id.et_phone);
        etEmail = findViewById(R.id.et_email);
        etWx = findViewById(R.id.et_wx);
        etMomName = findViewById(R.id.et_mom_name);
        etMomUnit = findViewById(R.id.et_mom_unit);
        etMomJob = findViewById(R.id.et_mom_job);
        etMomEdu = findViewById(R.id.et_mom_education);
        etMomOccu = findViewById(R.id.et_mom_occu);
        etMomAge = findViewById(R.id.et_mom_age);
        etDadName = findViewById(R.id.et_dad_name);
        etDadUnit = findViewById(R.id.et_dad_unit);
        etDadJob = findViewById(R.id.et_dad_job);
        etDadEdu = findViewById(R.id.et_dad_education);
        etDadOccu = findViewById(R.id.et_dad_occu);
        etDadAge = findViewById(R.id.et_dad_age);
        etChildName = findViewById(R.id.et_child_name);
        etChildOther = findViewById(R.id.et_child_other);
        etQuestion1 = findViewById(R.id.et_question1);
        etQuestion2 = findViewById(R.id.et_question2);
        etQuestion3 = findViewById(R.id.et_question3);
        etChildGrade = findViewById(R.id.et_child_grade);
        etChildSchool = findViewById(R.id.et_child_school);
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

        // The activity itself is the listener, so these three clicks all land in onClick and are
        // told apart by view id.
        llChildBirthday.setOnClickListener(this);
        btnToTopic.setOnClickListener(this);
        tvRightText.setOnClickListener(this);

        // The type array enables only the first two wheels (year and month), and the empty labels
        // leave the unit text to the summary label. A pick sets childBirYear and childBirMonth
        // together, which is why onClick tests only the year.
        pickerBirthday = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                childBirYear = Tools.getDateYear(date);
                childBirMonth = Tools.getDateOnlyMonth(date);
                tvChildBirthday.setText(childBirYear + "年" + childBirMonth + "月");
            }
        }).setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("", "", "", "", "", "")
                .setTitleText("选择出生日期")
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
    public void onClick(View v) {
        // Tools.closeJp runs before any branch, whichever of the three views was tapped.
        Tools.closeJp(this);
        switch (v.getId()){
            case R.id.btn_top_topic:
                // Every value is trimmed, so a field holding only spaces counts as empty in the
                // checks below.
                String name = etName.getText().toString().trim();
                String phone = etPhone.getText().toString().trim();
                String email = etEmail.getText().toString().trim();
                String wx = etWx.getText().toString().trim();
                String momName = etMomName.getText().toString().trim();
                String momUnit = etMomUnit.getText().toString().trim();
                String momJob = etMomJob.getText().toString().trim();
                String momEdu = etMomEdu.getText().toString().trim();
                String momOccu = etMomOccu.getText().toString().trim();
                String momAge = etMomAge.getText().toString().trim();
                String dadName = etDadName.getText().toString().trim();
                String dadUnit = etDadUnit.getText().toString().trim();
                String dadJob = etDadJob.getText().toString().trim();
                String dadEdu = etDadEdu.getText().toString().trim();
                String dadOccu = etDadOccu.getText().toString().trim();
                String dadAge = etDadAge.getText().toString().trim();
                String childName = etChildName.getText().toString().trim();
                String childSchool = etChildSchool.getText().toString().trim();
                String childGrade = etChildGrade.getText().toString().trim();
                String childOther = etChildOther.getText().toString().trim();
                String question1 = etQuestion1.getText().toString().trim();
                String question2 = etQuestion2.getText().toString().trim();
                String question3 = etQuestion3.getText().toString().trim();
                // The checks stop at the first gap and show a single toast. For example, with a
                // name filled in but no identity chosen and the phone also blank, only "请选择填表人身份"
                // appears. childOther is the only text field left out of the chain, so it may be
                // empty.
                if(TextUtils.isEmpty(name)){
                    ToastUtils.showToast(mContext, "请输入填表人姓名");
                } else if(TextUtils.isEmpty(identity)){
                    ToastUtils.showToast(mContext, "请选择填表人身份");
                } else if(TextUtils.isEmpty(phone)){
                    ToastUtils.showToast(mContext, "请填写填表人电话");
                } else if(TextUtils.isEmpty(email)){
                    ToastUtils.showToast(mContext, "请填写填表人邮箱");
                } else if(TextUtils.isEmpty(wx)){
                    ToastUtils.showToast(mContext, "请填写填表人微信号码");
                } else if(TextUtils.isEmpty(momName)){
                    ToastUtils.showToast(mContext, "请填写母亲姓名");
                } else if(TextUtils.isEmpty(momUnit)){
                    ToastUtils.showToast(mContext, "请填写母亲工作单位");
                } else if(TextUtils.isEmpty(momJob)){
                    ToastUtils.showToast(mContext, "请填写母亲职务");
                } else if(TextUtils.isEmpty(momEdu)){
                    ToastUtils.showToast(mContext, "请填写母亲学历");
                } else if(TextUtils.isEmpty(momOccu)){
                    ToastUtils.showToast(mContext, "请填写母亲职业");
                } else if(TextUtils.isEmpty(momAge)){
                    ToastUtils.showToast(mContext, "请填写母亲年龄");
                } else if(TextUtils.isEmpty(dadName)){
                    ToastUtils.showToast(mContext, "请填写父亲姓名");
                } else if(TextUtils.isEmpty(dadUnit)){
                    ToastUtils.showToast(mContext, "请填写父亲工作单位");
                } else if(TextUtils.isEmpty(dadJob)){
                    ToastUtils.showToast(mContext, "请填写父亲职务");
                } else if(TextUtils.isEmpty(dadEdu)){
                    ToastUtils.showToast(mContext, "请填写父亲学历");
                } else if(TextUtils.isEmpty(dadOccu)){
                    ToastUtils.showToast(mContext, "请填写父亲职业");
                } else if(TextUtils.isEmpty(dadAge)){
                    ToastUtils.showToast(mContext, "请填写父亲年龄");
                } else if(TextUtils.isEmpty(childName)){
                    ToastUtils.showToast(mContext, "请填写孩子的姓名");
                } else if(TextUtils.isEmpty(childSex)){
                    ToastUtils.showToast(mContext, "请选择孩子性别");
                } else if(TextUtils.isEmpty(childBirYear)){
                    ToastUtils.showToast(mContext, "请选择孩子出生年月");
                } else if(TextUtils.isEmpty(childSchool)){
                    ToastUtils.showToast(mContext, "请填写孩子所在学校");
                } else if(TextUtils.isEmpty(childGrade)){
                    ToastUtils.showToast(mContext, "请选择孩子所在年级");
                } else if(TextUtils.isEmpty(childCharacter)){
                    ToastUtils.showToast(mContext, "请选择孩子性格");
                } else if(TextUtils.isEmpty(childScore)){
                    ToastUtils.showToast(mContext, "请选择孩子学习情况");
                } else if(TextUtils.isEmpty(childPartial)){
                    ToastUtils.showToast(mContext, "请选择孩子是否偏科");
                } else if(TextUtils.isEmpty(question1)){
                    ToastUtils.showToast(mContext, "请完善问题描述");
                } else if(TextUtils.isEmpty(question2)){
                    ToastUtils.showToast(mContext, "请完善问题描述");
                } else if(TextUtils.isEmpty(question3)){
                    ToastUtils.showToast(mContext, "请完善问题描述");
                } else {
                    // Fixed positional order the next screen relies on: 0 name, 1 identity, 2–4
                    // phone/email/wx, 5–10 mother, 11–16 father, 17 child name, 18 sex, 19–20
                    // birth year/month, 21 school, 22 grade, 23 character, 24 score, 25 partial,
                    // 26 other, 27–29 the three questions.
                    answerList.clear();
                    answerList.add(name);
                    answerList.add(identity);
                    answerList.add(phone);
                    answerList.add(email);
                    answerList.add(wx);
                    answerList.add(momName);
                    answerList.add(momUnit);
                    answerList.add(momJob);
                    answerList.add(momEdu);
                    answerList.add(momOccu);
                    answerList.add(momAge);
                    answerList.add(dadName);
                    answerList.add(dadUnit);
                    answerList.add(dadJob);
                    answerList.add(dadEdu);
                    answerList.add(dadOccu);
                    answerList.add(dadAge);
                    answerList.add(childName);
                    answerList.add(childSex);
                    answerList.add(childBirYear);
                    answerList.add(childBirMonth);
                    answerList.add(childSchool);
                    answerList.add(childGrade);
                    answerList.add(childCharacter);
                    answerList.add(childScore);
                    answerList.add(childPartial);
                    answerList.add(childOther);
                    answerList.add(question1);
                    answerList.add(question2);
                    answerList.add(question3);
                    // Passes the answers together with jsonData exactly as received; jsonData is
                    // still null if the user gets here before the load returns.
                    SkipUtils.toAssessFamilyTopicTwoActivity(this, answerList, jsonData);
                }
                break;
            case R.id.ll_child_birthday:
                // Only opens the picker; the chosen date reaches the fields through the select
                // callback built in init.
                pickerBirthday.show();
                break;
            case R.id.tv_right_text:
                // Saves whatever is entered without validating, so a partly filled form can be
                // stored as a draft.
                saveData();
                break;
        }
    }

    /**
     * Sends only {"userId": ...}; the reply comes back through flush under the tag "GetAssessTwo",
     * which fills the form.
     */
    private void getSaveData() {
        Map<String, String> tokenMap = new HashMap<>();
        tokenMap.put("userId", SharedPreferencesUtils.getUserId(mContext));
        JSONObject jsonObject = new JSONObject(tokenMap);
        String inputParams = jsonObject.toString();
        HttpUtil.loadOk(this, "https://www.service.example/api/school/getSmallReview", inputParams, this, "GetAssessTwo", true);
    }

    /**
     * Reads the same trimmed values as onClick but checks none of them, so choices never made are
     * put into the map as null. Success comes back to flush as "SubmitAssessTwo".
     */
    private void saveData() {
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String email = etEmail.getText().toString().trim();
        String wx = etWx.getText().toString().trim();
        String momName = etMomName.getText().toString().trim();
        String momUnit = etMomUnit.getText().toString().trim();
        String momJob = etMomJob.getText().toString().trim();
        String momEdu = etMomEdu.getText().toString().trim();
        String momOccu = etMomOccu.getText().toString().trim();
        String momAge = etMomAge.getText().toString().trim();
        String dadName = etDadName.getText().toString().trim();
        String dadUnit = etDadUnit.getText().toString().trim();
        String dadJob = etDadJob.getText().toString().trim();
        String dadEdu = etDadEdu.getText().toString().trim();
        String dadOccu = etDadOccu.getText().toString().trim();
        String dadAge = etDadAge.getText().toString().trim();
        String childName = etChildName.getText().toString().trim();
        String childSchool = etChildSchool.getText().toString().trim();
        String childGrade = etChildGrade.getText().toString().trim();
        String childOther = etChildOther.getText().toString().trim();
        String question1 = etQuestion1.getText().toString().trim();
        String question2 = etQuestion2.getText().toString().trim();
        String question3 = etQuestion3.getText().toString().trim();
        Map<String, String> tokenMap = new HashMap<>();
        tokenMap.put("userId", SharedPreferencesUtils.getUserId(mContext));
        // Sent on every save as the constant "1", alongside the user id.
        tokenMap.put("saveFlag", "1");
        // The key for each answer matches the getter flush uses to restore it (za…zz, then ya…yd),
        // in the same order as answerList, so a saved draft reloads into the same fields.
        tokenMap.put("za", name);
        tokenMap.put("zb", identity);
        tokenMap.put("zc", phone);
        tokenMap.put("zd", email);
        tokenMap.put("ze", wx);
        tokenMap.put("zf", momName);
        tokenMap.put("zg", momUnit);
        tokenMap.put("zh", momJob);
        tokenMap.put("zi", momEdu);
        tokenMap.put("zj", momOccu);
        tokenMap.put("zk", momAge);
        tokenMap.put("zl", dadName);
        tokenMap.put("zm", dadUnit);
        tokenMap.put("zn", dadJob);
        tokenMap.put("zo", dadEdu);
        tokenMap.put("zp", dadOccu);
        tokenMap.put("zq", dadAge);
        tokenMap.put("zr", childName);
        tokenMap.put("zs", childSex);
        tokenMap.put("zt", childBirYear);
        tokenMap.put("zu", childBirMonth);
        tokenMap.put("zv", childSchool);
        tokenMap.put("zw", childGrade);
        tokenMap.put("zx", childCharacter);
        tokenMap.put("zy", childScore);
        tokenMap.put("zz", childPartial);
        tokenMap.put("ya", childOther);
        tokenMap.put("yb", question1);
        tokenMap.put("yc", question2);
        tokenMap.put("yd", question3);
        JSONObject jsonObject = new JSONObject(tokenMap);
        String inputParams = jsonObject.toString();
        HttpUtil.loadOk(this, "https://www.service.example/api/school/addSmallReview", inputParams, this, "SubmitAssessTwo", true);
    }

    /**
     * Stores the Chinese label itself, and flush matches these exact three strings when restoring.
     * A view with any other id leaves identity unchanged.
     */
    public void selectIdentity(View view) {
        switch (view.getId()){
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

    /**
     * Girl is stored as "1" and boy as "0"; flush maps the same codes back to the buttons.
     */
    public void selectChildSex(View view) {
        switch (view.getId()){
            case R.id.rb_sex_girl:
                childSex = "1";
                break;
            case R.id.rb_sex_boy:
                childSex = "0";
                break;
        }
    }

    /**
     * Introverted is "0" and extroverted is "1", mirrored in flush.
     */
    public void selectChildCharacter(View view) {
        switch (view.getId()){
            case R.id.rb_character_in:
                childCharacter = "0";
                break;
            case R.id.rb_character_out:
                childCharacter = "1";
                break;
        }
    }

    /**
     * The five buttons map to codes one lower than their number, for example rb_child_score3
     * becomes "2" and rb_child_score5 becomes "4"; flush uses the same table in reverse.
     */
    public void childScore(View view) {
        switch (view.getId()){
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

    /**
     * This mapping is reversed from its button names' order: "yes" is stored as "0" and "no" as
     * "1". Any change here must be made in flush too.
     */
    public void childPartial(View view) {
        switch (view.getId()){
            case R.id.rb_partial_no:
                childPartial = "1";
                break;
            case R.id.rb_partial_yes:
                childPartial = "0";
                break;
        }
    }

    /**
     * Handles both network replies by tag. Loading overwrites every field and choice with the
     * server's values, and saving shows a toast and closes the page.
     */
    @Override
    public void flush(String jsonData, String tag) {
        // Base handling runs first; only the two tags below get further work here.
        super.flush(jsonData, tag);
        switch (tag) {
            case "GetAssessTwo":
                // Stored before parsing, so the text forwarded in onClick is the full response,
                // not the parsed object.
                this.jsonData = jsonData;
                TAssessTwo assessTwo = JSON.parseObject(jsonData, TAssessTwo.class);
                etName.setText(assessTwo.getData().getZa());
                // The choice field takes the server value even when it is null or unknown. An
                // unknown value checks no button yet still passes onClick's emptiness test, and it
                // is forwarded as is.
                identity = assessTwo.getData().getZb();
                // Guards each string switch, since switching on a null String throws a
                // NullPointerException.
                if(!TextUtils.isEmpty(identity)){
                    switch (identity){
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
                etPhone.setText(assessTwo.getData().getZc());
                etEmail.setText(assessTwo.getData().getZd());
                etWx.setText(assessTwo.getData().getZe());
                etMomName.setText(assessTwo.getData().getZf());
                etMomUnit.setText(assessTwo.getData().getZg());
                etMomJob.setText(assessTwo.getData().getZh());
                etMomEdu.setText(assessTwo.getData().getZi());
                etMomOccu.setText(assessTwo.getData().getZj());
                etMomAge.setText(assessTwo.getData().getZk());
                etDadName.setText(assessTwo.getData().getZl());
                etDadUnit.setText(assessTwo.getData().getZm());
                etDadJob.setText(assessTwo.getData().getZn());
                etDadEdu.setText(assessTwo.getData().getZo());
                etDadOccu.setText(assessTwo.getData().getZp());
                etDadAge.setText(assessTwo.getData().getZq());
                etChildName.setText(assessTwo.getData().getZr());
                childSex = assessTwo.getData().getZs();
                if(!TextUtils.isEmpty(childSex)){
                    switch (childSex){
                        case "0":
                            rbSexBoy.setChecked(true);
                            break;
                        case "1":
                            rbSexGirl.setChecked(true);
                            break;
                    }
                }
                childBirYear = assessTwo.getData().getZt();
                childBirMonth = assessTwo.getData().getZu();
                // The label is updated only when both parts are present; otherwise it keeps its
                // layout text, while the two fields still hold whatever came back.
                if(!TextUtils.isEmpty(childBirYear) && !TextUtils.isEmpty(childBirMonth)) {
                    tvChildBirthday.setText(childBirYear + "年" + childBirMonth + "月");
                }
                etChildSchool.setText(assessTwo.getData().getZv());
                etChildGrade.setText(assessTwo.getData().getZw());
                childCharacter = assessTwo.getData().getZx();
                if(!TextUtils.isEmpty(childCharacter)){
                    switch (childCharacter){
                        case "0":
                            rbCharacterIn.setChecked(true);
                            break;
                        case "1":
                            rbCharacterOut.setChecked(true);
                            break;
                    }
                }
                childScore = assessTwo.getData().getZy();
                if(!TextUtils.isEmpty(childScore)){
                    switch (childScore){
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
                childPartial = assessTwo.getData().getZz();
                if(!TextUtils.isEmpty(childPartial)){
                    switch (childPartial){
                        case "0":
                            rbPartialYes.setChecked(true);
                            break;
                        case "1":
                            rbPartialNo.setChecked(true);
                            break;
                    }
                }
                etChildOther.setText(assessTwo.getData().getYa());
                etQuestion1.setText(assessTwo.getData().getYb());
                etQuestion2.setText(assessTwo.getData().getYc());
                etQuestion3.setText(assessTwo.getData().getYd());
                break;
            case "SubmitAssessTwo":
                // A saved draft ends the page at once; the answers are reloaded from the server
                // next time the page opens.
                ToastUtils.showToast(mContext, "保存成功");
                finish();
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so event no longer reaches this page once it is
        // destroyed.
        EventBus.getDefault().unregister(this);//解除注册
    }

    /**
     * Bus listener for plain String events. Only "assessTwo" has an effect, which is to close the
     * page, and every other string is ignored.
     */
    @Subscribe
    public void event(String event) {
        switch (event) {
            case "assessTwo":
                this.finish();
                break;
        }
    }

}
