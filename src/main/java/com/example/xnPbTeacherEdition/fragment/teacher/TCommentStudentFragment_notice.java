/*
 * Lists a class's students for one notice, identified by adviceId and filtered by an int status,
 * in two linked lists, and opens a student's notice record when one is tapped. The left list shows
 * entries holding student lists; the right list is an index whose taps scroll the left list to the
 * matching entry. onCreateView reads the arguments, builds both lists over one shared data list
 * and calls getData; flush refills that list from the "GetStuByAdvice" reply. An "updateTComment"
 * event over EventBus repeats the request.
 */
package com.example.xnPbTeacherEdition.fragment.teacher;

import android.os.Bundle;
import android.util.Log;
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
import com.example.xnPbTeacherEdition.adapter.fakedata.MyTCommentSourceAdapter_Notice;
import com.example.xnPbTeacherEdition.adapter.fakedata.MyTCommentStudentAdapter_Notcie;
import com.example.xnPbTeacherEdition.adapter.fakedata.MyTCommentStudentItemAdapter_Notice;
import com.example.xnPbTeacherEdition.base.BaseFragment;
import com.example.xnPbTeacherEdition.root.newdata.HolidayNotice_StudentListBean;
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

public class TCommentStudentFragment_notice extends BaseFragment implements MyTCommentStudentItemAdapter_Notice.ItemClick {




    private SmartRefreshLayout srl;
    private RecyclerView rl,rlRight;
    private MyTCommentStudentAdapter_Notcie adapter;
    private MyTCommentSourceAdapter_Notice sourceAdapter;
    private TextView tv_empty;
    private View view;
    private int curPos=1,pageNum=1;
    /**
     * Both adapters are built over this one list; flush clears and refills it instead of replacing
     * it so they keep reading the same object.
     */
    private List<HolidayNotice_StudentListBean.DataBean.MapListBean> data;
    /**
     * Holds the int stored under the argument key "status" and is sent to the server under that
     * key, not as "flag".
     */
    private int flag;
    private String adviceId;


    /**
     * The int is boxed into the Bundle with putSerializable under "status"; getInt("status") in
     * onCreateView reads it back as an int, e.g. newInstance(2, id) gives flag 2.
     */
    public static TCommentStudentFragment_notice newInstance(int flag,String adviceId) {
        Bundle args = new Bundle();
        args.putSerializable("status",flag);
        args.putSerializable("adviceId",adviceId);
        TCommentStudentFragment_notice fragment = new TCommentStudentFragment_notice();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_t_comment_student, container, false);
            StatusBarUtil.StatusBarLightMode(getActivity());
            // The arguments are read before init, because init already uses flag when setting up
            // the refresh layout.
            flag = getArguments().getInt("status");
            adviceId = getArguments().getString("adviceId");
            init(view);
        }
        // EventBus throws if the same object registers twice, and onCreateView may run again on
        // the cached view, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Reached on every onCreateView, so the students reload each time the fragment's view is
        // shown again.
        getData();
        return view;
    }

    private void init(View view){
        tv_empty = view.findViewById(R.id.tv_null);

        srl = view.findViewById(R.id.srl);
        // flag is turned into a string, e.g. 2 becomes "2", for setSmartRefreshLayout, and the log
        // tag below becomes "TAG2".
        setSmartRefreshLayout(srl,""+flag);
        Log.i("TAG"+flag, "init: ");
        rl = view.findViewById(R.id.rl);
        rlRight = view.findViewById(R.id.rl_right);
        rl.setFocusable(false);
        rl.setNestedScrollingEnabled(false);
        rlRight.setFocusable(false);
        rlRight.setNestedScrollingEnabled(false);
        srl.setEnableOverScrollDrag(true);

        srl.setEnableLoadMore(false);
        // With refresh and load-more switched off, the layout only over-scrolls; reloading happens
        // through getData alone.
        srl.setEnableRefresh(false);

        data = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(layoutManager.VERTICAL);
        rl.setLayoutManager(layoutManager);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(mContext);
        layoutManager2.setOrientation(layoutManager2.VERTICAL);
        rlRight.setLayoutManager(layoutManager2);
        adapter = new MyTCommentStudentAdapter_Notcie(mContext, data,this);
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        sourceAdapter = new MyTCommentSourceAdapter_Notice(mContext,data);
        sourceAdapter.bindToRecyclerView(rlRight);
        sourceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The index row position is reused as the entry position in the left list, which
                // holds because both adapters read data.
                rl.scrollToPosition(position);
            }
        });
    }


    private void getData(){
        Map<String, Object> params = new HashMap<>();
        params.put("status",flag);
        params.put("adviceId",adviceId);
        params.put("classId", SharedPreferencesUtils.getClassId(mContext));
        // The map becomes one JSON object body with status, adviceId and classId, the last taken
        // from shared preferences.
        String paramsMap = new JSONObject(params).toString();

        // The tag "GetStuByAdvice" routes the reply to the matching case in flush; the last
        // argument is true here.
        HttpUtil.loadOk(getActivity(), "https://school.example/api/studentAdviceBook/getStuByAdvice", paramsMap, this, "GetStuByAdvice",true);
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
            case "GetStuByAdvice":
                HolidayNotice_StudentListBean bean1= JSON.parseObject(data, HolidayNotice_StudentListBean.class);
                this.data.clear();
                // data is cleared just before this, so an empty map list shows tv_empty rather
                // than keeping earlier students.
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
                // position indexes the entry in data and childPosition the student inside that
                // entry's student list; the same student supplies id, studentBookId and name
                // below.
                String id = data.get(position).getStudentList().get(childPosition).getId();
                String studentBookId = data.get(position).getStudentList().get(childPosition).getStudentBookId();
                String name = data.get(position).getStudentList().get(childPosition).getName();
                SkipUtils.toHolidayNoticeActivity(getActivity(), id,studentBookId ,name , true);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering only when the fragment is destroyed keeps reloads working across
        // recreations of its view.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only "updateTComment" is acted on; it reruns getData with the current status and adviceId,
     * and every other string is ignored.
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
