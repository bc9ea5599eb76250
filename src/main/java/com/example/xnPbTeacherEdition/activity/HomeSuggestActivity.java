/*
 * Lets the user type a suggestion and sends it in one request together with the user id and child
 * id stored in SharedPreferencesUtils. onClick checks the trimmed text and hands it to submit,
 * which builds the JSON body and sends it with tag GetSuggestSubmit. When flush receives that tag
 * it shows a success toast and closes the screen.
 */
package com.example.xnPbTeacherEdition.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.example.xnPbTeacherEdition.utils.ToastUtils;
import com.example.xnPbTeacherEdition.utils.Tools;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 功能描述：校长信箱，向校方提交意见
 */
public class HomeSuggestActivity extends BaseActivity {
    private ImageView ivRight;
    private EditText etContent;
    private Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_suggest);
        StatusBarUtil.StatusBarLightMode(this);
        init();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("校长信箱");
        etContent = findViewById(R.id.et_content);
        btnSubmit = findViewById(R.id.btn_submit);
        ivRight = findViewById(R.id.iv_right_icon);
        // Both views send their clicks to this activity's onClick, where only btn_submit has a
        // case.
        btnSubmit.setOnClickListener(this);
        ivRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Runs for every click, before the view id is checked.
        Tools.closeJp(this);
        switch (v.getId()) {
            case R.id.btn_submit:
                // Trimming makes whitespace-only input count as empty: "   " becomes "", so a
                // prompt toast is shown and no request is sent.
                String content = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToast(mContext, "描述您的建议和意见");
                    return;
                }
                submit(content);
                break;
        }
    }

    private void submit(String content) {
        HashMap<String, String> map = new HashMap<>();
        map.put("content", content);
        // Both ids are read at submit time, so the values current when the button is pressed are
        // the ones sent.
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("studentId", SharedPreferencesUtils.getChildId(mContext));
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(HomeSuggestActivity.this, "https://www.service.example/api/school/addMailboxList", json, HomeSuggestActivity.this, "GetSuggestSubmit", true);
    }

    @Override
    public void flush(String result, String tag) {
        super.flush(result, tag);
        switch (tag) {
            case "GetSuggestSubmit":
                // Success feedback and closing happen only when flush gets this tag; the typed
                // text is not kept, because the screen finishes.
                ToastUtils.showToast(mContext, "提交成功");
                finish();
                break;
        }
    }
}
