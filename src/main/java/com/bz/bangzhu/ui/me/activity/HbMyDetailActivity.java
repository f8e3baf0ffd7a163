/*
 * Red packet detail screen. It reads the packet id, a received flag, the sender's avatar, name and
 * price, and a jump type from the Intent, and may show a dialog. It then posts the id to
 * /api/red/getLog and fills the header text and claim list from the reply, and pull-to-refresh
 * repeats the same request. The detail button opens one of two detail activities depending on
 * jump_type, and the back image finishes the screen. It extends AppCompatActivity rather than
 * BaseActivity, so it binds with ButterKnife and sets up its own status bar.
 */
package com.bz.bangzhu.ui.me.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bz.bangzhu.R;
import com.bz.bangzhu.bean.RedLogData;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.ui.home.activity.RedInfoActivity;
import com.bz.bangzhu.ui.home.activity.RedInfoBangzhuActivity;
import com.bz.bangzhu.ui.me.adapter.HbMyDetailAdapter;
import com.bz.bangzhu.utils.HttpUtils;
import com.bz.bangzhu.utils.StatusBarUtil;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HbMyDetailActivity extends AppCompatActivity {

  @BindView(R.id.lRecyclerView)
  LRecyclerView lRecyclerView;
  @BindView(R.id.emptyView)
  View mEptyView;
  @BindView(R.id.ivHbBack)
  ImageView ivHbBack;
  @BindView(R.id.tvRedInfoPrice)
  TextView tvPrice;
  @BindView(R.id.tvRedInfo)
  TextView tvRedInfo;
  private HbMyDetailAdapter hbMyDetailAdapter;
  private LRecyclerViewAdapter lRecyclerViewAdapter;
  private String id;
  private String imgHead;
  private String name;
  private String price;
  private int geted;
  private int jump_type;
  private List<RedLogData.GetListBean> dataList = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_hb_detail);
    ButterKnife.bind(this);
    id = getIntent().getStringExtra("id");
    // geted defaults to 1 when absent, so the dialog appears only when the caller passes another
    // value, e.g. 0.
    geted = getIntent().getIntExtra("geted", 1);
    imgHead = getIntent().getStringExtra("img");
    name = getIntent().getStringExtra("name");
    price = getIntent().getStringExtra("price");
    // jump_type also defaults to 1, which routes the detail button to RedInfoActivity; only 3
    // opens RedInfoBangzhuActivity.
    jump_type = getIntent().getIntExtra("jump_type", 1);
    if (geted != 1) {
      showDialogHb(imgHead,name,price);
    }
    setStatusBar();
    // setAdapter must run before getRedLog, because setUI writes into hbMyDetailAdapter and calls
    // refreshComplete on the list.
    setAdapter();
    getRedLog(id);
  }

  public void setStatusBar() {
    StatusBarUtil.setRootViewFitsSystemWindows(this, true);
    //设置状态栏透明
    StatusBarUtil.setTranslucentStatus(this);
    StatusBarUtil.setStatusBarColor(this, Color.parseColor("#FF2840"));
    // setNavigationBarColor exists only from API 21, so older devices keep their default
    // navigation bar.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      Window window = getWindow();
      window.setNavigationBarColor(Color.WHITE);
    }
  }

  public void setAdapter() {
    lRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    lRecyclerView.setEmptyView(mEptyView);
    hbMyDetailAdapter = new HbMyDetailAdapter(this);
    lRecyclerViewAdapter = new LRecyclerViewAdapter(hbMyDetailAdapter);
    lRecyclerView.setAdapter(lRecyclerViewAdapter);
    lRecyclerView.refresh();
    // Each pull-to-refresh reposts the id stored in the field at creation.
    lRecyclerView.setOnRefreshListener(() -> getRedLog(id));
  }

  @OnClick({R.id.ivHbBack, R.id.butHbDetail})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.butHbDetail:
        if (jump_type == 3) {
          startActivity(new Intent(HbMyDetailActivity.this, RedInfoBangzhuActivity.class).putExtra("id", id));
        } else {
          // Only RedInfoActivity is given a title extra; the other branch passes just the id.
          goToRedInfoActivity(id, "红包详情");
        }
        break;
      case R.id.ivHbBack:
        finish();
        break;
    }
  }

  public void goToRedInfoActivity(String id, String title) {
    startActivity(new Intent(HbMyDetailActivity.this, RedInfoActivity.class).putExtra("title", title).putExtra("id", id));
  }

  /**
   * Posts {"id": id}. The UI changes only when the body's code is 1. Any other code, like a failed
   * request, reaches onError, which only ends the refresh indicator and leaves the list untouched.
   */
  public void getRedLog(String id) {
    HttpUtils http = new HttpUtils(HbMyDetailActivity.this);
    HashMap<String, String> map = new HashMap<>();
    map.put("id", id);
    http.postData("/api/red/getLog", map, new DialogCallback<ResponseBean<RedLogData>>(HbMyDetailActivity.this) {
      @Override
      public void onSuccess(Response<ResponseBean<RedLogData>> response) {
        if (response.body().code == 1) {
          setUI(response.body().data);
        }
      }

      @Override
      public void onError(Response<ResponseBean<RedLogData>> response) {
        // super runs first so DialogCallback's own error handling still happens, then the refresh
        // indicator is stopped.
        super.onError(response);
        lRecyclerView.refreshComplete(10);
      }
    });
  }

  /**
   * The header price comes from the Intent's price, not from data. With get_num 3, sum_num 10,
   * get_price 5 and sum_price 20, the summary reads "已领取3/10个，共5/20元".
   */
  @SuppressLint("SetTextI18n")
  public void setUI(RedLogData data) {
    lRecyclerView.refreshComplete(10);
    tvPrice.setText(price);
    tvRedInfo.setText("已领取" + data.getGet_num() + "/" + data.getSum_num() + "个，共" + data.getGet_price() + "/" + data.getSum_price() + "元");
    // dataList is cleared and refilled in place, so earlier rows never pile up and the adapter is
    // passed the same list object each time.
    dataList.clear();
    dataList.addAll(data.getGet_list());
    hbMyDetailAdapter.setDataList(dataList);
  }

  @SuppressLint("SetTextI18n")
  private void showDialogHb(String imgHead, String name, String price) {
    LayoutInflater inflater= LayoutInflater.from(this);
    View createView = inflater.inflate(R.layout.dialog_hb_detail, null);
    AlertDialog.Builder builder=new AlertDialog.Builder(this);
    builder.setView(createView);
    ImageView ivHead=(ImageView) createView.findViewById(R.id.ivDialogHead);
    TextView tvName=(TextView) createView.findViewById(R.id.tvDialogName);
    TextView tvPrice=(TextView) createView.findViewById(R.id.tvDialogPrice);
    ImageView ivClose=(ImageView) createView.findViewById(R.id.tvDialogClose);
    Glide.with(this).load(imgHead).apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.ic_default_avatar)).into(ivHead);
    tvName.setText("用户"+name+"送给你一个红包");
    tvPrice.setText(price);
    AlertDialog dialog = builder.create();
//    创建并显示dialog
    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    dialog.show();
    // The close image is wired after show, and the lambda captures the local dialog, the only
    // reference to it.
    ivClose.setOnClickListener(v->dialog.dismiss());
  }
}
