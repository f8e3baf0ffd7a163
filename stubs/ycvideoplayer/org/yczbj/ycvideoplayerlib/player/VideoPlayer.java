// Stand-in for YCVideoPlayer's VideoPlayer (plain stand-in, a renderer): a FrameLayout keeping its url, play state and
// window mode; nothing is decoded.
package org.yczbj.ycvideoplayerlib.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import org.yczbj.ycvideoplayerlib.controller.VideoPlayerController;
import org.yczbj.ycvideoplayerlib.manager.VideoPlayerManager;

import java.util.Map;

public class VideoPlayer extends FrameLayout {
    private static final int MODE_NORMAL = 0;
    private static final int MODE_TINY_WINDOW = 1;
    private static final int MODE_FULL_SCREEN = 2;

    private String url;
    private boolean playing;
    private int mode = MODE_NORMAL;
    private VideoPlayerController controller;

    public VideoPlayer(Context context) {
        super(context);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The decoder choice; no decoder runs here. */
    public void setPlayerType(int playerType) {
    }

    public void setUp(String url, Map<String, String> headers) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setController(VideoPlayerController controller) {
        removeView(this.controller);
        this.controller = controller;
        addView(controller);
    }

    public void start() {
        playing = true;
        VideoPlayerManager.instance().setCurrentVideoPlayer(this);
    }

    public boolean isIdle() {
        return !playing;
    }

    public void enterTinyWindow() {
        mode = MODE_TINY_WINDOW;
    }

    public void enterVerticalScreenScreen() {
        mode = MODE_FULL_SCREEN;
    }

    /** Back to the normal window; false if it already was there. */
    public boolean exitMode() {
        boolean changed = mode != MODE_NORMAL;
        mode = MODE_NORMAL;
        return changed;
    }

    public void release() {
        exitMode();
        playing = false;
    }
}
