// Stand-in for xiasuhuei321 LoadingDialog (not served): a small non-cancelable dialog with a spinner and a
// loading text that can change while it shows; close() dismisses it.
package com.xiasuhuei321.loadingdialog.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingDialog {
    private final Dialog dialog;
    private final TextView textView;
    private String failedText;
    private long showTime;

    public LoadingDialog(Context context) {
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(pad / 2f);
        layout.setBackground(background);
        layout.addView(new ProgressBar(context));
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setPadding(0, pad / 2, 0, 0);
        layout.addView(textView);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.getWindow().setBackgroundDrawable(new GradientDrawable());
        dialog.setCancelable(false);
    }

    public LoadingDialog setLoadingText(String loadingText) {
        textView.setText(loadingText);
        return this;
    }

    // The success text is only used by loadSuccess(), which the app never calls; it ends a good load with close().
    public LoadingDialog setSuccessText(String successText) {
        return this;
    }

    public LoadingDialog setFailedText(String failedText) {
        this.failedText = failedText;
        return this;
    }

    public LoadingDialog setShowTime(long showTime) {
        this.showTime = showTime;
        return this;
    }

    // Shows the failed text for the show time, then dismisses the dialog.
    public void loadFailed() {
        textView.setText(failedText);
        textView.postDelayed(dialog::dismiss, showTime);
    }

    public void show() {
        dialog.show();
    }

    public void close() {
        dialog.dismiss();
    }
}
