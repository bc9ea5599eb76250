// Stand-in for youth Banner 1.4.x (not served): reports a click on a page by its 0-based image position.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
