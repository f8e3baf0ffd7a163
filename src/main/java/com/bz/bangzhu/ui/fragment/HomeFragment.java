/*
 * Runs the home map screen: it finds the user's position, asks the presenter for nearby index
 * data, and draws that data as map markers, scrolling text and pop-up dialogs. In onResume it
 * either starts location or reloads the index; a location fix centres the camera, and a finished
 * camera move reverse-geocodes a point below the screen centre. Each index response replaces the
 * inherited redList, couponList and userList, clears the map and re-adds markers. Each marker
 * stores the item's id in its period and a type code "0" to "4" in its title, and onMarkerClick
 * reads these back to open a detail screen or a dialog. Presenter callbacks named sucess* then
 * open activities or update the follow button, the marquees and the splash dialog, and they share
 * the fields tvCare and is_care with showHomeDialog.
 */
package com.bz.bangzhu.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseApplication;
import com.bz.bangzhu.base.BaseMapFragment;
import com.bz.bangzhu.bean.AdShowData;
import com.bz.bangzhu.bean.GetRedData;
import com.bz.bangzhu.bean.IndexData;
import com.bz.bangzhu.bean.KaipingData;
import com.bz.bangzhu.ui.adapter.TagListAdapter;
import com.bz.bangzhu.ui.home.activity.NewsDetailActivity;
import com.bz.bangzhu.ui.home.activity.RedInfoActivity;
import com.bz.bangzhu.ui.me.activity.HbMyDetailActivity;
import com.bz.bangzhu.ui.nearcircle.activity.BangZhuDetialActivity;
import com.bz.bangzhu.ui.nearcircle.activity.NeedDetailActivity;
import com.bz.bangzhu.ui.nearcircle.activity.ServiceDetailActivity;
import com.bz.bangzhu.utils.ShowUtils;
import com.bz.bangzhu.view.GlideCircleTransformWithBorder;
import com.bz.bangzhu.view.Marquee;
import com.bz.bangzhu.view.RoundRectImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the marker-click, camera-change and geocode listener in onMapLoadFinish, so
 * none of those callbacks arrive before the map has loaded.
 */
public class HomeFragment extends BaseMapFragment implements AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener, AMap.OnMarkerClickListener, AMap.OnCameraChangeListener {


    public HomeFragment() {
        // Required empty public constructor
    }


    /**
     * Stays null until onMapLoadFinish, which creates it in the same call that registers the
     * camera listener; getFromLocationAsynMy dereferences it without a check.
     */
    private GeocodeSearch geocoderSearch = null;
    /**
     * Overwritten for every red packet in addMarketRed, so after the loop it holds the last
     * packet's photo; nameRed likewise holds its nick name.
     */
    private String headRed;
    private String nameRed;
    private String headCoupon;
    private String nameCoupon;
    /**
     * Follow state of the user whose dialog was opened last. showHomeDialog sets it, sucessAddCare
     * and sucessOffCare flip it, and the tvCare click reads it to choose between unfollowing and
     * following.
     */
    private int is_care;
    /**
     * Points at the follow button of the most recently opened user dialog; sucessAddCare and
     * sucessOffCare restyle whatever button this holds when the presenter answers.
     */
    TextView tvCare;


    /**
     * Bound by ButterKnife from fm_home and handed to the base class as mapView in initView.
     */
    @BindView(R.id.mapView)
    MapView mainMapView;
    /**
     * Posts the delayed marquee resume in onResume.
     */
    Handler handler = new Handler();
    /**
     * Ad items from the last non-empty getAdShow result, in the same order as marqueeTextView's
     * items, so a click position indexes straight into this list.
     */
    private List<AdShowData> dataList = new ArrayList<>();
    /**
     * Rebuilt from redList on every index load, so entry i describes redList entry i.
     */
    private List<Marquee> marquees = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fm_home;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Assigned before super.initView so the base class works on this fragment's bound MapView;
        // aMap is used right after the super call returns.
        mapView = mainMapView;
        super.initView(savedInstanceState);
        // Adds an empty marker; onCameraChangeFinish checks only that this field is non-null
        // before it geocodes.
        centerMarker = aMap.addMarker(new MarkerOptions());
        // The click position indexes dataList, and the size check stops a click before any ad has
        // loaded. The ad id is passed on as a String extra.
        marqueeTextView.setOnItemClickListener(position -> {
            if (dataList.size() > 0) {
                startActivity(new Intent(getActivity(), NewsDetailActivity.class)
                        .putExtra("id", String.valueOf(dataList.get(position).getId())));
            }
        });

