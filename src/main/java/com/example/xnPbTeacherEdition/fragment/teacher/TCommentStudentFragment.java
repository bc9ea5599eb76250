/*
 * Shows the students of one assessment for the current class in two linked lists: the left list
 * holds entries that each carry a student list, and the right list is an index whose taps scroll
 * the left list. onCreateView reads assId and status, init builds both lists over one shared data
 * list, and getData requests the students. flush parses the reply, refills that list and refreshes
 * both adapters. Tapping a student opens SkipUtils.toTCommentPublishActivity, and an
 * "updateTComment" event over EventBus repeats the request.
 */
package com.example.xnPbTeacherEdition.fragment.teacher;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.adapter.fakedata.MyTCommentSourceAdapter_Comment;
import com.example.xnPbTeacherEdition.adapter.fakedata.MyTCommentStudentAdapter_Comment;
import com.example.xnPbTeacherEdition.adapter.fakedata.MyTCommentStudentItemAdapter_Comment;
import com.example.xnPbTeacherEdition.base.BaseFragment;
import com.example.xnPbTeacherEdition.root.newdata.TCommentStudentRoot_New;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.SkipUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class TCommentStudentFragment extends BaseFragment implements MyTCommentStudentItemAdapter_Comment.ItemClick {




    private SmartRefreshLayout srl;
    private RecyclerView rl,rlRight;
    private MyTCommentStudentAdapter_Comment adapter;
    private MyTCommentSourceAdapter_Comment sourceAdapter;
    private TextView tv_empty;
    private View view;
    private int curPos=1,pageNum=1;
    /**
     * Single list given to both adapters; it is created once in init and afterwards only cleared
     * and refilled, never reassigned, so both adapters keep reading this object.
     */
    private List<TCommentStudentRoot_New.DataBean.MapListBean> data;
    private String assId;
    private String status;


    /**
     * Both strings go into the arguments Bundle, which the framework keeps across fragment
     * recreation; onCreateView reads them back with getString under the same keys.
     */
    public static TCommentStudentFragment newInstance(String assId,String status) {
        Bundle args = new Bundle();
        args.putSerializable("assId",assId);
        args.putSerializable("status",status);
        TCommentStudentFragment fragment = new TCommentStudentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached in a field, so a later onCreateView returns the same view
        // and skips inflating, reading arguments and calling init.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_t_comment_student, container, false);
            StatusBarUtil.StatusBarLightMode(getActivity());
            assId = getArguments().getString("assId");
            status = getArguments().getString("status");

            init(view);
        }
        // EventBus refuses to register one subscriber twice, and onCreateView can run several
        // times before onDestroy unregisters, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Runs on every onCreateView, not only the first, so coming back to this fragment reloads
        // the students.
        getData();
        return view;
    }

    private void init(View view){
        tv_empty = view.findViewById(R.id.tv_null);

        srl = view.findViewById(R.id.srl);
        setSmartRefreshLayout(srl,"1");
        rl = view.findViewById(R.id.rl);
        rlRight = view.findViewById(R.id.rl_right);
        rl.setFocusable(false);
        rl.setNestedScrollingEnabled(false);
        rlRight.setFocusable(false);
        rlRight.setNestedScrollingEnabled(false);
        srl.setEnableOverScrollDrag(true);

        // With refresh and load-more both off, the SmartRefreshLayout only adds over-scroll
        // dragging and never starts a reload itself.
        srl.setEnableLoadMore(false);
        srl.setEnableRefresh(false);

        data = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(layoutManager.VERTICAL);
        rl.setLayoutManager(layoutManager);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(mContext);
        layoutManager2.setOrientation(layoutManager2.VERTICAL);
        rlRight.setLayoutManager(layoutManager2);
        adapter = new MyTCommentStudentAdapter_Comment(mContext, data,this);
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        sourceAdapter = new MyTCommentSourceAdapter_Comment(mContext,data);
        sourceAdapter.bindToRecyclerView(rlRight);
        sourceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The index list was built over the same data list, so the tapped row's position
                // is used directly as the entry's position in the left list.
                rl.scrollToPosition(position);
            }
        });
    }


    private void getData(){
        Map<String, Object> params = new HashMap<>();
        params.put("classId", SharedPreferencesUtils.getClassId(mContext));
        params.put("assId",assId);
        params.put("status",status);
        // classId comes from shared preferences, while assId and status come from the fragment
        // arguments.
        String paramsMap = new JSONObject(params).toString();

        // flush switches on the tag "GetCommentStudentT" to recognise this reply.
        HttpUtil.loadOk(getActivity(), "https://school.example/api/studentAssess/getStuByassess", paramsMap, this, "GetCommentStudentT",false);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
           }
    }

    @Override
    public void flush(String data, String tag) {
        super.flush(data, tag);
        switch (tag){
            case "GetCommentStudentT":
                TCommentStudentRoot_New bean1= JSON.parseObject(data, TCommentStudentRoot_New.class);
                // Clearing first means a reply with an empty map list leaves no stale entries, and
                // tv_empty is then shown.
                this.data.clear();
                if(!bean1.getData().getMapList().isEmpty()&&bean1.getData().getMapList().size()>0)
                {
                 this.data.addAll(bean1.getData().getMapList());
                }
                tv_empty.setVisibility(this.data.size()==0?View.VISIBLE:View.GONE);
                adapter.notifyDataSetChanged();
                sourceAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onItemClickListener(int childPosition, int position, String type) {
        switch (type){
            case "selStudent":
                        // position picks the entry in data and childPosition the student inside
                        // that entry's student list; the student's id, assessment record id and
                        // name are passed with false as the last argument.
                        SkipUtils.toTCommentPublishActivity(getActivity() ,data.get(position).getStudentList().get(childPosition).getId(), data.get(position).getStudentList().get(childPosition).getStudentAssessId(),data.get(position).getStudentList().get(childPosition).getName() , false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering only here keeps the subscription alive while the fragment exists, even
        // between view recreations.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(String event){
        switch (event){
            case "updateTComment":
                getData();
                break;
        }
    }


}
