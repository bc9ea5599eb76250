/*
 * Shows a form for adding a subject teacher to the class saved in shared preferences, taking a
 * name, a card number and a subject chosen from a fixed wheel list. init connects the views and
 * builds the picker, whose callback stores the chosen subject. onClick checks the three inputs in
 * order and then calls addChild, which posts them as JSON through HttpUtil under the tag
 * "AddClassTeacherT". flush handles the reply with that tag by posting "tTeacherUpdate" on
 * EventBus, showing a toast and closing the screen.
 */
package com.example.xnPbTeacherEdition.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.example.xnPbTeacherEdition.utils.ToastUtils;
import com.example.xnPbTeacherEdition.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class TClassTeacherAddActivity extends BaseActivity{

    private EditText etName;
    private EditText etIdCard;
    private TextView tvSubject;
    private LinearLayout llSubject;
    private Button btnSubmit;

    /**
     * Form values are read when submit is pressed. subject is set only by the picker callback, so
     * it stays null until a choice is made, and the empty check in onClick blocks submission until
     * then.
     */
    private String name;
    private String idCard;
    private String subject;
    private OptionsPickerView<Object> pvCustomOptions;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_t_class_teacher_add);
        StatusBarUtil.StatusBarLightMode(this);
        init();
    }


    public static TClassTeacherAddActivity newInstance() {
        return new TClassTeacherAddActivity();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("添加任课老师");
        etName = (EditText)findViewById(R.id.et_name);
        etIdCard = (EditText)findViewById(R.id.et_id_card);
        tvSubject = (TextView)findViewById(R.id.tv_subject);
        llSubject = (LinearLayout)findViewById(R.id.ll_subject);
        btnSubmit = (Button)findViewById(R.id.btn_submit);
        // Both views send their clicks to onClick, which tells them apart by view id.
        llSubject.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        // Typed as Object to match the picker's type. The index the picker returns is looked up in
        // this same list, so the list order is the order the wheel shows.
        final List<Object> mOptionsItems = new ArrayList<>();
        mOptionsItems.add("语文");
        mOptionsItems.add("数学");
        mOptionsItems.add("英语");
        mOptionsItems.add("政治");
        mOptionsItems.add("历史");
        mOptionsItems.add("地理");
        mOptionsItems.add("物理");
        mOptionsItems.add("化学");
        mOptionsItems.add("生物");

        // Built once here and shown again on each subject tap. Only options1 is read because the
        // list has a single level; choosing the second row gives index 1 and subject "数学".
        pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                subject = String.valueOf(mOptionsItems.get(options1));
                tvSubject.setText(subject);
            }
        }).setTitleText("选择学科")
                .setDividerColor(0xffffffff)
                .setTextColorCenter(0xffff8812) //设置选中项文字颜色
                .setTextColorOut(0xff333333)
                .setSubmitColor(0xffff8812) //设置确定按钮的文字颜色
                .setCancelColor(0xffff8812) //设置取消按钮的文字颜色
                .setTitleBgColor(0xffffffff)
                .setLineSpacingMultiplier(2.5f)
                .isAlphaGradient(true)
                .setItemVisibleCount(5)
                .build();
        pvCustomOptions.setPicker(mOptionsItems);
    }

    @Override
    public void onClick(View v) {
        // Hides the soft keyboard before either branch runs, so it is gone when the picker opens
        // or a toast appears.
        Tools.closeJp(this);
        switch (v.getId()){
            case R.id.btn_submit:
                // Trimmed so that input made only of spaces counts as empty.
                name = etName.getText().toString().trim();
                idCard = etIdCard.getText().toString().trim();
                // Checks run in the order name, card number, subject. The first failure shows its
                // message and returns, so only one toast appears per tap.
                if (TextUtils.isEmpty(name))
                {
                    ToastUtils.showToast(mContext,"请填写姓名");
                    return;
                }
                if (TextUtils.isEmpty(idCard))
                {
                    ToastUtils.showToast(mContext,"请填写身份证后12位");
                    return;
                }
                if (TextUtils.isEmpty(subject))
                {
                    ToastUtils.showToast(mContext,"请选择学科");
                    return;
                }
                addChild();
                break;
            case R.id.ll_subject://选择学科
                pvCustomOptions.show();
                break;
        }
    }

    /**
     * 添加任课老师
     */
    private void addChild() {
        HashMap<String, Object> params = new HashMap<>();
        // The class comes from shared preferences, not from the form. The card field is sent under
        // the key number and the subject under course.
        params.put("classId", SharedPreferencesUtils.getClassId(mContext));
        params.put("name",name);
        params.put("number",idCard);
        params.put("course",subject);
        // The tag passed here is the one that flush switches on.
        HttpUtil.loadOk(this, "https://www.app-server.example/api/teacherClass/addClassTeacher", new JSONObject(params).toString(), this, "AddClassTeacherT", true);
    }

    @Override
    public void flush(String info, String tag) {
        super.flush(info, tag);
        switch (tag) {
            case "AddClassTeacherT":
                // Posts a plain string event so any subscriber listening for that string can react
                // before this screen closes.
                EventBus.getDefault().post("tTeacherUpdate");
                ToastUtils.showToast(mContext,"添加成功");
                finish();
                break;
        }
    }
}
