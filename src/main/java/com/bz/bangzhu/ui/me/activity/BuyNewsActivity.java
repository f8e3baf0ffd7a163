/*
 * A form for buying an ad: the user enters a slogan, content and viewer count, picks a publish
 * time, picks an industry through HangYeActivity and a city through SelectAddressDialog, and may
 * add one image. Everything is then posted to /api/ad/addOrder. The screen title, price and
 * foreign_key come from the launching Intent. An image goes from the Album picker to withLs for
 * Luban compression, then to postImg for upload on a background thread, then to mHandler, which
 * stores oss_url on the main thread. onClick copies the text fields into shared String fields on
 * every click, and postAddOrder sends those fields.
 */
package com.bz.bangzhu.ui.me.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bumptech.glide.Glide;
import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.msg.jiguang.utils.citychoose.view.SelectAddressDialog;
import com.bz.bangzhu.msg.jiguang.utils.citychoose.view.myinterface.SelectAddressInterface;
import com.bz.bangzhu.oss.PictureUpload;
import com.bz.bangzhu.ui.activity.HangYeActivity;
import com.bz.bangzhu.utils.DateFormatUtils;
import com.bz.bangzhu.view.datepicker.CustomDatePicker;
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
 * 购买信息
 */

public class BuyNewsActivity extends BaseActivity implements SelectAddressInterface {

    @BindView(R.id.ivAdOss)
    ImageView ivOss;
    @BindView(R.id.etAdBuy_num)
    EditText etBuy_num;
    @BindView(R.id.etAdTitle)
    EditText etTitle;
    @BindView(R.id.etAdContent)
    EditText etContent;
    @BindView(R.id.tvAdTime)
    TextView tvTime;
    @BindView(R.id.tvAdHangye)
    TextView tvHangye;
    @BindView(R.id.tvAdPrice)
    TextView tvPrice;
    @BindView(R.id.tvAdCity)
    TextView tvCity;
    @BindView(R.id.linAdImg)
    LinearLayout linAdImg;

    /**
     * Self-reference used as the Context for Glide, the loading dialogs and the address dialog.
     */
    private BuyNewsActivity TAG = this;
    /**
     * Blocks a second addOrder post while one is pending. It is cleared in onSuccess and onError.
     */
    private boolean isClick = false;
    private List<String> imgList = new ArrayList<>();
    private CustomDatePicker mTimerPicker;
    /**
     * Form values that postAddOrder sends. hangye is set in onActivityResult, cityCode in the
     * geocode reply, and the rest in onClick or from the Intent. Each stays null until it is set.
     */
    private String title, content, issue_time, buy_num, price, hangye, foreign_key, isKaiping ,cityCode;
    /**
     * URL of the uploaded image. It is set only when the upload result starts with http.
     */
    private String oss_url;
    private SelectAddressDialog dialog;
    private String video;

    @Override
    public int setCotentLayout() {
        return R.layout.activity_publish_news;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle(getIntent().getStringExtra("title"));
        foreign_key = getIntent().getStringExtra("foreign_key");
        price = getIntent().getStringExtra("price");
        isKaiping = getIntent().getStringExtra("isKaiping");
        // The image row is shown only when isKaiping equals "1". A null or any other value hides
        // it.
        if (TextUtils.equals(isKaiping,"1")){
            linAdImg.setVisibility(View.VISIBLE);
        }else {
            linAdImg.setVisibility(View.GONE);
        }
        tvPrice.setText("￥" + price);
        initTimerPicker();
    }

    @Override
    public void initData() {
    }

