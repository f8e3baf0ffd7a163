/*
 * Address-management screen driven by LocationPresenter: initData loads the list, and the
 * presenter answers through the sucess callbacks. Tapping a row marks it as default. The delete
 * button asks first, then removes the row locally once the server agrees. The edit and add buttons
 * open PoiActivity to pick a map location. The id field carries which address is being edited
 * across that round trip, so the returned place is posted against that id (empty when adding) and
 * the list is then reloaded.
 */
package com.bz.bangzhu.ui.me.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.bz.bangzhu.Interface.OnLocationItemClickListener;
import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.bean.LocationListData;
import com.bz.bangzhu.ui.me.adapter.LocationAdapter;
import com.bz.bangzhu.ui.nearcircle.activity.PoiActivity;
import com.bz.bangzhu.ui.p.LocationPresenter;
import com.bz.bangzhu.ui.v.LocationView;
import com.bz.bangzhu.utils.ShowUtils;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;

/**
 * 我的地址：列表，新增/编辑（PoiActivity选点），点击一行设为默认，删除
 */
public class ManageLocationActivity extends BaseActivity implements LocationView {
    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    @BindView(R.id.emptyView)
    View mEptyView;

    private LocationAdapter mAdapter;
    private LocationPresenter mPresenter;
    private String id = "";//正在编辑的地址id，新增时为空

    @Override
    public int setCotentLayout() {
        return R.layout.activity_manage_location;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("我的地址");
        mPresenter = new LocationPresenter(this, this);
        lRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        lRecyclerView.setEmptyView(mEptyView);
        // Pull-to-refresh is off; after initData the list reloads only when an edit or add
        // succeeds.
        lRecyclerView.setPullRefreshEnabled(false);
        mAdapter = new LocationAdapter(this);
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        // sucessDefault only shows the server's message; the list is not fetched again here.
        lRecyclerViewAdapter.setOnItemClickListener((view, position) -> mPresenter.postSetDefault(idOf(position)));
        mAdapter.setOnLocationItemClickListener(new OnLocationItemClickListener() {
            @Override
            public void onClickEdit(View view, int position) {
                selectPoi(idOf(position));
            }

            @Override
            public void onClickDel(View view, int position) {
                ShowUtils.showDialog(ManageLocationActivity.this, "提示", "确定删除该地址？", "确定", new ShowUtils.OnDialogListener() {
                    @Override
                    public void confirm() {
                        mPresenter.postDelPosition(idOf(position), position);
                    }

                    @Override
                    public void cancel() {
                    }
                });
            }
        });
    }

    @Override
    public void initData() {
        mPresenter.getPositions();
    }

    @OnClick(R.id.tvLocationBuy)
    public void onClick() {
        selectPoi("");
    }

    private String idOf(int position) {
        // Reads the bean id of the row at that position in the adapter's data list and turns it
        // into the string the presenter takes.
        return String.valueOf(mAdapter.getDataList().get(position).getId());
    }

    private void selectPoi(String id) {
        // Kept because onActivityResult receives only the chosen place, not which entry was being
        // edited.
        this.id = id;
        startActivityForResult(new Intent(this, PoiActivity.class).putExtra("title", "选择位置").putExtra("id", id), 9);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 9, which PoiActivity sets once a place is chosen, triggers the save;
        // leaving the picker with back sends no request.
        if (resultCode == 9) {
            // Argument order is lng, lat, city name, id, address.
            mPresenter.postEditPosition(data.getStringExtra("lng"), data.getStringExtra("lat"), data.getStringExtra("cityName"), id,
                    data.getStringExtra("address"));
        }
    }

    @Override
    public void sucessLocationList(ArrayList<LocationListData> locationList) {
        mAdapter.setDataList(locationList);
    }

    @Override
    public void sucessDefault(String message) {
        showMessage(message);
    }

    @Override
    public void sucessEdit(String message) {
        showMessage(message);
        // After an edit or add the whole list is fetched again, because the changed row's position
        // is not known locally.
        mPresenter.getPositions();
    }

    @Override
    public void sucessDel(String message, int position) {
        showMessage(message);
        // Delete drops only the row at the position sent with postDelPosition, without fetching
        // the list again.
        mAdapter.remove(position);
    }

    @Override
    public void error(String message) {
        showMessage(message);
    }
}
