// Stand-in for the Aliyun player's AliPlayer (not served): an IPlayer that takes its play source.
package com.aliyun.player;

import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidSts;

public interface AliPlayer extends IPlayer {

    void setDataSource(UrlSource source);

    /** A vid needs the Aliyun VOD service to find its url; this stand-in reports an error on prepare. */
    void setDataSource(VidSts source);
}
