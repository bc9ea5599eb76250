// Stand-in for the Aliyun player's InfoBean (not served): one piece of information from the player.
package com.aliyun.player.bean;

public class InfoBean {

    private InfoCode mCode;
    private long mExtraValue;

    public InfoCode getCode() {
        return mCode;
    }

    public void setCode(InfoCode code) {
        mCode = code;
    }

    public long getExtraValue() {
        return mExtraValue;
    }

    public void setExtraValue(long extraValue) {
        mExtraValue = extraValue;
    }
}
