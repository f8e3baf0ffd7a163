/*
 * Plays one video whose URL arrives in the launching intent and, when the intent's type is 1 (or
 * missing), reveals a red-packet icon after a five-second countdown. Tapping that icon opens a
 * dialog with the sender's avatar and name. Tapping the dialog body posts the id to the red-packet
 * endpoint and, on success, opens HbMyDetailActivity with the returned details. The id, name and
 * img extras are read once in initView and reused by the dialog and the request. The shared player
 * manager is released in onStop and the countdown is cancelled in onDestroy.
 */
package com.bz.bangzhu.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.base.BaseBean;
import com.bz.bangzhu.bean.GetRedData;
import com.bz.bangzhu.callbck.StringCallbackDialog;
import com.bz.bangzhu.ui.me.activity.HbMyDetailActivity;
import com.bz.bangzhu.utils.GsonUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

import org.yczbj.ycvideoplayerlib.controller.VideoPlayerController;
import org.yczbj.ycvideoplayerlib.manager.VideoPlayerManager;
import org.yczbj.ycvideoplayerlib.player.VideoPlayer;

public class VideoActivity extends BaseActivity {
    @BindView(R.id.nice_video_player)
    VideoPlayer videoPlayer;
    private String video = "";
    @BindView(R.id.ivVideoHb)
    ImageView ivHb;
    /**
     * Non-null only after setTime has run; onDestroy cancels and clears it so a pending onFinish
     * cannot touch ivHb after the activity is gone.
     */
    private CountDownTimer mTimer;

    /**
     * Comes from the "type" extra with a default of 1, so an intent without it still gets the
     * red-packet countdown.
     */
    private int type;
    private String name;
    private String id;
    private String headimg;

    @Override
    public int setCotentLayout() {
        return R.layout.activity_video;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("播放视频");
        // Passing the same flag as both value and mask sets only the hardware-acceleration bit and
        // leaves the window's other flags untouched.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        type = getIntent().getIntExtra("type", 1);

        name = getIntent().getStringExtra("name");
        id = getIntent().getStringExtra("id");
        headimg = getIntent().getStringExtra("img");

        if (type == 1) {
            setTime();
        }

    }

    @Override
    public void initData() {
        video = getIntent().getStringExtra("video");
        Log.e("bangzhu", "video = " + video);

        videoPlayer.setPlayerType(222);
        videoPlayer.setUp(getIntent().getStringExtra("video"), null);
        VideoPlayerController controller = new VideoPlayerController(this);
        controller.setLoadingType(1);
        controller.setTitle(getIntent().getStringExtra("name"));
        controller.setLength(98000);
        controller.setHideTime(2000);
        videoPlayer.setController(controller);
        // Playback begins at once instead of waiting for the user to press play.
        videoPlayer.start();
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every stop, so leaving the screen ends playback through the shared manager
        // rather than letting it continue unseen.
        VideoPlayerManager.instance().releaseVideoPlayer();
    }

    @Override
    public void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The player manager gets the back press first; when it returns true the press is consumed
        // and the activity stays open.
        if (VideoPlayerManager.instance().onBackPressed()) return;
        super.onBackPressed();
    }

    @OnClick({R.id.btn_tiny_1, R.id.btn_tiny_2, R.id.ivVideoHb})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_tiny_1:
                // The tiny window is only entered once the player has left the idle state; an idle
                // player just shows a hint.
                if (videoPlayer.isIdle()) {
                    showMessage("要点击播放后才能进入小窗口");
                } else {
                    videoPlayer.enterTinyWindow();
                }
                break;
            case R.id.btn_tiny_2:
                // Unlike the tiny-window button, an idle player is started here before switching
                // to the vertical screen mode.
                if (videoPlayer.isIdle()) {
                    videoPlayer.start();
                }
                videoPlayer.enterVerticalScreenScreen();
                break;
            case R.id.ivVideoHb:
                showDialogHb(id, headimg, name);
                break;
            default:
                break;
        }
    }

    public void setTime() {
        // Five seconds in total with one-second ticks; the ticks do nothing, so the only effect is
        // making ivHb visible when the countdown ends.
        mTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                ivHb.setVisibility(View.VISIBLE);
            }
        };
        mTimer.start(); // 开始计时
    }

    /**
     ***********************************************弹框************************************************************************
     **/
    private void showDialogHb(String id, String head, String name) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with no parent because the dialog attaches the view itself through setView.
        View createView = inflater.inflate(R.layout.dialog_hb, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(createView);
        ImageView ivHead = createView.findViewById(R.id.ivDialogHead);
        TextView tvName = createView.findViewById(R.id.tvDialogName);
        TextView tvTitle = createView.findViewById(R.id.tvDialogTitle);
        ImageView ivClose = createView.findViewById(R.id.tvDialogClose);
        LinearLayout linHb = createView.findViewById(R.id.linHomeHb);


        linHb.setBackgroundResource(R.mipmap.sygg);
        tvTitle.setText("送您一个红包");
        Glide.with(this).load(head)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.ic_default_avatar))
                .into(ivHead);
        tvName.setText(name);

        AlertDialog dialog = builder.create();
        // The transparent window background lets only the layout's own background, set just above,
        // show around the content.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();

        // Tapping the red-packet body starts the request and closes the dialog at once, while the
        // request's own callback handles the response.
        linHb.setOnClickListener(v -> {
            getRed(id, head, name);
            dialog.dismiss();
        });
        ivClose.setOnClickListener(v -> dialog.dismiss());
    }


    /**
     * Posts the red-packet id, then reads the reply twice: first as BaseBean to check the code,
     * then, only when the code is 1, as GetRedData for the payload. Any other code shows the
     * server's message and opens nothing.
     */
    public void getRed(String id, String head, String name) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);

        postData("/api/red/getRed", map, new StringCallbackDialog(VideoActivity.this) {
            @Override
            public void onSuccess(Response<String> response) {
                BaseBean baseBean = GsonUtils.gsonIntance().gsonToBean(response.body(), BaseBean.class);
                if (baseBean.getCode() == 1) {
                    GetRedData redData = GsonUtils.gsonIntance().gsonToBean(response.body(), GetRedData.class);
                    // The detail screen takes the id, avatar and name passed in here, plus the
                    // geted, price and jump_type values from the response; price is sent as a
                    // string.
                    startActivity(new Intent(VideoActivity.this, HbMyDetailActivity.class)
                            .putExtra("id", id)
                            .putExtra("geted", redData.getData().getGeted())
                            .putExtra("img", head)
                            .putExtra("name", name)
                            .putExtra("price", String.valueOf(redData.getData().getPrice()))
                            .putExtra("jump_type", redData.getData().getJump_type())
                    );
                } else {
                    showMessage(baseBean.getMsg());
                }
            }
        });
    }
}
