/*
 * Location picker built on the AMap SDK: whenever the map stops moving, a POI search around the
 * new center fills the list. Typing a non-empty keyword runs a search across
 * BaseApplication.cityName instead. Both go through search(), and each result with code 1000
 * replaces the list, so the last reply to arrive wins. Choosing a row returns its coordinates as
 * strings, its title as address and its city, with result code 9. The activity forwards its
 * lifecycle calls to the MapView.
 */
package com.bz.bangzhu.ui.nearcircle.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.base.BaseApplication;
import com.bz.bangzhu.ui.adapter.PoiAdapter;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

/**
 * 选择位置：地图停下时列出中心附近的地点，输入关键字则在当前城市搜索；点选后以resultCode 9返回lat、lng、address、cityName
 */
public class PoiActivity extends BaseActivity implements AMap.OnCameraChangeListener, PoiSearch.OnPoiSearchListener {
    EditText etPoi;
    MapView mMapView;
    LRecyclerView mRvLocationList;
    private PoiAdapter mAdapter;

    @Override
    public int setCotentLayout() {
        return R.layout.activity_poi;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle(getIntent().getStringExtra("title"));
        mRvLocationList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PoiAdapter(this);
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        mRvLocationList.setAdapter(lRecyclerViewAdapter);
        mRvLocationList.setPullRefreshEnabled(false);
        // Coordinates go out through String.valueOf, e.g. 31.2304 becomes "31.2304", and the POI
        // title is used as the address.
        lRecyclerViewAdapter.setOnItemClickListener((view, position) -> {
            PoiItem item = mAdapter.getDataList().get(position);
            setResult(9, new Intent().putExtra("lat", String.valueOf(item.getLatLonPoint().getLatitude()))
                    .putExtra("lng", String.valueOf(item.getLatLonPoint().getLongitude()))
                    .putExtra("address", item.getTitle()).putExtra("cityName", item.getCityName()));
            finish();
        });
        etPoi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field starts no search, so the last results stay in the list.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    search(s.toString().trim(), null);
                }
            }
        });
        // MapView needs onCreate before its map is used; passing null restores no saved map state.
        mMapView.onCreate(null);
        mMapView.getMap().setOnCameraChangeListener(this);
    }

    @Override
    public void initData() {
        // Starts at the application's stored position at zoom 15; once the camera settles,
        // onCameraChangeFinish runs the first nearby search.
        mMapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(BaseApplication.lat, BaseApplication.lng), 15));
    }

    //keyword为空时搜中心点5公里内的地点
    private void search(String keyword, LatLng center) {
        // A new PoiSearch is made for each call, with an empty type filter and the current city.
        PoiSearch poiSearch = new PoiSearch(this, new PoiSearch.Query(keyword, "", BaseApplication.cityName));
        if (center != null) {
            // Only searches started by the map pass a center, so only they are limited to a
            // 5000-metre radius.
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(center.latitude, center.longitude), 5000));
        }
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onCameraChange(CameraPosition position) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        // Runs after each pan or zoom ends and searches with an empty keyword around the new
        // center.
        search("", position.target);
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Any other code leaves the previous list on screen.
        if (rCode == 1000) {
            mAdapter.setDataList(result.getPois());
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem item, int rCode) {
    }

    @Override
    protected void onResume() {
        // Forwarding onResume, onPause and onDestroy lets the map resume, pause and free its
        // resources together with the activity.
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }
}