    /**
     * Delivers upload results on the main thread. Only messages with what 2, as posted by postImg,
     * are handled. A result whose first four characters are http becomes oss_url and is loaded
     * into ivOss. Any other result is shown to the user, and oss_url keeps its previous value.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2) {
                Bundle data = msg.getData();
                if (data.getString("oss_url").substring(0, 4).equals("http")) {
                    oss_url = data.getString("oss_url");
                    Glide.with(TAG).load(oss_url).into(ivOss);
                } else {
                    showMessage(data.getString("oss_url") + "地址有误，请重新选择");
                }
            }
        }
    };


    @OnClick({R.id.ivAdOss, R.id.linAdTime, R.id.linAdHangye, R.id.butAd,  R.id.linAdCity})
    public void onClick(View view) {
        // These four fields are read on every click, whichever view was tapped, so a submit sends
        // what is on screen at that moment.
        buy_num = etBuy_num.getText().toString().trim();
        title = etTitle.getText().toString().trim();
        issue_time = tvTime.getText().toString();
        content = etContent.getText().toString().trim();
        switch (view.getId()) {
            case R.id.ivAdOss:
                selectAlbum();
                break;
            case R.id.linAdTime:
                mTimerPicker.show(tvTime.getText().toString());
                break;
            case R.id.linAdHangye:
                Intent intent = new Intent(this, HangYeActivity.class);
                // The reply from HangYeActivity is used only if its result code is 1;
                // onActivityResult does not check the request code.
                startActivityForResult(intent, 1);
                break;
            case R.id.butAd:
                if (TextUtils.isEmpty(title)) {
                    showMessage("请输入广告标语");
                    return;
                }
                if (TextUtils.isEmpty(issue_time)) {
                    showMessage("请选择发布时间");
                    return;
                }
                if (TextUtils.isEmpty(buy_num)) {
                    showMessage("请输入可见人数");
                    return;
                }
                // Text that does not parse counts as 0 and gets the same prompt as an empty field.
                // For example, "abc" becomes 0 and is rejected, while "50" passes.
                int num;
                try {
                    num = Integer.parseInt(buy_num);
                } catch (NumberFormatException e) {
                    num = 0;
                }
                if (num == 0) {
                    showMessage("请输入可见人数");
                    return;
                }
                if (!isClick) {
                    isClick = true;
                    postAddOrder(foreign_key);
                }
                break;
            case R.id.linAdCity:
                // The dialog reports the chosen area back through setAreaString on this activity.
                dialog = new SelectAddressDialog(TAG, TAG, 3, null, null);
                dialog.showDialog();
                break;
        }
    }


    /**
     * Opens the picker for one image, with the camera allowed. Only the first result is passed on
     * to compression and upload.
     */
    private void selectAlbum() {
        Album.image(this)
                .multipleChoice()
                .columnCount(3)
                .selectCount(1)
                .camera(true)
                .widget(
                        Widget.newDarkBuilder(this)
                                .build()
                )
                .onResult(result -> {
                    Log.e("bangzhu", "ablum size = " + result.size());
                    withLs(result.get(0).getPath());
                })
                .onCancel(result -> showMessage("取消选择"))
                .start();
    }

