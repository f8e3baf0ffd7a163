/*
 * Lists coupons in an LRecyclerView and opens CouponDetailActivity for a tapped row. initView sets
 * the back button and title, then setAdapter wraps a CouponAdapter in an LRecyclerViewAdapter,
 * starts a refresh and installs the click listener. initData does nothing.
 */
package com.bz.bangzhu.ui.me.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.ui.me.adapter.CouponAdapter;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

public class CouponOldActivity extends BaseActivity {
  @BindView(R.id.lRecyclerView)
  LRecyclerView lRecyclerView;
  private CouponAdapter couponAdapter;
  private LRecyclerViewAdapter lRecyclerViewAdapter;

  @Override
  public int setCotentLayout() {
    return R.layout.layout_lrecyclerview;
  }

  @Override
  public void initView() {
    setIvBack();
    setTvTitle("失效折扣券");
    setAdapter();
  }

  @Override
  public void initData() {

  }

  /**
   * The wrapper is built around couponAdapter before it is set on the view, and the item click
   * listener goes on the wrapper, not on couponAdapter.
   */
  public void setAdapter() {
    lRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    couponAdapter = new CouponAdapter(this);
    lRecyclerViewAdapter = new LRecyclerViewAdapter(couponAdapter);
    lRecyclerView.setAdapter(lRecyclerViewAdapter);
    lRecyclerView.refresh();
    lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
      // position is used directly as an index into couponAdapter's data list. "date" joins start
      // and end with a dash, so a start A and end B give "A-B", and user_id is sent as text
      // through String.valueOf.
      @Override
      public void onItemClick(View view, int position) {
        // The row's coupon goes along as the extras the detail screen reads.
        startActivity(new Intent(CouponOldActivity.this,CouponDetailActivity.class)
            .putExtra("code",couponAdapter.getDataList().get(position).getCoupon_code())
            .putExtra("z_num",couponAdapter.getDataList().get(position).getZ_num())
            .putExtra("use",couponAdapter.getDataList().get(position).getUse_validate())
            .putExtra("date",couponAdapter.getDataList().get(position).getFormat_start() + "-" +
                couponAdapter.getDataList().get(position).getFormat_end())
            .putExtra("head",couponAdapter.getDataList().get(position).getPhoto_path())
            .putExtra("nickname",couponAdapter.getDataList().get(position).getNick_name())
            .putExtra("user_id",String.valueOf(couponAdapter.getDataList().get(position).getUser_id()))
        );
      }
    });
  }
}
