/*
 * Sets up a parent-comments screen: the layout, a header whose back area and title are wired up,
 * and a vertical list that has a layout manager but no adapter. All setup runs once from onCreate
 * through initView.
 */
package com.example.xnPbTeacherEdition.activity.teacherside;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.base.BaseActivity;

public class ClassDynamicsByParentCommentsActivity extends BaseActivity {

    private LinearLayout llBackClassDynamicsByParentComments;
    private TextView tvClassDynamicsByParentCommentsHeadTitle;
    private RecyclerView rvClassDynamicsParentComments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_dynamics_by_parent_comments);
        initView();
    }

    private void initView() {
        llBackClassDynamicsByParentComments = findViewById(R.id.ll_back_class_dynamics_by_parent_comments);
        findViewById(R.id.iv_back_icon);
        tvClassDynamicsByParentCommentsHeadTitle = findViewById(R.id.tv_class_dynamics_by_parent_comments_head_title);
        rvClassDynamicsParentComments = findViewById(R.id.rv_class_dynamics_parent_comments);
        // The activity itself is the listener, so back-area clicks go to the onClick that
        // BaseActivity provides.
        llBackClassDynamicsByParentComments.setOnClickListener(this);
        tvClassDynamicsByParentCommentsHeadTitle.setText("家长评论");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvClassDynamicsParentComments.setLayoutManager(layoutManager);
        // Not focusable, so the list does not grab focus and scroll the page when the screen
        // opens.
        rvClassDynamicsParentComments.setFocusable(false);
        // With nested scrolling off, the list does not scroll on its own and leaves scrolling to
        // its parent container.
        rvClassDynamicsParentComments.setNestedScrollingEnabled(false);
    }
}