    /**
     * Shows a loading dialog, compresses the picked image with Luban, then uploads it. The dialog
     * is closed when compression succeeds or fails.
     */
    private void withLs(String photos) {
        //加载布局
        @SuppressLint("InflateParams")
        View pickadialog = LayoutInflater.from(TAG).inflate(R.layout.dialog_loading, null);
        AlertDialog.Builder builier = new AlertDialog.Builder(TAG);
        builier.setView(pickadialog);
        AlertDialog dialog = builier.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        Luban.with(this)
                .load(photos)                                   // 传入要压缩的图片
                .ignoreBy(100)                                  // 忽略不压缩图片的大小
                .setTargetDir(getPath())                        // 设置压缩后文件存储位置
                .setFocusAlpha(false)                           // 不保留透明通道
                .filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")))      // 设置压缩过滤器
                .setRenameListener(filePath -> {
                    // Names the output file with the MD5 of the source path written in base 32, so
                    // the same source path always gives the same file name.
                    try {
                        MessageDigest md = MessageDigest.getInstance("MD5");
                        md.update(filePath.getBytes());
                        return new BigInteger(1, md.digest()).toString(32);
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }
                    return "";
                })
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        // 压缩开始前调用，可以在方法内启动 loading UI
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        dialog.dismiss();
                        // imgList keeps only the latest compressed file, and the list is handed to
                        // postImg.
                        imgList.clear();
                        imgList.add(file.getAbsolutePath());
                        postImg(imgList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dialog.dismiss();
                        showMessage("图片压缩失败，请重新选择");
                    }
                }).launch();    //启动压缩
    }

    /**
     * Builds the compression target directory on external storage and creates it if it is missing.
     * The same path is returned whether or not mkdirs created anything.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/Fujinbangzhu/image/";
        File file = new File(path);
        if (file.mkdirs()) {
            return path;
        }
        return path;
    }

    /**
     * Shows its own loading dialog and uploads the list on a new thread through PictureUpload.
     * Each uploaded path is posted to mHandler as a what-2 message so that views are touched on
     * the main thread. The dialog is dismissed when the callback's position equals zong.
     */
    public void postImg(List<String> list) {
        @SuppressLint("InflateParams") View pickerDialog = LayoutInflater.from(TAG).inflate(R.layout.dialog_loading, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(TAG);
        builder.setView(pickerDialog);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        Log.e("bangzhu", "imageList size = " + list.size());
        new Thread() {
            @Override
            public void run() {
                super.run();
                PictureUpload.getInstance().setDatas(list, (aliPath, zong, position) -> {
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("oss_url", aliPath);
                    msg.setData(bundle);
                    msg.what = 2;
                    mHandler.sendMessage(msg);
                    Log.e("bangzhu", "position = " + position + "    zong = " + zong);
                    if (position == zong) {
                        dialog.dismiss();
                        Log.e("bangzhu", "上传完成");
                    }
                });
            }
        }.start();
    }

    @SuppressLint("SetTextI18n")
    private void initTimerPicker() {
        // The picker's lower bound is the current time plus 60 000 ms, one minute ahead. The label
        // starts at the current time in the same long2Str(..., true) format.
        String beginTime = DateFormatUtils.long2Str(System.currentTimeMillis() + (60 * 1000) , true);
        String endTime = "2100-12-12 00:00";
        tvTime.setText(DateFormatUtils.long2Str(System.currentTimeMillis(), true));
        // Each pick overwrites tvTime, and onClick later reads it as issue_time.
        mTimerPicker = new CustomDatePicker(this, timestamp -> {
            // 回调接口，获得选中的时间
            tvTime.setText(DateFormatUtils.long2Str(timestamp, true));
        }, beginTime, endTime);
        // 允许点击屏幕或物理返回键关闭
        mTimerPicker.setCancelable(true);
        // 显示时和分
        mTimerPicker.setCanShowPreciseTime(true);
        // 不允许循环滚动
        mTimerPicker.setScrollLoop(false);
        // 允许滚动动画
        mTimerPicker.setCanShowAnim(true);
    }

    /**
     * Sends the form fields captured by the last onClick, along with oss_url and cityCode. On code
     * 1 it opens AdOrderActivity with the returned data as id and closes this screen. The server
     * message is shown on every successful reply. isClick is reset on both the success and error
     * paths so the button can submit again.
     */
    public void postAddOrder(String foreign_key) {
        HashMap<String, String> map = new HashMap<>();
        map.put("foreign_key", foreign_key);
        map.put("buy_num", buy_num);
        map.put("title", title);
        map.put("issue_time", issue_time);
        map.put("hangye", hangye);
        map.put("content", content);
        map.put("show_city", cityCode);
        map.put("image", oss_url);
        postData("/api/ad/addOrder", map, new DialogCallback<ResponseBean>(this) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                isClick = false;
                if (response.body().code == 1) {
                    startActivity(new Intent(BuyNewsActivity.this,AdOrderActivity.class).putExtra("id",response.body().data.toString()));
                    finish();
                }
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
     * Geocodes the chosen city name and keeps only the adcode of the first match as cityCode. The
     * search runs asynchronously, so a submit made before the reply arrives sends the previous
     * cityCode.
     */
    private void getLatlon(String cityName){
        GeocodeSearch geocodeSearch=new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

            }
            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                // Replies with any other code are ignored and show no message. Code 1000 with no
                // matches asks the user to choose another city.
                if (rCode == 1000) {
                    if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
                            geocodeResult.getGeocodeAddressList().size() > 0) {
                        GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                        double lat = address.getLatLonPoint().getLatitude();
                        double lon = address.getLatLonPoint().getLongitude();
                        cityCode = address.getAdcode();


                    }else{
                        showMessage("城市名称出错，请重新选择");
                    }
                }
            }
        });

        GeocodeQuery query=new GeocodeQuery(cityName.trim(),"29");

        geocodeSearch.getFromLocationNameAsyn(query);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the result code is 1, data carries the industry id, which is sent as hangye, and
        // the industry name for display.
        if (resultCode == 1) {
            hangye = data.getStringExtra("id");
            tvHangye.setText(data.getStringExtra("name"));
        }
    }

    @Override
    public void setAreaString(String proviceName, String cityName, String districtName) {
        tvCity.setText(proviceName + " " + cityName + " " + districtName);
        getLatlon(cityName);
    }

    /**
     * setTime and setGender belong to SelectAddressInterface and do nothing here.
     */
    @Override
    public void setTime(String time) {

    }

    @Override
    public void setGender(String gender) {

    }

}
