/*
 * Shows the teacher's profile tab. It inflates its layout once and posts the stored teacher and
 * class ids to the same home-page endpoint the home tab uses. When the "GetHomeDataT" reply
 * reaches flush, it fills in the avatar, name and motto. Each row click first calls Tools.closeJp
 * with the attached activity, then opens the income, password, about or settings screen through
 * SkipUtils.
 */
package com.example.xnPbTeacherEdition.fragment.teacher;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.base.BaseFragment;
import com.example.xnPbTeacherEdition.root.TeacherHomeRoot;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.SkipUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.example.xnPbTeacherEdition.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TeacherMineFragment extends BaseFragment {

    /**
     * Kept so onCreateView inflates and binds only on the first call and afterwards hands back the
     * same view.
     */
    private View mView;
    private ImageView ivTeacherImg;
    private TextView tvTeacherName;
    private TextView tvTeacherDesc;
    private LinearLayout llIncomeBreakdown,llUserPwd,llAbout,llSystemSetting,ll_root_mine;

    public static TeacherMineFragment newInstance() {
        TeacherMineFragment teacherMineFragment = new TeacherMineFragment();
        return teacherMineFragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = View.inflate(getActivity(), R.layout.fragment_teacher_mine, null);
            init(mView);
        }
        StatusBarUtil.StatusBarLightMode(getActivity());
        return mView;
    }

    private void init(View mView) {
        ivTeacherImg = mView.findViewById(R.id.iv_teacher_img);

        tvTeacherName = mView.findViewById(R.id.tv_teacher_name);
        tvTeacherDesc = mView.findViewById(R.id.tv_teacher_desc);

        llIncomeBreakdown = mView.findViewById(R.id.ll_income_breakdown);
        llUserPwd = mView.findViewById(R.id.ll_user_pwd);
        llAbout = mView.findViewById(R.id.ll_about);
        llSystemSetting = mView.findViewById(R.id.ll_system_setting);
        ll_root_mine = mView.findViewById(R.id.ll_root_mine);
        // -1 and -2 are the values of MATCH_PARENT and WRAP_CONTENT, so the root fills the width
        // and wraps its height, with top padding equal to the status bar height.
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(-1, -2);
        ll_root_mine.setPadding(0, (int) getStatusBarHeight(), 0, 0);
        ll_root_mine.setLayoutParams(ll);

        llAbout.setOnClickListener(this);
        llUserPwd.setOnClickListener(this);
        llIncomeBreakdown.setOnClickListener(this);
        llSystemSetting.setOnClickListener(this);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The profile is fetched only here; this class has no refresh or event hook to load it
        // again.
        getData();
    }

    @Override
    public void onClick(View v) {
        // closeJp is called only while the fragment is attached to an activity.
        if (getActivity() != null) {
            Tools.closeJp(getActivity());
        }
        switch (v.getId()) {
            case R.id.ll_income_breakdown:
                SkipUtils.toIncomeBreakdownActivity(getActivity());
                break;
            case R.id.ll_user_pwd:
                SkipUtils.toUpdatePwdActivity(getActivity());
                break;
            case R.id.ll_about:
                SkipUtils.toMineAboutActivity(getActivity());
                break;
            case R.id.ll_system_setting:
                SkipUtils.toTsettingActivity(getActivity());
                break;
        }
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("teacherId", SharedPreferencesUtils.getUserId(mContext));
        map.put("classId",SharedPreferencesUtils.getClassId(mContext));
        String requestBody = new JSONObject(map).toString();
        // This uses the same endpoint and tag as the home tab, but passes this fragment as the
        // receiver, so the reply comes to this class's flush.
        HttpUtil.loadOk(getActivity(), "https://www.school-app.example/api/schoolTeacher/homePage", requestBody, TeacherMineFragment.this, "GetHomeDataT",true);
    }

    @Override
    public void flush(String response, String tag) {
        super.flush(response, tag);
        switch (tag) {
            case "GetHomeDataT":
                // Only the avatar, name and motto are read from the reply; its money and badge
                // fields are not used here.
                TeacherHomeRoot teacherHomeRoot = JSON.parseObject(response, TeacherHomeRoot.class);
                ImgUtils.loaderSquare(mContext, teacherHomeRoot.getData().getTeacherAvator(), ivTeacherImg);
                tvTeacherName.setText(teacherHomeRoot.getData().getTeacherName());
                tvTeacherDesc.setText(teacherHomeRoot.getData().getTeacherMotto());
                break;
        }
    }
}
