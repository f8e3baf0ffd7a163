/*
 * Reposts an existing diary. The launching intent supplies the title, image URLs and video, which
 * fill the header text box and the image grid. The image URLs are joined once into the image
 * string that is sent on publish. The footer holds the location row, which defaults to
 * BaseApplication's location and can be replaced through PoiActivity. The publish button requires
 * an address and, guarded by isClick, calls postIssue.
 */
package com.bz.bangzhu.ui.nearcircle.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.base.BaseApplication;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.ui.activity.ImgBigActivity;
import com.bz.bangzhu.ui.adapter.ImageRelayAdapter;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class PublishRelayActivity extends BaseActivity {
  @BindView(R.id.lRecyclerView)
  LRecyclerView lRecyclerView;
  private View headView, footView;
  private EditText etContent;
  private LRecyclerViewAdapter lRecyclerViewAdapter;
  /**
   * The activity itself, used as the Context inside listeners.
   */
  private PublishRelayActivity TAG = this;
  private LinearLayout linPublishLocation;
  private TextView tvAddress;
  private ArrayList<String> imageList = new ArrayList<>();
  private ImageRelayAdapter mAdapter;
  private String title, image, video, address, lng, lat;
  private boolean isClick =false;

  @Override
  public int setCotentLayout() {
    return R.layout.layout_lrecyclerview;
  }

  @Override
  public void initView() {
    setIvBack();
    setTvTitle("转发日记");
    getTvRight().setText("发布");
    getTvRight().setOnClickListener(view -> {
      //提交发布
      Log.e("bangzhu", "img = " + image);
      title = etContent.getText().toString().trim();
      if (TextUtils.isEmpty(address)){
          showMessage("请选择所在位置");
          return;
      }
        // Prevents a second submit until postIssue's onSuccess or onError clears the flag.
        if(!isClick) {
            isClick=true;
            postIssue();
        }
    });

    title = getIntent().getStringExtra("title");
    // Replaces the empty list set at declaration; it is null if the intent has no "image" extra,
    // which setHeadView checks for.
    imageList = getIntent().getStringArrayListExtra("image");
    video = getIntent().getStringExtra("video");

    // Must run after the intent extras are read, because setHeadView copies title and imageList
    // into the header and the grid.
    setAdapter();
  }

  @Override
  public void initData() {

  }

  public void setAdapter() {
    lRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
    mAdapter = new ImageRelayAdapter(this);
    lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
    lRecyclerView.setAdapter(lRecyclerViewAdapter);
    lRecyclerView.setPullRefreshEnabled(false);
    lRecyclerViewAdapter.setOnItemClickListener((view, position) -> {
      // Any tap opens the full-size preview of all images at the tapped index.
      startActivity(new Intent(TAG, ImgBigActivity.class).putExtra("img", imageList).putExtra("index", position));
    });

    setHeadView();
    setFootView();
  }

  public void setHeadView() {
    headView = LayoutInflater.from(this).inflate(R.layout.head_publish, null);
    lRecyclerViewAdapter.addHeaderView(headView);
    etContent = (EditText) headView.findViewById(R.id.etPublishContent);
    // Shows the original text; the user may edit it before publishing, since the click handler
    // rereads it.
    etContent.setText(title);
    if (imageList != null) {
      // join all image urls with commas
      for (int i = 0; i < imageList.size(); i++) {
        // For example, [a, b, c] gives "a", then "a,b", then "a,b,c"; with a null or empty list,
        // image stays null.
        if (i > 0) {
          image = image + "," + imageList.get(i);
        } else {
          image = imageList.get(i);
        }
      }
    }
    mAdapter.clear();
    mAdapter.setDataList(imageList);

  }

  @SuppressLint("SetTextI18n")
  public void setFootView() {
    footView = LayoutInflater.from(this).inflate(R.layout.foot_publish, null);
    lRecyclerViewAdapter.addFooterView(footView);
    linPublishLocation = (LinearLayout) footView.findViewById(R.id.linPublishLocation);
    tvAddress = (TextView) footView.findViewById(R.id.tvPublishAds);

    // Defaults come from the location held in BaseApplication; the coordinates are turned into
    // strings for the request.
    address = BaseApplication.address;
    lat = String.valueOf(BaseApplication.lat);
    lng = String.valueOf(BaseApplication.lng);
    tvAddress.setText(address);
    linPublishLocation.setOnClickListener(view -> {
      startActivityForResult(new Intent(this, PoiActivity.class).putExtra("title", "选择位置").putExtra("id", ""), 9);
    });
  }

  public void postIssue() {
    HashMap<String, String> map = new HashMap<>();
    map.put("title", title);
    // Sends the string built in setHeadView, which stays null when no images were passed.
    map.put("image", image);
    map.put("video", video);
    map.put("lat", lat);
    map.put("lng", lng);
    map.put("address", address);
    postData("/api/nearby/issue", map, new DialogCallback<ResponseBean>(this) {
      @Override
      public void onSuccess(Response<ResponseBean> response) {
          // Cleared before the code is checked, so any reply lets the user publish again; only
          // code 1 sets result 6 and closes the screen.
          isClick =false;
        if (response.body().code == 1) {
            setResult(6,new Intent().putExtra("data",1));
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

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // When the result code is 9, the lat, lng and address extras replace the defaults and are sent
    // by the next postIssue.
    if (resultCode == 9) {
      lat = data.getStringExtra("lat");
      lng = data.getStringExtra("lng");
      address = data.getStringExtra("address");
      tvAddress.setText(address);
      Log.e("bangzhu", "  lat = " + lat + "  lng = " + lng + "   address = " + address + "   city = " + data.getStringExtra("cityName"));
    }
  }
}
