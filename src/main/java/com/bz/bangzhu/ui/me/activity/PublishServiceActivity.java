/*
 * Lets a user fill in and publish a service, with a form built as a header and a footer around a
 * three-column photo grid. Picked photos go from the album to withLs for compression. postImg then
 * uploads them on a background thread, and handler brings each returned address back to the UI
 * thread, where it joins imageList and the grid. The publish button reads the text fields, checks
 * the required choices and calls postIssue, which posts every field and closes the screen when the
 * server answers code 1. The form views exist only after setAdapter has inflated the header and
 * footer, so initView must run before the click handlers or getPositions can use them.
 */
package com.bz.bangzhu.ui.me.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.bean.LocationListData;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.oss.PictureUpload;
import com.bz.bangzhu.ui.activity.ImgBigActivity;
import com.bz.bangzhu.ui.adapter.ImageAdapter;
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

/**
 * 发布服务
 */
@SuppressWarnings(value={"unchecked", "deprecation"})
public class PublishServiceActivity extends BaseActivity {


    // Bound by PublishServiceActivity_ViewBinding. It holds the grid, and the header and footer
    // forms are added to it through lRecyclerViewAdapter.
    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    private Switch aSwitch;
    // The activity itself, kept as a Context for intents and dialogs created inside lambdas and
    // anonymous classes.
    private PublishServiceActivity TAG = this;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private View headView, footView;
    private LinearLayout linType, linTag, linService_type, linService_time, linPay_type, linPrice, linLocation;
    private EditText etTitle, etSuffer, etRemark, etService_time, etPay_type, etPrice, etPay_price, etTel;
    private TextView tvType, tvService_type, tvTag;
    private TextView tvLocation;
    private ImageView ivLocation;
    private List<String> ablumList = new ArrayList<>();//相册返回列表
    private List<String> lubanList = new ArrayList<>();//鲁班返回列表
    // Form values. The text fields are copied here in the publish click, while type and
    // service_type are set only by their dialogs, tag comes from the user's tags or the tag
    // screen, and location comes from the address list.
    private String image, type, tag, title, suffer, remark, price, service_type, service_time, pay_type, pay_price, tel, location;
    ImageAdapter mAdapter;
    // Uploaded addresses in the order the grid shows them. Grid positions are used directly as
    // indexes into this list for preview and removal.
    ArrayList<String> imageList = new ArrayList<String>();
    // Mirrors the footer switch ("1" when checked, "0" otherwise) and is sent as the "hint" field.
    private String hint = "0";
    // Guards against a second submit while a request is pending. It is cleared in the success and
    // error callbacks, so until a response arrives further taps do nothing.
    private boolean isClick = false;

    @Override
    public int setCotentLayout() {
        return R.layout.layout_lrecyclerview;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("发布服务");
        getTvRight().setText("发布");
        getTvRight().setOnClickListener(v -> {
            Log.e("bangzhu", "image = " + image);
            title = etTitle.getText().toString().trim();
            suffer = etSuffer.getText().toString().trim();
            remark = etRemark.getText().toString().trim();
            price = etPrice.getText().toString().trim();
            service_time = etService_time.getText().toString().trim();
            pay_type = etPay_type.getText().toString().trim();
            tel = etTel.getText().toString().trim();
            // Checks run in this order, and the first missing value shows its message and stops
            // the submit. suffer, remark, price, pay_type and tel may be empty.
            if (TextUtils.isEmpty(type)) {
                showMessage("请选择服务类型");
                return;
            }
            if (TextUtils.isEmpty(title)) {
                showMessage("请输入服务内容");
                return;
            }
            if (TextUtils.isEmpty(service_type)) {
                showMessage("请选择服务方式");
                return;
            }
            if (TextUtils.isEmpty(service_time)) {
                showMessage("请输入服务时间");
                return;
            }
            if (!isClick) {
                isClick = true;
                postIssue();
            }
        });
        // Inflates the header and footer whose views the publish click reads, so it must run
        // before any tap can reach that handler.
        setAdapter();
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the addresses each time the screen returns, for example after
        // ManageLocationActivity. The null check skips this until setFootView has found the view,
        // and that method does its own first load.
        if (tvLocation != null) {
            getPositions();
        }
    }

