/*
 * Shows one product's detail page: it loads the product whose id comes in the intent, fills the
 * banner, name, sales, price, stock and postage, and sets up two tabbed pages for detail images
 * and comments. getData() sends the request tagged "GetGoodDetail", and flush() receives the
 * response under that tag, parses it into gRoot, spec and param, builds the default spec string
 * and picks the matching product into bean. The buttons that open a popup read that state, so they
 * do nothing until the response has arrived. Confirming the spec popup replaces bean and then only
 * refreshes the header, adds to the cart, or opens the order page, depending on which button
 * opened the popup.
 */
package com.example.xnPbTeacherEdition.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.adapter.MyTitleFragmentAdapter;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.fragment.GoodCommentFragment;
import com.example.xnPbTeacherEdition.fragment.GoodDetailImgFragment;
import com.example.xnPbTeacherEdition.popup.PopupColor;
import com.example.xnPbTeacherEdition.popup.PopupDetail;
import com.example.xnPbTeacherEdition.root.GoodDetailRoot;
import com.example.xnPbTeacherEdition.root.ParamRoot;
import com.example.xnPbTeacherEdition.root.SpecRoot;
import com.example.xnPbTeacherEdition.utils.EventMsg;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.PicassoImageLoader;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.SkipUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.example.xnPbTeacherEdition.utils.ToastUtils;
import com.example.xnPbTeacherEdition.utils.Tools;
import com.example.xnPbTeacherEdition.view.Rotate3dxAnimation;
import com.example.xnPbTeacherEdition.widget.CustomViewpager;
import com.google.android.material.tabs.TabLayout;
import com.liyi.viewer.widget.ImageViewer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Implements OnDismissListener so that both popups it opens hand their dismissal to onDismiss(),
 * which restores the background and plays the close animation.
 */
public class ShopDetailActivity extends BaseActivity implements PopupWindow.OnDismissListener {
    private ImageViewer ivr;
    private LinearLayout ll_color,ll_spec_sel,ll_cart;//商品颜色大小
    private FrameLayout fl_detail;
    private TextView tv_fl,tv_price,tv_add_cart,tv_go_pay,tv_sell_num,tv_pj_num,tv_kdf,tv_name;
    private RecyclerView rl;
    private RelativeLayout rt_parent;
    private String id;
    private Rotate3dxAnimation openAnimation,closeAnimation;
    /**
     * Screen size in pixels, read in init(); width also sets the banner height, and half of each
     * is passed to both Rotate3dxAnimation instances.
     */
    private int width, height;
    private GoodDetailRoot gRoot;
    private List<SpecRoot>spec;
    private List<ParamRoot>param;
    private Banner banner;
    /**
     * Null until the first detail response; after that it is the product whose price, stock and
     * postage are shown, and it is replaced when the spec popup is confirmed.
     */
    private GoodDetailRoot.DataBean.ProductListBean bean;//当前规格信息（大小）
    /**
     * Rebuilt on each detail response as name:firstValue pairs joined by "*", and handed to the
     * spec popup only when that popup is first created.
     */
    private String curSpec="";//当前选中的规格
    private SmartRefreshLayout srl;
    private LinearLayout ll_toolbar;
    /**
     * Records which button opened the spec popup: empty for the spec row, "1" for add to cart, "2"
     * for buy now; it is read when the popup's confirm button is clicked.
     */
    private String type;
    /**
     * Created on first use in showProduct() and reused on later openings rather than rebuilt with
     * the current curSpec and bean.
     */
    private PopupColor popupColor;
    private ImageView iv_cart;

