/*
 * Lets a teacher write a comment for one student by picking items from label categories and
 * optionally typing free text per category. The label list is loaded first; if an existing comment
 * id was passed in, that comment is then fetched and merged into the same list to pre-select its
 * items and text. Adapter callbacks edit the shared `data` list in place. The submit click builds
 * `dataSubmit` from it and sends either an add or an update request. Every server reply comes back
 * through `flush`, keyed by the tag given to `HttpUtil.loadOk`.
 */
package com.example.xnPbTeacherEdition.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class TCommentPublishActivityCopy extends BaseActivity implements MyTCommentPublishItemAdapter.ItemClick, MyTCommentPublishAdapter.ItemTextChanged {

    /**
     * These three values come from intent extras. A non-empty `commentId` puts the screen into
     * edit mode, which decides both whether saved content is loaded and which endpoint submit
     * uses.
     */
    private String days,studentId,commentId;
    private RecyclerView rl;
    private SmartRefreshLayout srl;
    private int pageNumber=1, curPos = 0;
    private LinearLayout llEmpty;
    /**
     * `data` is the full category list that the adapter renders and the callbacks edit.
     * `dataSubmit` is rebuilt from it on every submit click and keeps only categories with
     * something chosen or typed.
     */
    private List<TCommentLabelRoot.DataBean> data,dataSubmit;
    private TextView tvSubmit;
    /**
     * The submit button is visible only when the `isSubmit` extra is true, and it defaults to
     * hidden.
     */
    private boolean isSubmit;
    private MyTCommentPublishAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_t_comment_publish_teacher);
        StatusBarUtil.StatusBarLightMode(this);
        init();
        // The lists are created after `init()` and before the adapter is built over `data`.
        // `flush` refills that same list with clear/addAll and then notifies the adapter, so the
        // list object is never replaced.
        data=new ArrayList<>();
        dataSubmit = new ArrayList<>();
        adapter = new MyTCommentPublishAdapter(mContext,data,this,this);
        adapter.bindToRecyclerView(rl);
        getData();

    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("评价");
        days = getIntent().getStringExtra("days");
        studentId = getIntent().getStringExtra("studentId");
        commentId = getIntent().getStringExtra("commentId");
        isSubmit = getIntent().getBooleanExtra("isSubmit",false);
        srl = (SmartRefreshLayout) findViewById(R.id.srl_list);
        setSmartRefreshLayout(srl, "GongGao");
        rl = (RecyclerView) findViewById(R.id.rl_list);
        llEmpty = (LinearLayout) findViewById(R.id.ll_empty);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);
        tvSubmit.setVisibility(isSubmit?View.VISIBLE:View.GONE);
        tvSubmit.setOnClickListener(this);
        // Refresh and load-more are both turned off, leaving only over-scroll bounce, because the
        // whole list arrives in one request.
        srl.setEnableOverScrollDrag(true);
        srl.setEnableLoadMore(false);
        srl.setEnableRefresh(false);
        rl.setFocusable(false);
        rl.setNestedScrollingEnabled(false);
        LinearLayoutManager ll = new LinearLayoutManager(mContext);
        ll.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(ll);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_submit:
                dataSubmit.clear();
                // Each category gets a fresh `DataBean` carrying its id as `lableId`, its name,
                // any free text, and only its selected items. `sub` counts the text plus the
                // selections. A category with no text and 2 of 5 items selected gives sub=2 and is
                // sent with those 2 items. One with neither gives sub=0 and is dropped.
                for(int i =0;i<data.size();i++){
                    TCommentLabelRoot.DataBean dataBean = new TCommentLabelRoot.DataBean();
                    List<TCommentLabelRoot.DataBean.SmallListBean> dataBean1 = new ArrayList<>();
                    dataBean.setLableId(data.get(i).getId());
                    dataBean.setName(data.get(i).getName());
                    int sub = 0;
                    if(!TextUtils.isEmpty(data.get(i).getAddContent())){
                        dataBean.setAddContent(data.get(i).getAddContent());
                        sub++;
                    }
                    for(int j =0;j<data.get(i).getSmallList().size();j++){
                        if(data.get(i).getSmallList().get(j).isSel()){
                            sub++;
                            // The selected item object from `data` itself is added, not a copy. It
                            // is stamped with the parent name, its own id as `lableId`, and the
                            // parent id as `bigId`.
                            TCommentLabelRoot.DataBean.SmallListBean smallListBean = data.get(i).getSmallList().get(j);
                            smallListBean.setBigName(data.get(i).getName());
                            smallListBean.setLableId(data.get(i).getSmallList().get(j).getId());
                            smallListBean.setBigId(data.get(i).getId());
                            dataBean1.add(smallListBean);
                        }
                    }
                    dataBean.setSmallList(dataBean1);
                    if(sub>0){
                        dataSubmit.add(dataBean);
                    }
                }
                // If no category has a selection or text, a toast asks the user to choose or write
                // something, and no request is sent.
                if(dataSubmit.size()==0){
                    ToastUtils.showToast(mContext,"请选择或填写评价内容");
                    return;
                }
                if(!TextUtils.isEmpty(commentId)){
                    update();
                }else {
                    submit();
                }
                break;
        }
    }

    /**
     * The label list request sends an empty JSON object. The reply is handled in `flush` under
     * `GetCommentLabelT`.
     */
    private void getData() {
        HashMap<String, Object> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject(params);
        String evjson = jsonObject.toString();
        HttpUtil.loadOk(this, "https://www.api-host.example/api/teacherComment/getCommentLableList", evjson, this, "GetCommentLabelT", true);
    }

    /**
     * This is called only from the label-list reply, because its result is matched against the
     * categories already in `data`.
     */
    private void getCommentData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("classId", SharedPreferencesUtils.getClassId(mContext));
        params.put("studentId", studentId);
        params.put("commentId", commentId);
        JSONObject jsonObject = new JSONObject(params);
        String evjson = jsonObject.toString();
        HttpUtil.loadOk(this, "https://www.api-host.example/api/teacherComment/editComment", evjson, this, "GetCommentContentT", true);
    }

    /**
     * The body for a new comment takes class and teacher ids from shared preferences and the
     * student and days from the intent. `dataSubmit` is added as `lableList`, converted by
     * fastjson.
     */
    private void submit() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("classId", SharedPreferencesUtils.getClassId(mContext));
        params.put("teacherId", SharedPreferencesUtils.getUserId(mContext));
        params.put("studentId", studentId);
        params.put("days", days);
        params.put("lableList", JSON.toJSON(dataSubmit));
        JSONObject jsonObject = new JSONObject(params);
        String evjson = jsonObject.toString();
        HttpUtil.loadOk(this, "https://www.api-host.example/api/teacherComment/addComment", evjson, this, "GetCommentSubmitT", true);
    }

    /**
     * An update sends only the comment id and the freshly rebuilt label list.
     */
    private void update() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("commentId", commentId);
        params.put("lableList", JSON.toJSON(dataSubmit));
        JSONObject jsonObject = new JSONObject(params);
        String evjson = jsonObject.toString();
        HttpUtil.loadOk(this, "https://www.api-host.example/api/teacherComment/updateComment", evjson, this, "GetCommentUpdateT", true);
    }

    @Override
    public void flush(String result, String tag) {
        super.flush(result, tag);
        switch (tag){
            case "GetCommentLabelT":
                TCommentLabelRoot TCommentLabelRoot = JSON.parseObject(result, TCommentLabelRoot.class);
                data.clear();
                data.addAll(TCommentLabelRoot.getData());
                // The saved comment is requested only after the labels are in place, so its
                // entries have categories to match against.
                if(!TextUtils.isEmpty(commentId)){
                    getCommentData();
                }
                adapter.notifyDataSetChanged();
                break;
            case "GetCommentContentT":
                TCommentContentRoot tCommentContentRoot = JSON.parseObject(result, TCommentContentRoot.class);
                List<TCommentContentRoot.DataBean.CommentListBean> commentList = new ArrayList<>();
                commentList.addAll(tCommentContentRoot.getData().getCommentList());
                // Saved content is matched by name, not id. A category matches an entry whose
                // `bigName` equals its name. Non-empty `assContent` opens that category's input
                // and restores the text. Items whose names appear in the entry's small list are
                // selected. For example, an entry for category X listing items a and c selects a
                // and c under X.
                for(int i=0;i<data.size();i++){
                    for(int j =0;j<commentList.size();j++){
                        if(data.get(i).getName().equals(commentList.get(j).getBigName())){
                            if(!TextUtils.isEmpty(commentList.get(j).getAssContent())){
                                data.get(i).setShow(true);
                                data.get(i).setAddContent(commentList.get(j).getAssContent());
                            }
                            for(int ii=0;ii<data.get(i).getSmallList().size();ii++){
                                for(int jj =0;jj<commentList.get(j).getSmallCommentList().size();jj++){
                                    if(data.get(i).getSmallList().get(ii).getName().equals(commentList.get(j).getSmallCommentList().get(jj).getName())){
                                        data.get(i).getSmallList().get(ii).setSel(true);
                                    }
                                }
                            }

                        }
                    }
                }
                adapter.notifyDataSetChanged();
                break;
            case "GetCommentSubmitT":
                // Only a new comment posts `updateTComment` on the default EventBus before
                // closing. The update path just shows a toast and finishes.
                EventBus.getDefault().post("updateTComment");
                ToastUtils.showToast(mContext,"评价成功");
                finish();
                break;
            case "GetCommentUpdateT":
                ToastUtils.showToast(mContext,"修改成功");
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
    public void onItemClickListener(int i, int pos, String content) {
        switch (content){
            case "selChange":
                data.get(pos).getSmallList().get(i).setSel(!data.get(pos).getSmallList().get(i).isSel());
                adapter.notifyItemChanged(pos);
                break;
            case "showInput":
                data.get(pos).setShow(!data.get(pos).isShow());
                adapter.notifyItemChanged(pos);
                if(!data.get(pos).isShow()){
                    data.get(pos).setAddContent("");
                }
                break;
        }
    }

    @Override
    public void onItemTextChangedListener(int pos, String content, String title) {
        switch (title){
            case "textChange":
                data.get(pos).setAddContent(content);
                break;
        }
    }
}
