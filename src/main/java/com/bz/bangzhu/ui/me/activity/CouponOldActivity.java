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

/**
 * List screen whose rows all open CouponDetailActivity.
 */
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

  public void setAdapter() {
    lRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    couponAdapter = new CouponAdapter(this);
    lRecyclerViewAdapter = new LRecyclerViewAdapter(couponAdapter);
    lRecyclerView.setAdapter(lRecyclerViewAdapter);
    // Starts the list's pull-to-refresh right after the adapter is attached. No refresh listener
    // is set on this screen.
    lRecyclerView.refresh();
    lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        // No extras are sent, so the detail screen gets neither the position nor any coupon data.
        startActivity(new Intent(CouponOldActivity.this,CouponDetailActivity.class));
      }
    });
  }
}
