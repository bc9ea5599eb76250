/*
 * Lets a teacher write or edit a comment on one student by picking labels from server-supplied
 * groups and adding free text. onCreate binds the adapter to the shared data list and calls
 * getData, and flush fills that list when the label reply arrives. When the intent carries a
 * commentId, flush then calls getCommentData and marks the saved labels and text on the same
 * entries. The adapter callbacks toggle labels, the input box and its text in data. The submit tap
 * copies the chosen entries into dataSubmit and sends them to update or submit, and a success
 * reply closes the screen.
 */
package com.example.xnPbTeacherEdition.activity.teacherside;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.adapter.MyTCommentPublishAdapter;
import com.example.xnPbTeacherEdition.adapter.MyTCommentPublishItemAdapter;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.root.TCommentContentRoot;
import com.example.xnPbTeacherEdition.root.TCommentLabelRoot;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.example.xnPbTeacherEdition.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class TCommentPublishActivity_teacher extends BaseActivity implements MyTCommentPublishItemAdapter.ItemClick, MyTCommentPublishAdapter.ItemTextChanged {

    /**
     * A non-empty commentId puts the screen in edit mode: the saved comment is loaded after the
     * labels, and a submit tap goes to update instead of submit.
     */
    private String days, studentId, commentId;
    /**
     * data is the list the adapter shows and edits in place; dataSubmit is rebuilt from it on each
     * submit tap and keeps only groups with ticked labels or text.
     */
    private List<TCommentLabelRoot.DataBean> data, dataSubmit;
    private MyTCommentPublishAdapter adapter;
    private TextView tvSubmit;
    /**
     * Without the isSubmit extra it is false and the submit button stays hidden, so the labels can
     * change but cannot be sent.
     */
    private boolean isSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_t_comment_publish_teacher);
        StatusBarUtil.StatusBarLightMode(this);
        init();
        // Both lists exist before the adapter, which gets data itself, so the clear and addAll
        // calls in flush reach the adapter without handing it a new list.
        data = new ArrayList<>();
        dataSubmit = new ArrayList<>();
        adapter = new MyTCommentPublishAdapter(mContext, data, this, this);
        adapter.bindToRecyclerView(findViewById(R.id.rl_list));
        // The request starts only after the adapter is bound, because its reply calls
        // adapter.notifyDataSetChanged.
        getData();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("评价");
        days = getIntent().getStringExtra("days");
        studentId = getIntent().getStringExtra("studentId");
        commentId = getIntent().getStringExtra("commentId");
        isSubmit = getIntent().getBooleanExtra("isSubmit", false);
        tvSubmit = findViewById(R.id.tv_submit);
        tvSubmit.setVisibility(isSubmit ? View.VISIBLE : View.GONE);
        // In the code shown, the submit button is the only view given this activity as its click
        // listener, so onClick treats every tap as a submit.
        tvSubmit.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ((RecyclerView) findViewById(R.id.rl_list)).setLayoutManager(layoutManager);
    }

    @Override
    public void onClick(View view) {
        // Groups with free text or ticked labels are sent; an empty comment is refused.
        dataSubmit.clear();
        for (TCommentLabelRoot.DataBean group : data) {
            TCommentLabelRoot.DataBean sub = new TCommentLabelRoot.DataBean();
            List<TCommentLabelRoot.DataBean.SmallListBean> sel = new ArrayList<>();
            // Each ticked label is stamped with its group's name and id, and its own id is copied
            // to lableId. Example: group 5 with labels 7 (ticked) and 8 (not) gives a copy with
            // lableId 5 and one label with bigId 5 and lableId 7. The setters change the label
            // objects inside data as well.
            for (TCommentLabelRoot.DataBean.SmallListBean small : group.getSmallList()) {
                if (small.isSel()) {
                    small.setBigName(group.getName());
                    small.setBigId(group.getId());
                    small.setLableId(small.getId());
                    sel.add(small);
                }
            }
            // The copy carries the group id in lableId rather than id, and the label list it gets
            // holds only the ticked labels.
            sub.setLableId(group.getId());
            sub.setName(group.getName());
            sub.setAddContent(group.getAddContent());
            sub.setSmallList(sel);
            // A group with no ticked labels but some text is still sent, with an empty smallList.
            if (!sel.isEmpty() || !TextUtils.isEmpty(group.getAddContent())) {
                dataSubmit.add(sub);
            }
        }
        if (dataSubmit.isEmpty()) {
            ToastUtils.showToast(mContext, "请选择或填写评价内容");
        } else if (!TextUtils.isEmpty(commentId)) {
            update();
        } else {
            submit();
        }
    }

    private void getData() {
        Map<String, Object> keyAndValues = new HashMap<>();
        // An empty map makes the request body an empty JSON object.
        HttpUtil.loadOk(this, "https://www.school-app.example/api/teacherComment/getCommentLableList", new JSONObject(keyAndValues).toString(), this, "GetCommentLabelT", true);
    }

    /**
     * Called only from flush once the labels are in data, since the saved comment is matched onto
     * those entries.
     */
    private void getCommentData() {
        Map<String, Object> keyAndValues = new HashMap<>();
        keyAndValues.put("classId", SharedPreferencesUtils.getClassId(mContext));
        keyAndValues.put("studentId", studentId);
        keyAndValues.put("commentId", commentId);
        HttpUtil.loadOk(this, "https://www.school-app.example/api/teacherComment/editComment", new JSONObject(keyAndValues).toString(), this, "GetCommentContentT", true);
    }

    private void submit() {
        Map<String, Object> keyAndValues = new HashMap<>();
        keyAndValues.put("classId", SharedPreferencesUtils.getClassId(mContext));
        keyAndValues.put("teacherId", SharedPreferencesUtils.getUserId(mContext));
        keyAndValues.put("studentId", studentId);
        keyAndValues.put("days", days);
        // fastjson turns the bean list into a JSON array, so the labels go into the body as a
        // nested array.
        keyAndValues.put("lableList", JSON.toJSON(dataSubmit));
        HttpUtil.loadOk(this, "https://www.school-app.example/api/teacherComment/addComment", new JSONObject(keyAndValues).toString(), this, "GetCommentSubmitT", true);
    }

    private void update() {
        Map<String, Object> keyAndValues = new HashMap<>();
        // An edit sends only the comment id and the labels; class, teacher, student and days go
        // only with a new comment.
        keyAndValues.put("commentId", commentId);
        keyAndValues.put("lableList", JSON.toJSON(dataSubmit));
        HttpUtil.loadOk(this, "https://www.school-app.example/api/teacherComment/updateComment", new JSONObject(keyAndValues).toString(), this, "GetCommentUpdateT", true);
    }

    @Override
    public void flush(String json, String tag) {
        super.flush(json, tag);
        // The tag given to HttpUtil.loadOk picks the branch; unknown tags do nothing.
        switch (tag) {
            case "GetCommentLabelT":
                TCommentLabelRoot labelRoot = JSON.parseObject(json, TCommentLabelRoot.class);
                data.clear();
                data.addAll(labelRoot.getData());
                // The saved comment is fetched only after the groups are in data, because the
                // marking below needs them.
                if (!TextUtils.isEmpty(commentId)) {
                    getCommentData();
                }
                adapter.notifyDataSetChanged();
                break;
            case "GetCommentContentT":
                TCommentContentRoot contentRoot = JSON.parseObject(json, TCommentContentRoot.class);
                List<TCommentContentRoot.DataBean.CommentListBean> commentList_0 = new ArrayList<>();
                commentList_0.addAll(contentRoot.getData().getCommentList());
                //遍历数据 并标记选中
                for (int i = 0; i < data.size(); i++) {
                    for (int j = 0; j < commentList_0.size(); j++) {
                        // Saved groups and labels are matched to the list by name, not id.
                        // Example: a saved group "A" listing label "B" ticks label "B" inside
                        // group "A". Saved names with no match are ignored, and nothing already
                        // ticked is cleared.
                        if (data.get(i).getName().equals(commentList_0.get(j).getBigName())) {
                            // Saved text is restored only when non-empty, and then the group's
                            // input box is opened as well.
                            if (!TextUtils.isEmpty(commentList_0.get(j).getAssContent())) {
                                data.get(i).setShow(true);
                                data.get(i).setAddContent(commentList_0.get(j).getAssContent());
                            }
                            for (int m = 0; m < data.get(i).getSmallList().size(); m++) {
                                for (int k = 0; k < commentList_0.get(j).getSmallCommentList().size(); k++) {
                                    if (data.get(i).getSmallList().get(m).getName().equals(commentList_0.get(j).getSmallCommentList().get(k).getName())) {
                                        data.get(i).getSmallList().get(m).setSel(true);
                                    }
                                }
                            }
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                break;
            case "GetCommentSubmitT":
                // Both student list screens subscribe to this string and reload their counts; an
                // update does not post it.
                EventBus.getDefault().post("updateTComment");
                ToastUtils.showToast(mContext, "评价成功");
                finish();
                break;
            case "GetCommentUpdateT":
                ToastUtils.showToast(mContext, "修改成功");
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void goBack(View view) {
        finish();
    }

    @Override
    public void onItemClickListener(int smallPosition, int position, String type) {
        switch (type) {
            case "selChange"://点击了小标签
                // Flips one label and redraws only its group's row.
                data.get(position).getSmallList().get(smallPosition).setSel(!data.get(position).getSmallList().get(smallPosition).isSel());
                adapter.notifyItemChanged(position);
                break;
            case "showInput"://点击了展开
                data.get(position).setShow(!data.get(position).isShow());
                adapter.notifyItemChanged(position);
                // Closing the input box clears its text, so hidden text is neither shown again nor
                // sent on submit.
                if (!data.get(position).isShow()) {
                    data.get(position).setAddContent("");
                }
                break;
        }
    }

    @Override
    public void onItemTextChangedListener(int position, String content, String type) {
        switch (type) {
            case "textChange":
                // Text is written into data so it outlives row recycling and is read by the submit
                // tap.
                data.get(position).setAddContent(content);
                break;
        }
    }
}
