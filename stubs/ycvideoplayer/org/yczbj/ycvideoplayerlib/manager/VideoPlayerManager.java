// Stand-in for YCVideoPlayer's VideoPlayerManager (plain stand-in, a renderer): tracks the player last started.
package org.yczbj.ycvideoplayerlib.manager;

import org.yczbj.ycvideoplayerlib.player.VideoPlayer;

public class VideoPlayerManager {
    private static final VideoPlayerManager INSTANCE = new VideoPlayerManager();

    private VideoPlayer current;

    public static VideoPlayerManager instance() {
        return INSTANCE;
    }

    public void setCurrentVideoPlayer(VideoPlayer player) {
        if (current != null && current != player) {
            current.release();
        }
        current = player;
    }

    public void releaseVideoPlayer() {
        if (current != null) {
            current.release();
            current = null;
        }
    }

    /** Back leaves a tiny window or full screen first. */
    public boolean onBackPressed() {
        return current != null && current.exitMode();
    }
}
