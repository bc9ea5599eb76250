// Stand-in for gittjy LoadingDialog's LoadingDailog (not served): the loading dialog, a plain Dialog here.
package com.android.tu.loadingdialog;

import android.app.Dialog;
import android.content.Context;

public class LoadingDailog extends Dialog {
    public LoadingDailog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
