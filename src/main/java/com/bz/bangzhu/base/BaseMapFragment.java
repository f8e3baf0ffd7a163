/*
 * Abstract map screen that hosts a MapView, tracks the device position and drives a home page of
 * needs and services with a filter drawer, a search dialog and a publish popup. initView forwards
 * the saved state to the map, creates the presenter, then initMap configures the map and builds a
 * location client with this fragment as listener. Each successful fix stores lat/lng, updates
 * shared BaseApplication values and calls the abstract getIndex, which subclasses implement to
 * load data. Filter choices live in public static fields, so they are shared by every instance and
 * outlive a single fragment. Click handlers and the city picker change those filters or the
 * camera, and then reload through getIndex or a fresh fix.
 */
package com.bz.bangzhu.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bz.bangzhu.R;
import com.bz.bangzhu.bean.HyData;
import com.bz.bangzhu.bean.IndexData;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.test.TestActivity;
import com.bz.bangzhu.ui.adapter.HyAdapter;
import com.bz.bangzhu.ui.home.activity.CityListActivity;
import com.bz.bangzhu.ui.home.activity.LandActivity;
import com.bz.bangzhu.ui.home.activity.NewsActivity;
import com.bz.bangzhu.ui.home.activity.SearchActivity;
import com.bz.bangzhu.ui.home.activity.SearchResultActivity;
import com.bz.bangzhu.ui.me.activity.PublishNeedActivity;
import com.bz.bangzhu.ui.me.activity.PublishServiceActivity;
import com.bz.bangzhu.ui.me.activity.WalletActivity;
import com.bz.bangzhu.ui.p.HomePresenter;
import com.bz.bangzhu.ui.v.HomeView;
import com.bz.bangzhu.view.MYBarrageView;
import com.bz.bangzhu.view.MarqueeTextView;
import com.bz.bangzhu.view.MarqueeView;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 支持地图功能的Fragment的父类
 */

public abstract class BaseMapFragment extends BaseFragment implements HomeView, AMapLocationListener {

    /**
     * Side drawer holding the filter panel; getHangye opens it once industries load, and the Ok
     * button closes it.
     */
    @BindView(R.id.drawer_home)
    DrawerLayout drawerLayout;
    @BindView(R.id.linSlidingRight)
    LinearLayout linSlidingRight;
    @BindView(R.id.ivHomeSearch)
    ImageView ivSearch;
    //地图控制器
    public AMap aMap;
    /**
     * Has no view binding here, so a subclass must assign it before initView runs, because
     * initView calls onCreate on it straight away.
     */
    public MapView mapView;
    @BindView(R.id.butHomeNeed)
    Button butNeed;
    @BindView(R.id.butHomeService)
    Button butService;
    @BindView(R.id.ivHomeLand)
    ImageView icHomeLand;
    @BindView(R.id.butHomeScreen)
    Button butHomeScreen;
    @BindView(R.id.barrageView)
    MYBarrageView barrageView;
    @BindView(R.id.butScreebOk)
    Button butOk;
    @BindView(R.id.butScreenReset)
    Button butRset;
    @BindView(R.id.linHomeNews)
    LinearLayout linHomeNews;
    @BindView(R.id.marqueeview)
    public MarqueeTextView marqueeTextView;
    @BindView(R.id.marqueeView)
    public MarqueeView marqueeView;
    /**
     * The list, adapter and header views below stay null until showSearchDialog runs; the
     * filter-reset and Ok handlers check for that before touching them.
     */
    private LRecyclerView lRecyclerView;
    private HyAdapter hyAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private View headView;
    private Button butSex1, butSex2, butType1, butType2;
    private EditText etMin_age, etMax_age;
    /**
     * Holds the most recent camera update; the camera helpers overwrite it on every call.
     */
    private CameraUpdate mCameraUpdate;
    @BindView(R.id.ivHomeLocation)
    ImageView ivHomeLocation;
    @BindView(R.id.tvHomeClear)
    TextView tvClear;
    @BindView(R.id.tvHomeCity)
    TextView tvHomeCity;
    /**
     * The filter values below are static, so every instance shares them, and a new fragment in the
     * same process still sees the last choices.
     */
    public static String sex; //性别（男: 1  女: 0   ）
    public static String type;  //招聘方式
    public static String min_age;
    public static String max_age;

