/*
 * Supplies the behaviour the app's screens inherit: onCreate sets mContext, opens the "config"
 * preferences and registers the activity with ActivityCollector, and onDestroy closes any loading
 * dialog and unregisters it. As HttpUtil.CallBack, flush and timeOut end the refresh layout handed
 * to setSmartRefreshLayout, and timeOut also toasts the message. Subclasses must call
 * super.onCreate before using sp or mContext, which are unset until then.
 */
package com.example.xnPbTeacherEdition.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.utils.ActivityCollector;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

/**
 * Base of the app's activities: the request callback, click, refresh/load-more and item-child
 * listeners (empty defaults that subclasses override), the shared title bar (iv_back_icon,
 * tv_head_title, tv_right_text, iv_right_icon) and a few helpers.
 */
public class BaseActivity extends AppCompatActivity implements HttpUtil.CallBack, View.OnClickListener,
        OnRefreshLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * The same object as this, assigned in onCreate; null before that.
     */
    protected Activity mContext;
    private SmartRefreshLayout smartRefreshLayout;
    protected SharedPreferences sp;
    /**
     * The popup window currently shown by the screen, if any.
     */
    protected PopupWindow w;
    /**
     * Created on the first showDialogLoding and dropped by disDialogLoding, so a show after a
     * close builds a new dialog.
     */
    private LoadingDialog loadingDialog;
    private boolean swipeBackEnable = true;

    /**
     * Drops emoji and other symbol characters from typed text.
     */
    protected InputFilter inputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder sb = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                // Character.getType on a single char reports each half of a supplementary
                // character, which covers most emoji, as SURROGATE, and symbols in the basic plane
                // as OTHER_SYMBOL, so both kinds are skipped.
                int type = Character.getType(c);
                if (type != Character.SURROGATE && type != Character.OTHER_SYMBOL) {
                    sb.append(c);
                }
            }
            // Returning null tells the framework to keep the input unchanged, while a shorter
            // string replaces the source range. For example, typing "ab" plus one emoji (two
            // surrogate chars) gives end - start of 4 and an sb length of 2, so only "ab" is
            // inserted.
            return sb.length() == end - start ? null : sb.toString();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        sp = getSharedPreferences("config", Context.MODE_PRIVATE);
        // Paired with removeActivity in onDestroy.
        ActivityCollector.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed before the window goes away, so a request still loading does not
        // leave it attached to a destroyed activity.
        disDialogLoding();
        ActivityCollector.removeActivity(this);
        super.onDestroy();
    }

    /**
     * Shows the title bar's back icon; tapping it closes the screen.
     */
    public void setBtnBackEnable() {
        View back = findViewById(R.id.iv_back_icon);
        if (back != null) {
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * Looks up the title in the given activity rather than this one, and does nothing when that
     * layout has no tv_head_title.
     */
    public void setTitle(Activity activity, String title) {
        TextView tvTitle = activity.findViewById(R.id.tv_head_title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public void setTitleTxt(String title) {
        TextView tvTitle = findViewById(R.id.tv_head_title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    /**
     * Shows text on the right of the title bar; the subclass wires its click.
     */
    public void setTitleRightTxt(String txt) {
        TextView tvRight = findViewById(R.id.tv_right_text);
        if (tvRight != null) {
            tvRight.setText(txt);
            tvRight.setVisibility(View.VISIBLE);
        }
    }

    public void setRightImgVisible() {
        View ivRight = findViewById(R.id.iv_right_icon);
        if (ivRight != null) {
            ivRight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Gives the refresh layout the app's pull-down header, and ends its refresh or load-more when a request answers
     * (flush, timeOut). The listeners stay the caller's.
     */
    public void setSmartRefreshLayout(SmartRefreshLayout srl, String style) {
        // Only one layout is remembered: a second call replaces the first, which then no longer
        // ends on flush or timeOut.
        srl.setRefreshHeader(new ClassicsHeader(this));
        smartRefreshLayout = srl;
    }

    private void finishRefreshLayout() {
        if (smartRefreshLayout != null) {
            // Both are ended because the callback cannot tell whether the request came from a
            // pull-down refresh or a load-more.
            smartRefreshLayout.finishRefresh(true);
            smartRefreshLayout.finishLoadMore(true);
        }
    }

    public float getStatusBarHeight() {
        // Reads the system dimension by name and returns 0 when the platform does not define it.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimension(id) : 0;
    }

    public String getAppVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns the integer versionCode as text, or "0" if the package lookup fails.
     */
    public String getAppVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return String.valueOf(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "0";
        }
    }

    public void toast(String msg) {
        ToastUtils.showToast(this, msg);
    }

    public void showDialogLoding() {
        // Created lazily and reused while it exists, always with the same loading text.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setLoadingText("加载中...");
        }
        // Showing a dialog on a finishing activity can throw a window error, so the show is
        // skipped then.
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    public void disDialogLoding() {
        if (loadingDialog != null) {
            loadingDialog.close();
            loadingDialog = null;
        }
    }

    /**
     * No swipe-back library is used; this only records the wish.
     */
    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    /**
     * Opens the dialer with the number filled in.
     */
    public void callPhone(String phoneNum) {
        // ACTION_DIAL only opens the dialer with the number, needing no call permission; the user
        // still presses call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        startActivity(intent);
    }

    public void goBack(View view) {
        finish();
    }

    @Override
    public void flush(String json, String flag) {
        // Subclasses that override this without calling super leave the refresh or load-more
        // spinner running.
        finishRefreshLayout();
    }

    @Override
    public void flush(byte[] json, String flag) {
    }

    /**
     * Every failure of a request made with this screen as callback is shown to the user.
     */
    @Override
    public void timeOut(String flag, String msg) {
        // The spinner is ended first so a failed reload does not leave it turning.
        finishRefreshLayout();
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
