/*
 * Bottom sheet for choosing a product's spec combination and purchase quantity. cSpec holds one
 * "name:value" string per spec group, taken by splitting the product's spec on "*". onStart turns
 * it into the selected value indexes for MyRlColorAdapter. When the adapter reports a new choice
 * and the joined spec string changes, the sheet POSTs to getProduct. flush then refreshes the
 * price, icon, spec label and stock cap, and copies the result into the caller's ProductListBean.
 * The confirm button's click goes to the host activity, which can read getNum() and
 * getGoodsProductBean().
 */
package com.example.xnPbTeacherEdition.popup;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.adapter.MyRlColorAdapter;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.root.GoodDetailRoot;
import com.example.xnPbTeacherEdition.root.ProductRoot;
import com.example.xnPbTeacherEdition.root.SpecRoot;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.example.xnPbTeacherEdition.utils.ToastUtils;
import com.example.xnPbTeacherEdition.utils.Tools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PopupColor implements View.OnClickListener, MyRlColorAdapter.ItemClick, HttpUtil.CallBack {
    private PopupWindow window;
    private BaseActivity mContext;
    /**
     * num starts at 1 and is mirrored in tv_num; setNum reads tv_num back as its current value.
     */
    private int rootView, num = 1;
    private ImageView iv_close, iv_add, iv_jian, iv_tx;
    private RecyclerView recyclerView;
    private TextView tv_price, tv_num, tv_spec_txt, tv_pop_color_ok;
    private List<SpecRoot> spec;
    private MyRlColorAdapter colorAdapter;
    /**
     * The caller's bean is mutated in place: buy limits are set in the constructor and every shown
     * field is overwritten on a successful product lookup.
     */
    private GoodDetailRoot.DataBean.ProductListBean bean;
    private String goodsId;
    private FrameLayout fl_loading;
    /**
     * Indexed like spec: cSpec.get(i) is the chosen "name:value" for spec.get(i).
     */
    private List<String> cSpec;
    /**
     * Selected value index per spec group, rebuilt on each onStart and handed to the adapter.
     */
    private ArrayList<Integer> list;

    public PopupColor(BaseActivity mContext, int rootView, String specName, List<SpecRoot> spec, GoodDetailRoot.DataBean.ProductListBean bean, String goodsId) {
        Log.e("getGoodsProductBean", "PopupColor-----------bean.getStock()---------------" + bean.getStock() + "----spec-----" + bean.getSpec());
        // Caps the quantity at the initial stock so the plus button stops there.
        bean.setBuyMax(bean.getStock());
        bean.setBuyMin(1);
        this.mContext = mContext;
        this.rootView = rootView;
        this.spec = spec;
        this.bean = bean;
        this.goodsId = goodsId;
        cSpec = new ArrayList<>();
        list = new ArrayList<>();
        if (!TextUtils.isEmpty(bean.getSpec())) {
            // For example "Color:Red*Size:L" becomes ["Color:Red", "Size:L"]; an empty or null
            // spec leaves cSpec empty.
            cSpec.addAll(Arrays.asList(bean.getSpec().split("\\*")));
        }

        Log.e("spec", "specName----------getSpec---------" + bean.getSpec());
        Log.e("spec", "specName----------cSpec-----" + cSpec.size() + "----" + cSpec);

        View view = View.inflate(mContext, R.layout.item_pop_color, null);
        recyclerView = view.findViewById(R.id.rl);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);

        fl_loading = view.findViewById(R.id.fl_loading);
        iv_close = view.findViewById(R.id.iv_close);
        iv_add = view.findViewById(R.id.iv_add);
        iv_jian = view.findViewById(R.id.iv_jian);
        iv_tx = view.findViewById(R.id.iv_tx);
        tv_price = view.findViewById(R.id.tv_price);
        tv_pop_color_ok = view.findViewById(R.id.tv_pop_color_ok);
        tv_num = view.findViewById(R.id.tv_num);
        tv_spec_txt = view.findViewById(R.id.tv_spec_txt);
        tv_spec_txt.setText(TextUtils.isEmpty(specName) ? "" : "已选：" + specName);

        // Full width, and height five sevenths of the display, for example 1920 px → 9600 / 7 =
        // 1371 px.
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, mContext.getWindowManager().getDefaultDisplay().getHeight() * 5 / 7);
        window.setFocusable(true);
        window.setBackgroundDrawable(new ColorDrawable());
        window.setAnimationStyle(R.style.pop_anim_chose_map);
        window.setOutsideTouchable(true);
    }

    public PopupWindow onStart() {
        try {
            // Rebuilt each time so that reopening the sheet reflects the latest choice. For group
            // i, it adds the index j of the value whose name equals the text after ":" in
            // cSpec.get(i); with "Color:Red" and values [Blue, Red] it adds 1. An exception is
            // shown as a toast, and the popup is still shown.
            list.clear();
            for (int i = 0; i < spec.size(); i++) {
                List<SpecRoot.SpecValuesBean> spec_values = spec.get(i).getSpec_values();
                for (int j = 0; j < spec_values.size(); j++) {
                    Log.e("spec", "specName----------str-----" + cSpec.get(i));
                    Log.e("spec", "specName-----" + spec_values.get(j).getSpec_value_name() + "-----str-----" + cSpec.get(i).split(":")[1]);
                    if (spec_values.get(j).getSpec_value_name().equals(cSpec.get(i).split(":")[1])) {
                        list.add(j);
                    }
                }
            }
        } catch (Exception e) {
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }

        Tools.closeJp(mContext);
        View view = View.inflate(mContext, rootView, null);
        backgroundAlpha(0.5f);
        window.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        iv_close.setOnClickListener(this);
        iv_add.setOnClickListener(this);
        iv_jian.setOnClickListener(this);
        // The minus button is disabled and greyed at quantity 1.
        iv_jian.setClickable(num == 1 ? false : true);
        iv_jian.setImageResource(num == 1 ? R.mipmap.jian2 : R.mipmap.jian1);
        // The host activity acts as the click listener, so it handles confirmation itself.
        tv_pop_color_ok.setOnClickListener(mContext);


        try {
            // The adapter calls back into onItemClickListener and receives the preselected
            // indexes.
            colorAdapter = new MyRlColorAdapter(mContext, spec, this, list);
            recyclerView.setAdapter(colorAdapter);

            tv_price.setText("￥" + Tools.format(bean.getPrice()));

            //图片
            ImgUtils.loaderSquare(mContext, bean.getIcon(), iv_tx);
        } catch (Exception e) {
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
        return window;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                window.dismiss();
                break;

            case R.id.iv_jian:
                setNum(false);
                break;
            case R.id.iv_add:
                setNum(true);
                break;
        }
    }

    /**
     * The quantity text is the source of truth. Plus increments only while num < buyMax; with
     * buyMax 3 and num 3 it stays 3 and plus is disabled. Minus decrements and re-enables plus.
     * Afterwards minus is disabled again once num is 1, so from 2 a minus gives 1 and a disabled
     * minus.
     */
    private void setNum(boolean isAdd) {
        num = Integer.parseInt(tv_num.getText().toString());
        Log.e("getGoodsProductBean", "setNum-----------bean.getBuyMax()---------------" + bean.getBuyMax());
        if (isAdd) {
            if (num < bean.getBuyMax()) {
                iv_add.setClickable(true);
                iv_add.setImageResource(R.mipmap.jia1);
                num = num + 1;
            } else {
                iv_add.setClickable(false);
                iv_add.setImageResource(R.mipmap.jia2);
            }
        } else {
            num = num - 1;
            iv_add.setClickable(true);
            iv_add.setImageResource(R.mipmap.jia1);
        }

        tv_num.setText(String.valueOf(num));

        iv_jian.setClickable(num == 1 ? false : true);
        iv_jian.setImageResource(num == 1 ? R.mipmap.jian2 : R.mipmap.jian1);
    }

    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }

    @Override
    public void onItemClickListener(int position, SpecRoot.SpecValuesBean bean, int mNum) {
        try {
            String dSpec = getSpec();
            cSpec.remove(position);
            cSpec.add(position, spec.get(position).getSpec_name() + ":" + spec.get(position).getSpec_values().get(mNum).getSpec_value_name());
            if (!TextUtils.equals(dSpec, getSpec())) {
                productPost();
            }
        } catch (Exception e) {
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * The body is {"id": goodsId, "spec": "Color:Red*Size:L"}; the reply arrives in flush(String,
     * String) with the tag "GetProduct".
     */
    private void productPost() {
        Map<String, String> map = new HashMap<>();
        map.put("id", goodsId);
        map.put("spec", getSpec());

        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(mContext, "https://shop.example/api/goods/getProduct", json, this, "GetProduct", false);
    }

    /**
     * Joins cSpec with "*", the inverse of the constructor's split: "*a*b" with its first "*"
     * removed gives "a*b", and an empty cSpec gives "".
     */
    private String getSpec() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < cSpec.size(); i++) {
            builder.append("*")
                    .append(cSpec.get(i));
        }
        return builder.toString().replaceFirst("\\*", "");
    }

    public int getNum() {
        return num;
    }

    public GoodDetailRoot.DataBean.ProductListBean getGoodsProductBean() {
        return bean;
    }

    @Override
    public void flush(String result, String tag) throws Exception {
        // Re-enables confirm, since an earlier out-of-stock reply or timeout may have disabled it.
        tv_pop_color_ok.setClickable(true);
        tv_pop_color_ok.setText("确定");
        ProductRoot root = JSON.parseObject(result, ProductRoot.class);
        if (root.getData().getStock() > 0) {
            tv_spec_txt.setText(TextUtils.isEmpty(root.getData().getSpec()) ? "" : "已选：" + root.getData().getSpec());

            // Clamps the quantity to the new stock and disables plus, for example num 5 with stock
            // 3 → 3. Otherwise plus stays usable.
            if (num > root.getData().getStock()) {
                num = root.getData().getStock();
                tv_num.setText(String.valueOf(num));
                iv_jian.setClickable(num == 1 ? false : true);
                iv_jian.setImageResource(num == 1 ? R.mipmap.jian2 : R.mipmap.jian1);
                iv_add.setClickable(false);
                iv_add.setImageResource(R.mipmap.jia2);
            } else {
                iv_add.setClickable(true);
                iv_add.setImageResource(R.mipmap.jia1);
            }

            Log.e("getGoodsProductBean", "num--------------------------" + num);

            //图片
            ImgUtils.loaderSquare(mContext, root.getData().getIcon(), iv_tx);
            tv_price.setText("￥" + Tools.format(root.getData().getPrice()));

            // The new stock becomes buyMax, so later setNum calls follow this product's limit.
            bean.setBuyMax(root.getData().getStock());
            bean.setBuyMin(1);
            bean.setIcon(root.getData().getIcon());
            bean.setId(root.getData().getId());
            bean.setName(root.getData().getName());
            bean.setPrice(root.getData().getPrice());
            bean.setSpec(root.getData().getSpec());
            bean.setStock(root.getData().getStock());
            bean.setUnit(root.getData().getUnit());
            bean.setNumNale(root.getData().getNumsale());

        } else {
            // The bean is not updated here, so it still holds the previous product while confirm
            // is disabled.
            tv_pop_color_ok.setText("库存不足");
            tv_pop_color_ok.setClickable(false);
            ToastUtils.showToast(mContext, "商品库存不足，敬请期待");
        }
    }

    @Override
    public void flush(byte[] result, String tag) throws Exception {

    }

    @Override
    public void timeOut(String tag, String info) {
        // Confirm stays disabled until a later successful product lookup re-enables it.
        ToastUtils.showToast(mContext, info);
        tv_pop_color_ok.setText("加载失败");
        tv_pop_color_ok.setClickable(false);
    }
}
