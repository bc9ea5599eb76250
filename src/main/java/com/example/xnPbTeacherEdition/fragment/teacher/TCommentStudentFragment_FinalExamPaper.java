/*
 * Lists a class's students in two linked lists, filtered by the flag and days passed to
 * newInstance, and opens a student's final exam paper when one is tapped. The left list shows
 * entries with nested students; the right list is an index that scrolls the left one to the tapped
 * entry. onCreateView inflates once, registers for EventBus and calls getData; flush parses the
 * reply into the shared data list and refreshes both adapters. An "updateTComment" event repeats
 * the request so the lists follow later changes.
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
import com.example.xnPbTeacherEdition.adapter.MyTCommentSourceAdapter;
import com.example.xnPbTeacherEdition.adapter.MyTCommentStudentAdapter;
import com.example.xnPbTeacherEdition.adapter.MyTCommentStudentItemAdapter;
import com.example.xnPbTeacherEdition.base.BaseFragment;
import com.example.xnPbTeacherEdition.root.TCommentStudentRoot;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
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

public class TCommentStudentFragment_FinalExamPaper extends BaseFragment implements MyTCommentStudentItemAdapter.ItemClick {




    private SmartRefreshLayout srl;
    private RecyclerView rl,rlRight;
    private MyTCommentStudentAdapter adapter;
    private MyTCommentSourceAdapter sourceAdapter;
    private TextView tv_empty;
    private View view;
    private int curPos=1,pageNum=1;
    /**
     * Shared by both adapters; it is only cleared and refilled, so both stay bound to this same
     * object.
     */
    private List<TCommentStudentRoot.DataBean.MapListBean> data;
    private String flag;
    private String days;


    /**
     * flag and days are stored as Serializable strings and read back with getString in
     * onCreateView.
     */
    public static TCommentStudentFragment_FinalExamPaper newInstance(String flag,String days) {
        Bundle args = new Bundle();
        args.putSerializable("flag",flag);
        args.putSerializable("days",days);
        TCommentStudentFragment_FinalExamPaper fragment = new TCommentStudentFragment_FinalExamPaper();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates and reads flag and days; later calls return the cached
        // view, so flag and days stay as first read.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_t_comment_student, container, false);
            StatusBarUtil.StatusBarLightMode(getActivity());
            flag = getArguments().getString("flag");
            days = getArguments().getString("days");

            init(view);
        }
        // Guards against double registration, which EventBus rejects, because onCreateView can run
        // more than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Called every time the view is handed out, so each return to this fragment refetches the
        // list.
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

        srl.setEnableLoadMore(false);
        // Pull-to-refresh and load-more are disabled, so new data arrives only through getData.
        srl.setEnableRefresh(false);

        data = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(layoutManager.VERTICAL);
        rl.setLayoutManager(layoutManager);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(mContext);
        layoutManager2.setOrientation(layoutManager2.VERTICAL);
        rlRight.setLayoutManager(layoutManager2);
        adapter = new MyTCommentStudentAdapter(mContext, data,this);
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        sourceAdapter = new MyTCommentSourceAdapter(mContext,data);
        sourceAdapter.bindToRecyclerView(rlRight);
        sourceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Right-hand index positions equal entry positions in data, which both adapters
                // read, so the same number scrolls the left list to the matching entry.
                rl.scrollToPosition(position);
            }
        });
    }


    private void getData(){
        Map<String, Object> params = new HashMap<>();
        params.put("classId", SharedPreferencesUtils.getClassId(mContext));
        params.put("flag",flag);
        params.put("days",days);
        // The body is one JSON object holding classId from shared preferences plus flag and days
        // from the arguments.
        String paramsMap = new JSONObject(params).toString();
        // flush matches the reply by the tag "GetCommentStudentT".
        HttpUtil.loadOk(getActivity(), "https://school.example/api/studentAssess/list", paramsMap, this, "GetCommentStudentT",false);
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
                TCommentStudentRoot bean1= JSON.parseObject(data, TCommentStudentRoot.class);
                // Every entry of the reply replaces the old contents; an empty map list leaves
                // data empty and makes tv_empty visible.
                this.data.clear();
                this.data.addAll(bean1.getData().getMapList());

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
                // position selects the entry and childPosition the student within it; days from
                // the arguments, the student's id and comment id are passed along with true.
                SkipUtils.toFinalExamPaperActivity(getActivity(),days,data.get(position).getStudentList().get(childPosition).getId(), data.get(position).getStudentList().get(childPosition).getCommentId(), true);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The subscription lasts until the fragment itself is destroyed, not just its view.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any event string other than "updateTComment" is ignored; that one reloads the list with the
     * current flag and days.
     */
    @Subscribe
    public void event(String event){
        switch (event){
            case "updateTComment":
                getData();
                break;
        }
    }


}
