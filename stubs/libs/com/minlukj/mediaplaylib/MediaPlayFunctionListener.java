// Stand-in for MediaPlayFunctionListener of mediaplaylib (not served): the player's state changes.
package com.minlukj.mediaplaylib;

public interface MediaPlayFunctionListener {

    void start();

    void prepared();

    /** Playback finished and the player went back to its idle state. */
    void reset();

    void pause();

    void stop();
}