    private TabLayout tabLayout;
    private MyTitleFragmentAdapter titleAdapter;
    private ArrayList<String> titles;
    private ArrayList<Fragment> list;
    /**
     * Copied into titles in init(); the order matches the fragments added in flush(), detail
     * images first and comments second.
     */
    private String[] homeTabTxts = {"详情", "评价"};
    private CustomViewpager vpDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail);
        EventBus.getDefault().register(this);
        StatusBarUtil.StatusBarLightMode(this);
        // This id is sent as goodsId in both the detail and the cart requests and is also handed
        // to the comment fragment.
        id=getIntent().getStringExtra("id");
        init();

        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Pads the toolbar by the status bar height so that its content sits below the status bar.
        ll_toolbar.setPadding(0, (int) getStatusBarHeight(), 0, 0);
        ll_toolbar.setLayoutParams(layoutParams);

        // Pull to refresh only re-runs getData(), and load-more is turned off.
        srl.setEnableLoadMore(false);
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });

        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {//点击banner
                // Before the first detail response gRoot is null and banner clicks are ignored.
                if (gRoot==null){
                    return;
                }
                if(gRoot.getData().getBanner().size()==0){//若banner中无图片，则返回
                    return;
                }
                ArrayList<String> list = new ArrayList<>();
                // Copies the banner URLs so the image viewer opens at the clicked position with
                // its own list.
                list.addAll(gRoot.getData().getBanner());//集合赋值
                SkipUtils.toLookImgActivity(ShopDetailActivity.this,position,list);
            }
        });

        getData();//请求商品详情数据
        // The animations are built here, after init() has set width and height, which both
        // animations use.
        initOpenAnim();//点击属性弹窗()
        initCloseAnim();//属性弹窗关闭
    }

    //获取商品详情的网络请求
    private void getData() {
        Map<String, String> params = new HashMap<>();
        // The request body is a JSON object holding only goodsId; the reply is handled in flush()
        // under the tag GetGoodDetail.
        params.put("goodsId", id);
        HttpUtil.loadOk(this, "https://www.app-server.example/api/goods/goods/getDetail", new JSONObject(params).toString(), this, "GetGoodDetail", false);
    }

    private void init() {
        width = getWindowManager().getDefaultDisplay().getWidth();//屏幕的宽和高
        height = getWindowManager().getDefaultDisplay().getHeight();
        setTitle(this,"商品详情");

        ivr= (ImageViewer) findViewById(R.id.ivr);
        rt_parent = (RelativeLayout) findViewById(R.id.rt_parent);
        srl = (SmartRefreshLayout) findViewById(R.id.srl);//刷新控件
        setSmartRefreshLayout(srl,"1");//设置刷新控件
        tv_name = (TextView) findViewById(R.id.tv_name);//商品名称
        tv_kdf = (TextView) findViewById(R.id.tv_kdf);//快递费
        tv_sell_num = (TextView) findViewById(R.id.tv_sell_num);//销量
        tv_pj_num = (TextView) findViewById(R.id.tv_pj_num);//库存
        tv_price = (TextView) findViewById(R.id.tv_price);//单价
        ll_toolbar = (LinearLayout) findViewById(R.id.ll_toolbar);
        banner = (Banner) findViewById(R.id.banner);
        rl = (RecyclerView) findViewById(R.id.rl);
        ll_color = (LinearLayout) findViewById(R.id.ll_color);//属性弹窗(颜色、大小)
        ll_cart = (LinearLayout) findViewById(R.id.ll_cart);
        ll_spec_sel = (LinearLayout) findViewById(R.id.ll_spec_sel);//属性选择
        tv_fl = (TextView) findViewById(R.id.tv_fl);//属性说明
        fl_detail = (FrameLayout) findViewById(R.id.fl_detail);//商品详情
        tv_add_cart = (TextView) findViewById(R.id.tv_add_cart);//加入购物车
        tv_go_pay = (TextView) findViewById(R.id.tv_go_pay);//立即购买
        iv_cart = findViewById(R.id.iv_cart);//购物车图标

        tabLayout = findViewById(R.id.tab);
        vpDetail = findViewById(R.id.vp_detail);

        // Each of these six views is handled in onClick.
        ll_color.setOnClickListener(this);//属性（颜色尺码）点击监听
        fl_detail.setOnClickListener(this);
        tv_add_cart.setOnClickListener(this);
        tv_go_pay.setOnClickListener(this);
        iv_cart.setOnClickListener(this);
        ll_cart.setOnClickListener(this);

        // Banner height equals the screen width, so the banner is square; a 1080-pixel-wide screen
        // gets a 1080-pixel-tall banner.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width);
        banner.setLayoutParams(layoutParams);

        titles = new ArrayList<>();
        list = new ArrayList<>();

        for(int i=0;i<homeTabTxts.length;i++)
            titles.add(homeTabTxts[i]);

        // The adapter holds the same list that flush() clears and refills, so the pages have no
        // fragments until the detail response arrives and notifyDataSetChanged() there publishes
        // them.
        titleAdapter = new MyTitleFragmentAdapter(getSupportFragmentManager(), list, titles);
        vpDetail.setAdapter(titleAdapter);
        // Links the pager and the tabs in both directions, so swiping changes the tab and tapping
        // a tab changes the page.
        vpDetail.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vpDetail));
        tabLayout.setupWithViewPager(vpDetail);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                vpDetail.setCurrentItem(tab.getPosition(),true);
                // The selected tab uses tv_size16_black and an unselected one tv_size14_black, the
                // same styles flush() gives the tabs when it adds them.
                setTabTextStyle(tab.getPosition(), tab.getCustomView(), R.style.tv_size16_black);
                vpDetail.resetHeight(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabTextStyle(tab.getPosition(), tab.getCustomView(), R.style.tv_size14_black);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        vpDetail.setCurrentItem(0);
        // A limit of 2 keeps both pages alive while switching between them.
        vpDetail.setOffscreenPageLimit(2);
        vpDetail.resetHeight(0);
    }

    @Override
    public void goBack(View v) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_detail://商品详情
                // The parameter popup needs both the parsed detail and param, which flush() sets.
                if (gRoot==null||param==null){
                    return;
                }
                // The page plays the open animation, and registering this activity as dismiss
                // listener makes onDismiss() play the close animation afterwards.
                rt_parent.startAnimation(openAnimation);
                PopupDetail popupDetail=new PopupDetail(this,R.layout.activity_shop_detail,param);
                w=popupDetail.onStart();
                w.setOnDismissListener(this);
                break;
            case R.id.iv_cart://购物车
                SkipUtils.toCartActivity(this);
                break;
            case R.id.ll_color://属性（颜色尺码）弹窗
                // An empty type means the popup was opened from the spec row, so confirming only
                // updates the shown spec.
                type="";
                showProduct();
                break;
            case R.id.tv_add_cart://加入购物车
                type="1";
                showProduct();
                break;
            case R.id.tv_go_pay://立即购买
                // Only buy now checks stock before the spec popup opens. It reads the product
                // chosen in flush(), so nothing happens before the detail has loaded.
                if (bean==null) break;
                if (bean.getStock()>0){//还有库存
                    type="2";
                    showProduct();
                }else{
                    ToastUtils.showToast(mContext,"商品库存不足，敬请期待");
                }

                break;
            case R.id.tv_pop_color_ok://颜色尺码弹窗中的确定
                Log.e("tv_pop_color_ok","tv_pop_color_ok-------------popupColor---"+popupColor+"-------type------"+type);
                if (popupColor==null){
                    return;
                }
                // The popup is closed before its choice is read; the goods id and chosen quantity
                // are then copied into bean so the cart and order steps have them.
                w.dismiss();
                bean=popupColor.getGoodsProductBean();
                bean.setGoodId(gRoot.getData().getGoodsId());
                bean.setBuyNum(popupColor.getNum());
                setProduct();
                // An empty type stops after refreshing the header, "1" sends the add-to-cart
                // request, and "2" also copies the product name into bean before opening the order
                // page.
                if (TextUtils.isEmpty(type)||type.equals("1")){
                    if ("1".equals(type)) addCart();
                }else if (!TextUtils.isEmpty(type)&&type.equals("2")){
                    bean.setName(gRoot.getData().getName());
                    SkipUtils.toOrderActivity(this,bean);
                }
                break;
        }
    }

    //属性（颜色尺码）弹窗
    private void showProduct() {
        // Before the first detail response both are null and no popup is shown.
        if (gRoot==null||spec==null){//条件不满足，返回
            return;
        }
        rt_parent.startAnimation(openAnimation);
        // The popup is built with curSpec and bean as they are at its first opening; later
        // openings reuse that instance.
        if (popupColor==null){
            popupColor = new PopupColor(this, R.layout.activity_shop_detail,curSpec,spec,bean,gRoot.getData().getGoodsId());
        }
        w=popupColor.onStart();
        w.setOnDismissListener(this);
    }

    private void setProduct() {
        // Callers set bean before this runs, since every line here reads from it.
        tv_fl.setText(bean.getSpec());
        tv_price.setText(Tools.format(bean.getPrice()));//产品单价
        tv_pj_num.setText("库存:"+bean.getStock());
        tv_kdf.setText("快递费:"+bean.getPostFee());
    }

    private void addCart(){
        // With no product chosen no request is sent and no message is shown.
        if (bean==null){
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The request carries the stored user id, the goods id, the chosen product id and the
        // quantity as a string; success shows a toast from flush() under AddCart.
        params.put("userId",SharedPreferencesUtils.getUserId(mContext));
        params.put("goodsId",id);
        params.put("productId",bean.getId());
        params.put("num", String.valueOf(bean.getBuyNum()));
        HttpUtil.loadOk(this, "https://www.app-server.example/api/member/cart/add", new JSONObject(params).toString(), this, "AddCart", true);
    }

    @Override
    public void flush(String s, String tag) {
        super.flush(s, tag);
        switch (tag){
            case "GetGoodDetail":
                gRoot= JSON.parseObject(s,GoodDetailRoot.class);

                // The fragments are recreated on every detail load, including pull to refresh, and
                // the detail image list is copied from the response.
                list.clear();
                ArrayList<String> images = new ArrayList<>();//商品详情图片集合
                images.addAll(gRoot.getData().getGoodsImg());
                list.add(GoodDetailImgFragment.newInstance(images, vpDetail));
                list.add(GoodCommentFragment.newInstance(id, vpDetail));
                titleAdapter.notifyDataSetChanged();
                // Tabs are rebuilt with the item_tab2 custom view; with two titles, tab 0 gets the
                // 16 style and tab 1 gets the 14 style.
                tabLayout.removeAllTabs();
                if(tabLayout.getTabCount()==0){
                    for (int i = 0; i < titles.size(); i++) {
                        tabLayout.addTab(tabLayout.newTab().setCustomView(R.layout.item_tab2));
                        setTabTextStyle(i,tabLayout.getTabAt(i).getCustomView(),i==0?R.style.tv_size16_black:R.style.tv_size14_black);
                    }
                }

                tv_sell_num.setText("销量:"+gRoot.getData().getNumSale());

                // An empty spec string gives an empty list, so the loop below builds nothing and
                // the first product is taken.
                if (!TextUtils.isEmpty(gRoot.getData().getSpec())){
                    spec= JSONArray.parseArray(gRoot.getData().getSpec(),SpecRoot.class);
                }else{
                    spec=new ArrayList<>();
                }
                //拼接所有规格属性  如 ：规格：均码*颜色：黑色
                curSpec="";
                // Each spec contributes its name and its first value, so every spec needs at least
                // one value; specs A with first value x and B with first value y give "A:x*B:y",
                // while a single spec gets no "*".
                for (int i=0;i<spec.size();i++){
                    curSpec=curSpec+spec.get(i).getSpec_name()+":"+spec.get(i).getSpec_values().get(0).getSpec_value_name();
                    if (i!=spec.size()-1){
                        curSpec=curSpec+"*";
                    }
                }
                Log.e("GetGoodDetail","spec-------"+spec.size()+"------curSpec---------"+curSpec);

                //获取当前具体产品属性信息
                if (spec.size()>0){
                    // Matching is an exact string compare against each product's spec. If nothing
                    // matches, bean keeps its previous value, or takes the first product if it has none.
                    for (int i=0;i<gRoot.getData().getProductList().size();i++){//通过选定属性拼接，筛选match当前属性的产品
                        // The product list must hold at least one entry, since the fallback below
                        // reads index 0.
                        if (gRoot.getData().getProductList().get(i).getSpec().equals(curSpec)){//具体产品
                            bean=gRoot.getData().getProductList().get(i);
                            break;
                        }
                    }
                    if (bean==null){
                        bean=gRoot.getData().getProductList().get(0);
                    }
                }else{//若无规格属性，则直接获取产品数组第一个产品
                    // With no specs the first product replaces any earlier bean, including on
                    // refresh.
                    bean=gRoot.getData().getProductList().get(0);
                }
                Log.e("GetGoodDetail","bean-------"+bean+"-----price------"+bean.getPrice()+"------postFee---------"+bean.getPostFee());
                //产品属性集合
                param= JSONArray.parseArray(gRoot.getData().getParam(),ParamRoot.class);

                //初始化商品图片的轮播图
                banner.setImageLoader(new PicassoImageLoader()).setImages(gRoot.getData().getBanner()).start();

                //商品名称
                tv_name.setText(gRoot.getData().getName());
                setProduct();//商品规格和价格的设置

                break;
            // The success toast is the only reaction to a successful add-to-cart response.
            case "AddCart": ToastUtils.showToast(mContext,"加入购物车成功");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so this activity stops receiving events once
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(EventMsg msg) {
        String message = msg.getFlag();
        switch (message) {
            case "area":

                break;
        }
    }

    private void initCloseAnim() {
        // Identical to the open animation except for its final boolean; it lasts 200 ms and
        // fillAfter keeps its end state.
        closeAnimation = new Rotate3dxAnimation(0f, 0f, width / 2, height / 2, 0f, false);
        closeAnimation.setDuration(200);
        closeAnimation.setFillAfter(true);
        closeAnimation.setInterpolator(new AccelerateInterpolator());//加速器
    }

    private void initOpenAnim() {
        openAnimation = new Rotate3dxAnimation(0f, 0f, width / 2, height / 2, 0f, true);
        openAnimation.setDuration(200);
        openAnimation.setFillAfter(true);
        openAnimation.setInterpolator(new AccelerateInterpolator());//加速器
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent events) {
        // ivr gets the key first; if it reports the key as handled, the activity's default
        // handling is skipped.
        if(ivr.onKeyDown(keyCode, events)){
            return true;
        }
        return super.onKeyDown(keyCode, events);
    }

    @Override
    public void onDismiss() {
        // Sets the window background alpha back to 1.0, full opacity, then animates the page back.
        Tools.backgroundAlpha(this,1.0f);
        rt_parent.startAnimation(closeAnimation);
    }

    private void setTabTextStyle(int position, View customView, @StyleRes int id) {
        // Tabs without a custom view have no text view to style and are skipped.
        if(customView==null)
            return;
        TextView textView = (TextView) customView.findViewById(R.id.tab_item_textview);//获取文字
        // setTextAppearance(int) exists only from API 23; older versions need the context
        // overload.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            textView.setTextAppearance(id);
        }else{
            textView.setTextAppearance(getApplicationContext(), id);
        }
        // The title is reapplied from titles by position, so the position must index into titles.
        textView.setText(titles.get(position));
    }
}
