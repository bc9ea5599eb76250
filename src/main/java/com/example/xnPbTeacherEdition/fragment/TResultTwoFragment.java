/*
 * Shows a class's score ranking for one exam, filtered by subject and sort order, through a chain
 * of requests. getTime loads the exam list. Its response in flush (tag "GetAnalysisTop") selects
 * the first exam and calls getSubject. That response resets subject and sort and calls getData,
 * whose response fills the ranking list. Three bottom-sheet dialogs hold pending picks in
 * curIndex, curIndex2 and curIndex3, and their confirm buttons restart the chain at the matching
 * step. Requests pass this fragment and a tag to HttpUtil.loadOk, and flush dispatches each
 * response by that tag.
 */
package com.example.xnPbTeacherEdition.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.donkingliang.labels.LabelsView;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.adapter.MyTResultSortAdapter;
import com.example.xnPbTeacherEdition.adapter.MyTResultSubjectAdapter;
import com.example.xnPbTeacherEdition.adapter.MyTResultTimeAdapter;
import com.example.xnPbTeacherEdition.adapter.MyTResultTwoAdapter;
import com.example.xnPbTeacherEdition.base.BaseFragment;
import com.example.xnPbTeacherEdition.root.ResultAnalysisClassRoot;
import com.example.xnPbTeacherEdition.root.TResultSubjectRoot;
import com.example.xnPbTeacherEdition.root.TResultTopDataRoot;
import com.example.xnPbTeacherEdition.root.newdata.TResultTwoListRoot_New;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The fragment is the click listener for the three headers and all six dialog buttons, so every
 * click is routed through onClick by view id.
 */
