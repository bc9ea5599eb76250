// Stand-in for the Aliyun player's ErrorCode (not served): the codes this stand-in reports, with the SDK's values.
package com.aliyun.player.bean;

public enum ErrorCode {
    /** POP (credential) error; the app reads it as expired STS credentials. */
    ERROR_SERVER_POP_UNKNOWN(0x20010100),
    /** The VOD service could not be used to resolve a vid. */
    ERROR_SERVER_VOD_UNKNOWN(0x20010200),
    ERROR_UNKNOWN_ERROR(0x20020000 - 1),
    ERROR_DATASOURCE_EMPTYURL(0x20030005);

    private final int mValue;

    ErrorCode(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