    /**
     * Returns 0, so this class names no layout of its own.
     */
    @Override
    protected int getLayoutId() {
        return 0;
    }

    public static String screenType; //筛选-招聘方式
    public static String recom = "0";//筛选

    /**
     * Set by tapping an item in the industry grid, and cleared to an empty string by the clear and
     * reset buttons.
     */
    public static String hangye;//筛选-行业id
    public static String zhiye;//筛选-职业
    /**
     * Created in initLocation; startLocation and stopLocation assume initView has already run, or
     * they act on null.
     */
    public AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * Only overwritten by a non-empty address, so it keeps the last known one when a fix has none.
     */
    public String address = "";
    /**
     * While false, the first successful fix stops the client; the location and Ok buttons start it
     * again.
     */
    private boolean alwaysLocation = false;
    /**
     * Stroke is the accuracy circle's border at alpha 180 of 255; the fill uses alpha 10, so it is
     * almost transparent.
     */
    private int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    private int FILL_COLOR = Color.argb(10, 0, 0, 180);
    private UiSettings uiSettings;
    /**
     * Both start at 0.0, so a reload before any fix or city lookup sends "0.0" as the coordinates.
     * They are overwritten by each fix and by setCity.
     */
    public double lat;//地址纬度
    public double lng;//地址经度
    private MyLocationStyle myLocationStyle;