public class TResultTwoFragment extends BaseFragment {
    /**
     * Set to 0, 1 or 2 in onClick to record whether the exam, subject or sort header was opened
     * last.
     */
    private int type;
    private View view;
    /**
     * One-based page of the ranking list. Load-more increments it, confirming a subject or sort or
     * reloading subjects resets it to 1, and a response with pageNum 1 replaces the list instead
     * of appending.
     */
    private int pageNum = 1;
    /**
     * Exams from the server; curIndex and confirmedIndex index into it.
     */
    private List<TResultTopDataRoot.DataBean> dataTop;
    /**
     * Subject names with "总分" always at index 0, followed by the server's subjects.
     */
    private List<String> dataSubject;
    /**
     * Fixed sort labels whose positions getData maps to the request's flag value.
     */
    private List<String> data3;
    /**
     * Rows of the ranking list, shared with twoAdapter and changed in place so the adapter sees
     * each update.
     */
    private List<TResultTwoListRoot_New.DataBean> data;
    private MyTResultTimeAdapter timeAdapter;
    private MyTResultSubjectAdapter subjectAdapter;
    private MyTResultSortAdapter sortAdapter;
    private MyTResultTwoAdapter twoAdapter;
    private TextView tvEmpty,tvName, tvSubject, tvSort;
    private LinearLayout llName, llSubject, llSort;
    private ImageView ivName, ivSubject, ivSort;
    private RecyclerView rl, rlTime, rlSubject, rlSort;
    private LabelsView lab,lab2,lab3;
    private int curIndex,curIndex2,curIndex3;//选中的考试，选中的科目，选中的排序方式
    /**
     * Exam index last confirmed with tv_yes; cancelling the exam dialog restores curIndex from it
     * so an unconfirmed tap never reaches getSubject or getData.
     */
    private int confirmedIndex;
    private BottomSheetDialog bsdHistory,bsdSubject,bsdSort;
    private ResultAnalysisClassRoot root;
    private SmartRefreshLayout srl;
    /**
     * Sets an empty Bundle; no argument is read by the fragment.
     */
    public static TResultTwoFragment newInstance() {
        Bundle args = new Bundle();
        TResultTwoFragment fragment = new TResultTwoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept, so widgets, adapters and dialogs are built only once, while
        // getTime below runs on every onCreateView and reloads the whole chain.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_t_result_two, container,false);
            //设置状态栏颜色
            StatusBarUtil.StatusBarLightMode(getActivity());
            init(view);
            initDialog();

        }
        getTime();
        return view;
    }

    private void init(View view) {
        srl = view.findViewById(R.id.srl);
        rl = view.findViewById(R.id.rl);
        llName = view.findViewById(R.id.ll_name);
        llSubject = view.findViewById(R.id.ll_subject);
        llSort = view.findViewById(R.id.ll_sort);
        tvName = view.findViewById(R.id.tv_name);
        tvSubject = view.findViewById(R.id.tv_subject);
        tvSort = view.findViewById(R.id.tv_sort);
        tvEmpty = view.findViewById(R.id.tv_empty);
        ivName = view.findViewById(R.id.iv_name);
        ivSubject = view.findViewById(R.id.iv_subject);
        ivSort = view.findViewById(R.id.iv_sort);
        llName.setOnClickListener(this);
        llSubject.setOnClickListener(this);
        llSort.setOnClickListener(this);
        setSmartRefreshLayout(srl, "1");
        srl.setEnableOverScrollDrag(true);
        // Load-more and pull-to-refresh both start disabled; the listener below only runs while
        // load-more is enabled.
        srl.setEnableLoadMore(false);
        srl.setEnableRefresh(false);
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incrementing before the request makes the GetAnalysisSort response append, since
                // pageNum is then above 1.
                pageNum++;
                getData();
            }
        });
        // The lists must exist before initDialog, because the dialog adapters are built on
        // dataTop, dataSubject and data3.
        data = new ArrayList<>();
        dataTop = new ArrayList<>();
        dataSubject = new ArrayList<>();
        data3 = new ArrayList<>();

        // A one-column grid acts as a vertical list; nested scrolling is off so the list scrolls
        // with its parent.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
        rl.setLayoutManager(manager);
        rl.setFocusable(false);
        rl.setNestedScrollingEnabled(false);
        twoAdapter = new MyTResultTwoAdapter(getActivity(), data);
        twoAdapter.bindToRecyclerView(rl);

    }
    /**
     * Must run after init: the adapters here wrap lists created there, and the cancel listeners
     * recolor headers found there.
     */
    private void initDialog(){
        bsdHistory = new BottomSheetDialog(getActivity());
        bsdHistory.setCanceledOnTouchOutside(true);
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_t_result_one, null);
        lab= view.findViewById(R.id.lab);
        rlTime = view.findViewById(R.id.rl_time);
        view.findViewById(R.id.tv_cancle).setOnClickListener(this);
        view.findViewById(R.id.tv_yes).setOnClickListener(this);
        bsdHistory.setContentView(view);
        GridLayoutManager managerTime = new GridLayoutManager(getActivity(), 2);
        rlTime.setLayoutManager(managerTime);
        timeAdapter = new MyTResultTimeAdapter(getActivity(), dataTop);
        timeAdapter.bindToRecyclerView(rlTime);
        // A tap only moves the pending highlight; nothing is requested until tv_yes confirms.
        timeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                curIndex = position;
                timeAdapter.setPosition(curIndex);
                timeAdapter.notifyDataSetChanged();
            }
        });
        // Runs for touch-outside, back and every cancel() call, including the one tv_yes makes
        // after copying curIndex into confirmedIndex, so in that case the restore changes nothing.
        bsdHistory.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                curIndex = confirmedIndex;
                timeAdapter.setPosition(curIndex);
                timeAdapter.notifyDataSetChanged();
                tvName.setTextColor(getResources().getColor(R.color.grey_f6));
                ivName.setImageResource(R.mipmap.score_down);
            }
        });
        bsdSubject = new BottomSheetDialog(getActivity());
        bsdSubject.setCanceledOnTouchOutside(true);
        LinearLayout view2 = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_t_result_subject, null);
        lab2= view2.findViewById(R.id.lab2);
        rlSubject = view2.findViewById(R.id.rl_subject);
        view2.findViewById(R.id.tv_cancle2).setOnClickListener(this);
        view2.findViewById(R.id.tv_yes2).setOnClickListener(this);
        bsdSubject.setContentView(view2);
        // Subjects are laid out three per row.
        GridLayoutManager managerSubject = new GridLayoutManager(getActivity(), 3);
        rlSubject.setLayoutManager(managerSubject);
        subjectAdapter = new MyTResultSubjectAdapter(getActivity(), dataSubject);
        subjectAdapter.bindToRecyclerView(rlSubject);
        subjectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                curIndex2 = position;
                subjectAdapter.setPosition(curIndex2);
                subjectAdapter.notifyDataSetChanged();
            }
        });
        // Only the header look is reset; curIndex2 keeps the last tapped position.
        bsdSubject.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                tvSubject.setTextColor(getResources().getColor(R.color.grey_f6));
                ivSubject.setImageResource(R.mipmap.score_down);
            }
        });
        bsdSort = new BottomSheetDialog(getActivity());
        bsdSort.setCanceledOnTouchOutside(true);
        LinearLayout view3 = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_t_result_sort, null);
        lab3= view3.findViewById(R.id.lab3);
        rlSort = view3.findViewById(R.id.rl_sort);
        view3.findViewById(R.id.tv_cancle3).setOnClickListener(this);
        view3.findViewById(R.id.tv_yes3).setOnClickListener(this);
        bsdSort.setContentView(view3);
        bsdSort.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                tvSort.setTextColor(getResources().getColor(R.color.grey_f6));
                ivSort.setImageResource(R.mipmap.score_down);
            }
        });
        // Label order sets the flag sent by getData: 升序 at 0 sends "1", 降序 at 1 sends "0", 进步 at 2
        // sends "2".
        data3.add("升序");
        data3.add("降序");
        data3.add("进步");
        GridLayoutManager manager3 = new GridLayoutManager(getActivity(), 3);
        rlSort.setLayoutManager(manager3);
        sortAdapter = new MyTResultSortAdapter(getActivity(), data3);
        sortAdapter.bindToRecyclerView(rlSort);
        sortAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                curIndex3 = position;
                sortAdapter.setPosition(curIndex3);
                sortAdapter.notifyDataSetChanged();
            }
        });
    }

    //顶部时间
    private void getTime() {
        // Each request body is the JSON object built from this string map; the class id comes from
        // shared preferences.
        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("classId", SharedPreferencesUtils.getClassId(mContext));
        String json = new JSONObject(hashMap).toString();
        HttpUtil.loadOk(getActivity(), "https://www.school-app.example/api/teacherScore/getHistoryScoreByClassId", json, this, "GetAnalysisTop", false);
    }


    //科目
    private void getSubject() {
        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("classId", SharedPreferencesUtils.getClassId(mContext));
        // Reads dataTop at curIndex without a check, so callers call it only when dataTop is
        // non-empty; both callers check this first.
        hashMap.put("name", dataTop.get(curIndex).getName());
        hashMap.put("days", dataTop.get(curIndex).getDays());
        String json = new JSONObject(hashMap).toString();
        HttpUtil.loadOk(getActivity(), "https://www.school-app.example/api/teacherScore/getScoreSingleName", json, this, "GetAnalysisSubject", false);
    }

    //列表数据
    private void getData() {
        Map<String, String> hashMap = new HashMap<String, String>();
        // Stops a request until both exams and subjects are loaded, so an early confirm or
        // load-more cannot index an empty list.
        if (dataTop.isEmpty() || dataSubject.isEmpty()) {
            return;
        }
        hashMap.put("classId", SharedPreferencesUtils.getClassId(mContext));
        hashMap.put("name",dataTop.get(curIndex).getName());
        hashMap.put("days",dataTop.get(curIndex).getDays());
        hashMap.put("singleName",dataSubject.get(curIndex2));
        // With the default curIndex3 of 1 (降序) the flag is "0"; for example, choosing 进步 gives
        // curIndex3 2 and flag "2".
        hashMap.put("flag",curIndex3 == 0 ? "1" : curIndex3 == 1 ? "0" : "2");
        hashMap.put("pageNum", String.valueOf(pageNum));
        // Pages hold 20 rows, so page 2 asks for rows 21 to 40.
        hashMap.put("pageSize", "20");
        String json = new JSONObject(hashMap).toString();
        HttpUtil.loadOk(getActivity(), "https://www.school-app.example/api/teacherScore/getScoreSort", json, this, "GetAnalysisSort", false);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_name:
                type = 0;
                tvName.setTextColor(getResources().getColor(R.color.mainYellow));
                ivName.setImageResource(R.mipmap.score_up);
                bsdHistory.show();
                break;
            case R.id.ll_subject:
                type = 1;
                tvSubject.setTextColor(getResources().getColor(R.color.mainYellow));
                ivSubject.setImageResource(R.mipmap.score_up);
                bsdSubject.show();
                break;
            case R.id.ll_sort:
                type = 2;
                tvSort.setTextColor(getResources().getColor(R.color.mainYellow));
                ivSort.setImageResource(R.mipmap.score_up);
                bsdSort.show();
                break;
            // cancel() also fires the dialog's OnCancelListener, which for the exam dialog
            // restores curIndex to confirmedIndex.
            case R.id.tv_cancle:
                bsdHistory.cancel();
                tvName.setTextColor(getResources().getColor(R.color.grey_f6));
                ivName.setImageResource(R.mipmap.score_down);
                break;
            case R.id.tv_cancle2:
                bsdSubject.cancel();
                tvSubject.setTextColor(getResources().getColor(R.color.grey_f6));
                ivSubject.setImageResource(R.mipmap.score_down);
                break;
            case R.id.tv_cancle3:
                bsdSort.cancel();
                tvSort.setTextColor(getResources().getColor(R.color.grey_f6));
                ivSort.setImageResource(R.mipmap.score_down);
                break;
            // Confirming an exam reloads subjects, and that response resets subject and sort and
            // fetches page 1; with no exams the dialog just closes.
            case R.id.tv_yes:
                tvName.setTextColor(getResources().getColor(R.color.grey_f6));
                ivName.setImageResource(R.mipmap.score_down);
                if (!dataTop.isEmpty()) {
                    confirmedIndex = curIndex;
                    tvName.setText(dataTop.get(curIndex).getName());
                    getSubject();
                }
                bsdHistory.cancel();
                break;
            // The list is refetched from page 1 even with no subjects; getData's guard then
            // returns without a request.
            case R.id.tv_yes2:
                tvSubject.setTextColor(getResources().getColor(R.color.grey_f6));
                ivSubject.setImageResource(R.mipmap.score_down);
                if (!dataSubject.isEmpty()) {
                    tvSubject.setText(dataSubject.get(curIndex2));
                }
                bsdSubject.cancel();
                pageNum=1;
                getData();
                break;
            // Sort needs no empty check, because data3 always holds three labels and curIndex3
            // stays within 0 to 2.
            case R.id.tv_yes3:
                tvSort.setText(data3.get(curIndex3));
                tvSort.setTextColor(getResources().getColor(R.color.grey_f6));
                ivSort.setImageResource(R.mipmap.score_down);
                tvSort.setText(data3.get(curIndex3));
                bsdSort.cancel();
                pageNum=1;
                getData();
                break;
        }
    }


    @Override
    public void flush(String result, String tag) {
        // The base class handles the response first, then the tag picks which step of the chain
        // this response belongs to.
        super.flush(result, tag);
        switch (tag) {
            case "GetAnalysisTop": //获取顶部时间
                // The chain continues only when exams exist. With none, the empty text shows and
                // the list and exam name are cleared.
                TResultTopDataRoot root = JSON.parseObject(result, TResultTopDataRoot.class);
                // The list is cleared and refilled in place so timeAdapter, which wraps dataTop,
                // shows the new exams.
                dataTop.clear();
                dataTop.addAll(root.getData());
                if (dataTop.size() > 0) {
                    // A new exam list always restarts at its first entry, so both the pending and
                    // confirmed indexes are reset to 0.
                    curIndex=0;
                    confirmedIndex=0;
                    dataTop.get(0).setSel(true);
                    tvName.setText(dataTop.get(0).getName());
                    getSubject();
                } else {
                    // With no exams the old ranking rows are cleared, since no later request would
                    // replace them.
                    data.clear();
                    twoAdapter.notifyDataSetChanged();
                    tvName.setText("");
                }
                timeAdapter.notifyDataSetChanged();
                tvEmpty.setVisibility(dataTop.size() == 0 ? View.VISIBLE : View.GONE);
                break;
            case "GetAnalysisSubject": //获取科目
                // Each exam's subject list starts with "总分", so it never ends up empty and
                // curIndex2 0 always means total score.
                TResultSubjectRoot root2 = JSON.parseObject(result, TResultSubjectRoot.class);
                dataSubject.clear();
                dataSubject.add("总分");
                dataSubject.addAll(root2.getData());
                curIndex2 = 0;
                tvSubject.setText(dataSubject.get(curIndex2));
                subjectAdapter.setPosition(curIndex2);
                subjectAdapter.notifyDataSetChanged();
                // Each new subject list resets sort to 降序 at index 1, keeping the label and
                // curIndex3 in step.
                tvSort.setText("降序");
                curIndex3 = 1; sortAdapter.setPosition(curIndex3);
                sortAdapter.notifyDataSetChanged();
                // Filters were just reset, so the list is reloaded from its first page.
                pageNum=1;
                getData();
                break;
            case "GetAnalysisSort": //获取列表数据
                // Both indicators are stopped on every list response, whichever one started the
                // request.
                srl.finishLoadMore(true);
                srl.finishRefresh(true);
                TResultTwoListRoot_New listRoot = JSON.parseObject(result, TResultTwoListRoot_New.class);
                // Page 1 replaces the rows; a later page appends, e.g. page 2 adds rows 21 to 40
                // after the first 20.
                if(pageNum==1){
                    data.clear();
                }
                data.addAll(listRoot.getData());
                twoAdapter.notifyDataSetChanged();
                break;
        }
    }
}
