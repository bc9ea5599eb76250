// Stand-in for the Aliyun player's UrlSource (not served): a source played from its url.
package com.aliyun.player.source;

public class UrlSource extends SourceBase {

    private String mUri;

    public String getUri() {
        return mUri;
    }

    public void setUri(String uri) {
        mUri = uri;
    }
}