        // The position indexes redList, which lines up with the marquee items built in
        // sucessIndex. The lat and lng strings go through Double.parseDouble, which throws on a
        // null or non-numeric value.
        marqueeView.setOnItemClickListener((position, textView) -> {
            double latitude = Double.parseDouble(redList.get(position).getLat());
            double longitude = Double.parseDouble(redList.get(position).getLng());
            moveMapCamera(latitude, longitude);
        });
    }


    /**
     * 通过经纬度实现地图移动
     *
     * @param latitude
     * @param longitude
     */
    private void moveMapCamera(double latitude, double longitude) {
        // Skips the move while the map is not yet available.
        if (aMap != null) {
            // Animates to the point at zoom 16, which is closer than the zoom 14 used for the
            // location fix.
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 16));
        }
    }

    private Marker centerMarker;


    /**
     * Left empty; loading is driven by onResume and the location callbacks.
     */
    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // With no address yet, location runs first. Otherwise the index reloads at once with the
        // stored coordinates and filters, so returning to the screen refreshes the markers.
        if (locationClient != null) {
            if (TextUtils.isEmpty(address)) {
                startLocation();
            } else {
                getIndex(String.valueOf(lat), String.valueOf(lng), is_need, hangye, zhiye);
            }
        }
        // The ad marquee resumes 1000 ms after onResume instead of immediately, if its view is
        // still bound by then.
        handler.postDelayed(() -> {
            if (marqueeTextView != null) marqueeTextView.resume();
        }, 1000);
    }

    @Override
    public void onDestroy() {
        // Stops the ad marquee when the fragment is destroyed; the null check covers a view that
        // was never bound.
        super.onDestroy();
        if (marqueeTextView != null) marqueeTextView.destory();
    }

    @Override
    public void onMapLoadFinish() {
        super.onMapLoadFinish();
        // Both listeners are set only here, once the map has loaded, so marker clicks and camera
        // moves before that are not handled by this fragment.
        aMap.setOnMarkerClickListener(this);
        aMap.setOnCameraChangeListener(this);
        geocoderSearch = new GeocodeSearch(getActivity());
        geocoderSearch.setOnGeocodeSearchListener(this);
    }

    /**
     * Camera状态改变之后回调的方法
     *
     * @param cameraPosition
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Converts the camera target into a point 240 px below the screen centre.
        // offsetCenterPostion is called twice, once for the latitude and once for the longitude,
        // and the query radius is 100.
        if (centerMarker != null) {
            getFromLocationAsynMy(new LatLonPoint(offsetCenterPostion(cameraPosition.target).latitude,
                    offsetCenterPostion(cameraPosition.target).longitude), 100f);
        }
    }

    private void getFromLocationAsynMy(LatLonPoint postion, Float radius) {
        // Sends an asynchronous reverse-geocode query with the point given in the map's own
        // coordinate system; its result comes back through this class as the
        // OnGeocodeSearchListener.
        geocoderSearch.getFromLocationAsyn(new RegeocodeQuery(postion, radius, GeocodeSearch.AMAP));
    }

    /**
     * 计算中心点
     *
     * @param centerPostion Camera的经纬度改变之后的位置
     * @return
     */
    private LatLng offsetCenterPostion(LatLng centerPostion) {
        // Projects the lat/lng to screen pixels, moves down 240 px and projects back. For example,
        // a centre at pixel (540, 960) becomes pixel (540, 1200), and the returned LatLng is
        // whatever map position sits under that pixel at the current zoom.
        Point tempPoint = aMap.getProjection().toScreenLocation(centerPostion);
        return aMap.getProjection().fromScreenLocation(new Point(tempPoint.x, tempPoint.y + 240));
    }

    @Override
    public void onLocatioFinish(AMapLocation mapLocation) {
        super.onLocatioFinish(mapLocation);
        // After the base class has handled the fix, the camera is pointed at it with zoom 14.
        cameraLookAtPosion(new LatLng(mapLocation.getLatitude(), mapLocation.getLongitude()), 14f);
    }

    /**
     * 地图滚动中触发的方法
     *
     * @param cameraPosition
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    /**
     * 点击mark点触发
     *
     * @param marker
     * @return
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // The period carries the item id and the title carries the type code, both set by the
        // addMarket methods: "0" need, "1" service, "2" red packet, "3" coupon, "4" user.
        String id = String.valueOf(marker.getPeriod());
        String markerType = marker.getTitle();
        Log.e("bangzhu", "id = " + id + "    markerType = " + markerType);
        if (markerType.equals("0")) {
            startActivity(new Intent(getActivity(), NeedDetailActivity.class).putExtra("id", id));
        } else if (markerType.equals("1")) {
            startActivity(new Intent(getActivity(), ServiceDetailActivity.class).putExtra("id", id));
        } else if (markerType.equals("2")) {
            // Compares each red packet's id with the marker period. A dialog opens for every entry
            // that matches, with no early return, unlike the user branch.
            for (int i = 0; i < redList.size(); i++) {
                if (redList.get(i).getId() == marker.getPeriod()) {
                    showDialogHb(id, redList.get(i).getPhoto_path(), redList.get(i).getNick_name());
                }
            }

        } else if (markerType.equals("3")) {
            // Head and name come from the couponList entry whose id equals the marker's period.
            for (int i = 0; i < couponList.size(); i++) {
                if (couponList.get(i).getId() == marker.getPeriod()) {
                    showDialogCoupon(id, couponList.get(i).getPhoto_path(), couponList.get(i).getNick_name());
                }
            }
        } else if (markerType.equals("4")) {
            // Matches on the string form of the id. The first matching user opens the bottom
            // dialog with its list index, which the follow callbacks later use to update userList.
            for (int i = 0; i < userList.size(); i++) {
                if (id.equals(String.valueOf(userList.get(i).getId()))) {
                    showHomeDialog(userList.get(i), i);
                    return true;
                }
            }
        } else {
            // Any other title shows a fallback message.
            showMessage("不知道");
        }

        // Returning true consumes the click, so the map's own default marker-click behaviour does
        // not run.
        return true;
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int errorCode) {

    }

    @Override
    public void getIndex(String lat, String lng, String is_need, String hangye, String zhiye) {
        // Adds the user token in front of the location and filter arguments; the presenter answers
        // through sucessIndex or error.
        mPresenter.getIndex(getUserToken(), lat, lng, is_need, hangye, zhiye);
    }


    /**
     * 添加需求mark点
     */
    public void addMarketNeed(List<IndexData.NeedBean> needBeans) {
        // Each need becomes one marker, added only when Glide finishes. Both Glide callbacks set
        // the same pot_blue pin, so the marker looks the same whether or not the photo loads; the
        // load only decides when the marker appears.
        for (IndexData.NeedBean needBean : needBeans) {
            final MarkerOptions markerOption = new MarkerOptions();
            markerOption.position(new LatLng(Double.parseDouble(needBean.getLat()), Double.parseDouble(needBean.getLng())))
                    .draggable(false)
                    .setFlat(true);
            // A fresh view is inflated for every item because BitmapDescriptorFactory.fromView
            // renders this view into that marker's icon.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_market, null);
            ImageView ivMarket = view.findViewById(R.id.ivMarket);
            Glide.with(getActivity()).load(needBean.getPhoto_path()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    ivMarket.setImageResource(R.mipmap.pot_blue);
                    markerOption.icon(BitmapDescriptorFactory.fromView(view));
                    // These two values are what onMarkerClick reads back to decide where a click
                    // leads.
                    markerOption.period(needBean.getId());
                    markerOption.title("0");
                    aMap.addMarker(markerOption);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    ivMarket.setImageResource(R.mipmap.pot_blue);
                    markerOption.icon(BitmapDescriptorFactory.fromView(view));
                    markerOption.period(needBean.getId());
                    markerOption.title("0");
                    aMap.addMarker(markerOption);
                }
            });
        }
    }

    /**
     * 添加服务mark点
     */
    public void addMarketService(List<IndexData.ServiceBean> serviceBeans) {
        // Works like addMarketNeed, but draws the pot_red pin and uses type code "1".
        for (IndexData.ServiceBean serviceBean : serviceBeans) {
            final MarkerOptions markerOption = new MarkerOptions();
            markerOption.position(new LatLng(Double.parseDouble(serviceBean.getLat()), Double.parseDouble(serviceBean.getLng())))
                    .draggable(false)
                    .setFlat(true);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_market, null);
            ImageView ivMarket = view.findViewById(R.id.ivMarket);
            Glide.with(getActivity()).load(serviceBean.getPhoto_path()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    ivMarket.setImageResource(R.mipmap.pot_red);
                    markerOption.icon(BitmapDescriptorFactory.fromView(view));
                    markerOption.period(serviceBean.getId());
                    markerOption.title("1");
                    aMap.addMarker(markerOption);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    ivMarket.setImageResource(R.mipmap.pot_red);
                    markerOption.icon(BitmapDescriptorFactory.fromView(view));
                    markerOption.period(serviceBean.getId());
                    markerOption.title("1");
                    aMap.addMarker(markerOption);
                }
            });

        }
    }

    /**
     * 添加红包mark点
     */
    public void addMarketRed(List<IndexData.RedBean> redBeans) {
        // Red-packet markers use the pin_hb001 image on the home_ava_red background, and both
        // Glide callbacks build the same icon. The type code "2" is what sets them apart from
        // coupon markers, which look the same.
        for (IndexData.RedBean redBean : redBeans) {
            final MarkerOptions markerOption = new MarkerOptions();
            markerOption.position(new LatLng(Double.parseDouble(redBean.getLat()), Double.parseDouble(redBean.getLng())))
                    .draggable(false)
                    .setFlat(true);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_market_bangzhu, null);
            ImageView ivMarket = view.findViewById(R.id.ivMarket);
            RelativeLayout red_bg = view.findViewById(R.id.red_bg);
            // Overwritten on each pass, so only the last red packet's photo and name remain after
            // the loop.
            headRed = redBean.getPhoto_path();
            nameRed = redBean.getNick_name();
            Glide.with(getActivity())
                    .load(redBean.getPhoto_path())
                    .apply(new RequestOptions().transform(new GlideCircleTransformWithBorder(getActivity(), 2
                            , Color.WHITE)))
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            ivMarket.setImageResource(R.mipmap.pin_hb001);
                            red_bg.setBackground(getResources().getDrawable(R.mipmap.home_ava_red));
                            markerOption.icon(BitmapDescriptorFactory.fromView(view));
                            markerOption.period(redBean.getId());
                            markerOption.title("2");
                            aMap.addMarker(markerOption);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            ivMarket.setImageResource(R.mipmap.pin_hb001);
                            red_bg.setBackground(getResources().getDrawable(R.mipmap.home_ava_red));
                            markerOption.icon(BitmapDescriptorFactory.fromView(view));
                            markerOption.period(redBean.getId());
                            markerOption.title("2");
                            aMap.addMarker(markerOption);
                        }
                    });
        }
    }

    /**
     * 添加折扣券mark点
     */
    public void addMarketCoupon(List<IndexData.CouponBean> couponBeans) {
        // Draws the same icon as addMarketRed; only the type code "3" tells coupon markers apart
        // when one is clicked.
        for (IndexData.CouponBean couponBean : couponBeans) {
            final MarkerOptions markerOption = new MarkerOptions();
            markerOption.position(new LatLng(Double.parseDouble(couponBean.getLat()), Double.parseDouble(couponBean.getLng())))
                    .draggable(false)
                    .setFlat(true);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_market_bangzhu, null);
            ImageView ivMarket = view.findViewById(R.id.ivMarket);
            RelativeLayout red_bg = view.findViewById(R.id.red_bg);
            // Overwritten per coupon. After the loop, headCoupon and nameCoupon hold the last
            // coupon's photo and name.
            headCoupon = couponBean.getPhoto_path();
            nameCoupon = couponBean.getNick_name();
            Glide.with(getActivity()).load(couponBean.getPhoto_path())
                    .apply(new RequestOptions().transform(new GlideCircleTransformWithBorder(getActivity(),
                            2, Color.WHITE)))
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            ivMarket.setImageResource(R.mipmap.pin_hb001);
                            red_bg.setBackground(getResources().getDrawable(R.mipmap.home_ava_red));
                            markerOption.icon(BitmapDescriptorFactory.fromView(view));
                            markerOption.period(couponBean.getId());
                            markerOption.title("3");
                            aMap.addMarker(markerOption);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            ivMarket.setImageResource(R.mipmap.pin_hb001);
                            red_bg.setBackground(getResources().getDrawable(R.mipmap.home_ava_red));
                            markerOption.icon(BitmapDescriptorFactory.fromView(view));
                            markerOption.period(couponBean.getId());
                            markerOption.title("3");
                            aMap.addMarker(markerOption);
                        }
                    });

        }
    }

    /**
     * 添加用户mark点
     */
    public void addMarketUser(List<IndexData.UserBean> userBeans, List<IndexData.CouponBean> coupons,
                              List<IndexData.RedBean> reds) {
        // User markers show the user's zhiye text and the round-cropped photo. If the photo fails
        // to load, the default avatar is used, so each user still gets a marker.
        for (IndexData.UserBean userBean : userBeans) {
            final MarkerOptions markerOption = new MarkerOptions();
            markerOption.position(new LatLng(Double.parseDouble(userBean.getLat()), Double.parseDouble(userBean.getLng())))
                    .draggable(false)
                    .setFlat(true);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_market_bangzhu, null);
            ImageView ivMarket = view.findViewById(R.id.ivMarket);
            TextView tvMarket = view.findViewById(R.id.tvMarket);
            tvMarket.setText(userBean.getZhiye());
            Glide.with(getActivity()).load(userBean.getPhoto_path()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    // The drawable is the circle-cropped photo that Glide delivered.
                    ivMarket.setImageDrawable(resource);
                    markerOption.icon(BitmapDescriptorFactory.fromView(view));
                    markerOption.period(userBean.getId());
                    markerOption.title("4");
                    aMap.addMarker(markerOption);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    ivMarket.setImageResource(R.mipmap.ic_default_avatar);
                    markerOption.icon(BitmapDescriptorFactory.fromView(view));
                    markerOption.period(userBean.getId());
                    markerOption.title("4");
                    aMap.addMarker(markerOption);
                }
            });
        }
        // Coupon and red-packet markers are requested 500 ms after the user markers, unless the
        // fragment has left its activity by then. Markers appear when their images finish loading,
        // so the final add order is not fixed.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            if (getActivity() == null) return;
            addMarketCoupon(coupons);
            addMarketRed(reds);
        }, 500);

    }

    /**
     * Shows the red-packet offer. Tapping the packet asks the presenter for it and closes the
     * dialog. sucessRed receives matching id, photo and nickName arguments and passes them on to
     * HbMyDetailActivity.
     */
    private void showDialogHb(String id, String head, String name) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_hb, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        ImageView ivHead = view.findViewById(R.id.ivDialogHead);
        TextView tvName = view.findViewById(R.id.tvDialogName);
        TextView tvTitle = view.findViewById(R.id.tvDialogTitle);
        ImageView ivClose = view.findViewById(R.id.tvDialogClose);
        LinearLayout linHb = view.findViewById(R.id.linHomeHb);
        LinearLayout hbDetail = view.findViewById(R.id.linHomeHbDetail);
        linHb.setBackgroundResource(R.mipmap.sygg);
        tvTitle.setText("送您一个红包");
        Glide.with(getActivity()).load(head).apply(RequestOptions.bitmapTransform(new CircleCrop())
                .error(R.mipmap.ic_default_avatar)).into(ivHead);
        tvName.setText(name);
        AlertDialog dialog = builder.create();
        // A transparent window background lets the layout's own sygg background and shape show
        // instead of the default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        linHb.setOnClickListener(view1 -> {
            mPresenter.getRed(id, head, name);
            dialog.dismiss();
        });
        ivClose.setOnClickListener(view1 -> dialog.dismiss());

    }

    /**
     * Shows the type-2 splash ad with its title, text and first image. Go opens the advertiser's
     * page, passing the splash id as user_id, and close dismisses the dialog.
     */
    private void showDialogAd(KaipingData kaipingData) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_ad, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        ImageView ivBg = view.findViewById(R.id.ivDialogBg);
        TextView tvTitle = view.findViewById(R.id.tvDialogTitle);
        TextView tvContent = view.findViewById(R.id.tvDialogContent);
        ImageView ivClose = view.findViewById(R.id.ivDialogClose);
        LinearLayout linGo = view.findViewById(R.id.linDialogGo);
        tvTitle.setText(kaipingData.getTitle());
        tvContent.setText(kaipingData.getContent());
        // Only the first image is used. An empty list, or a failed load, falls back to sygg001.
        if (kaipingData.getImage().size() > 0) {
            Glide.with(this).load(kaipingData.getImage().get(0)).apply(new RequestOptions()
                    .error(R.mipmap.sygg001)).into(ivBg);
        } else {
            ivBg.setImageResource(R.mipmap.sygg001);
        }
        AlertDialog dialog = builder.create();
        Window window = dialog.getWindow();
        // With zero decor padding, a MATCH_PARENT width and a transparent background, the dialog
        // spans the full screen width.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.horizontalMargin = 0;
        window.setAttributes(params);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        dialog.show();
        ivClose.setOnClickListener(v -> {
            dialog.dismiss();
        });
        linGo.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), BangZhuDetialActivity.class).putExtra("user_id",
                    String.valueOf(kaipingData.getId())));
        });


    }

    /**
     * Shows the type-1 splash red packet. Its content string is loaded as the image URL. Tapping
     * the button requests the packet with an empty photo and name, and dismisses the dialog.
     */
    private void showKaipingHb(KaipingData kaipingData) {
        Log.e("bangzhu", "img = " + kaipingData.getContent());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_kaiping, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        RoundRectImageView ivImg = view.findViewById(R.id.ivDialogKpImg);
        TextView tvKai = view.findViewById(R.id.tvDialogKp);
        ImageView ivClose = view.findViewById(R.id.tvDialogClose);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        Glide.with(getActivity()).load(kaipingData.getContent()).apply(new RequestOptions().placeholder(R.drawable.banner_default)).into(ivImg);
        tvKai.setOnClickListener(view1 -> {
            mPresenter.getRed(String.valueOf(kaipingData.getId()), "", "");
            dialog.dismiss();
        });
        ivClose.setOnClickListener(view1 -> dialog.dismiss());
    }

    /**
     * Reuses the red-packet dialog layout with the sygg002 background and the coupon title.
     * Tapping it calls getCoupon with the marker id, and sucessCoupon decides where that leads.
     */
    private void showDialogCoupon(String id, String head, String name) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_hb, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        ImageView ivHead = view.findViewById(R.id.ivDialogHead);
        TextView tvName = view.findViewById(R.id.tvDialogName);
        TextView tvTitle = view.findViewById(R.id.tvDialogTitle);
        ImageView ivClose = view.findViewById(R.id.tvDialogClose);
        LinearLayout linHb = view.findViewById(R.id.linHomeHb);
        LinearLayout hbDetail = view.findViewById(R.id.linHomeHbDetail);
        linHb.setBackgroundResource(R.mipmap.sygg002);
        tvTitle.setText("送您一张折扣券");
        Glide.with(getActivity()).load(head).apply(RequestOptions.bitmapTransform(new CircleCrop())
                .error(R.mipmap.ic_default_avatar)).into(ivHead);
        tvName.setText(name);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        linHb.setOnClickListener(view1 -> {
            mPresenter.getCoupon(id);
            dialog.dismiss();
        });
        ivClose.setOnClickListener(view1 -> dialog.dismiss());
    }

    @SuppressLint({"SetTextI18n", "NewApi"})
    public void showHomeDialog(IndexData.UserBean data, int position) {
        // Opens the user card as a full-width dialog anchored to the bottom. It also points the
        // shared tvCare field at this dialog's follow button, so later follow callbacks restyle
        // this button.
        final Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
        View view = View.inflate(getActivity(), R.layout.dialog_home, null);
        LinearLayout linCancle = view.findViewById(R.id.linNeedCancle);
        RelativeLayout rel = view.findViewById(R.id.relDialog);
        ImageView ivHead = view.findViewById(R.id.ivNeedHead);
        TextView tvName = view.findViewById(R.id.tvNeedName);
        TextView tvZhiye = view.findViewById(R.id.tvNeedZhiye);
        RatingBar ratingBar = view.findViewById(R.id.ratingBar);
        TextView tvService = view.findViewById(R.id.tvNeedService);
        RecyclerView rvTag = view.findViewById(R.id.rvTag);
        TextView tvJuli = view.findViewById(R.id.tvNeedJuli);
        tvCare = view.findViewById(R.id.tvNeedCare);
        // is_care 1 shows the followed state: gray background and dark text. Any other value shows
        // the red follow button.
        if (data.getIs_care() == 1) {
            tvCare.setText("已关注");
            tvCare.setTextColor(getActivity().getResources().getColor(R.color.color_333));
            tvCare.setBackgroundResource(R.drawable.bg_gray);
        } else {
            tvCare.setText("关注");
            tvCare.setTextColor(getActivity().getResources().getColor(R.color.white));
            tvCare.setBackgroundResource(R.drawable.bg_red);
        }

        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        Glide.with(getActivity()).load(data.getPhoto_path()).apply(RequestOptions.bitmapTransform(new CircleCrop())
                .error(R.mipmap.ic_default_avatar)).into(ivHead);
        // The nick name ends with a middle dot so it reads as one line with the zhiye text next to
        // it.
        tvName.setText(data.getNick_name() + "·");
        tvZhiye.setText(data.getZhiye());
        // getKaopu drives the rating bar; distance and service count are shown as plain text.
        ratingBar.setRating(data.getKaopu());
        tvService.setText("累计服务" + data.getService_count() + "次");
        tvJuli.setText(data.getJuli() + "km");

        // The tags scroll horizontally in one row.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTag.setLayoutManager(manager);
        TagListAdapter tagAdapter = new TagListAdapter(getActivity());
        rvTag.setAdapter(tagAdapter);
        tagAdapter.setDataList(data.getTag());
        // Copying the state here lets the button toggle correctly across taps without reopening
        // the dialog.
        is_care = data.getIs_care();

        linCancle.setOnClickListener(view1 -> dialog.dismiss());
        rel.setOnClickListener(view1 -> {
            startActivity(new Intent(getActivity(), BangZhuDetialActivity.class).
                    putExtra("user_id", String.valueOf(data.getId())));
            dialog.dismiss();
        });
        tvCare.setOnClickListener(view1 -> {
            // When already followed, unfollowing needs confirmation first; following is sent right
            // away. The position goes along so the success callback can update that userList
            // entry.
            if (is_care == 1) {
                ShowUtils.showDialog(getActivity(), "提示", "确定取消关注", "确定", new ShowUtils.OnDialogListener() {
                    @Override
                    public void confirm() {
                        mPresenter.postOffCare(String.valueOf(data.getId()), position);
                    }

                    @Override
                    public void cancel() {

                    }
                });

            } else {
                mPresenter.postAddCare(String.valueOf(data.getId()), position);
            }

        });
    }


    /**
     * Counts index loads. The splash content is requested only while this is 0 or 1, so at most on
     * the first two successful loads.
     */
    private int indexLoads = 0;

    /**
     * Handles each index response: it replaces the marker lists, redraws every marker, rebuilds
     * the red-packet marquee, and requests the splash content and the ads.
     */
    @Override
    public void sucessIndex(IndexData indexData) {
        // The clear calls empty the previous list objects. The fields then point at the lists in
        // indexData, so later marker and marquee clicks index into this response.
        redList.clear();
        couponList.clear();
        userList.clear();
        redList = indexData.getRed();
        couponList = indexData.getCoupon();
        userList = indexData.getUser();
        // Removes every marker, the centre marker included. The field stays non-null, so
        // camera-change geocoding goes on. User markers are queued first; coupons and red packets
        // follow after a delay.
        aMap.clear();
        addMarketUser(indexData.getUser(), indexData.getCoupon(), indexData.getRed());

        marqueeView.removeAllViews();
        marquees.clear();
        // Each red packet becomes one marquee item, titled with the sender's nick name and the
        // amount, so marquee position i matches redList index i.
        for (int i = 0; i < redList.size(); i++) {
            Marquee marquee = new Marquee();
            marquee.setImgUrl(redList.get(i).getPhoto_path());
            marquee.setTitle(redList.get(i).getNick_name() + "用户在发布了"
                    + redList.get(i).getPrice() + "元红包，快去领取吧！");
            marquees.add(marquee);
        }
        marqueeView.setImage(true);
        marqueeView.startWithList(marquees);
        Log.e("bangzhu", "indexLoads = " + indexLoads);
        if (indexLoads <= 1) {
            mPresenter.getKaiping();
            indexLoads++;
        }
        // The ads are requested on every index load with type "2" and the application's current
        // city code.
        mPresenter.getAdShow("2", BaseApplication.cityCode);

    }

    @SuppressLint("NewApi")
    @Override
    public void sucessAddCare(String msg, int position) {
        // Marks the user as followed in three places: the open dialog's button, the userList entry
        // at position, and is_care, so the next tap offers to unfollow.
        showMessage(msg);
        tvCare.setText("已关注");
        tvCare.setTextColor(getActivity().getResources().getColor(R.color.color_333));
        tvCare.setBackgroundResource(R.drawable.bg_gray);
        userList.get(position).setIs_care(1);
        is_care = 1;
    }

    @SuppressLint("NewApi")
    @Override
    public void sucessOffCare(String msg, int position) {
        // The reverse of sucessAddCare: the button goes back to the red follow style, and both the
        // userList entry and is_care become 0.
        showMessage(msg);
        tvCare.setText("关注");
        tvCare.setTextColor(getActivity().getResources().getColor(R.color.white));
        tvCare.setBackgroundResource(R.drawable.bg_red);
        userList.get(position).setIs_care(0);
        is_care = 0;
    }

    @Override
    public void sucessRed(GetRedData.DataBean data, String id, String photo, String nickName) {
        // Opens the red-packet detail screen with the ids and display values passed in, plus the
        // received state, price and jump type from the response.
        startActivity(new Intent(getActivity(), HbMyDetailActivity.class)
                .putExtra("id", id)
                .putExtra("geted", data.getGeted())
                .putExtra("img", photo)
                .putExtra("name", nickName)
                .putExtra("price", String.valueOf(data.getPrice()))
                .putExtra("jump_type", data.getJump_type()));
    }

    @Override
    public void sucessCoupon(GetRedData.DataBean data, String id) {
        // jump_type 3 opens the user page with id as user_id, 1 opens the service detail and 2 the
        // need detail. Any other value does nothing.
        if (data.getJump_type() == 3) {
            startActivity(new Intent(getActivity(), BangZhuDetialActivity.class).putExtra("user_id", String.valueOf(id)));
        } else if (data.getJump_type() == 1) {
            startActivity(new Intent(getActivity(), ServiceDetailActivity.class).putExtra("id", String.valueOf(id)));
        } else if (data.getJump_type() == 2) {
            startActivity(new Intent(getActivity(), NeedDetailActivity.class).putExtra("id", String.valueOf(id)));
        }
    }

    @Override
    public void error(String msg) {
        // Every presenter failure shows only its message text.
        showMessage(msg);
    }

    @Override
    public void sucessAdShow(ArrayList<AdShowData> data, String type) {
        // An empty result keeps the previous ads. dataList and the marquee text are replaced
        // together so click positions stay aligned.
        if (data.size() > 0) {
            dataList.clear();
            dataList.addAll(data);
            marqueeTextView.setTextArray(data);
        }
    }

    @Override
    public void sucessKaiping(KaipingData kaipingData) {
        // Type 1 shows the red-packet splash and type 2 the ad dialog; any other type shows
        // nothing.
        if (kaipingData.getType() == 1) {
            showKaipingHb(kaipingData);
        } else if (kaipingData.getType() == 2) {
            showDialogAd(kaipingData);
        }
    }

    /**
     * Opens RedInfoActivity with the given title and id as extras.
     */
    public void goToRedInfoActivity(String id, String title) {
        startActivity(new Intent(getActivity(), RedInfoActivity.class)
                .putExtra("title", title)
                .putExtra("id", id));
    }
}
