/*
 * Screen for publishing a help request, built as a three-column image grid with a header holding
 * the request text and a footer form for deadline, type, location, budget, phone and a switch.
 * Picked photos go from the album picker through Luban compression into PictureUpload on a
 * background thread. Each uploaded path comes back through the handler into imageList, which feeds
 * both the grid and the request's image field. The location comes back from PoiActivity in
 * onActivityResult, and an async geocode then fills the city code. The publish button checks these
 * fields and posts them to /api/need/issue.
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
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.oss.PictureUpload;
import com.bz.bangzhu.ui.activity.ImgBigActivity;
import com.bz.bangzhu.ui.adapter.ImageAdapter;
import com.bz.bangzhu.ui.nearcircle.activity.PoiActivity;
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

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class PublishNeedActivity extends BaseActivity {
    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    /**
     * Holds the activity itself so that dialogs, intents and callbacks inside lambdas and
     * anonymous classes have the activity as their Context.
     */
    private PublishNeedActivity TAG = this;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private View headView;
    private EditText etTitle;
    private View footView;
    private LinearLayout linTime;
    private TextView tvTime;
    private CustomDatePicker mTimerPicker;
    private TextView tvType;
    private EditText etBudget;
    private EditText etPay_price;
    private EditText et_tel;
    private Switch aSwitch;
    private LinearLayout linNeedPrice;
    private LinearLayout linType;
    private String title;
    private String pay_price;
    private String tel;
    private String budget;

    /**
     * Paths from the latest album pick only; selectAlbum clears it on each pick.
     */
    private List<String> ablumList = new ArrayList<>();
    /**
     * Compressed file paths for the current batch; its size is compared with the batch count to
     * know when compression is done.
     */
    private List<String> lubanList = new ArrayList<>();
    /**
     * Uploaded image URLs, shown in the grid, opened by the full-size viewer and joined into the
     * request's image field.
     */
    ArrayList<String> imageList = new ArrayList<>();
    ImageAdapter mAdapter;

    @Override
    public int setCotentLayout() {
        return R.layout.layout_lrecyclerview;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("发布需求");
        getTvRight().setText("发布");
        // Reads the form and checks it in a fixed order; the first empty value shows its message
        // and stops, so only one message appears per tap.
        getTvRight().setOnClickListener(v -> {
            title = etTitle.getText().toString().trim();
            // The deadline label is prefilled by initTimerPicker with the current time, so this
            // text is already set before any pick.
            end_time = tvTime.getText().toString();
            budget = etBudget.getText().toString().trim();
            tel = et_tel.getText().toString().trim();
            if (TextUtils.isEmpty(title)) {
                showMessage("请填写需求内容");
                return;
            }
            if (TextUtils.isEmpty(end_time)) {
                showMessage("请选择截止时间");
                return;
            }
            // address, lat and lng are set together in onActivityResult once a location is picked.
            if (TextUtils.isEmpty(address)) {
                showMessage("请选择所在地址");
                return;
            }
            if (TextUtils.isEmpty(lat)) {
                showMessage("请选择所在地址");
                return;
            }
            if (TextUtils.isEmpty(lng)) {
                showMessage("请选择所在地址");
                return;
            }
            // city is set later, by the async geocode callback in getLatlon, so a tap right after
            // picking a location can still reach this message.
            if (TextUtils.isEmpty(city)) {
                showMessage("城市编码获取错误，请返回重试");
                return;
            }
            // A second tap does not send another request while isClick is set. The callbacks in
            // postIssue clear it when the request ends.
            if (!isClick) {
                isClick = true;
                postIssue();
            }
        });

        // setAdapter inflates the footer that holds tvTime, so it must run before initTimerPicker
        // writes that label.
        setAdapter();
        initTimerPicker();
    }

    @Override
    public void initData() {

    }

    public void setAdapter() {
        lRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new ImageAdapter(this);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerView.setPullRefreshEnabled(false);
        // Positions count image items only; a position equal to the image count, one past the last
        // image, opens the picker, and any other opens the viewer at that index. With two images,
        // position 2 opens the picker.
        lRecyclerViewAdapter.setOnItemClickListener((view, position) -> {
            if (position == mAdapter.getDataList().size()) {
                selectAlbum();
            } else {
                startActivity(new Intent(TAG, ImgBigActivity.class)
                        .putExtra("img", imageList)
                        .putExtra("index", position));
            }
        });
        // A confirmed removal drops the URL from imageList, so it is also left out of the next
        // publish request.
        mAdapter.setOnItemClickListener((view, position) -> ShowUtils.showDialog(TAG, "提示", "放弃上传这张照片吗？", "确定", new ShowUtils.OnDialogListener() {
            @Override
            public void confirm() {
                // position is the index tapped in ImageAdapter, used directly as the index into
                // imageList.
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
        // The header layout holds only the request text box read by the publish handler.
        headView = LayoutInflater.from(this).inflate(R.layout.activity_publish_need, null);
        lRecyclerViewAdapter.addHeaderView(headView);
        etTitle = headView.findViewById(R.id.etPublishNeedTitle);

    }

    public void setFootView() {
        footView = LayoutInflater.from(this).inflate(R.layout.foot_publish_demand, null);
        lRecyclerViewAdapter.addFooterView(footView);
        linTime = footView.findViewById(R.id.linPublishNeedTime);
        tvTime = footView.findViewById(R.id.tvPublishNeedTime);
        linType = footView.findViewById(R.id.linPublishNeedType);
        tvType = footView.findViewById(R.id.tvPublishNeedType);
        linAds = footView.findViewById(R.id.linPublishNeedAds);
        tvAds = footView.findViewById(R.id.tvPublishNeedAds);
        etBudget = footView.findViewById(R.id.etPublishNeedBudget);
        etPay_price = footView.findViewById(R.id.etPublishNeedPay_price);
        et_tel = footView.findViewById(R.id.etPublishNeedTel);
        aSwitch = footView.findViewById(R.id.switcher);
        linNeedPrice = footView.findViewById(R.id.linNeedPrice);
        // The switch state is kept as the text "1" or "0" and sent as the hint field.
        aSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) hint = "1";
            else hint = "0";
        });
        // The picker opens at the time currently shown in the label.
        linTime.setOnClickListener((v) -> mTimerPicker.show(tvTime.getText().toString()));
        linType.setOnClickListener(v -> {
            showTypeDialog();
        });
        linAds.setOnClickListener(v -> {
            // Request code 9 opens the location picker; onActivityResult reads its extras.
            startActivityForResult(new Intent(this, PoiActivity.class).putExtra("title", "选择位置").putExtra("id", ""), 9);
        });


    }


    /**
     * Allows up to nine images per pick, with the camera on. imageList keeps earlier uploads, so a
     * new pick adds to the grid rather than replacing it.
     */
    private void selectAlbum() {
        Album.image(this) // Image selection.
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
                    // The pick count is passed as the number of compressed files to wait for
                    // before uploading.
                    withLs(ablumList, ablumList.size());
                })
                .onCancel(result -> {
                    showMessage("取消选择");
                })
                .start();
    }

    /**
     * Shows a loading dialog, compresses the given photos into the folder from getPath, and hands
     * the compressed paths to postImg once num of them are ready.
     */
    private void withLs(List<String> photos, int num) {
        View inflate = LayoutInflater.from(TAG).inflate(R.layout.dialog_loading, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(TAG);
        builder.setView(inflate);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        lubanList.clear();
        // Files of 100 KB or less are left uncompressed, and empty paths and GIF files are
        // filtered out.
        Luban.with(this)
                .load(photos)                                   // 传人要压缩的图片列表
                .ignoreBy(100)                                  // 忽略不压缩图片的大小
                .setTargetDir(getPath())                        // 设置压缩后文件存储位置
                .setFocusAlpha(false)
                .filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")))
                .setRenameListener(filePath -> {
                    try {
                        MessageDigest md = MessageDigest.getInstance("MD5");
                        md.update(filePath.getBytes());
                        // The sign value 1 makes the digest a positive number, and toString(32)
                        // writes it in base 32 without leading zeros.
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
                        // The upload starts only once every expected file has been compressed. The
                        // loading dialog stays open until then, unless onError closes it.
                        if (lubanList.size() == num) {
                            dialog.dismiss();
                            postImg(lubanList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        dialog.dismiss();
                        showMessage("图片压缩失败，请重新选择");
                    }
                }).launch();    //启动压缩
    }

    /**
     * Returns the image folder under external storage, creating it first if needed; the same path
     * is returned whether or not mkdirs created it.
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
     * Opens a second loading dialog and starts the upload on a new thread. Each result is sent to
     * handler, so imageList and the grid are changed on the main thread.
     */
    public void postImg(List<String> list) {

        View inflate = LayoutInflater.from(TAG).inflate(R.layout.dialog_loading, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(TAG);
        builder.setView(inflate);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        Log.e("bangzhu", "imageList size = " + list.size());
        new Thread() {
            @Override
            public void run() {
                super.run();
                // position counts from 1 up to zong, the batch size.
                PictureUpload.getInstance().setDatas(list, (aliPath, zong, position) -> {
                    // Each result travels in a Bundle under the key "img", which handleMessage
                    // reads back.
                    Message msg = new Message();
                    Bundle arg = new Bundle();
                    arg.putString("img", aliPath);
                    msg.setData(arg);
                    handler.sendMessage(msg);
                    Log.e("bangzhu", "position = " + position + "    zong = " + zong);
                    // With a batch of three, zong is 3 and the dialog closes after the callback
                    // for position 3.
                    if (position == zong) {
                        dialog.dismiss();
                        Log.e("bangzhu", "上传完成");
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
            Bundle data = msg.getData();
            String img = data.getString("img");
            // Only results starting with "http" count as uploaded and are added to the grid; any
            // other text is shown back in an error message.
            if (img.substring(0, 4).equals("http")) {
                imageList.add(data.getString("img"));
                mAdapter.setDataList(imageList);
            } else {
                showMessage(data.getString("img") + "地址有误，请重新选择");
            }

        }
    };

    /**
     * 选择时间
     */
    @SuppressLint("SetTextI18n")
    private void initTimerPicker() {
        // The earliest time the picker allows is one minute after now; the latest is the fixed end
        // string.
        String beginTime = DateFormatUtils.long2Str(System.currentTimeMillis() + 1 * 60 * 1000, true);
        String endTime = "2100-12-12 00:00";
        tvTime.setText(DateFormatUtils.long2Str(System.currentTimeMillis(), true));
        // 通过时间戳初始化日期，毫秒级别
        mTimerPicker = new CustomDatePicker(this, timestamp -> tvTime.setText(DateFormatUtils.long2Str(timestamp, true)), beginTime, endTime);
        mTimerPicker.setCancelable(true);
        // Lets the picker choose hours and minutes as well as the date.
        mTimerPicker.setCanShowPreciseTime(true);
        mTimerPicker.setScrollLoop(false);
        mTimerPicker.setCanShowAnim(true);
    }

    /**
     * 选择类型
     */
    public void showTypeDialog() {
        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        View inflate = View.inflate(this, R.layout.dialog_publish_type, null);
        TextView tv_lijiqueding = (TextView) inflate.findViewById(R.id.tvDialogPublishType1);
        TextView tvDialogPublishType2 = (TextView) inflate.findViewById(R.id.tvDialogPublishType2);
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.main_menu_animStyle);
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * Picked location text, set in onActivityResult and shown in tvAds.
     */
    private String address;

    private String end_time;
    /**
     * Starts at "0" to match the switch's initial state and changes only when the switch is
     * toggled.
     */
    private String hint = "0";
    private LinearLayout linAds;
    private TextView tvAds;
    /**
     * Blocks repeat publish requests; set before postIssue and cleared by both of its callbacks.
     */
    private boolean isClick = false;
    private String lng;
    private String lat;

    /**
     * Builds the request map from the values the publish handler read, plus the location, city and
     * hint fields, and posts it through DialogCallback.
     */
    public void postIssue() {
        HashMap<String, String> map = new HashMap<>();
        map.put("title", title);
        // The image field is the comma-joined list of the uploaded images still shown. It is null
        // when none are shown.
        map.put("image", imageList.isEmpty() ? null : TextUtils.join(",", imageList));
        map.put("tel", tel);
        map.put("budget", budget);
        map.put("hint", hint);
        map.put("lat", lat);
        map.put("lng", lng);
        map.put("end_time", end_time);
        map.put("city", city);
        map.put("address", address);
        postData("/api/need/issue", map, new DialogCallback<ResponseBean>(TAG) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                isClick = false;
                // A code of 1 closes the screen; the server's message is shown in either case.
                if (response.body().code == 1) {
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
     * Looks up cityName through the AMap geocoder; on result code 1000 with at least one match,
     * the first match's adcode becomes city.
     */
    private void getLatlon(String cityName) {
        GeocodeSearch geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {

            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {
                // Any other result code leaves city as it was and shows nothing.
                if (rCode == 1000) {
                    if (result != null && result.getGeocodeAddressList() != null && result.getGeocodeAddressList().size() > 0) {
                        GeocodeAddress address = result.getGeocodeAddressList().get(0);
                        city = address.getAdcode();
                    } else {
                        showMessage("地址明出错");
                    }
                }
            }
        });
        // name表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode
        GeocodeQuery query = new GeocodeQuery(cityName.trim(), "29");
        geocoderSearch.getFromLocationNameAsyn(query);
    }

    /**
     * Holds the adcode from the geocode lookup, sent as the city field and required before
     * publishing.
     */
    private String city;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches on the result code, not the request code, and then reads lat, lng, address and
        // cityName from the returned extras.
        if (resultCode == 9) {      //地址
            lat = data.getStringExtra("lat");
            lng = data.getStringExtra("lng");
            address = data.getStringExtra("address");
            tvAds.setText(address);
            // Starts the async lookup that sets city; until it returns, city keeps any earlier
            // value.
            getLatlon(data.getStringExtra("cityName"));
            Log.e("bangzhu", "  lat = " + lat + "  lng = " + lng + "   address = " + address + "   city = " + data.getStringExtra("cityName"));
        }
    }

}
