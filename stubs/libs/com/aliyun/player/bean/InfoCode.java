// Stand-in for the Aliyun player's InfoCode (not served): the kinds of InfoBean this stand-in reports.
package com.aliyun.player.bean;

public enum InfoCode {
    /** Playback position in ms, reported regularly while playing. */
    CurrentPosition(2),
    /** Buffered position in ms. */
    BufferedPosition(1);

    private final int mValue;

    InfoCode(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