    public void setAdapter() {
        lRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new ImageAdapter(this);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerView.setPullRefreshEnabled(false);//下拉刷新
        lRecyclerViewAdapter.setOnItemClickListener((view, position) -> {
            // A position equal to the image count is treated as the cell after the last image and
            // opens the album. Any other position opens the full-size preview at that index.
            if (position == mAdapter.getDataList().size()) {
                selectAlbum();
            } else {
                startActivity(new Intent(TAG, ImgBigActivity.class)
                        .putExtra("img", imageList)
                        .putExtra("index", position));
            }
        });
        mAdapter.setOnItemClickListener((view, position) -> {
            ShowUtils.showDialog(TAG, "提示", "放弃上传这张照片吗？", "确定", new ShowUtils.OnDialogListener() {
                @Override
                public void confirm() {
                    // Removes by the clicked index, so the grid order must match imageList. After
                    // removal the address is no longer in what postIssue sends.
                    imageList.remove(position);
                    mAdapter.setDataList(imageList);
                }

                @Override
                public void cancel() {

                }
            });
        });
        setHeadView();
        setFootView();
    }

    public void setHeadView() {
        headView = LayoutInflater.from(this).inflate(R.layout.head_publish_service, null);
        lRecyclerViewAdapter.addHeaderView(headView);

        linType = headView.findViewById(R.id.linPublishServiceType);
        tvType = headView.findViewById(R.id.tvPublishServiceType);
        linTag = headView.findViewById(R.id.linPublishServiceTag);
        tvTag = headView.findViewById(R.id.tvPublishServiceTag);
        etTitle = headView.findViewById(R.id.etPublishServiceTitle);
        etSuffer = headView.findViewById(R.id.etPublishServiceSuffer);
        etRemark = headView.findViewById(R.id.etPublishServiceRemark);

        // The tag defaults to the user's first tag, or to an empty string when there are none. A
        // result from the tag screen replaces it.
        if (getUserInfo().getData().getTag().size() > 0) {
            tag = getUserInfo().getData().getTag().get(0);
        } else {
            tag = "";
        }
        tvTag.setText(tag);

        linType.setOnClickListener(v -> showTypeDialog());
        // Starts the tag screen with request code 20. onActivityResult matches on the result code,
        // not on this request code.
        linTag.setOnClickListener(v -> startActivityForResult(new Intent(this, TagsServiceActivity.class).putExtra("type", "1"), 20));
    }

