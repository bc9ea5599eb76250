/*
 * Collects the form filler's, the parents' and the child's details for the first assessment step,
 * prefills them from the server, and then either saves them back or passes them on to the topic
 * screen. onCreate binds every view in init and only then calls getSaveData. That request's reply
 * returns through flush under the tag "GetAssessOne" and writes into those views and into the
 * selection fields. Radio choices and the birthday picker keep their values in String fields
 * rather than being read back from the views, so flush must assign those fields as well. The right
 * title text posts every field under short keys and closes the screen on the "SubmitAssessOne"
 * reply, while the start button validates the form and forwards an ordered answer list together
 * with the raw prefill JSON.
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
import com.example.xnPbTeacherEdition.root.TAssessOne;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.SkipUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.example.xnPbTeacherEdition.utils.ToastUtils;
import com.example.xnPbTeacherEdition.utils.Tools;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 填写人信息界面
 */
public class AssessFamilyTopOneActivity extends BaseActivity {

    /**
     * Text inputs, read with trim() in both onClick and saveData. Each maps to one server key, one
     * getter in flush and one answerList slot, so adding a field means touching init, onClick,
     * saveData and flush together.
     */
    private EditText etName, etPhone, etEmail, etWx, etMomName, etMomUnit, etMomJob, etMomEdu, etMomOccu, etMomAge, etDadName, etDadUnit, etDadJob, etDadEdu, etDadOccu, etDadAge, etChildName, etChildSchool, etChildGrade, etChildOther, etQuestion1, etQuestion2, etQuestion3;
    private LinearLayout llChildBirthday;
    private TextView tvChildBirthday;
    private TimePickerView pickerBirthday;
    /**
     * Set together by the picker callback or by flush, and null until one of them runs. The start
     * check tests only childBirYear.
     */
    private String childBirYear, childBirMonth;
    /**
     * These buttons are only written to, in flush, to show restored choices. The chosen values
     * themselves live in the String fields declared below, not in the buttons' checked state.
     */
    private RadioButton rbFather, rbMom, rbOther, rbSexBoy, rbSexGirl, rbCharacterIn, rbCharacterOut, rbChildScore1, rbChildScore2, rbChildScore3, rbChildScore4, rbChildScore5, rbPartialYes, rbPartialNo;
    private Button btnToTopic;
    /**
     * Selection state as strings, null until something is chosen or restored. identity holds the
     * exact label string of the chosen filler button. The others hold codes starting at "0" in the
     * order of their buttons, so the third score button stores "2".
     */
    private String identity, childSex, childCharacter, childScore, childPartial;
    /**
     * Created once in init and reused on every start tap; onClick clears it before refilling, so
     * repeated taps never append duplicates.
     */
    private ArrayList<CharSequence> answerList;
    /**
     * Title-bar text that init labels as the save action and wires to onClick, which then calls
     * saveData.
     */
    private TextView tvRightText;
    /**
     * Raw response body of the prefill request, forwarded unchanged to the next screen. It stays
     * null if start is tapped before that response arrives.
     */
    private String jsonData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assess_family_top_one);
        StatusBarUtil.StatusBarLightMode(this);
        // Registered here and unregistered in onDestroy, so event() receives String posts for the
        // whole life of the screen.
        EventBus.getDefault().register(this);

        // init must run before getSaveData because flush writes into the views that init looks up,
        // and those fields are null until then.
        init();
        getSaveData();
    }

    //初始化数据
    private void init() {
        setBtnBackEnable();
        setTitleTxt("填表人信息");
        setTitleRightTxt("保存");

        // The only allocation of the list; onClick clears and refills it rather than creating a
        // new one.
        answerList = new ArrayList<>();

        etName = (EditText) findViewById(R.id.et_name);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etEmail = (EditText) findViewById(R.id.et_email);
        etWx = (EditText) findViewById(R.id.et_wx);
        etMomName = (EditText) findViewById(R.id.et_mom_name);
        etMomUnit = (EditText) findViewById(R.id.et_mom_unit);
        etMomJob = (EditText) findViewById(R.id.et_mom_job);
        etMomEdu = (EditText) findViewById(R.id.et_mom_education);
        etMomOccu = (EditText) findViewById(R.id.et_mom_occu);
        etMomAge = (EditText) findViewById(R.id.et_mom_age);
        etDadName = (EditText) findViewById(R.id.et_dad_name);
        etDadUnit = (EditText) findViewById(R.id.et_dad_unit);
        etDadJob = (EditText) findViewById(R.id.et_dad_job);
        etDadEdu = (EditText) findViewById(R.id.et_dad_education);
        etDadOccu = (EditText) findViewById(R.id.et_dad_occu);
        etDadAge = (EditText) findViewById(R.id.et_dad_age);
        etChildName = (EditText) findViewById(R.id.et_child_name);
        etChildOther = (EditText) findViewById(R.id.et_child_other);
        etQuestion1 = (EditText) findViewById(R.id.et_question1);
        etQuestion2 = (EditText) findViewById(R.id.et_question2);
        etQuestion3 = (EditText) findViewById(R.id.et_question3);
        etChildGrade = (EditText) findViewById(R.id.et_child_grade);
        etChildSchool = (EditText) findViewById(R.id.et_child_school);
        llChildBirthday = (LinearLayout) findViewById(R.id.ll_child_birthday);
        tvChildBirthday = (TextView) findViewById(R.id.tv_child_birthday);
        btnToTopic = (Button) findViewById(R.id.btn_top_topic);
        tvRightText = (TextView) findViewById(R.id.tv_right_text);
        rbFather = (RadioButton) findViewById(R.id.rb_father);
        rbMom = (RadioButton) findViewById(R.id.rb_mom);
        rbOther = (RadioButton) findViewById(R.id.rb_other);
        rbSexBoy = (RadioButton) findViewById(R.id.rb_sex_boy);
        rbSexGirl = (RadioButton) findViewById(R.id.rb_sex_girl);
        rbCharacterIn = (RadioButton) findViewById(R.id.rb_character_in);
        rbCharacterOut = (RadioButton) findViewById(R.id.rb_character_out);
        rbChildScore1 = (RadioButton) findViewById(R.id.rb_child_score1);
        rbChildScore2 = (RadioButton) findViewById(R.id.rb_child_score2);
        rbChildScore3 = (RadioButton) findViewById(R.id.rb_child_score3);
        rbChildScore4 = (RadioButton) findViewById(R.id.rb_child_score4);
        rbChildScore5 = (RadioButton) findViewById(R.id.rb_child_score5);
        rbPartialYes = (RadioButton) findViewById(R.id.rb_partial_yes);
        rbPartialNo = (RadioButton) findViewById(R.id.rb_partial_no);

        // Only these three views are given this class as click listener here. Radio choices are
        // recorded by the public select methods further down.
        llChildBirthday.setOnClickListener(this);
        btnToTopic.setOnClickListener(this);
        tvRightText.setOnClickListener(this);

        // Built once and reused on every tap of the birthday row. Each confirmed date overwrites
        // both childBirYear and childBirMonth, then redraws the label with the year and month
        // characters appended after each part.
        pickerBirthday = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                childBirYear = Tools.getDateYear(date);
                childBirMonth = Tools.getDateOnlyMonth(date);
                tvChildBirthday.setText(childBirYear + "年" + childBirMonth + "月");
            }
        }).setType(new boolean[]{true, true, false, false, false, false})// 只显示年月
                .setLabel("", "", "", "", "", "")
                .setTitleText("选择出生日期")
                .setDividerColor(Color.WHITE)
                .setTextColorCenter(Color.rgb(255, 136, 18))
                .setTextColorOut(Color.rgb(51, 51, 51))
                .setSubmitColor(Color.rgb(255, 136, 18))//确定按钮文字颜色
                .setCancelColor(Color.rgb(255, 136, 18))//取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setLineSpacingMultiplier(2.5f)
                .setItemVisibleCount(5)
                .isAlphaGradient(true)
                .build();
    }

    //点击事件
    @Override
    public void onClick(View view) {
        // Runs for every click before the switch, whichever view was tapped.
        Tools.closeJp(this);
        switch (view.getId()) {
            case R.id.ll_child_birthday://选择孩子出生年月
                pickerBirthday.show();
                break;
            case R.id.tv_right_text://点击保存
                // saveData performs none of the checks below, so a partly filled form can still be
                // stored and reloaded later.
                saveData();
                break;
            case R.id.btn_top_topic://点击开始测试按钮
                //获取所有内容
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

                //判断所有内容是否填写
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToast(mContext, "请输入填表人姓名");
                    return;
                }
                // identity is null until a filler button is picked or flush restores it;
                // TextUtils.isEmpty treats null and "" alike.
                if (TextUtils.isEmpty(identity)) {
                    ToastUtils.showToast(mContext, "请选择填表人身份");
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
                    ToastUtils.showToast(mContext, "请填写填表人微信号码");
                    return;
                }
                if (TextUtils.isEmpty(momName)) {
                    ToastUtils.showToast(mContext, "请填写母亲姓名");
                    return;
                }
                if (TextUtils.isEmpty(momUnit)) {
                    ToastUtils.showToast(mContext, "请填写母亲工作单位");
                    return;
                }
                if (TextUtils.isEmpty(momJob)) {
                    ToastUtils.showToast(mContext, "请填写母亲职务");
                    return;
                }
                if (TextUtils.isEmpty(momEdu)) {
                    ToastUtils.showToast(mContext, "请填写母亲学历");
                    return;
                }
                if (TextUtils.isEmpty(momOccu)) {
                    ToastUtils.showToast(mContext, "请填写母亲职业");
                    return;
                }
                if (TextUtils.isEmpty(momAge)) {
                    ToastUtils.showToast(mContext, "请填写母亲年龄");
                    return;
                }
                if (TextUtils.isEmpty(dadName)) {
                    ToastUtils.showToast(mContext, "请填写父亲姓名");
                    return;
                }
                if (TextUtils.isEmpty(dadUnit)) {
                    ToastUtils.showToast(mContext, "请填写父亲工作单位");
                    return;
                }
                if (TextUtils.isEmpty(dadJob)) {
                    ToastUtils.showToast(mContext, "请填写父亲职务");
                    return;
                }
                if (TextUtils.isEmpty(dadEdu)) {
                    ToastUtils.showToast(mContext, "请填写父亲学历");
                    return;
                }
                if (TextUtils.isEmpty(dadOccu)) {
                    ToastUtils.showToast(mContext, "请填写父亲职业");
                    return;
                }
                if (TextUtils.isEmpty(dadAge)) {
                    ToastUtils.showToast(mContext, "请填写父亲年龄");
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
                // Only the year is tested, because the picker callback always sets year and month
                // in the same step.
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

                // All three question fields share one message, so the toast does not say which of
                // them is empty.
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

                //存储所有内容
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

                //跳转第一节题目主界面
                SkipUtils.toAssessFamilyTopicOneActivity(this, answerList, jsonData);
                break;
        }
    }

    //获取服务器保存的数据
    private void getSaveData() {
        // Only the user id is sent. The reply is delivered to flush under "GetAssessOne", the tag
        // passed to loadOk here.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        JSONObject jsonObject = new JSONObject(map);
        HttpUtil.loadOk(this, "https://app.example/api/school/getInfantReview", jsonObject.toString(), this, "GetAssessOne", true);
    }

    //保存填表数据
    private void saveData() {
        //获取所有内容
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

        //提交数据
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("saveFlag", "1");
        map.put("za", name);
        map.put("zb", identity);
        map.put("zc", phone);
        map.put("zd", email);
        map.put("ze", wx);
        map.put("zf", momName);
        map.put("zg", momUnit);
        map.put("zh", momJob);
        map.put("zi", momEdu);
        map.put("zj", momOccu);
        map.put("zk", momAge);
        map.put("zl", dadName);
        map.put("zm", dadUnit);
        map.put("zn", dadJob);
        map.put("zo", dadEdu);
        map.put("zp", dadOccu);
        map.put("zq", dadAge);
        map.put("zr", childName);
        map.put("zs", childSex);
        map.put("zt", childBirYear);
        map.put("zu", childBirMonth);
        map.put("zv", childSchool);
        map.put("zw", childGrade);
        map.put("zx", childCharacter);
        map.put("zy", childScore);
        map.put("zz", childPartial);
        map.put("ya", childOther);
        map.put("yb", question1);
        map.put("yc", question2);
        map.put("yd", question3);
        JSONObject jsonObject = new JSONObject(map);
        // The reply is delivered to flush under "SubmitAssessOne", which shows a toast and closes
        // the screen.
        HttpUtil.loadOk(this, "https://app.example/api/school/addInfantReview", jsonObject.toString(), this, "SubmitAssessOne", true);
    }

    //选择填表人
    public void selectIdentity(View view) {
        // Stores the button's label string itself. flush compares the restored value against these
        // exact three strings to re-check a button, so both places must use identical text.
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
        // rb_sex_boy stores "0" and rb_sex_girl stores "1"; flush maps the same codes back to the
        // same buttons.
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
        // rb_character_in stores "0" and rb_character_out stores "1", mirrored by the restore
        // switch in flush.
        switch (view.getId()) {
            case R.id.rb_character_in:
                childCharacter = "0";
                break;
            case R.id.rb_character_out:
                childCharacter = "1";
                break;
        }
    }

    //选择孩子成绩
    public void childScore(View view) {
        // The stored code is the button's position minus one. For example, rb_child_score3 stores
        // "2", which is saved under zy, and on reload flush turns "2" back into a check on
        // rbChildScore3.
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

    //是否偏科
    public void childPartial(View view) {
        // The yes button stores "0" and the no button stores "1", the same codes flush uses to
        // restore them.
        switch (view.getId()) {
            case R.id.rb_partial_yes:
                childPartial = "0";
                break;
            case R.id.rb_partial_no:
                childPartial = "1";
                break;
        }
    }

    @Override
    public void flush(String data, String tag) {
        super.flush(data, tag);
        // Dispatches on the tag given to loadOk, so each request's reply is handled separately;
        // any other tag is ignored here.
        switch (tag) {
            case "GetAssessOne":
                // The raw text is kept before parsing so it can be forwarded unchanged from the
                // start branch, independent of the fields copied into the views below.
                jsonData = data;
                // Parsed once with fastjson; every view and selection field below is filled from
                // getData() of this object.
                TAssessOne tAssessOne = JSON.parseObject(data, TAssessOne.class);
                etName.setText(tAssessOne.getData().getZa());
                // The field is assigned before the switch, so the start check sees the restored
                // value. A value matching none of the three labels leaves every button unchecked
                // yet still passes that check.
                identity = tAssessOne.getData().getZb();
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

                etPhone.setText(tAssessOne.getData().getZc());
                etEmail.setText(tAssessOne.getData().getZd());
                etWx.setText(tAssessOne.getData().getZe());
                etMomName.setText(tAssessOne.getData().getZf());
                etMomUnit.setText(tAssessOne.getData().getZg());
                etMomJob.setText(tAssessOne.getData().getZh());
                etMomEdu.setText(tAssessOne.getData().getZi());
                etMomOccu.setText(tAssessOne.getData().getZj());
                etMomAge.setText(tAssessOne.getData().getZk());
                etDadName.setText(tAssessOne.getData().getZl());
                etDadUnit.setText(tAssessOne.getData().getZm());
                etDadJob.setText(tAssessOne.getData().getZn());
                etDadEdu.setText(tAssessOne.getData().getZo());
                etDadOccu.setText(tAssessOne.getData().getZp());
                etDadAge.setText(tAssessOne.getData().getZq());
                etChildName.setText(tAssessOne.getData().getZr());

                // Same pattern as identity: the code is kept in the field, and only "0" or "1"
                // checks a button.
                childSex = tAssessOne.getData().getZs();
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


                // Both parts are copied into the fields even if one is empty, but the label is
                // drawn only when both are present, so a half-filled birthday leaves the label
                // untouched.
                childBirYear = tAssessOne.getData().getZt();
                childBirMonth = tAssessOne.getData().getZu();
                if (!TextUtils.isEmpty(childBirYear) && !TextUtils.isEmpty(childBirMonth)) {
                    tvChildBirthday.setText(childBirYear + "年" + childBirMonth + "月");
                }

                etChildSchool.setText(tAssessOne.getData().getZv());
                etChildGrade.setText(tAssessOne.getData().getZw());

                // Restored the same way as childSex; only "0" and "1" have matching buttons.
                childCharacter = tAssessOne.getData().getZx();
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

                // Codes "0" to "4" check the first to fifth score buttons, the reverse of the
                // mapping in childScore(View).
                childScore = tAssessOne.getData().getZy();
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

                // "0" checks the yes button and "1" the no button, matching childPartial(View).
                childPartial = tAssessOne.getData().getZz();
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

                etChildOther.setText(tAssessOne.getData().getYa());
                etQuestion1.setText(tAssessOne.getData().getYb());
                etQuestion2.setText(tAssessOne.getData().getYc());
                etQuestion3.setText(tAssessOne.getData().getYd());
                break;
            case "SubmitAssessOne":
                // A successful save ends this screen, so the user does not see the form again
                // after saving.
                ToastUtils.showToast(mContext, "保存成功");
                finish();
                break;
        }
    }

    @Subscribe
    public void event(String event) {
        switch (event) {
            case "assessOne":
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register call in onCreate, so a closed screen stops receiving posts.
        EventBus.getDefault().unregister(this);
    }
}
