package com.example.xnPbTeacherEdition.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/**
 * Base of the app's fragments: the request callback and click listener (empty defaults that
 * subclasses override), the title bar of the fragment's own view and a few helpers.
 */
public class BaseFragment extends Fragment implements HttpUtil.CallBack, View.OnClickListener {

    protected Activity mContext;
    private SmartRefreshLayout smartRefreshLayout;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }

    /**
     * Hides the back icon of the title bar in the given view (a tab page has nowhere to go back).
     */
    public void setBackGone(View view) {
        View back = view.findViewById(R.id.iv_back_icon);
        if (back != null) {
            back.setVisibility(View.GONE);
        }
    }

    public void setTitleTxt(View view, String title) {
        TextView tvTitle = view.findViewById(R.id.tv_head_title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    /**
     * Gives the refresh layout the app's pull-down header, and ends its refresh or load-more when a request answers
     * (flush, timeOut). The listeners stay the caller's.
     */
    public void setSmartRefreshLayout(SmartRefreshLayout srl, String style) {
        srl.setRefreshHeader(new ClassicsHeader(getActivity()));
        smartRefreshLayout = srl;
    }

    private void finishRefreshLayout() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh(true);
            smartRefreshLayout.finishLoadMore(true);
        }
    }

    public float getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimension(id) : 0;
    }

    @Override
    public void flush(String json, String flag) {
        finishRefreshLayout();
    }

    @Override
    public void flush(byte[] json, String flag) {
    }

    @Override
    public void timeOut(String flag, String msg) {
        finishRefreshLayout();
        ToastUtils.showToast(getActivity(), msg);
    }

    @Override
    public void onClick(View v) {
    }
}
