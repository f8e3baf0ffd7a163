/*
 * Lets the user edit and republish a need. The fields of an earlier need come in through the
 * launching Intent and fill a list with a header (the title input), a three-column image grid and
 * a footer (deadline, type, address, budget, deposit, phone and a visibility switch). Tapping the
 * right-hand title button copies the inputs back into the fields, joins the image URLs, checks the
 * required values and calls postIssue, which posts everything to "/api/need/issue". Picking an
 * address goes through PoiActivity. Its result sets lat, lng and address, and also starts an
 * asynchronous geocode lookup that fills city.
 */
package com.bz.bangzhu.ui.me.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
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
import com.bz.bangzhu.ui.activity.ImgBigActivity;
import com.bz.bangzhu.ui.adapter.ImageRelayAdapter;
import com.bz.bangzhu.ui.nearcircle.activity.PoiActivity;
import com.bz.bangzhu.utils.DateFormatUtils;
import com.bz.bangzhu.view.datepicker.CustomDatePicker;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 转发
 */
public class RelayNeedActivity extends BaseActivity {

    /**
     * Holds the activity itself under this name and is used as the Context when ImgBigActivity is
     * started from the item-click lambda.
     */
    private RelayNeedActivity TAG = this;

    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;


    private LRecyclerViewAdapter lRecyclerViewAdapter;

    private ImageRelayAdapter mAdapter;

    private View headView, footView;
    private CustomDatePicker mTimerPicker;

    private EditText etTitle, etBudget, etPay_price, et_tel;
    private TextView tvTime, tvType, tvAds;
    private LinearLayout linTime, linType, linAds, linNeedPrice;
    private Switch aSwitch;
    /**
     * initView replaces this list with the Intent's "img" list, which is null when the Intent has
     * no such extra; the click handler tests for that.
     */
    private ArrayList<String> imageList = new ArrayList<>();   //图片集合


    private int type;                           //	需求类型 1有偿 2无偿
    private String title;                       //	标题
    private String image;                       //	图片
    private String tel;                         //	联系人手机号
    private String pay_price;                   //	定金
    private String budget;                      //	预算
    /**
     * initView overwrites this default with the Intent's "unit" extra, which is null when the
     * extra is absent.
     */
    private String unit = "元";                  //	预算单位
    /**
     * The field starts at 0, but initView reads it with a default of 1, so a missing extra means
     * the need is shown to everyone.
     */
    private int hint = 0;                       //	是否对所有人展示  0：不展示 1展示
    /**
     * lat and lng change only in onActivityResult, so both stay 0 until an address has been picked
     * in PoiActivity.
     */
    private double lat;                         //	纬度
    private double lng;                         //	经度
    private String end_time;                    //	截止时间
    private int city;                           //	城市编码
    private String address;                     //	详细地址


    /**
     * Set before postIssue and cleared in both request callbacks, so only one request is in flight
     * at a time.
     */
    private boolean isClick = false;  //防止重复点击


    @Override
    public int setCotentLayout() {
        return R.layout.layout_lrecyclerview;
    }


    @Override
    public void initView() {
        setIvBack();
        setTvTitle("发布需求");
        getTvRight().setText("发布");

        // Without a "type" extra the need counts as paid (1), and the deposit and budget inputs
        // are shown.
        type = getIntent().getIntExtra("type", 1);
        title = getIntent().getStringExtra("title");
        imageList = getIntent().getStringArrayListExtra("img");
        tel = getIntent().getStringExtra("tel");
        pay_price = getIntent().getStringExtra("pay_price");
        budget = getIntent().getStringExtra("budget");
        unit = getIntent().getStringExtra("unit");
        hint = getIntent().getIntExtra("hint", 1);
        end_time = getIntent().getStringExtra("end_time");
        city = getIntent().getIntExtra("city", 1);
        address = getIntent().getStringExtra("address");

        // Copies the current inputs into the fields, then checks the required values in order and
        // stops at the first failure with a message. Paid needs (type 1) must also have a deposit,
        // a budget and a unit.
        getTvRight().setOnClickListener(v -> {
            title = etTitle.getText().toString().trim();
            end_time = tvTime.getText().toString();
            budget = etBudget.getText().toString().trim();
            pay_price = etPay_price.getText().toString().trim();
            tel = et_tel.getText().toString().trim();
            // For ["a","b","c"] this builds "a,b,c". An empty or null list leaves image at its
            // earlier value, which is null on the first send.
            if (imageList != null) {
                // 图片地址以逗号拼接
                for (int i = 0; i < imageList.size(); i++) {
                    if (i > 0) {
                        image = image + "," + imageList.get(i);
                    } else {
                        image = imageList.get(i);
                    }
                }
            }


            if (TextUtils.isEmpty(String.valueOf(type))) {
                showMessage("请选择需求类型");
                return;
            }
            if (type == 1) {        //有偿
                if (TextUtils.isEmpty(pay_price)) {
                    showMessage("请填写定金");
                    return;
                }
                if (TextUtils.isEmpty(budget)) {
                    showMessage("请填写预算");
                    return;
                }
                if (TextUtils.isEmpty(unit)) {
                    showMessage("请填写预算单位");
                    return;
                }
            }
            if (TextUtils.isEmpty(title)) {
                showMessage("请填写需求内容");
                return;
            }
            if (TextUtils.isEmpty(end_time)) {
                showMessage("请选择截止时间");
                return;
            }
            if (TextUtils.isEmpty(address)) {
                showMessage("请选择所在地址");
                return;
            }
            // An address that came only from the Intent leaves both coordinates at 0, so the user
            // must pick a location again before publishing.
            if (lat == 0 && lng == 0) {
                showMessage("请选择所在地址");
                return;
            }
            if (TextUtils.isEmpty(String.valueOf(lng))) {
                showMessage("请选择所在地址");
                return;
            }
            if (TextUtils.isEmpty(String.valueOf(city))) {
                showMessage("城市编码获取错误，请返回重试");
                return;
            }
            // Blocks a second postIssue until the request answers; onSuccess or onError resets the flag.
            if (!isClick) {
                isClick = true;
                postIssue();
            }
        });

        // The footer views must exist before initTimerPicker runs, because the picker callback
        // writes into tvTime.
        setAdapter();
        initTimerPicker();
    }