    /**
     * The map must get onCreate before getMap is called in initMap, so that order has to stay.
     */
    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
        mPresenter = new HomePresenter(getActivity(), this);
        // Both branches run initMap; on API 23 and up, the permission request is only issued
        // first, and initMap does not wait for its result.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            initMap();
        } else {
            requestLocationPermissions();
            initMap();
        }
    }


    @Override
    public void initData() {
    }


    /**
     * Builds a fresh grid for the dialog's current list view: 3 columns, wrapped so a header row
     * can sit above the items.
     */
    public void setAdapter() {
        lRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        hyAdapter = new HyAdapter(getActivity());
        lRecyclerViewAdapter = new LRecyclerViewAdapter(hyAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerView.refresh();
        // A pull-to-refresh reloads the industry list from the server.
        lRecyclerView.setOnRefreshListener(this::getHangye);
        // Marks the tapped item and stores its id as a string in the static hangye, so the choice
        // survives closing the dialog.
        hyAdapter.setOnItemClickListener((view, position) -> {
            hyAdapter.changeSelected(position);
            hangye = String.valueOf(hyAdapter.getDataList().get(position).getId());
        });
        // The header needs lRecyclerViewAdapter to exist, so it must come after the adapter is
        // created; getHangye then loads the items.
        setHeadView();
        getHangye();

    }


    /**
     * Inflates the filter header with no parent and adds it above the grid, then keeps references
     * to its buttons and age fields in fields so reset and Ok can reach them.
     */
    @SuppressLint("NewApi")
    public void setHeadView() {
        // Each call makes new header views, so the fields always point at the header of the most
        // recently opened dialog.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.head_sereen, null);
        lRecyclerViewAdapter.addHeaderView(headView);
        butType1 = headView.findViewById(R.id.butScreenType1);
        butType2 = headView.findViewById(R.id.butScreenType2);
        butSex1 = headView.findViewById(R.id.butScreenSex1);
        butSex2 = headView.findViewById(R.id.butScreenSex2);
        etMin_age = headView.findViewById(R.id.etScreenMin_age);
        etMax_age = headView.findViewById(R.id.etScreenMax_age);

        // Each button clears both buttons of its pair before highlighting itself, so at most one
        // per pair is red. screenType becomes "1" or "2".
        butType1.setOnClickListener(v -> {
            clearType();
            screenType = "1";
            butType1.setTextColor(getActivity().getResources().getColor(R.color.red));
            butType1.setBackgroundResource(R.drawable.bg_red_kuang);
        });
        butType2.setOnClickListener(v -> {
            clearType();
            screenType = "2";
            butType2.setTextColor(getActivity().getResources().getColor(R.color.red));
            butType2.setBackgroundResource(R.drawable.bg_red_kuang);
        });
        // sex becomes "1" or "0", matching the mapping noted on the field.
        butSex1.setOnClickListener(v -> {
            clearSex();
            sex = "1";
            butSex1.setTextColor(getActivity().getResources().getColor(R.color.red));
            butSex1.setBackgroundResource(R.drawable.bg_red_kuang);
        });
        butSex2.setOnClickListener(v -> {
            clearSex();
            sex = "0";
            butSex2.setTextColor(getActivity().getResources().getColor(R.color.red));
            butSex2.setBackgroundResource(R.drawable.bg_red_kuang);
        });

    }

    /**
     * Handles every fix from the client. An error code of 0 means success, and then the city,
     * address, coordinates and data are refreshed; a failure only logs the details; a null
     * location shows a network message.
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        if (null != location) {

            // The success text is built but never logged; only the failure branch writes the
            // buffer out.
            StringBuffer sb = new StringBuffer();
            //errCode等于0代表定位成功，其他的为定位失败，具体的可以参照官网定位错误码说明
            if (location.getErrorCode() == 0) {
                sb.append("定位成功" + "\n");
                sb.append("定位类型: " + location.getLocationType() + "\n");
                sb.append("经度: " + location.getLongitude() + "\n");
                sb.append("纬度: " + location.getLatitude() + "\n");
                sb.append("精度: " + location.getAccuracy() + "米" + "\n");
                sb.append("速度: " + location.getSpeed() + "米/秒" + "\n");
                sb.append("角度: " + location.getBearing() + "\n");
                // Starts an asynchronous geocode of the city name, which later fills the
                // BaseApplication city fields; the label is set right away and does not wait for
                // it.
                getLatlon(location.getCity());
                tvHomeCity.setText(location.getCity());

                if (!TextUtils.isEmpty(location.getAddress()))
                    address = location.getAddress();
                // The subclass hook runs before the client may be stopped and before lat/lng are
                // updated, so at that point it still sees the previous coordinates.
                onLocatioFinish(location);
                if (!alwaysLocation) {
                    stopLocation();
                }
                // Unlike the field above, this copy is assigned even when the address is empty.
                BaseApplication.address = location.getAddress();
                lat = location.getLatitude();
                lng = location.getLongitude();
                // Reloads with the fresh coordinates and the current display type, industry and
                // keyword filters; for example, a fix at 30.5, 114.3 sends "30.5" and "114.3".
                getIndex(String.valueOf(lat), String.valueOf(lng), is_need, hangye, zhiye);

            } else {
                //定位失败
                sb.append("定位失败" + "\n");
                sb.append("错误码:" + location.getErrorCode() + "\n");
                sb.append("错误信息:" + location.getErrorInfo() + "\n");
                sb.append("错误描述:" + location.getLocationDetail() + "\n");

                Log.e("bangzhu", sb.toString()
                );
            }
        } else {
            // A null location gets a network message, while a location carrying an error code is
            // only logged.
            showMessage("定位失败，请检查手机网络状况");
        }
    }

    //获取此城市的经纬度
    private void getLatlon(String cityName) {
        // Resolves a city name to its first geocode match and stores the adcode, city name and
        // coordinates in static BaseApplication fields. The fragment's own lat/lng are left alone.
        GeocodeSearch geocoderSearch = new GeocodeSearch(getActivity());
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                // 1000 is the search SDK's success code. Any other code is dropped without a
                // message; only a successful search with no match shows one.
                if (rCode == 1000) {
                    if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
                            geocodeResult.getGeocodeAddressList().size() > 0) {
                        // Only the first match is used; any further candidates are ignored.
                        GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                        double latitude = address.getLatLonPoint().getLatitude();
                        double longititude = address.getLatLonPoint().getLongitude();
                        BaseApplication.cityCode = address.getAdcode();
                        BaseApplication.cityName = address.getCity();
                        BaseApplication.lat = address.getLatLonPoint().getLatitude();
                        BaseApplication.lng = address.getLatLonPoint().getLongitude();

                    } else {
                        showMessage("地址明出错");
                    }
                }
            }
        });
        // cityName must be non-null, since it is trimmed before the query is built.
        GeocodeQuery geocodeQuery = new GeocodeQuery(cityName.trim(), "29");// 第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode，
        // The result arrives later through the listener above, so this method returns before the
        // BaseApplication values change.
        geocoderSearch.getFromLocationNameAsyn(geocodeQuery);// 设置异步地理编码请求
    }

    /**
     * 初始化地图控制器
     */
    private void initMap() {
        // The map controller and UI settings are fetched only once; later calls reuse them.
        if (aMap == null) {
            aMap = mapView.getMap();
            uiSettings = aMap.getUiSettings();
        }
        mCameraUpdate = CameraUpdateFactory
                .zoomTo(16);

        // The location style must be set before the my-location layer is enabled on the next line.
        setupLocationStyle();
        aMap.setMyLocationEnabled(true);// 可触发定位并显示当前位置
        uiSettings.setZoomControlsEnabled(false);//放大缩小
        uiSettings.setRotateGesturesEnabled(false);//旋转
        uiSettings.setTiltGesturesEnabled(false);//双指下拉
        uiSettings.setLogoBottomMargin(-55);
        // Routes the map-loaded event to the overridable onMapLoadFinish hook.
        aMap.setOnMapLoadedListener(() -> onMapLoadFinish());
        // This only builds and configures the client; fixes start to arrive after startLocation is
        // called.
        initLocation();
    }

    //地图加载完回调
    public void onMapLoadFinish() {

    }

    //位置更改完回调
    public void onLocatioFinish(AMapLocation location) {
    }

    //地图视角移动到
    public void cameraLookAtPosion(LatLng postion, Float zoomloat) {
        // Two-step flight: first zoom out one level from the current zoom over 500 ms, then
        // animate to the target. For example, at zoom 16 it goes to 15, then to the target at 14.
        mCameraUpdate = CameraUpdateFactory.zoomTo(aMap.getCameraPosition().zoom - 1);
        // If the first animation is cancelled, for instance by a touch, onFinish never runs and
        // the camera stays at the zoomed-out view.
        aMap.animateCamera(mCameraUpdate, 500, new AMap.CancelableCallback() {
            @Override
            public void onFinish() {
                // Bearing and tilt are both reset to 0. zoomloat is unboxed here, so a null zoom
                // would throw only when this step runs.
                mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(
                        postion, zoomloat, 0, 0));
                aMap.animateCamera(mCameraUpdate, 1000, null);
            }

            @Override
            public void onCancel() {

            }
        });
    }


    //地图视角移动到
    public void cameraFastLookAtPosion(LatLng postion, Float zoomloat) {
        // Jumps straight to the target with no animation; the camera becomes flat and north-up.
        mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(
                postion, zoomloat, 0, 0));
        aMap.moveCamera(mCameraUpdate);
    }

    /**
     * 设置定位小蓝点位置
     */
    private void setupLocationStyle() {
        // 自定义系统定位蓝点
        myLocationStyle = new MyLocationStyle();
        // 自定义定位蓝点图标
        myLocationStyle.myLocationIcon(
                BitmapDescriptorFactory.fromResource(R.mipmap.ic_address));

        // 自定义精度范围的圆形边框颜色
        myLocationStyle.strokeColor(STROKE_COLOR);
        // 设置圆形的填充颜色
        myLocationStyle.radiusFillColor(FILL_COLOR);

        // This type keeps updating the blue dot and turning it with the device, but does not move
        // the camera to follow it.
        aMap.setMyLocationStyle(myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER));
        aMap.setMyLocationStyle(myLocationStyle);
    }


    /**
     * 初始化定位
     */
    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(getActivity());
        // The same option object is applied again by startLocation before each start.
        locationOption = defaultOption();
        locationClient.setLocationOption(locationOption);
        // Fixes are delivered to onLocationChanged in this fragment.
        locationClient.setLocationListener(this);
    }


    /**
     * 开始定位
     */
    public void startLocation() {
        // 设置定位选项
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }


    /**
     * 停止定位
     */
    public void stopLocation() {
        // 停止定位
        locationClient.stopLocation();
    }


    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption defaultOption() {
        // Continuous high-accuracy mode with address lookup, so every fix carries a city and
        // address until stopLocation is called.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mOption.setGpsFirst(false);//可选，设置是否gps优先，只在高精度模式下有效。默认关闭
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
        // With continuous mode on, a fix arrives about every 3000 ms, unless the first success
        // stops the client.
        mOption.setInterval(3000);//可选，设置定位间隔。默认为2秒
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息。默认是true
        mOption.setOnceLocation(false);//可选，设置是否单次定位。默认是false
        mOption.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        // This setter is static, so it applies to every location client in the process, not just
        // this option.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选， 设置网络请求的协议。可选HTTP或者HTTPS。默认为HTTP
        mOption.setSensorEnable(false);//可选，设置是否使用传感器。默认是false
        mOption.setWifiScan(true); //可选，设置是否开启wifi扫描。默认为true，如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
        mOption.setLocationCacheEnable(true); //可选，设置是否使用缓存定位，默认为true
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//可选，设置逆地理信息的语言，默认值为默认语言（根据所在地区选择语言）
        mOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Transport);//可选，设置定位场景，目前支持三种场景（签到、出行、运动，默认无场景）
        return mOption;
    }


    /**
     * 设置中心点和地图缩放级别方法
     *
     * @param cityName 更改城市的名称
     */
    public void setCity(String cityName) {
        // Geocodes the chosen city and flies the camera there. Unlike getLatlon, it overwrites the
        // fragment's own lat/lng and leaves BaseApplication alone.
        GeocodeSearch geocoderSearch = new GeocodeSearch(getActivity());
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                // As in getLatlon, a code other than 1000 is ignored without a message.
                if (rCode == 1000) {
                    if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
                            geocodeResult.getGeocodeAddressList().size() > 0) {
                        GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                        // Later reloads and camera moves use these city coordinates until the next
                        // successful fix replaces them.
                        lat = address.getLatLonPoint().getLatitude();
                        lng = address.getLatLonPoint().getLongitude();
                        address.getAdcode();
                        Log.e("地理编码", address.getAdcode() + "");
                        Log.e("纬度latitude", lat + "");
                        Log.e("经度longititude", lng + "");
                        // Only moves the camera; no data reload happens here.
                        cameraLookAtPosion(new LatLng(lat, lng), 14f);
                    } else {
                        showMessage("地址名称出错");
                    }
                }
            }
        });
        // cityName must be non-null; onActivityResult passes the picker's "city" extra straight
        // in.
        GeocodeQuery geocodeQuery = new GeocodeQuery(cityName.trim(), "30000");// 第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode，
        geocoderSearch.getFromLocationNameAsyn(geocodeQuery);// 设置异步地理编码请求
    }

    /**
     * Returns null before initMap has run.
     */
    public AMap getaMap() {
        return aMap;
    }

    /**
     * Subclasses load the home data here. Coordinates arrive as decimal strings, is_need as "0",
     * "1" or "2", and hangye/zhiye may be null, empty or set.
     */
    public abstract void getIndex(String latitude, String longtitude, String is_need, String hangye, String zhiye);

    /**
     * Created in initView, so it is null before that.
     */
    public HomePresenter mPresenter;

    public List<IndexData.NeedBean> needList = new ArrayList<>();//需求列表
    public List<IndexData.ServiceBean> serviceList = new ArrayList<>();//服务列表
    public List<IndexData.RedBean> redList = new ArrayList<>();//红包列表
    public List<IndexData.CouponBean> couponList = new ArrayList<>();//优惠券列表
    public List<IndexData.UserBean> userList = new ArrayList<>();//弹幕列表
    /**
     * "0" at start, "1" after the service button, "2" after the need button; the screen button
     * maps "2" to page 1 and all other values to page 0.
     */
    public String is_need = "0";//首页显示类型

    /**
     * A single ButterKnife handler for all toolbar, drawer and filter buttons, dispatched by view
     * id.
     */
    @OnClick({R.id.ivHomePublish, R.id.linHomeCity, R.id.linHomeSearch, R.id.ivHomeSearch,
            R.id.ivHomeWallet, R.id.ivHomeWeb, R.id.butHomeNeed, R.id.butHomeService, R.id.ivHomeLocation, R.id.tvHomeClear, R.id.ivHomeLand
            , R.id.butHomeScreen, R.id.butScreenReset, R.id.butScreebOk, R.id.linHomeNews
    })
    public void onClick(View view) {
        switch (view.getId()) {

            // Request code 22 is matched in onActivityResult to apply the picked city.
            case R.id.linHomeCity://更改城市
                startActivityForResult(new Intent(getActivity(), CityListActivity.class), 22);
                break;
            case R.id.ivHomePublish://发布按钮
                showPopupWindow(view);
                break;
            case R.id.linHomeSearch://搜索点击事件
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.ivHomeSearch://显示搜索框
                showSearchDialog();
                break;

            // Opens a test screen and logs whether a given package is installed on the device.
            case R.id.ivHomeWeb:
                startActivity(new Intent(getActivity(), TestActivity.class));
                Log.e("bangzhu", "pin = " + checkAppInstalled(getActivity(), "com.xunmeng.pinduoduo"));
                break;
            case R.id.ivHomeWallet://钱包按钮
                startActivity(new Intent(getActivity(), WalletActivity.class));
                break;
            // Selects needs, recenters on the current coordinates at zoom 14, reloads, and
            // enlarges this button's text from 12 to 14 to mark it as active.
            case R.id.butHomeNeed://显示需求按钮
                is_need = "2";
                cameraLookAtPosion(new LatLng(lat, lng), 14f);
                getIndex(String.valueOf(lat), String.valueOf(lng), is_need, hangye, zhiye);
                butNeed.setTextSize(14);
                butService.setTextSize(12);
                break;
            case R.id.butHomeService://显示服务按钮
                is_need = "1";
                cameraLookAtPosion(new LatLng(lat, lng), 14f);
                getIndex(String.valueOf(lat), String.valueOf(lng), is_need, hangye, zhiye);
                butNeed.setTextSize(12);
                butService.setTextSize(14);
                break;
            // Stopping first forces a fresh start, so one new fix arrives and recenters the data
            // even when the client is already running.
            case R.id.ivHomeLocation://定位
                stopLocation();
                startLocation();
                break;
            // Drops the industry and keyword filters, shows the location button again in place of
            // the clear label, and reloads.
            case R.id.tvHomeClear://清除查询条件
                ivHomeLocation.setVisibility(View.VISIBLE);
                tvClear.setVisibility(View.GONE);
                hangye = "";
                zhiye = "";
                cameraLookAtPosion(new LatLng(lat, lng), 14f);
                getIndex(String.valueOf(lat), String.valueOf(lng), is_need, hangye, zhiye);
                break;
            case R.id.ivHomeLand:
                startActivity(new Intent(getActivity(), LandActivity.class));
                break;
            // Opens search results with empty keywords; page 1 when needs are shown, otherwise
            // page 0.
            case R.id.butHomeScreen://去搜索结果界面
                if (is_need.equals("2"))
                    startActivity(new Intent(getActivity(), SearchResultActivity.class).putExtra("page", 1).putExtra("keywords", ""));
                else
                    startActivity(new Intent(getActivity(), SearchResultActivity.class).putExtra("page", 0).putExtra("keywords", ""));
                break;
            case R.id.butScreenReset:
                // The header views exist only after the search dialog has been opened, so the
                // button styling and text fields are reset only then.
                if (butType1 != null) {
                    clearType();
                    clearSex();
                    etMin_age.setText("");
                    etMax_age.setText("");
                }
                // The static filters are cleared even if the header was never built; screenType
                // and zhiye keep their values.
                sex = "";
                min_age = "";
                max_age = "";
                hangye = "";
                break;
            // Age bounds are read as raw text, with no check that they are numbers or that min is
            // not above max.
            case R.id.butScreebOk:
                if (etMin_age != null) {
                    min_age = etMin_age.getText().toString();
                    max_age = etMax_age.getText().toString();
                }
                Log.e("bangzhu", "参数 = " + sex + "   min_age = " + min_age + "   max_age = " + max_age);
                drawerLayout.closeDrawer(linSlidingRight);
                // No reload happens directly here; the next successful fix calls getIndex with the
                // current filters.
                startLocation();
                break;
            case R.id.linHomeNews:
                startActivity(new Intent(getActivity(), NewsActivity.class));
                break;
        }
    }

    //显示搜索框
    private void showSearchDialog() {
        // Each call inflates a new dialog and rebinds lRecyclerView to its list, so the grid and
        // header are rebuilt every time the dialog opens.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_map_search, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        EditText etSearch = view.findViewById(R.id.etDialogMapSearch);
        lRecyclerView = view.findViewById(R.id.lRecyclerView);
        TextView tvSearch = view.findViewById(R.id.tvDialogMapSearch);
        ImageView ivClose = view.findViewById(R.id.tvDialogClose);

        AlertDialog dialog = builder.create();
        // The window exists after create, so its background can be set to transparent before show.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        tvSearch.setOnClickListener(v -> {

            // The trimmed text becomes the keyword filter; an empty box sends an empty keyword.
            zhiye = etSearch.getText().toString().trim();

            cameraLookAtPosion(new LatLng(lat, lng), 14f);
            getIndex(String.valueOf(lat), String.valueOf(lng), is_need, hangye, zhiye);

            // Hides the location button and shows the clear label, which the clear handler
            // reverses.
            ivHomeLocation.setVisibility(View.GONE);
            tvClear.setVisibility(View.VISIBLE);

            dialog.dismiss();
        });
        ivClose.setOnClickListener(v -> {
            dialog.dismiss();
        });

        // Runs after show, so the industry request starts while the dialog is open; on success it
        // also opens the filter drawer behind it.
        setAdapter();

    }


    /**
     * 设置一个PupopWindow
     */
    @SuppressLint("WrongConstant")
    public void showPopupWindow(View v) {
        // Builds a new popup under the tapped view each time; the true argument makes it
        // focusable.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pupop_home_publish, null);
        PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        TextView tvNeed = contentView.findViewById(R.id.tvHomePNeed);
        TextView tvService = contentView.findViewById(R.id.tvHomePService);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.mipmap.ic_launcher));
        popupWindow.showAsDropDown(v);

        // Each option opens its publish screen and then closes the popup.
        tvNeed.setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), PublishNeedActivity.class));
            popupWindow.dismiss();
        });
        tvService.setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), PublishServiceActivity.class));
            popupWindow.dismiss();
        });
    }

    /**
     * 检查手机上是否安装了指定的软件
     *
     * @param context
     * @param pkgName 应用包名
     * @return 是否已安装
     */
    private boolean checkAppInstalled(Context context, String pkgName) {
        // A null or empty package name returns false without asking the package manager.
        if (pkgName == null || pkgName.isEmpty()) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        // Flag 0 asks for basic package info only; the list is then scanned one by one for an
        // exact name match.
        List<PackageInfo> info = packageManager.getInstalledPackages(0);
        if (info == null || info.isEmpty())
            return false;
        for (int i = 0; i < info.size(); i++) {
            if (pkgName.equals(info.get(i).packageName)) {

                return true;
            }
        }
        return false;
    }


    /**
     * 获取行业
     */
    public void getHangye() {
        // Posts a map with one empty entry to the industry endpoint without login.
        HashMap<String, String> map = new HashMap<>();
        map.put("", "");
        postDataNoLogin("/api/index/hy", map, new DialogCallback<ResponseBean<ArrayList<HyData>>>(getActivity()) {
            @Override
            public void onSuccess(Response<ResponseBean<ArrayList<HyData>>> response) {
                // Called on both success and error, so the pull-to-refresh indicator always stops.
                lRecyclerView.refreshComplete(10);
                if (response.body().code == 1) {
                    // When the code is 1, the drawer opens and the grid's items are replaced by
                    // the new list; otherwise the server message is shown.
                    drawerLayout.openDrawer(linSlidingRight);
                    hyAdapter.clear();
                    hyAdapter.addAll(response.body().data);
                } else {
                    showMessage(response.body().msg);
                }
            }

            @Override
            public void onError(Response<ResponseBean<ArrayList<HyData>>> response) {
                super.onError(response);
                // Any code other than 1 and a failed request end up here, not in onSuccess.
                lRecyclerView.refreshComplete(10);
            }
        });
    }

    /**
     * Resets both type buttons to gray; it needs setHeadView to have run, since it uses the header
     * buttons with no null check.
     */
    @SuppressLint("NewApi")
    public void clearType() {
        butType1.setTextColor(getActivity().getResources().getColor(R.color.color_333));
        butType2.setTextColor(getActivity().getResources().getColor(R.color.color_333));
        butType1.setBackgroundResource(R.drawable.bg_gray);
        butType2.setBackgroundResource(R.drawable.bg_gray);
    }

    /**
     * Same reset for the sex buttons, with the same dependence on setHeadView.
     */
    @SuppressLint("NewApi")
    public void clearSex() {
        butSex1.setTextColor(getActivity().getResources().getColor(R.color.color_333));
        butSex2.setTextColor(getActivity().getResources().getColor(R.color.color_333));
        butSex1.setBackgroundResource(R.drawable.bg_gray);
        butSex2.setBackgroundResource(R.drawable.bg_gray);
    }

// ================================================================================================

    @Override
    public void onResume() {
        // The MapView must receive each lifecycle event from its host for rendering to pause and
        // resume correctly.
        super.onResume();
        mapView.onResume();//必须要写

    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();//必须要写
    }

    /**
     * The saved bundle is handed back to mapView.onCreate in initView when the fragment is
     * recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The client exists only after initMap, hence the null check; it is stopped before being
        // destroyed.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        // The map is destroyed last, after the location client is released.
        mapView.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker must return a non-null "city" extra; the label updates at once, while the
        // camera moves only after the geocode returns.
        if (requestCode == 22 && data != null) {
            setCity(data.getStringExtra("city"));
            tvHomeCity.setText(data.getStringExtra("city"));
        }
    }
}
