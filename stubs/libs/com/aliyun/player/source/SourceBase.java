// Stand-in for the Aliyun player's SourceBase (not served): what every play source has.
package com.aliyun.player.source;

public abstract class SourceBase {

    private String mTitle;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
