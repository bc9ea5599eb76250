/*
 * Shows a class's current score and up score for one chosen exam as two animated progress bars,
 * with the earlier score entries in a two-column grid below. Each time the view is created, it
 * requests the exam history for the stored class id. flush handles the reply under
 * "GetAnalysisTop": it selects the first exam and requests that exam's scores, which return under
 * "GetAnalysisOne". A bottom sheet lists the exams, and confirming a choice there sends a new
 * score request. The dialog callbacks, onClick and flush all share dataTop, data and curIndex.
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
import com.example.xnPbTeacherEdition.adapter.MyTResultOneAdapter;
import com.example.xnPbTeacherEdition.adapter.MyTResultTimeAdapter;
import com.example.xnPbTeacherEdition.base.BaseFragment;
import com.example.xnPbTeacherEdition.root.ResultAnalysisClassRoot;
import com.example.xnPbTeacherEdition.root.TResultOneRoot;
import com.example.xnPbTeacherEdition.root.TResultTopDataRoot;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.moos.library.HorizontalProgressView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class TResultOneFragment extends BaseFragment {
    private RecyclerView rl,rlTime;
    private SmartRefreshLayout srl;
    private LinearLayout llName;
    private HorizontalProgressView hpvScore1,hpvScore2;
    private TextView tvScore1,tvScore2,tvName;
    private TextView tvEmpty;

    //dialog
    private BottomSheetDialog bsdHistory;
    private LabelsView lab;

    private View view;
    private ResultAnalysisClassRoot root;
    private MyTResultOneAdapter oneAdapter;
    private MyTResultTimeAdapter timeAdapter;
    /**
     * Holds every score entry except the last one, for the grid. It is filled in place because the
     * grid adapter was built over this same list.
     */
    private List<TResultOneRoot.DataBean> data;
    /**
     * Holds the exam history shown in the bottom sheet. It is cleared and refilled in place, never
     * replaced, so the time adapter that shares it sees each change.
     */
    private List<TResultTopDataRoot.DataBean> dataTop;
    /**
     * Indexes dataTop for the selected exam. It is reset to 0 on each history load and moved by
     * taps in the sheet. getScore reads it, so it must stay below dataTop.size() when a request is
     * sent.
     */
    private int curIndex;

    private ImageView ivName;

    public static TResultOneFragment newInstance() {
        Bundle args = new Bundle();
        TResultOneFragment fragment = new TResultOneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and wiring run only the first time, so a reused fragment keeps its views and
        // adapters. getData still runs on every call, which refetches the history each time the
        // view is shown.
        if (view == null){
            view = inflater.inflate(R.layout.fragment_t_result_one, container, false);
            StatusBarUtil.StatusBarLightMode(getActivity());
            init(view);
            initDialog();
        }
        getData();
        return view;
    }
    private void init(View view) {
        srl = view.findViewById(R.id.srl);
        rl = view.findViewById(R.id.rl);
        llName = view.findViewById(R.id.ll_name);
        hpvScore1 = view.findViewById(R.id.hpv_score1);
        hpvScore2 = view.findViewById(R.id.hpv_score2);
        tvScore1 = view.findViewById(R.id.tv_score1);
        tvScore2 = view.findViewById(R.id.tv_score2);
        tvName = view.findViewById(R.id.tv_name);
        tvEmpty = view.findViewById(R.id.tv_empty);
        ivName = view.findViewById(R.id.iv_name);
        llName.setOnClickListener(this);
        // Refresh and load-more are both turned off, so the layout only gives an over-scroll
        // bounce.
        setSmartRefreshLayout(srl,"1");
        srl.setEnableOverScrollDrag(true);
        srl.setEnableLoadMore(false);
        srl.setEnableRefresh(false);
        // Both lists must exist before the adapters are built over them.
        dataTop = new ArrayList<>();
        data = new ArrayList<>();
        hpvScore1.setStartProgress(0);
        hpvScore2.setStartProgress(0);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        rl.setLayoutManager(layoutManager);
        rl.setFocusable(false);
        // Nested scrolling is off so the grid scrolls with the enclosing layout rather than on its
        // own.
        rl.setNestedScrollingEnabled(false);
        oneAdapter = new MyTResultOneAdapter(getActivity(), data);
        oneAdapter.bindToRecyclerView(rl);
    }
    private void initDialog(){
        // The sheet is built once per inflated view. Its content is inflated without a parent and
        // then attached by setContentView.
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
                // A tap only records and highlights the choice. No request is sent until tv_yes
                // confirms it.
                curIndex = position;
                timeAdapter.setPosition(curIndex);
                timeAdapter.notifyDataSetChanged();
            }
        });
        // Closing the sheet by an outside touch or back press returns the label to grey with a
        // down arrow, the same reset that tv_cancle does.
        bsdHistory.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                tvName.setTextColor(getResources().getColor(R.color.grey_f6));
                ivName.setImageResource(R.mipmap.score_down);
            }
        });

    }
    private void getData(){
        // The request body is a JSON object holding only classId. This call passes true as the
        // last loadOk argument, while getScore passes false.
        HashMap hmData = new HashMap<>();
        hmData.put("classId", SharedPreferencesUtils.getClassId(mContext));
        JSONObject object = new JSONObject(hmData);
        String jsonType = object.toString();
        HttpUtil.loadOk(getActivity(),"https://www.school-score.example/api/teacherScore/getHistoryScoreByClassId", jsonType
                ,this,"GetAnalysisTop",true);
    }
    private void getScore(){
        HashMap hmData = new HashMap<>();
        hmData.put("classId", SharedPreferencesUtils.getClassId(mContext));
        // Callers invoke this only after checking that dataTop is non-empty.
        hmData.put("name",dataTop.get(curIndex).getName());
        hmData.put("days",dataTop.get(curIndex).getDays());
        JSONObject object = new JSONObject(hmData);
        String jsonType = object.toString();
        HttpUtil.loadOk(getActivity(),"https://www.school-score.example/api/teacherScore/getAvgScore", jsonType
                ,this,"GetAnalysisOne",false);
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
                // The guard keeps a confirm with an empty history from indexing dataTop, and the
                // sheet closes either way. The label is days, a slash, then name: days "7" with
                // name "Final" gives "7/Final".
                if (dataTop.size() > 0){
                    tvName.setText(dataTop.get(curIndex).getDays() + "/"+dataTop.get(curIndex).getName());
                    getScore();
                }
                bsdHistory.cancel();
                break;
            case R.id.ll_name:
                // Opening the sheet highlights the label in yellow with an up arrow. Every way of
                // closing the sheet restores it.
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
            case "GetAnalysisOne":
                // The last element of the returned list feeds the two bars. All earlier elements
                // go to the grid.
                TResultOneRoot root = JSON.parseObject(json,TResultOneRoot.class);
                if (root.getData().size() > 0){
                    tvScore1.setText(root.getData().get(root.getData().size() - 1).getScore()+"分");
                    hpvScore1.setStartProgress(0);
                    // The ratio is computed only when the full score is positive, which avoids
                    // dividing by zero. Otherwise the bar is reset to start at 0 but gets no new
                    // end or animation. Example: score 85 of 120 gives 0.708, rounded HALF_UP to
                    // 0.71, so the end progress is about 71.
                    if (Double.valueOf(root.getData().get(root.getData().size() - 1).getFullScore()) > 0){
                        BigDecimal decimal1 = new BigDecimal(root.getData().get(root.getData().size() - 1).getScore()).
                                divide(new BigDecimal(root.getData().get(root.getData().size() - 1).getFullScore()),2, RoundingMode.HALF_UP);
                        hpvScore1.setEndProgress(decimal1.floatValue() * 100);
                        hpvScore1.startProgressAnimation();
                    }
                    tvScore2.setText(root.getData().get(root.getData().size() - 1).getUpScore()+"分");
                    hpvScore2.setStartProgress(0);
                    // Same calculation for the up score against its own full score.
                    if (Double.valueOf(root.getData().get(root.getData().size() - 1).getUpFullScore()) > 0){
                        BigDecimal decimal2 = new BigDecimal(root.getData().get(root.getData().size() - 1).getUpScore()).
                                divide(new BigDecimal(root.getData().get(root.getData().size() - 1).getUpFullScore()),2, RoundingMode.HALF_UP);
                        hpvScore2.setEndProgress(decimal2.floatValue() * 100);
                        hpvScore2.startProgressAnimation();
                    }
                }
                // The grid gets all entries but the last. With 4 entries, entries 0 to 2 fill the
                // grid and entry 3 fills the bars. With one entry or none, the grid ends up empty.
                data.clear();
                if (root.getData().size() > 1){
                    data.addAll(root.getData().subList(0,root.getData().size() - 1));
                }
                oneAdapter.notifyDataSetChanged();
                break;
            case "GetAnalysisTop":
                TResultTopDataRoot root01 = JSON.parseObject(json,TResultTopDataRoot.class);
                // The history list is replaced, then the first exam is marked selected for the
                // sheet and its scores are requested right away.
                dataTop.clear();
                dataTop.addAll(root01.getData());
                if (dataTop.size() > 0){
                    curIndex = 0;
                    dataTop.get(0).setSel(true);
                    tvName.setText(dataTop.get(0).getDays() + "/"+dataTop.get(0).getName());
                    getScore();
                } else {
                    data.clear();
                    oneAdapter.notifyDataSetChanged();
                    tvName.setText("");
                }
                timeAdapter.notifyDataSetChanged();
                // The empty-state text shows only when the history is empty.
                tvEmpty.setVisibility(dataTop.size() == 0?View.VISIBLE:View.GONE);
                break;
        }
    }
}
