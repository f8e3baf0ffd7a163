// Stand-in for YCVideoPlayer's VideoPlayerController (plain stand-in, a renderer): shows the title over the player.
package org.yczbj.ycvideoplayerlib.controller;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

public class VideoPlayerController extends FrameLayout {
    private final TextView title;

    public VideoPlayerController(Context context) {
        super(context);
        title = new TextView(context);
        addView(title);
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    /** Loading style, length and auto-hide delay only shape controls that are not drawn here. */
    public void setLoadingType(int type) {
    }

    public void setLength(long length) {
    }

    public void setHideTime(long time) {
    }
}
