/*
 * Shows a centered home popup. Depending on flag at the time onStart runs, it displays either an
 * image carousel with a dot indicator or a notice text. The constructor copies the image list and
 * sets the text. When there are images, it also wires the carousel: a banner click saves the
 * clicked position, dismisses the popup and posts "homeBanner", and each page change moves the
 * highlighted dot. isShow records for callers whether the popup is open. When the carousel is
 * showing and text is present, the close icon switches to the text panel instead of closing.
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.adapter.MyBannerCircleAdapter;
import com.example.xnPbTeacherEdition.root.HomeChildRoot;
import com.example.xnPbTeacherEdition.utils.PicassoImageLoader;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.Tools;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PopupHomeBanner implements View.OnClickListener {
    private FragmentActivity mContext;
    private PopupWindow popupWindow;
    private int rootView;
    private TextView tv_content;
    private LinearLayout ll_banner;
    private ImageView iv_close;
    private Banner banner;
    private FrameLayout fl_txt;
    private String noticeContent;
    /**
     * This private copy of the images passed in drives both the banner pages and the number of
     * dots.
     */
    private List<HomeChildRoot.DataBean.ImgCpmBean> data;

    private RecyclerView rlCircle;
    private MyBannerCircleAdapter circleAdapter;

    /**
     * A value of 0 selects the carousel panel and any other value selects the text panel. It is
     * read only in onStart, so it must be set before that call.
     */
    private int flag;
    /**
     * Set to true by onStart and back to false by dismiss, a banner click or a text click. Callers
     * can also read or overwrite it through isShow and setShow.
     */
    private boolean isShow;
    private boolean isClickBanner;//是否是点击广告栏

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    /**
     * This only stores the value. onStart copies it into the text view when flag is not 0, and the
     * close icon checks it for emptiness.
     */
    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public PopupHomeBanner(FragmentActivity context, int rootView, List<HomeChildRoot.DataBean.ImgCpmBean> data, String noticeContent) {
        mContext = context;
        this.rootView = rootView;
        this.noticeContent = noticeContent;
        // Because the list is copied, later changes to the caller's list do not reach the
        // carousel. A null list fails here in addAll.
        this.data = new ArrayList<>();
        this.data.addAll(data);

        View view = View.inflate(mContext, R.layout.item_pop_home_banner, null);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        banner = (Banner) view.findViewById(R.id.banner);
        ll_banner = (LinearLayout) view.findViewById(R.id.ll_banner);
        fl_txt = view.findViewById(R.id.fl_txt);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        rlCircle = view.findViewById(R.id.rl);


        // The width is five sixths of the display width (1080 px gives 900) and the height wraps
        // the content.
        popupWindow = new PopupWindow(view, mContext.getWindowManager().getDefaultDisplay().getWidth() * 5 / 6, ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable();
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setAnimationStyle(R.style.pop_anim_kf_map);
        popupWindow.setOutsideTouchable(true);
        tv_content.setText(this.noticeContent);
        //---广告轮播图---
        if (this.data.size() > 0) {
            // Uses one grid column per image so the dots sit in a single row. The size check above
            // is needed because GridLayoutManager does not accept a span count of zero.
            rlCircle.setLayoutManager(new GridLayoutManager(mContext, this.data.size()));
            rlCircle.setFocusable(false);
            rlCircle.setNestedScrollingEnabled(false);

            circleAdapter = new MyBannerCircleAdapter(context, this.data);
            circleAdapter.bindToRecyclerView(rlCircle);
            banner.setBannerStyle(0);
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int pos) {
                    isShow = false;
                    isClickBanner = true;
                    // The position is saved for whoever handles "homeBanner". isClickBanner is set
                    // before dismiss, so the dismiss listener skips its "homeNotice" post.
                    SharedPreferencesUtils.saveHomeBannerPos(mContext, pos);
                    popupWindow.dismiss();
                    EventBus.getDefault().post("homeBanner");
                }
            });
            banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int i) {
                    // Maps a page index to a dot index by shifting it down by one, and maps any
                    // index above the image count to 0. With 3 images, page 1 gives dot 0, page 3
                    // gives dot 2 and page 4 gives dot 0. The whole dot list is then refreshed.
                    i = i > PopupHomeBanner.this.data.size() ? 0 : i - 1;
                    circleAdapter.setPosition(i);
                    circleAdapter.notifyDataSetChanged();
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }

                @Override
                public void onPageScrollStateChanged(int arg0) {

                }
            });
            // Starts the carousel over the copied list, loading each image through
            // PicassoImageLoader.
            banner.setImageLoader(new PicassoImageLoader()).setImages(this.data).start();
        }
    }

    public PopupWindow onStart() {
        Tools.closeJp(mContext);
        View rootView = View.inflate(this.mContext, this.rootView, null);
        backgroundAlpha(0.5f);
        popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
                isShow = false;
                // Every dismiss clears isShow. Only a dismiss while the carousel is visible posts
                // "homeNotice", unless a banner was clicked. isClickBanner is never set back to false, so
                // after one banner click this instance posts no "homeNotice".
                if (ll_banner.getVisibility() == View.VISIBLE) {
                    Log.e("homeBanner", "关闭轮播图弹窗");
                    if (!isClickBanner) EventBus.getDefault().post("homeNotice");
                }
            }
        });
        isShow = true;
        // The panel is chosen on every call, so the same instance can be shown again with the
        // other panel after flag changes.
        if (flag == 0) {
            ll_banner.setVisibility(View.VISIBLE);
            fl_txt.setVisibility(View.GONE);
        } else {
            // Reapplies noticeContent so that a value set through setNoticeContent after
            // construction is the one displayed.
            tv_content.setText(this.noticeContent);
            ll_banner.setVisibility(View.GONE);
            fl_txt.setVisibility(View.VISIBLE);
        }

        iv_close.setOnClickListener(this);
        tv_content.setOnClickListener(this);
        return popupWindow;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                // Closes the popup when the text panel is already showing or there is no text to
                // switch to. With the carousel showing and text present, only the swap below runs,
                // so a second tap on close then dismisses the popup.
                if (ll_banner.getVisibility() == View.GONE || TextUtils.isEmpty(noticeContent)) {
                    isShow = false;
                    popupWindow.dismiss();
                }
                // When the text is empty, both branches run: the popup is dismissed first and the
                // carousel is then hidden.
                if (ll_banner.getVisibility() == View.VISIBLE) {
                    ll_banner.setVisibility(View.GONE);
                    fl_txt.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_content:
                // isShow is cleared here before dismiss; the dismiss listener clears it as well.
                isShow = false;
                popupWindow.dismiss();
                EventBus.getDefault().post("homeTxt");
                break;
            default:
                break;
        }
    }

    /**
     * Sets the host window's alpha: onStart passes 0.5 to dim it while the popup is open, and the
     * dismiss listener passes 1.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }
}