    @Override
    public void initData() {
    }

    /**
     * The header and footer are added to the wrapping LRecyclerViewAdapter, and the image grid
     * fills the three columns between them.
     */
    public void setAdapter() {
        lRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new ImageRelayAdapter(this);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerView.setPullRefreshEnabled(false);
        mAdapter.setDataList(imageList);
        // The position is passed as "index" together with the whole list, so ImgBigActivity can
        // open at the tapped image.
        lRecyclerViewAdapter.setOnItemClickListener((view, position) -> {
                    startActivity(new Intent(TAG, ImgBigActivity.class).putExtra("img", imageList).putExtra("index", position));
                }
        );
        setHeadView();
        setFootView();
    }

    /**
     * Pre-fills the title input with the title from the Intent. The click handler reads it back
     * later.
     */
    public void setHeadView() {
        headView = LayoutInflater.from(this).inflate(R.layout.activity_publish_need, null);
        lRecyclerViewAdapter.addHeaderView(headView);

        etTitle = (EditText) headView.findViewById(R.id.etPublishNeedTitle);
        etTitle.setText(title);
    }

    /**
     * Looks up the footer inputs and fills them from the Intent values. It also wires the
     * deadline, type and address pickers.
     */
    public void setFootView() {
        footView = LayoutInflater.from(this).inflate(R.layout.foot_publish_demand, null);
        lRecyclerViewAdapter.addFooterView(footView);

        linTime = (LinearLayout) footView.findViewById(R.id.linPublishNeedTime);
        tvTime = (TextView) footView.findViewById(R.id.tvPublishNeedTime);

        linType = (LinearLayout) footView.findViewById(R.id.linPublishNeedType);
        tvType = (TextView) footView.findViewById(R.id.tvPublishNeedType);

        linAds = (LinearLayout) footView.findViewById(R.id.linPublishNeedAds);
        tvAds = (TextView) footView.findViewById(R.id.tvPublishNeedAds);

        etBudget = (EditText) footView.findViewById(R.id.etPublishNeedBudget);      //预算
        etPay_price = (EditText) footView.findViewById(R.id.etPublishNeedPay_price);     //定金
        et_tel = (EditText) footView.findViewById(R.id.etPublishNeedTel);          //联系人电话

        aSwitch = (Switch) footView.findViewById(R.id.switcher);       //是否对所有人展示
        linNeedPrice = (LinearLayout) footView.findViewById(R.id.linNeedPrice);
        tvTime.setText(end_time);
        // Only paid needs (type 1) show the price section; any other type hides it and is labelled
        // unpaid.
        if (type == 1) {
            linNeedPrice.setVisibility(View.VISIBLE);
            tvType.setText("有偿");
        } else {
            linNeedPrice.setVisibility(View.GONE);
            tvType.setText("无偿");
        }

        tvAds.setText(address);
        et_tel.setText(tel);

        // The switch starts from hint, and its listener keeps hint at 1 or 0 as the user toggles
        // it.
        if (hint == 1) {
            aSwitch.setChecked(true);
        } else {
            aSwitch.setChecked(false);
        }

        aSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                hint = 1;
            } else {
                hint = 0;
            }

        });

        linTime.setOnClickListener(v -> {
            // Opens the picker at the time currently shown, so a new choice starts from the
            // earlier deadline.
            mTimerPicker.show(tvTime.getText().toString());
        });

        linType.setOnClickListener(v -> {
            showTypeDialog();
        });

        // PoiActivity is started with request code 9. onActivityResult, however, checks the result
        // code for 9.
        linAds.setOnClickListener(v -> {
            startActivityForResult(new Intent(this, PoiActivity.class)
                            .putExtra("title", "选择位置")
                            .putExtra("id", "")
                    , 9);
        });

    }

    @SuppressLint("SetTextI18n")
    private void initTimerPicker() {
        // The earliest time offered is one minute from now, so a deadline can't be set in the
        // past.
        String beginTime = DateFormatUtils.long2Str(System.currentTimeMillis() + 60 * 1000, true);
        String endTime = "2100-12-12 00:00";

        // 通过日期字符串初始化日期，格式请用：yyyy-MM-dd HH:mm
        mTimerPicker = new CustomDatePicker(this, timestamp -> {
            // 回调接口，获得选中的时间戳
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
     * Opens a bottom sheet with two choices. Each choice sets type, shows or hides the price
     * section, copies its label into tvType and closes the sheet.
     */
    public void showTypeDialog() {
        Dialog dialog = new Dialog(this, R.style.DialogTheme);
        View view = View.inflate(this, R.layout.dialog_publish_type, null);
        TextView tvType1 = (TextView) view.findViewById(R.id.tvDialogPublishType1);
        TextView tvType2 = (TextView) view.findViewById(R.id.tvDialogPublishType2);

        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);  //dialog显示在底部
        window.setWindowAnimations(R.style.main_menu_animStyle);  //添加动画
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();

        tvType1.setOnClickListener(v -> {
            linNeedPrice.setVisibility(View.VISIBLE);
            type = 1;
            tvType.setText(tvType1.getText().toString());
            dialog.dismiss();
        });

        tvType2.setOnClickListener(v -> {
            linNeedPrice.setVisibility(View.GONE);
            type = 2;
            tvType.setText(tvType2.getText().toString());
            dialog.dismiss();
        });

    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();

            if (bundle.getString("img").substring(0, 4).equals("http")) {
                imageList.add(bundle.getString("img"));
                mAdapter.setDataList(imageList);
            } else {
                showMessage(bundle.getString("img") + "地址有误，请重新选择");
            }

        }
    };


    //发布需求
    public void postIssue() {
        // Every value is sent as a string. Numbers use String.valueOf, so lat 0.0 goes out as
        // "0.0".
        HashMap<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(type));
        map.put("title", title);
        map.put("image", image);
        map.put("tel", tel);
        map.put("pay_price", pay_price);
        map.put("budget", budget);
        map.put("unit", unit);
        map.put("hint", String.valueOf(hint));
        map.put("lat", String.valueOf(lat));
        map.put("lng", String.valueOf(lng));
        map.put("end_time", end_time);
        map.put("city", String.valueOf(city));
        map.put("address", address);
        // postData sends the map through a DialogCallback. The screen closes only when the
        // response code is 1, and the server message is shown either way.
        postData("/api/need/issue", map, new DialogCallback<ResponseBean>(this) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                isClick = false;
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
     * Looks up the city name asynchronously and stores the first match's adcode, parsed as an int,
     * in city. Until that answer arrives, city keeps its earlier value.
     */
    private void getLatlon(String cityName) {
        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                // Results are used only when the status is 1000. For any other status the lookup
                // is dropped without a message.
                if (i == 1000) {
                    if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
                            geocodeResult.getGeocodeAddressList().size() > 0) {
                        GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                        city = Integer.parseInt(address.getAdcode());

                    } else {
                        showMessage("地址明出错");
                    }
                }
            }
        });
        // name表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode，
        GeocodeQuery query = new GeocodeQuery(cityName.trim(), "29");
        // The query runs asynchronously, so onActivityResult returns before city is updated.
        geocodeSearch.getFromLocationNameAsyn(query);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This branch runs on result code 9 whatever the request code was. The "lat" and "lng"
        // extras must hold numeric strings for Double.parseDouble.
        if (resultCode == 9) {
            lat = Double.parseDouble(data.getStringExtra("lat"));
            lng = Double.parseDouble(data.getStringExtra("lng"));
            address = data.getStringExtra("address");
            tvAds.setText(address);

            // The city name from the picker is turned into an area code through getLatlon, and the
            // publish check needs that code.
            getLatlon(data.getStringExtra("cityName"));     //获取城市code

            Log.e("bangzhu", "  lat = " + lat + "  lng = " + lng + "   address = " + address + "   city = " + data.getStringExtra("cityName"));
        }
    }
}