    public void setFootView() {
        footView = LayoutInflater.from(this).inflate(R.layout.foot_publish_service, null);
        lRecyclerViewAdapter.addFooterView(footView);

        linService_type = footView.findViewById(R.id.linPublishServiceService_type);
        tvService_type = footView.findViewById(R.id.tvPublishServiceService_type);
        linService_time = footView.findViewById(R.id.linPublishServiceService_time);
        etService_time = footView.findViewById(R.id.etPublishServiceService_time);
        linPay_type = footView.findViewById(R.id.linPublishServicePay_type);
        etPay_type = footView.findViewById(R.id.etPublishServicePay_type);
        etPrice = footView.findViewById(R.id.etPublishServicePrice);
        etPay_price = footView.findViewById(R.id.etPublishServicePay_price);
        etTel = footView.findViewById(R.id.etPublishServiceTel);
        aSwitch = footView.findViewById(R.id.switcher);
        linPrice = footView.findViewById(R.id.linPublishServicePrice);
        linPay_type = footView.findViewById(R.id.linPublishServicePay_type);
        linLocation = footView.findViewById(R.id.linPublishServiceLocation);
        tvLocation = footView.findViewById(R.id.tvPublishServiceLocation);
        ivLocation = footView.findViewById(R.id.ivPublishServiceAddLocation);
        aSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                hint = "1";
            } else {
                hint = "0";
            }
        });

        linService_type.setOnClickListener(v -> showServiceTypeDialog());
        linLocation.setOnClickListener(v -> startActivity(new Intent(TAG, ManageLocationActivity.class)));
        ivLocation.setOnClickListener(v -> startActivity(new Intent(TAG, ManageLocationActivity.class)));
        // First load of the address text. onResume repeats it on later returns.
        getPositions();//获取地址列表
    }

    public void showTypeDialog() {
        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        View view = View.inflate(this, R.layout.dialog_publish_type, null);
        final TextView tvType1 = (TextView) view.findViewById(R.id.tvDialogPublishType1);
        final TextView tvType2 = (TextView) view.findViewById(R.id.tvDialogPublishType2);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.show();

        tvType1.setOnClickListener(v -> {
            // Choice "1" shows the price and payment rows and choice "2" hides them. In both cases
            // postIssue still reads etPrice and etPay_type.
            linPrice.setVisibility(View.VISIBLE);
            linPay_type.setVisibility(View.VISIBLE);
            type = "1";
            tvType.setText(tvType1.getText().toString());
            dialog.dismiss();
        });

        tvType2.setOnClickListener(v -> {
            linPrice.setVisibility(View.GONE);
            linPay_type.setVisibility(View.GONE);
            type = "2";
            tvType.setText(tvType2.getText().toString());
            dialog.dismiss();
        });
    }

    private void selectAlbum() {
        // Allows up to 9 images per pick, camera included, in a three-column dark-themed picker.
        Album.image(this)
                .multipleChoice()
                .columnCount(3)
                .selectCount(9)
                .camera(true)
                .widget(
                        Widget.newDarkBuilder(this)
                                .build()
                )
                .onResult(result -> {
                    // Cleared on each pick, so only the latest selection is compressed. Photos
                    // already uploaded stay in imageList and the grid.
                    ablumList.clear();
                    for (int i = 0; i < result.size(); i++) {
                        ablumList.add(result.get(i).getPath());
                    }
                    Log.e("bangzhu", "ablum size = " + ablumList.size());
                    withLs(ablumList, ablumList.size());
                })
                .onCancel(result -> showMessage("取消选择"))
                .start();
    }

    // num is the number of results expected. Compressed paths are collected in lubanList and
    // failures are counted, and the upload starts once num results have arrived. If every file
    // fails, the dialog just closes.
    private void withLs(List<String> photos, int num) {
        View createView = LayoutInflater.from(TAG).inflate(R.layout.dialog_loading, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(TAG);
        builder.setView(createView);
        final AlertDialog dialog = builder.create();
        // A transparent window background leaves only the loading layout visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        lubanList.clear();
        // A one-element array lets the anonymous listener increment the count, because captured
        // locals must be effectively final.
        final int[] failed = {0};
        Luban.with(this)
                .load(photos)                                   //传人要压缩的图片列表
                .ignoreBy(100)                                  //忽略不压缩图片的大小
                .setTargetDir(getPath())                        //设置压缩后文件存储位置
                .setFocusAlpha(false)      //设置是否保留png透明通道
                .filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")))  //设置压缩过滤器
                .setRenameListener(filePath -> {
                    // Names each output file after the MD5 of its source path, written in base 32.
                    // The same source path therefore always maps to the same file name in the
                    // target directory. If MD5 is unavailable, an empty name is returned.
                    try {
                        MessageDigest md = MessageDigest.getInstance("MD5");
                        md.update(filePath.getBytes());
                        return new BigInteger(1, md.digest()).toString(32);
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }
                    return "";
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        Log.e("bangzhu", file.getAbsolutePath());
                        lubanList.add(file.getAbsolutePath());
                        Log.e("bangzhu", "lubanList size = " + lubanList.size() + "     num = " + num);
                        // Example: num is 3, two photos succeed and one fails. The check reaches 2
                        // + 1 = 3 on the last callback, whichever kind it is, and the two
                        // compressed paths are uploaded once.
                        if (lubanList.size() + failed[0] == num) {
                            dialog.dismiss();
                            postImg(lubanList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        failed[0]++;
                        if (lubanList.size() + failed[0] == num) {
                            dialog.dismiss();
                            // No upload starts when no file was compressed.
                            if (!lubanList.isEmpty()) {
                                postImg(lubanList);
                            }
                        }
                    }
                }).launch();
    }

    private String getPath() {
        // The directory lies under the external storage root. The same path is returned whether
        // mkdirs created it, found it already there, or failed.
        String path = Environment.getExternalStorageDirectory() + "/Fujinbangzhu/image/";
        File file = new File(path);
        if (file.mkdirs()) {
            return path;
        }
        return path;
    }

    /**
     * 接收上传后的图片地址
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The handler is built while the activity is constructed on the main thread, so this
            // runs there and may update the grid. The upload thread only sends messages to it.
            super.handleMessage(msg);
            Bundle data = msg.getData();
            if (data.getString("img").substring(0, 4).equals("http")) {
                imageList.add(data.getString("img"));
                mAdapter.setDataList(imageList);
            } else {
                showMessage(data.getString("img") + "地址有误，请重新选择");
            }

        }
    };

    /**
     * 上传单张或多张照片
     */
    public void postImg(List<String> list) {
        View createView = LayoutInflater.from(TAG).inflate(R.layout.dialog_loading, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(TAG);
        builder.setView(createView);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        Log.e("bangzhu", "imageList size = " + list.size());
        // Reset per batch, so image holds only this batch's addresses. imageList keeps earlier
        // ones, and postIssue sends imageList.
        image = "";
        // Uploads run off the main thread. Each callback gives one address plus zong and position,
        // and grid updates go through handler rather than being made directly.
        new Thread() {
            @Override
            public void run() {
                super.run();
                PictureUpload.getInstance()
                        .setDatas(list,
                                (aliPath, zong, position) -> {
                                    Message msg = new Message();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("img", aliPath);
                                    msg.setData(bundle);
                                    handler.sendMessage(msg);
                                    Log.e("bangzhu", "position = " + position + "    zong = " + zong);
                                    // A position equal to zong is taken as the last upload and
                                    // closes the loading dialog.
                                    if (position == zong) {
                                        dialog.dismiss();
                                        Log.e("bangzhu", "上传完成");
                                    }
                                    // Builds image as a comma-joined list. With zong 3 and
                                    // callbacks at positions 1, 2 and 3 carrying a, b and c, image
                                    // becomes "a,b,c". Position 1 restarts the list, and a single
                                    // upload just sets it.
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

    public void showServiceTypeDialog() {
        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        View view = View.inflate(this, R.layout.dialog_publish_type, null);
        final TextView tvType1 = (TextView) view.findViewById(R.id.tvDialogPublishType1);
        final TextView tvType2 = (TextView) view.findViewById(R.id.tvDialogPublishType2);
        // Reuses the type dialog layout with relabelled options. The first option sets
        // service_type to "1" and the second sets it to "2".
        tvType1.setText("线上");
        tvType2.setText("线下");
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.show();

        tvType1.setOnClickListener(v -> {
            service_type = "1";
            tvService_type.setText(tvType1.getText().toString());
            dialog.dismiss();
        });

        tvType2.setOnClickListener(v -> {
            service_type = "2";
            tvService_type.setText(tvType2.getText().toString());
            dialog.dismiss();
        });
    }

    public void postIssue() {
        HashMap<String, String> map = new HashMap<>();
        // The values are those captured by the publish click. type and service_type are never
        // empty here because the click checks them before calling this method.
        map.put("type", type);
        // The uploaded images still shown in the grid, comma-joined; null when none are shown.
        map.put("image", imageList.isEmpty() ? null : TextUtils.join(",", imageList));
        map.put("tag", tag);
        map.put("title", title);
        map.put("suffer", suffer);
        map.put("remark", remark);
        map.put("price", price);
        map.put("service_type", service_type);
        map.put("service_time", service_time);
        map.put("pay_type", pay_type);
        map.put("hint", hint);
        map.put("tel", tel);
        postData("/api/service/issue", map, new DialogCallback<ResponseBean>(this) {

            @Override
            public void onSuccess(Response<ResponseBean> response) {
                // Cleared before the code is checked, so the user can submit again after a
                // rejected request.
                isClick = false;
                if (response.body().code == 1) {
                    lRecyclerView.refreshComplete(10);
                    finish();
                }
                // The server's message is shown both on success, after finish has been called, and
                // on rejection.
                showMessage(response.body().msg);
            }

            @Override
            public void onError(Response<ResponseBean> response) {
                super.onError(response);
                isClick = false;
            }
        });
    }


    /**
     * 获取地址列表
     */
    public void getPositions() {
        HashMap<String, String> map = new HashMap<>();
        map.put("", "");
        postData("/api/user_position/positions", map, new DialogCallback<ResponseBean<ArrayList<LocationListData>>>(this) {
            @Override
            public void onSuccess(Response<ResponseBean<ArrayList<LocationListData>>> response) {
                // Only code 1 updates the address text; any other answer leaves it unchanged.
                if (response.body().code == 1) {
                    List<LocationListData> list = response.body().data;
                    setPositions(list);
                }
            }
        });
    }

    /**
     * 把地址列表用逗号拼接后显示到tv
     */
    private void setPositions(List<LocationListData> list) {
        // Joins the addresses with commas in list order: [A, B, C] gives "A,B,C", one entry gives
        // just that address, and an empty list gives an empty text.
        location = "";
        for (int i = 0; i < list.size(); i++) {
            if (list.size() == 1) {
                location = list.get(i).getAddress();
            } else {
                if (i == 0) {
                    location = list.get(i).getAddress();
                } else {
                    location = location + "," + list.get(i).getAddress();
                }
            }

        }
        tvLocation.setText(location);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts to result code 20 whatever the request code was. The "tags" extra becomes both
        // the displayed text and the tag value that is sent.
        if (resultCode == 20) {
            tvTag.setText(tag = data.getStringExtra("tags"));
        }
    }
}
