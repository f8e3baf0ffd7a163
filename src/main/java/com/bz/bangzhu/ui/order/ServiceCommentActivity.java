/*
 * Builds a screen where the user rates a finished service order, picks praise tags, writes text
 * and attaches photos, then posts everything to "/api/service/eva". A header view inside the
 * LRecyclerView holds the rating bar, the tag grid and the text box, and the grid below it shows
 * the uploaded image addresses plus a trailing add cell. Photos go from the Album picker through
 * Luban compression into PictureUpload on a background thread, and each uploaded address returns
 * through the Handler, which appends it to imageList. The publish button reads the rating, joins
 * the checked tags and sends imageList joined with commas. initData fills tagAdapter, so it needs
 * setHeadAdapter, reached from initView, to have run first.
 */
package com.bz.bangzhu.ui.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import butterknife.BindView;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.bean.TagsData;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.oss.PictureUpload;
import com.bz.bangzhu.ui.activity.ImgBigActivity;
import com.bz.bangzhu.ui.adapter.ImageAdapter;
import com.bz.bangzhu.ui.me.adapter.TagsServiceAdapter;
import com.bz.bangzhu.utils.ShowUtils;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.lzy.okgo.model.Response;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.api.widget.Widget;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ServiceCommentActivity extends BaseActivity {
    /**
     * Holds the activity itself and serves as the Context for intents, inflaters and dialogs, not
     * as a log tag.
     */
    private ServiceCommentActivity TAG = this;
    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    /**
     * Paths chosen in the latest pick; each new pick replaces them.
     */
    private List<String> ablumList = new ArrayList<>();
    /**
     * lubanList holds compressed output paths and lubanFailed counts failed compressions, both for
     * the current batch only.
     */
    private List<String> lubanList = new ArrayList<>();
    private int lubanFailed;
    private RatingBar ratingBar;
    private RecyclerView recyclerView;
    private View headView;
    private EditText etContent;
    private TagsServiceAdapter tagAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Uploaded addresses accepted by the handler; they pile up across batches and are both what
     * the grid shows and what the post sends.
     */
    ArrayList<String> imageList = new ArrayList<>();
    ImageAdapter mAdapter;
    /**
     * tagList keeps the four fixed tags with their check flags, and stringList keeps the names of
     * checked tags in the order they were checked.
     */
    private List<TagsData> tagList = new ArrayList<>();
    private List<String> stringList = new ArrayList<>();
    private TagsData data;
    private String content;
    private String image;
    private String order_id;
    private int kaopu;
    private String tag;
    /**
     * Set when a post is sent and cleared in both request callbacks, so repeated taps during a
     * request send nothing.
     */
    private boolean isClick = false;

    @Override
    public int setCotentLayout() {
        return R.layout.layout_lrecyclerview;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("写评价");
        // The order id comes from the "id" extra and is sent unchanged, so a missing extra sends
        // null.
        order_id = getIntent().getStringExtra("id");

        getTvRight().setText("发布");
        getTvRight().setOnClickListener(view -> {
            Log.e("bangzhu", "image = " + image);
            content = etContent.getText().toString().trim();

            // The cast drops any fraction, so a 3.5 rating would give 3; zero means no rating and
            // blocks the post.
            kaopu = (int) ratingBar.getRating();


            // Joins the selected tag names with commas, e.g. ["礼貌热情", "做事认真"] gives "礼貌热情,做事认真".
            // With no tag selected the loop does not run and tag stays null.
            tag = null;
            for (int i = 0; i < stringList.size(); i++) {
                if (stringList.size() == 1) {
                    tag = stringList.get(i);
                } else {
                    if (i == 0) {
                        tag = stringList.get(0);
                    } else tag = tag + "," + stringList.get(i);
                }
            }

            if (kaopu!=0){
                if (!isClick) {
                    isClick = true;
                    // The image parameter is null rather than empty when no photo was uploaded.
                    postEva(order_id, String.valueOf(kaopu), content, tag, imageList.isEmpty() ? null : TextUtils.join(",", imageList));
                }
            }else showMessage("请选择靠谱指数");
        });
        setAdapter();
    }

    @Override
    public void initData() {
        // Each of the four passes builds one fixed tag into the shared field and appends it.
        for (int i = 0; i < 4; i++) {
            if (i == 0) {
                data = new TagsData("礼貌热情");
            }
            if (i == 1) {
                data = new TagsData("风雨无阻");
            }
            if (i == 2) {
                data = new TagsData("整洁着装");
            }
            if (i == 3) {
                data = new TagsData("做事认真");
            }
            tagList.add(data);
        }
        tagAdapter.setDataList(tagList);
    }

    public void setAdapter() {
        lRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        mAdapter = new ImageAdapter(this);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerView.setPullRefreshEnabled(false);
        lRecyclerViewAdapter.setOnItemClickListener((view, position) -> {
            // The add cell comes after the last image, so a position equal to the image count
            // opens the picker and any other position opens the viewer at that index.
            if (position == mAdapter.getDataList().size()) {
                selectAlbum();
            } else {
                startActivity(new Intent(TAG, ImgBigActivity.class).putExtra("img", imageList).putExtra("index", position));
            }
        });

        // A click on the image adapter's own listener offers to drop that photo instead of viewing
        // it.
        mAdapter.setOnItemClickListener((view, position) -> {
            ShowUtils.showDialog(TAG, "提示", "放弃上传这张照片吗？", "确定", new ShowUtils.OnDialogListener() {
                @Override
                public void confirm() {
                    // Only the shown list changes here; the post reads its addresses from it.
                    imageList.remove(position);
                    mAdapter.setDataList(imageList);
                }

                @Override
                public void cancel() {

                }
            });
        });
        setHeadView();
    }

    public void setHeadView() {
        headView = LayoutInflater.from(this).inflate(R.layout.head_service_comment, null);
        lRecyclerViewAdapter.addHeaderView(headView);

        // These views are looked up in the inflated header, not in the activity layout, because
        // they live only there.
        ratingBar = headView.findViewById(R.id.ratingBar);
        recyclerView = headView.findViewById(R.id.recyclerView);
        etContent = headView.findViewById(R.id.etServiceCommentContent);

        // Only an initial read; publish reads the rating again when tapped.
        kaopu = (int) ratingBar.getRating();
        setHeadAdapter();
    }

    public void setHeadAdapter() {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        tagAdapter = new TagsServiceAdapter(this);
        recyclerView.setAdapter(tagAdapter);
        tagAdapter.setOnItemClickListener((view, position) -> {
            // Tapping toggles a tag: unchecking clears its flag and removes its name from
            // stringList, checking sets the flag and appends the name, then the grid redraws from
            // tagList.
            if (tagList.get(position).isCheck()) {
                tagList.get(position).setCheck(false);
                for (int i = 0; i < stringList.size(); i++) {
                    if (tagList.get(position).getName().equals(stringList.get(i))) {
                        stringList.remove(i);
                    }
                }
            } else {
                tagList.get(position).setCheck(true);
                stringList.add(tagList.get(position).getName());
            }
            tagAdapter.setDataList(tagList);
        });
    }


    private void selectAlbum() {
        Album.image(this)
                .multipleChoice()
                .columnCount(3)
                .selectCount(9)
                .camera(true)
                .widget(Widget.newDarkBuilder(this).build())
                .onResult(result -> {
                    ablumList.clear();
                    for (int i = 0; i < result.size(); i++) {
                        ablumList.add(result.get(i).getPath());
                    }
                    Log.e("bangzhu", "ablum size = " + ablumList.size());
                    // The picked count becomes num, which the compression callbacks compare
                    // against to know when the batch is done.
                    withLs(ablumList, ablumList.size());
                })
                .onCancel(result -> showMessage("取消选择"))
                .start();
    }

    private void withLs(List<String> photos, final int num) {

        View createView = LayoutInflater.from(TAG).inflate(R.layout.dialog_loading, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(TAG);
        builder.setView(createView);
        AlertDialog dialog = builder.create();
        // A transparent window background leaves only the loading layout visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();

        // Cleared so the count checked in onSuccess and onError covers only this batch.
        lubanList.clear();
        lubanFailed = 0;
        Luban.with(this)
                .load(photos)                                   //传人要压缩的图片列表
                .ignoreBy(100)                                  //忽略不压缩图片的大小
                .setTargetDir(getPath())                        //设置压缩后文件存储位置
                .setFocusAlpha(false)
                .filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")))
                .setRenameListener(path -> {
                    try {
                        MessageDigest md = MessageDigest.getInstance("MD5");
                        md.update(path.getBytes());
                        return new BigInteger(1, md.digest()).toString(32);
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }
                    return "";
                })
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        Log.e("bangzhu", file.getAbsolutePath());
                        lubanList.add(file.getAbsolutePath());
                        Log.e("bangzhu", "lubanList size = " + lubanList.size() + "     num = " + num);
                        // Upload starts only once every picked photo has produced a file or
                        // failed; num is the number of photos picked.
                        if (lubanList.size() + lubanFailed == num) {
                            dialog.dismiss();
                            postImg(lubanList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        lubanFailed++;
                        // If this failure ends the batch, whatever did compress is uploaded; when
                        // every photo failed, only the dialog closes.
                        if (lubanList.size() + lubanFailed == num) {
                            dialog.dismiss();
                            if (!lubanList.isEmpty()) {
                                postImg(lubanList);
                            }
                        }
                    }
                }).launch();    //启动压缩
    }

    private String getPath() {
        // The directory is created if missing, and the same path is returned whether or not mkdirs
        // created it.
        String path = Environment.getExternalStorageDirectory() + "/Fujinbangzhu/image/";
        File file = new File(path);
        if (file.mkdirs()) {
            return path;
        } else return path;
    }

    public void postImg(List<String> list) {
        View createView = LayoutInflater.from(TAG).inflate(R.layout.dialog_loading, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(TAG);
        builder.setView(createView);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();

        Log.e("bangzhu", "imageList size = " + list.size());

        // image only logs this batch; the post reads imageList, which keeps every batch.
        image = "";

        // The upload runs on a plain thread, and every address it reports is forwarded through the
        // handler so that imageList and the adapter change on the main thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                PictureUpload.getInstance().setDatas(list, (aliPath, zong, position) -> {
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("img", aliPath);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                    Log.e("bangzhu", "position = " + position + "    zong = " + zong);
                    // position counts uploads from 1 up to zong, the batch size, so the last one
                    // closes the loading dialog.
                    if (position == zong) {
                        dialog.dismiss();
                        Log.e("bangzhu", "上传完成");
                    }

                    // Addresses are joined in upload order, e.g. three uploads a, b and c give
                    // "a,b,c"; a single upload is taken as it is.
                    if (zong > 1) {
                        if (position == 1) {
                            image = aliPath;
                        } else {
                            image = image + "," + aliPath;
                        }

                    } else {
                        image = aliPath;
                    }
                });
            }
        }.start();
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            String img = bundle.getString("img");

            // Only strings starting with "http" count as uploaded addresses; anything else is
            // shown as an error and not added.
            if (img.substring(0, 4).equals("http")) {
                imageList.add(bundle.getString("img"));
                mAdapter.setDataList(imageList);
            } else showMessage(bundle.getString("img") + "地址有误，请重新选择");
        }
    };

    /**
     * kaopu arrives as text, and tag or image may be null when nothing was chosen.
     */
    public void postEva(String order_id, String kaopu, String content, String tag, String image) {
        HashMap<String, String> params = new HashMap<>();
        params.put("order_id", order_id);
        params.put("kaopu", kaopu);
        params.put("content", content);
        params.put("tag", tag);
        params.put("image", image);
        postData("/api/service/eva", params, new DialogCallback<ResponseBean>(this) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                isClick = false;
                // A code of 1 means success: the activity returns result 16 and closes; the server
                // message is shown in both cases.
                if (response.body().code == 1) {
                    setResult(16);
                    finish();
                }
                showMessage(response.body().msg);
            }

            @Override
            public void onError(Response<ResponseBean> response) {
                super.onError(response);
                // Clearing the flag after a failed request lets the user tap publish again.
                isClick = false;
            }
        });
    }
}
