/*
 * Lets a user fill in and submit an ad order with pictures, a title, a publish time, a hangye, a
 * city and a viewer count, then opens the order screen for it. Pictures go from the Album picker
 * to Luban compression in withLs, then to postImg, whose upload callbacks pass through handler
 * into imageList, which backs the picture grid. The form views sit in a footer inflated by
 * setFootView, so setAdapter must run before initTimerPicker writes to tvTime. The hangye comes
 * back through onActivityResult, and the city comes through setAreaString followed by an
 * asynchronous geocode that fills cityCode. onClick checks the form, and postAddOrder sends it
 * with imageList joined by commas.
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
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.msg.jiguang.utils.citychoose.view.SelectAddressDialog;
import com.bz.bangzhu.msg.jiguang.utils.citychoose.view.myinterface.SelectAddressInterface;
import com.bz.bangzhu.oss.PictureUpload;
import com.bz.bangzhu.ui.activity.HangYeActivity;
import com.bz.bangzhu.ui.activity.ImgBigActivity;
import com.bz.bangzhu.ui.adapter.ImageAdapter;
import com.bz.bangzhu.utils.DateFormatUtils;
import com.bz.bangzhu.utils.ShowUtils;
import com.bz.bangzhu.view.datepicker.CustomDatePicker;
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
import java.util.Map;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import top.zibin.luban.OnRenameListener;

public class AdNearCircleActivity extends BaseActivity implements SelectAddressInterface {
    /**
     * Refers to the activity itself, so anonymous listeners can pass it as the Context where this
     * would mean the inner object.
     */
    private AdNearCircleActivity TAG = this;

    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    @BindView(R.id.tvAdPrice)
    TextView tvPrice;

    private View headView, footView;
    private LinearLayout linTime, linHangye, linCity;
    private TextView tvTime, tvHangye, tvCity;
    ImageAdapter mAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private CustomDatePicker mTimerPicker;
    private EditText etTitle, etBuy_num;
    private SelectAddressDialog dialog;
    /**
     * Area code from the first geocode match for the chosen city, sent as show_city; it keeps its
     * earlier value until a geocode succeeds.
     */
    private String cityCode;

    /**
     * Paths from the latest album pick only; it is cleared on each pick before being filled.
     */
    private List<String> ablumList = new ArrayList<>();
    /**
     * Compressed file paths for the current batch; withLs clears it before compressing.
     */
    private List<String> lubanList = new ArrayList<>();

    /**
     * Uploaded picture URLs in arrival order, backing both the grid and the image parameter; a new
     * pick never clears it, so each batch is appended to earlier ones.
     */
    ArrayList<String> imageList = new ArrayList<>();
    private String foreign_key, title, issue_time, hangye, content, buy_num, image, price, video;

    /**
     * Set while an order request is in flight so repeated taps do not send the order twice.
     */
    private boolean isClick = false;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String path = msg.getData().getString("img");
            if (path.substring(0, 4).equals("http")) {
                imageList.add(msg.getData().getString("img"));
                mAdapter.setDataList(imageList);
            } else {
                showMessage(msg.getData().getString("img") + "地址有误，请重新选择");
            }
        }
    };

    @Override
    public int setCotentLayout() {
        return R.layout.activity_ad_nearcircle;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle(getIntent().getStringExtra("title"));
        foreign_key = getIntent().getStringExtra("foreign_key");
        price = getIntent().getStringExtra("price");
        tvPrice.setText("￥" + price);
        // Must come before initTimerPicker, because tvTime exists only once setFootView has
        // inflated the footer.
        setAdapter();
        initTimerPicker();
    }

    @Override
    public void initData() {

    }

    /**
     * Checks title, time and viewer count in that order, and the first empty one stops the submit.
     * A count of 0, or one that is not a whole number, gets the same message as an empty one.
     * isClick is reset in postAddOrder's onSuccess and onError.
     */
    @OnClick(R.id.butAd)
    public void onClick() {
        Log.e("bangzhu", "image = " + image);
        title = etTitle.getText().toString().trim();
        issue_time = tvTime.getText().toString();
        buy_num = etBuy_num.getText().toString().trim();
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
        try {
            if (Integer.parseInt(buy_num) == 0) {
                showMessage("请输入可见人数");
                return;
            }
        } catch (NumberFormatException e) {
            showMessage("请输入可见人数");
            return;
        }
        // While a request is pending, further taps pass validation but send nothing.
        if (!isClick) {
            isClick = true;
            postAddOrder(foreign_key);
        }
    }

    /**
     * 设置适配器
     */
    public void setAdapter() {
        // Three pictures per row.
        lRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new ImageAdapter(this);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRecyclerView.setPullRefreshEnabled(false);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerViewAdapter.setOnItemClickListener((view, position) -> {
            // A position equal to the image count is one past the last picture and opens the
            // picker; for example, with 2 images, position 2 picks more and positions 0 and 1 open
            // the viewer.
            if (position == mAdapter.getDataList().size()) {
                selectAlbum();
            } else {
                // Passes the whole URL list and the tapped index so the viewer can start at that
                // picture.
                startActivity(new Intent(TAG, ImgBigActivity.class)
                        .putExtra("img", imageList)
                        .putExtra("index", position));
            }
        });
        // After confirmation, the picture at that position is removed from imageList and the grid
        // is redrawn, so it is left out of the submitted image list.
        mAdapter.setOnItemClickListener((view, position) -> ShowUtils.showDialog(TAG, "提示", "放弃上传这张照片吗？", "确定", new ShowUtils.OnDialogListener() {
            @Override
            public void confirm() {
                imageList.remove(position);
                mAdapter.setDataList(imageList);
            }

            @Override
            public void cancel() {
            }
        }));
        setHeadView();
        setFootView();
    }

    public void setHeadView() {
        headView = LayoutInflater.from(this).inflate(R.layout.head_ad_nearcircle, null);
        // The header spans the full width and takes only the height it needs.
        ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headView.setLayoutParams(lp);
        lRecyclerViewAdapter.addHeaderView(headView);
    }

    public void setFootView() {
        footView = LayoutInflater.from(this).inflate(R.layout.foot_ad_nearcircle, null);
        lRecyclerViewAdapter.addFooterView(footView);
        // Form fields are looked up in the footer instead of being bound by ButterKnife, because
        // the footer is inflated here at runtime.
        etTitle = footView.findViewById(R.id.etAdTitle);
        linTime = footView.findViewById(R.id.linAdTime);
        linHangye = footView.findViewById(R.id.linAdHangye);
        tvTime = footView.findViewById(R.id.tvAdTime);
        linHangye = footView.findViewById(R.id.linAdHangye);
        tvHangye = footView.findViewById(R.id.tvAdHangye);
        etBuy_num = footView.findViewById(R.id.etAdBuy_num);
        linCity = (LinearLayout) footView.findViewById(R.id.linAdCity);
        tvCity = footView.findViewById(R.id.tvAdCity);
        // Opens the picker at the time currently shown, which initTimerPicker presets.
        linTime.setOnClickListener(v -> mTimerPicker.show(tvTime.getText().toString()));
        linHangye.setOnClickListener(v -> {
            // The chosen hangye comes back through onActivityResult.
            startActivityForResult(new Intent(this, HangYeActivity.class), 1);
        });
        linCity.setOnClickListener(v -> {
            // A new address dialog is built on each tap; the activity implements
            // SelectAddressInterface, and the choice arrives in setAreaString.
            dialog = new SelectAddressDialog(TAG, TAG, 3, null, null);

            dialog.showDialog();
        });
    }

    /**
     * 选择相册图片
     */
    private void selectAlbum() {
        // Allows up to nine pictures with the camera enabled; on a result, the paths replace
        // ablumList and are passed to withLs together with their count.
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
                    ablumList.clear();
                    for (int i = 0; i < result.size(); i++) {
                        ablumList.add(result.get(i).getPath());
                    }
                    Log.e("bangzhu", "ablum size = " + ablumList.size());
                    int num = ablumList.size();
                    withLs(ablumList, num);
                }).onCancel(result -> showMessage("取消选择")).start();
    }

    /**
     * 鲁班压缩图片
     */
    private void withLs(List<String> photos, int num) {
        // Loading dialog shown until each of the num files has reported success or failure.
        View view = LayoutInflater.from(TAG).inflate(R.layout.dialog_loading, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(TAG);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        lubanList.clear();
        // A one-element array so the anonymous listener can increment the failure count.
        final int[] failed = {0};
        // Files up to 100 KB are not compressed, output goes to getPath(), and the filter keeps
        // empty paths and GIFs out of compression.
        Luban.with(this).load(photos).ignoreBy(100).setTargetDir(getPath()).setFocusAlpha(false).filter(new CompressionPredicate() {
            @Override
            public boolean apply(String path) {
                return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
            }
        }).setRenameListener(new OnRenameListener() {
            @Override
            public String rename(String filePath) {
                try {
                    // Names each output after the MD5 of its source path, written in base 32, so
                    // picking the same file again produces the same output name.
                    MessageDigest md = MessageDigest.getInstance("MD5");
                    md.update(filePath.getBytes());
                    return new BigInteger(1, md.digest()).toString(32);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
                return "";
            }
        }).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                Log.e("bangzhu", file.getAbsolutePath());
                lubanList.add(file.getAbsolutePath());
                Log.e("bangzhu", "lubanList size = " + lubanList.size() + "     num = " + num);
                // The upload starts only after every one of the num photos has reported success or
                // failure.
                if (lubanList.size() + failed[0] == num) {
                    dialog.dismiss();
                    postImg(lubanList);
                }
            }

            @Override
            public void onError(Throwable e) {
                failed[0]++;
                // Failures count toward the total so the batch still finishes; for example, num 3
                // with two successes and one failure uploads the two. If every file fails, the
                // dialog closes and nothing is uploaded.
                if (lubanList.size() + failed[0] == num) {
                    dialog.dismiss();
                    if (!lubanList.isEmpty()) {
                        postImg(lubanList);
                    }
                }
            }
        }).launch();
    }

    /**
     * 输出图
     */
    private String getPath() {
        // A fixed folder under external storage; mkdirs creates it if it is missing, and the same
        // path is returned either way.
        String path = Environment.getExternalStorageDirectory() + "/Fujinbangzhu/image/";
        File file = new File(path);
        if (file.mkdirs()) {
            return path;
        } else
            return path;
    }


    /**
     * 上传图片
     */
    public void postImg(List<String> list) {
        View view = LayoutInflater.from(TAG).inflate(R.layout.dialog_loading, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(TAG);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        Log.e("bangzhu", "imageList size = " + list.size());
        // Cleared so this batch's URLs are not joined onto the previous batch.
        image = "";
        // The upload runs on a new thread; each callback hands its URL to handler instead of
        // touching views from here.
        Thread thread = new Thread() {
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
                    // position is treated as counting from 1, so position equal to zong is the
                    // last upload, and that callback closes the dialog.
                    if (position == zong) {
                        dialog.dismiss();
                        Log.e("bangzhu", "上传完成");
                    }
                    // Builds a comma-joined string in image; for example, with zong 3 it becomes
                    // a, then a,b, then a,b,c. postAddOrder rebuilds image from imageList before
                    // sending, so until then this value is only read by the log in onClick.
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
        };
        thread.start();
    }

    private void initTimerPicker() {
        // The earliest allowed time is one minute (60 000 ms) from now, and tvTime is preset to
        // it, so the time check in onClick passes without opening the picker.
        String beginTime = DateFormatUtils.long2Str(System.currentTimeMillis() + (1 * 60 * 1000), true);
        String endTime = "2100-01-01 00:00";

        tvTime.setText(beginTime);
        // Each picked timestamp is formatted the same way and written back to tvTime, which
        // onClick reads as issue_time.
        mTimerPicker = new CustomDatePicker(this, timestamp -> tvTime.setText(DateFormatUtils.long2Str(timestamp, true)), beginTime, endTime);
        mTimerPicker.setCancelable(true);
        mTimerPicker.setCanShowPreciseTime(true);
        mTimerPicker.setScrollLoop(false);
        mTimerPicker.setCanShowAnim(true);
    }

    /**
     * 提交信息
     */
    public void postAddOrder(String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("foreign_key", type);
        params.put("buy_num", buy_num);
        params.put("title", title);
        params.put("issue_time", issue_time);
        params.put("hangye", hangye);
        params.put("content", content);
        params.put("show_city", cityCode);
        // Rebuilt from imageList at submit time, so pictures removed in the grid are left out.
        image = TextUtils.join(",", imageList);
        params.put("image", image);
        postData("/api/ad/addOrder", params, new DialogCallback<ResponseBean>(this) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                isClick = false;
                // Code 1 means success: the order page opens with the returned id and this form
                // closes. The server's msg is shown in both cases.
                if (response.body().code == 1) {
                    startActivity(new Intent(TAG, AdOrderActivity.class)
                            .putExtra("id", response.body().data.toString()));
                    finish();
                }
                showMessage(response.body().msg);
            }

            @Override
            public void onError(Response<ResponseBean> response) {
                super.onError(response);
                // Re-enables submitting after a failed request.
                isClick = false;
            }
        });
    }

    /**
     * 获取城市经纬度
     *
     * @param name 城市名称
     */
    private void getLatlon(String name) {
        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            /**
             * 逆地理编码
             */
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                if (rCode == 1000) {
                    // Only the first match is used, and its adcode becomes cityCode; an empty
                    // result asks the user to pick the city again.
                    if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null && geocodeResult.getGeocodeAddressList().size() > 0) {
                        GeocodeAddress geocodeAddress = geocodeResult.getGeocodeAddressList().get(0);
                        double latitude = geocodeAddress.getLatLonPoint().getLatitude();//获取经纬度
                        double longitude = geocodeAddress.getLatLonPoint().getLongitude();
                        cityCode = geocodeAddress.getAdcode();
                    } else {
                        showMessage("城市名称出错，请重新选择");
                    }
                }
            }
        });
        GeocodeQuery query = new GeocodeQuery(name.trim(), "29");
        geocodeSearch.getFromLocationNameAsyn(query);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, not requestCode; a reply with code 1 supplies the hangye id
        // that is submitted and the name that is displayed.
        if (resultCode == 1) {
            hangye = data.getStringExtra("id");
            tvHangye.setText(data.getStringExtra("name"));
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void setAreaString(String province, String city, String district) {
        // All three parts are displayed, but only the city name is geocoded to get cityCode.
        tvCity.setText(province + " " + city + " " + district);
        getLatlon(city);
    }

    /**
     * Required by SelectAddressInterface; this screen uses only the address callback.
     */
    @Override
    public void setTime(String time) {

    }

    @Override
    public void setGender(String gender) {

    }
}
