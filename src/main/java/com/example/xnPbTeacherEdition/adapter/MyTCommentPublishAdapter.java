/*
 * Renders each comment label category as a title, an optional free-text box and a four-column grid
 * of its labels, and builds a new MyTCommentPublishItemAdapter for each row. Label and edit-cell
 * taps in the grid go straight to the caller's MyTCommentPublishItemAdapter.ItemClick. Text edits
 * go through MyTextChangedListener to ItemTextChanged. The row's isShow flag controls both whether
 * the text box is visible and how the grid's extra last "写评价" cell is styled.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.TCommentLabelRoot;
import com.example.xnPbTeacherEdition.utils.ToastUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class MyTCommentPublishAdapter extends BaseQuickAdapter<TCommentLabelRoot.DataBean, BaseViewHolder> {
    private MyTCommentPublishItemAdapter.ItemClick itemClick;
    /**
     * Receives every edit in a row's text box, with the outer row position and the tag
     * "textChange".
     */
    private ItemTextChanged changeClick;

    private Context mContext;

    public MyTCommentPublishAdapter(Context mContext, @Nullable List<TCommentLabelRoot.DataBean> data, MyTCommentPublishItemAdapter.ItemClick itemClick, ItemTextChanged changeClick) {
        super(R.layout.item_t_comment_publish, data);
        this.mContext = mContext;
        this.itemClick = itemClick;
        this.changeClick = changeClick;
    }


    @Override
    protected void convert(BaseViewHolder helper, TCommentLabelRoot.DataBean item) {
        try {
            //主动调用，计算该布局及该布局的所有子布局
            AutoUtils.autoSize(helper.itemView);



            EditText et = (EditText) helper.itemView.findViewById(R.id.et_comment);
            et.setVisibility(item.isShow() ? View.VISIBLE : View.GONE);
            //自动布局后铺上监听
            Object oldWatcher = et.getTag(R.id.et_comment);
            // Recycled rows keep their EditText, so the previous watcher is kept in the view tag
            // and removed before a new one is added; otherwise one edit would fire the watchers of
            // several earlier rows.
            if (oldWatcher instanceof TextWatcher) {
                et.removeTextChangedListener((TextWatcher) oldWatcher);
            }
            MyTextChangedListener watcher = new MyTextChangedListener(helper);
            et.addTextChangedListener(watcher);
            et.setTag(R.id.et_comment, watcher);

            // The text is set after the new watcher is attached, so binding itself runs
            // afterTextChanged and reports the stored addContent back as a "textChange" event.
            helper
                    .setText(R.id.tv_title, item.getName())
                    .setText(R.id.et_comment, item.getAddContent());



            RecyclerView rl = helper.getView(R.id.rl);
            GridLayoutManager manager = new GridLayoutManager(mContext,4);
            rl.setLayoutManager(manager);
            rl.setFocusable(false);
            rl.setNestedScrollingEnabled(false);
            // The labels are copied so that appending the extra cell leaves item.getSmallList()
            // unchanged; a null small list throws here, and the catch shows the message as a
            // toast.
            List<TCommentLabelRoot.DataBean.SmallListBean> list = new ArrayList<>();
            list.addAll(item.getSmallList());
            // The extra entry is always last, and the child adapter draws the final index as the
            // edit cell rather than a label.
            list.add(new TCommentLabelRoot.DataBean.SmallListBean("写评价", false));
            // The outer position is taken at bind time and handed to the grid, so every grid click
            // names the category it came from.
            MyTCommentPublishItemAdapter adapter = new MyTCommentPublishItemAdapter(mContext, list, item.isShow(), helper.getAdapterPosition(), itemClick);
            adapter.bindToRecyclerView(rl);
        } catch (Exception e) {
            ToastUtils.showToast(mContext,e.getMessage());
            e.printStackTrace();
        }
    }
    /**
     * Holds the view holder rather than a fixed index, so each edit reports the holder's position
     * at the moment of typing.
     */
    public  class MyTextChangedListener implements TextWatcher {
        public BaseViewHolder holder;
        public MyTextChangedListener(BaseViewHolder holder){
            this.holder = holder;
        }
        //用户输入内容中
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) { }
        //用户输入内容前
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
        //用户输入内容后
        @Override
        public void afterTextChanged(Editable s) {
            // This value only feeds the log; the callback reads the position again, and it is -1
            // if the holder is detached.
            int position = holder.getAdapterPosition();
            Log.d(TAG,"adapterPosition===================" + position + "------et------" + s.toString());
            changeClick.onItemTextChangedListener(holder.getAdapterPosition(), s.toString(), "textChange");

        }
    }
    public interface ItemTextChanged {
        void onItemTextChangedListener(int adapterPosition, String result, String tag);
    }

}
