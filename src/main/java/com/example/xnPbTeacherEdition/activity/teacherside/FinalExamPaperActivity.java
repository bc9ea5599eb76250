/*
 * Sets up the final-exam paper screen: it reads the extras passed in, shows a vertical list of
 * five generated subject rows, and passes images chosen in the picker to that list. The order is
 * fixed: intView looks up the views and reads the extras, then initData builds the rows and the
 * adapter. Child taps in a row only write a log line, and the picker result updates the adapter
 * through updateData.
 */
package com.example.xnPbTeacherEdition.activity.teacherside;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.adapter.fakedata.ExamPaperAdapter;
import com.example.xnPbTeacherEdition.adapter.fakedata.FinalExamPaperUploadAdapter;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.root.newdata.FinalExamPaperBean;
import com.hjq.toast.ToastUtils;
import com.zhihu.matisse.Matisse;

import java.util.ArrayList;
import java.util.List;

/**
 * 期末考试试卷上传
 */
public class FinalExamPaperActivity extends BaseActivity {

    /**
     * Log tag for this screen.
     */
    private static final String TAG = "FinalExamPaperActivity";
    private RecyclerView rvFinalExamSubject;
    private TextView tvFinalExamSubmit;

    /**
     * Rows given to the upload adapter; initData creates five of them.
     */
    private ArrayList<FinalExamPaperBean> fakeSubject;
    private FinalExamPaperUploadAdapter finalExamPaperUploadAdapter;
    private ArrayList<String> uploadImage_subject;
    private ArrayList<String> image_subject;
    private String studentId;
    private ArrayList<String> imageUrl_subject;
    private ArrayList<String> imageLuan_subject;
    /**
     * False when the caller did not pass "isSubmit".
     */
    private boolean isSubmit;
    private String days;
    private String commentId;
    private ExamPaperAdapter mExamPaperAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_exam_paper);
        // intView must run first, because initData uses the list and submit views that intView
        // looks up.
        intView();
        initData();
    }

    private void initData() {
        //测试数据
        fakeSubject = new ArrayList<>();
        // Each row's label starts with its index, from 0 to 4.
        for (int i = 0; i < 5; i++) {
            fakeSubject.add(new FinalExamPaperBean(i + "打白骨精"));
        }
        finalExamPaperUploadAdapter = new FinalExamPaperUploadAdapter(FinalExamPaperActivity.this, fakeSubject);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvFinalExamSubject.setLayoutManager(layoutManager);

        image_subject = new ArrayList<>();
        imageUrl_subject = new ArrayList<>();
        imageLuan_subject = new ArrayList<>();
        uploadImage_subject = new ArrayList<>();
        image_subject.add("");

        // Bound after the layout manager is set, so the rows lay out vertically.
        finalExamPaperUploadAdapter.bindToRecyclerView(rvFinalExamSubject);
        // Submit clicks go to onClick, where the submit id has no case, so only the base handling
        // runs.
        tvFinalExamSubmit.setOnClickListener(this);

        // 测试
        finalExamPaperUploadAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Log.i(TAG, "onItemChildClick: ");

            }
        });
    }

    private void setAdapterListener() {

    }


    private void intView() {
        setTitleTxt("期末考试试卷");
        setBtnBackEnable();
        days = getIntent().getStringExtra("days");
        studentId = getIntent().getStringExtra("studentId");
        commentId = getIntent().getStringExtra("commentId");
        isSubmit = getIntent().getBooleanExtra("isSubmit", false);
        rvFinalExamSubject = findViewById(R.id.rv_final_exam_subject);
        tvFinalExamSubmit = findViewById(R.id.tv_final_exam_submit);
    }

    @Override
    public void onClick(View v) {
        // Base handling runs first; only iv_img adds a log line.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_img:
                Log.e(TAG, "onClick: asdadsad");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code 1 and RESULT_OK are handled; a cancelled pick leaves the
        // adapter unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            //选择的图片路径
            List<String> photos = Matisse.obtainPathResult(data);
            finalExamPaperUploadAdapter.updateData(photos);
            ToastUtils.show("选择成功");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
