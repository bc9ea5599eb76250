/*
 * Shows a menu of three family-situation questions, and tapping one opens that question's own
 * screen through SkipUtils. The screen makes no network requests, so flush has no flags to handle.
 */
package com.example.xnPbTeacherEdition.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.utils.SkipUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.example.xnPbTeacherEdition.utils.Tools;

/**
 * 家庭情况评测
 */
public class HomeAssessFamilyActivity extends BaseActivity {

    private FrameLayout flAssess1;//评测第一问
    private FrameLayout flAssess2;//评测第二问
    private FrameLayout flAssess3;//评测第三问


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_assess_family);
        StatusBarUtil.StatusBarLightMode(this);
        init();

    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("家庭情况测评");
        flAssess1 = findViewById(R.id.fl_assess1);
        flAssess2 = findViewById(R.id.fl_assess2);
        flAssess3 = findViewById(R.id.fl_assess3);
        flAssess1.setOnClickListener(this);
        flAssess2.setOnClickListener(this);
        flAssess3.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Tools.closeJp(this);
        // Each frame maps to one question screen; a tap on any other view does nothing beyond
        // closing the keyboard helper.
        switch (v.getId()) {
            case R.id.fl_assess1:
                SkipUtils.toAssessFamilyTopOneActivity(this);//评测第一问
                break;
            case R.id.fl_assess2:
                SkipUtils.toAssessFamilyTopTwoActivity(this);//第二问
                break;
            case R.id.fl_assess3:
                SkipUtils.toAssessFamilyTopThreeActivity(this);//第三问
                break;

        }
    }


    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        // The switch is empty because this screen sends no requests whose replies need handling.
        switch (flag) {
        }

    }


}
