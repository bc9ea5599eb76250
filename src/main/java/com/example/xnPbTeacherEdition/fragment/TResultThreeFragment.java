/*
 * Shows, in a single-column list, the class data that the getClassSort request returns for one
 * chosen exam. Each time the view is created, it requests the class's exam history. flush handles
 * that reply under "GetAnalysisTop" by selecting the first exam, labeling it and requesting its
 * list. That list arrives under "GetAnalysisSortClass" and replaces what is shown. A bottom sheet
 * lists the exams, and confirming a choice there sends a new list request. The dialog callbacks,
 * onClick and flush all share dataTop, data and curIndex.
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.donkingliang.labels.LabelsView;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.adapter.MyTResultThreeAdapter;
import com.example.xnPbTeacherEdition.adapter.MyTResultTimeAdapter;
import com.example.xnPbTeacherEdition.base.BaseFragment;
import com.example.xnPbTeacherEdition.root.ResultAnalysisClassRoot;
import com.example.xnPbTeacherEdition.root.TResultThreeListData;
import com.example.xnPbTeacherEdition.root.TResultTopDataRoot;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class TResultThreeFragment extends BaseFragment {
    private RecyclerView rl,rlTime;
    private SmartRefreshLayout srl;
    private LinearLayout llName;
    private TextView tvName;
    private TextView tvEmpty;
    private ImageView ivName;

    //dialog
    private BottomSheetDialog bsdHistory;
    private LabelsView lab;

    private View view;
    private ResultAnalysisClassRoot root;
    private MyTResultThreeAdapter threeAdapter;

    private int pageNum = 1;
    private MyTResultTimeAdapter timeAdapter;
    /**
     * Rows shown in the main list, refilled in place because threeAdapter was built over this same
     * list.
     */
    private List<TResultThreeListData.DataBean> data;
    /**
     * Exam history for the bottom sheet, shared with timeAdapter. It is cleared and refilled,
     * never replaced.
     */
    private List<TResultTopDataRoot.DataBean> dataTop;
    /**
     * Selected position in dataTop. It is reset to 0 on each history load and moved by sheet taps,
     * and getData reads it.
     */
    private int curIndex;

    public static TResultThreeFragment newInstance() {
        Bundle args = new Bundle();
        TResultThreeFragment fragment = new TResultThreeFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views and adapters are built only on the first call. getTime runs on every call, so the
        // history and then the list are refetched each time the view is shown.
        if (view == null){
            view = inflater.inflate(R.layout.fragment_t_result_three, container, false);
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
        tvName = view.findViewById(R.id.tv_name);
        tvEmpty = view.findViewById(R.id.tv_empty);
        ivName = view.findViewById(R.id.iv_name);
        llName.setOnClickListener(this);
        // Refresh and load-more are turned off, leaving only the over-scroll bounce.
        setSmartRefreshLayout(srl,"1");
        srl.setEnableOverScrollDrag(true);
        srl.setEnableLoadMore(false);
        srl.setEnableRefresh(false);
        // Both lists must exist before the adapters that wrap them are created.
        data = new ArrayList<>();
        dataTop = new ArrayList<>();
        // One column, so each row spans the full width, unlike the two-column grid in the sheet.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        rl.setLayoutManager(layoutManager);
        rl.setFocusable(false);
        rl.setNestedScrollingEnabled(false);
        threeAdapter = new MyTResultThreeAdapter(getActivity(), data);
        threeAdapter.bindToRecyclerView(rl);
    }
    private void initDialog(){
        // The sheet is built once per inflated view, with content inflated without a parent.
        bsdHistory = new BottomSheetDialog(getActivity());
        bsdHistory.setCanceledOnTouchOutside(true);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_t_result_one, null);
        lab = layout.findViewById(R.id.lab);
        rlTime = layout.findViewById(R.id.rl_time);
        layout.findViewById(R.id.tv_cancle).setOnClickListener(this);
        layout.findViewById(R.id.tv_yes).setOnClickListener(this);
        bsdHistory.setContentView(layout);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        rlTime.setLayoutManager(layoutManager);
        timeAdapter = new MyTResultTimeAdapter(getActivity(), dataTop);
        timeAdapter.bindToRecyclerView(rlTime);
        timeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap only moves and highlights the selection. The list is fetched only after
                // tv_yes confirms it.
                curIndex = position;
                timeAdapter.setPosition(curIndex);
                timeAdapter.notifyDataSetChanged();
            }
        });
        // Any cancel, whether by outside touch or back press, returns the label to grey with a
        // down arrow.
        bsdHistory.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                tvName.setTextColor(getResources().getColor(R.color.grey_f6));
                ivName.setImageResource(R.mipmap.score_down);
            }
        });

    }
    private void getTime(){
        // The request body is a JSON object holding only classId.
        HashMap hmData = new HashMap<>();
        hmData.put("classId", SharedPreferencesUtils.getClassId(mContext));
        JSONObject object = new JSONObject(hmData);
        String jsonType = object.toString();
        HttpUtil.loadOk(getActivity(),"https://www.school-score.example/api/teacherScore/getHistoryScoreByClassId", jsonType
                ,this,"GetAnalysisTop",false);
    }
    private void getData(){
        HashMap hmData = new HashMap<>();
        hmData.put("classId", SharedPreferencesUtils.getClassId(mContext));
        // Indexes dataTop with curIndex, so every caller first makes sure dataTop is non-empty.
        hmData.put("name",dataTop.get(curIndex).getName());
        hmData.put("days",dataTop.get(curIndex).getDays());
        JSONObject object = new JSONObject(hmData);
        String jsonType = object.toString();
        HttpUtil.loadOk(getActivity(),"https://www.school-score.example/api/teacherScore/getClassSort", jsonType
                ,this,"GetAnalysisSortClass",false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_cancle:
                bsdHistory.cancel();
                tvName.setTextColor(getResources().getColor(R.color.grey_f6));
                ivName.setImageResource(R.mipmap.score_down);
                break;
            case R.id.tv_yes:
                tvName.setTextColor(getResources().getColor(R.color.grey_f6));
                ivName.setImageResource(R.mipmap.score_down);
                // With an empty history, confirming only resets the label style and closes the
                // sheet. Otherwise the label becomes days, a slash, then name, and the list is
                // requested.
                if (dataTop.size() > 0){
                    tvName.setText(dataTop.get(curIndex).getDays() + "/"+dataTop.get(curIndex).getName());
                    getData();
                }
                bsdHistory.cancel();
                break;
            case R.id.ll_name:
                // While the sheet is open, the label shows yellow with an up arrow.
                tvName.setTextColor(getResources().getColor(R.color.mainYellow));
                ivName.setImageResource(R.mipmap.score_up);
                bsdHistory.show();
                break;
        }
    }

    @Override
    public void flush(String json, String tag) {
        super.flush(json, tag);
        switch (tag){
            case "GetAnalysisTop":
                TResultTopDataRoot root01 = JSON.parseObject(json,TResultTopDataRoot.class);
                // The history is replaced. When it is non-empty, the first exam is marked selected
                // for the sheet and its list is requested immediately.
                dataTop.clear();
                dataTop.addAll(root01.getData());
                if (dataTop.size() > 0){
                    curIndex = 0;
                    dataTop.get(0).setSel(true);
                    tvName.setText(dataTop.get(0).getDays() + "/"+dataTop.get(0).getName());
                    getData();
                } else {
                    data.clear();
                    threeAdapter.notifyDataSetChanged();
                    tvName.setText("");
                }
                timeAdapter.notifyDataSetChanged();
                // The empty-state text shows only when there is no history.
                tvEmpty.setVisibility(dataTop.size() == 0?View.VISIBLE:View.GONE);
                break;
            case "GetAnalysisSortClass":
                TResultThreeListData root02 = JSON.parseObject(json,TResultThreeListData.class);
                // Each reply replaces the whole list, so rows from an earlier exam never remain.
                data.clear();
                data.addAll(root02.getData());
                threeAdapter.notifyDataSetChanged();
                break;
        }
    }
}
