/*
 * Lists specification groups, such as colours, for selection. Each row shows the group name and a
 * LabelsView of its values. The label selected in each row comes from the caller's list, indexed
 * by row position. A label tap is passed to ItemClick with the row index, the tapped value and the
 * label index. The adapter never writes to that list, so a selection survives rebinding only if
 * the callback updates it.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.donkingliang.labels.LabelsView;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.SpecRoot;
import com.example.xnPbTeacherEdition.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

//颜色列表，选择颜色的
public class MyRlColorAdapter extends BaseQuickAdapter<SpecRoot, BaseViewHolder> {

    private Context mContext;
    /**
     * Entry i is the selected label index for row i. It must have at least as many entries as
     * data, or list.get throws and the error is shown as a toast.
     */
    private ArrayList<Integer> list;

    public MyRlColorAdapter(Context mContext, @Nullable List<SpecRoot> data, ItemClick click, ArrayList<Integer> list) {
        super(R.layout.item_rl_color, data);
        this.mContext = mContext;
        this.click = click;
        this.list = list;
    }

    @Override
    protected void convert(BaseViewHolder helper, SpecRoot item) {
        try {
            helper
                    .setText(R.id.tv_name, item.getSpec_name())
            ;
            // The label texts come from each value's getSpec_value_name.
            LabelsView lab = helper.getView(R.id.lab);
            lab.setLabels(item.getSpec_values(), new LabelsView.LabelTextProvider<SpecRoot.SpecValuesBean>() {
                @Override
                public CharSequence getLabelText(TextView label, int position, SpecRoot.SpecValuesBean data) {
                    return data.getSpec_value_name();
                }
            });
            // The Integer is unboxed into setSelects. A position of -1 (NO_POSITION) during layout
            // changes makes list.get throw, and the error is caught below.
            lab.setSelects(list.get(helper.getAdapterPosition()));


            lab.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
                @Override
                public void onLabelClick(TextView label, Object data, int position) {
                    // The row position is read at tap time, not at bind time, so it is still right
                    // if rows have moved since this bind.
                    click.onItemClickListener(helper.getAdapterPosition(), (SpecRoot.SpecValuesBean) data, position);
                }
            });
        } catch (Exception e) {
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Assigned in the constructor and called from every row's label listener.
     */
    private ItemClick click;

    public interface ItemClick {
        /**
         * parent is the row index, bean is the tapped value, and pos is the label's index inside
         * the row.
         */
        void onItemClickListener(int parent, SpecRoot.SpecValuesBean bean, int pos);
    }
}
