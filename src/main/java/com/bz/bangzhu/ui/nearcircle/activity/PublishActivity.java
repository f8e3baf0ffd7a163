/*
 * Builds a post with text, up to nine photos and a location, and sends it to the nearby issue
 * endpoint. Photos picked in the album go through withLs, which compresses them into a local
 * folder, and then through postImg, which uploads them on a background thread. Each uploaded URL
 * comes back through handler, which appends it to imageList on the main thread and refreshes the
 * grid. The text box sits in the list's header and the location row in its footer, both added by
 * setAdapter. The publish button checks that an address is set and calls postIssue, which sends
 * imageList joined with commas.
 */
package com.bz.bangzhu.ui.nearcircle.activity;

import android.annotation.SuppressLint;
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
import com.bz.bangzhu.oss.PictureUpload;
import com.bz.bangzhu.ui.activity.ImgBigActivity;
import com.bz.bangzhu.ui.adapter.ImageAdapter;
import com.bz.bangzhu.utils.ShowUtils;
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

public class PublishActivity extends BaseActivity {
  @BindView(R.id.lRecyclerView)
  LRecyclerView lRecyclerView;
  private View headView, footView;
  private EditText etContent;
  private LRecyclerViewAdapter lRecyclerViewAdapter;
  /**
   * Holds the activity itself, used as the Context for intents and dialogs inside listeners.
   */
  private PublishActivity TAG = this;
  private LinearLayout linPublishLocation;
  private TextView tvAddress;
  /**
   * ablumList holds the picked file paths and lubanList the paths of compressed files; each is
   * cleared at the start of a new pick or compression run.
   */
  private List<String> ablumList = new ArrayList<>();
  private List<String> lubanList = new ArrayList<>();
  /**
   * URLs of uploaded images; this list, not the image string, is what postIssue sends and what the
   * grid shows.
   */
  ArrayList<String> imageList = new ArrayList<>();
  ImageAdapter mAdapter;
  private String title, image, video,address,lng,lat;
  /**
   * Blocks a second submit while one is in flight. It is cleared in postIssue's onSuccess and onError.
   */
  private boolean isClick =false;
  @Override
  public int setCotentLayout() {
    return R.layout.layout_lrecyclerview;
  }

  @Override
  public void initView() {
    setIvBack();
    setTvTitle("发头条");
    getTvRight().setText("发布");
    getTvRight().setOnClickListener(view -> {
      //提交发布
      Log.e("bangzhu", "img = " + image);
      title = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(address)){
            showMessage("请选择所在位置");
            return;
        }
      if(!isClick) {
          isClick=true;
          postIssue();
      }
    });

    // This title is overwritten by the text box contents when publish is tapped.
    title = getIntent().getStringExtra("title");
    video = getIntent().getStringExtra("video");

    setAdapter();
  }

  @SuppressLint("HandlerLeak")
  Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      Bundle aliData = msg.getData();
      String url = aliData.getString("img");
        // Only values starting with "http" are kept as image URLs; anything else is reported to
        // the user and dropped.
        if(url.substring(0,4).equals("http")) {
            imageList.add(aliData.getString("img"));
            mAdapter.setDataList(imageList);
        }else {
            showMessage(aliData.getString("img")+"地址有误，请重新选择");
        }
    }
  };
  @Override
  public void initData() {
  }

  public void setAdapter() {
    lRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
    mAdapter = new ImageAdapter(this);
    lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
    lRecyclerView.setAdapter(lRecyclerViewAdapter);
    lRecyclerView.setPullRefreshEnabled(false);
    lRecyclerViewAdapter.setOnItemClickListener((view, position) -> {
      // A position equal to the image count, one past the last image, opens the picker; for
      // example, with three images, position 3 picks more and positions 0 to 2 open the preview at
      // that index.
      if (position == mAdapter.getDataList().size()) {
        selectAlbum();
      } else {
        //放大预览
        startActivity(new Intent(TAG, ImgBigActivity.class).putExtra("img", imageList).putExtra("index", position));
      }
    });

    // Confirming removes that URL from imageList and resets the adapter data, so the removed image
    // is not sent by postIssue.
    mAdapter.setOnItemClickListener((view, position) ->
        ShowUtils.showDialog(TAG, "提示", "放弃上传这张照片吗？", "确定", new ShowUtils.OnDialogListener() {
          @Override
          public void confirm() {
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
    headView = LayoutInflater.from(this).inflate(R.layout.head_publish, null);
    lRecyclerViewAdapter.addHeaderView(headView);
    etContent = (EditText) headView.findViewById(R.id.etPublishContent);
  }

  @SuppressLint("SetTextI18n")
  public void setFootView() {
    footView = LayoutInflater.from(this).inflate(R.layout.foot_publish, null);
    lRecyclerViewAdapter.addFooterView(footView);
    linPublishLocation = (LinearLayout) footView.findViewById(R.id.linPublishLocation);
    tvAddress = (TextView) footView.findViewById(R.id.tvPublishAds);
      // Starts from the location stored in BaseApplication; picking another place in PoiActivity
      // replaces it via onActivityResult.
      address=BaseApplication.address;
      lat=String.valueOf(BaseApplication.lat);
      lng=String.valueOf(BaseApplication.lng);
      tvAddress.setText(address);
      linPublishLocation.setOnClickListener(view -> {
      startActivityForResult(new Intent(this, PoiActivity.class).putExtra("title", "选择位置").putExtra("id", ""), 9);
    });
  }

  private void selectAlbum() {
    // Multiple choice of at most 9 images, with camera capture offered; each result replaces
    // ablumList rather than adding to it.
    Album.image(this)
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
          // num is the number picked. Compression and upload wait for that many results.
          withLs(ablumList, ablumList.size());
        })
        .onCancel(result -> showMessage("取消选择"))
        .start();
  }

  private void withLs(List<String> photos, int num) {
    View dialogView = LayoutInflater.from(TAG).inflate(R.layout.dialog_loading, null);
    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(TAG);
    dialogBuilder.setView(dialogView);
    AlertDialog alertDialog = dialogBuilder.create();
    alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);//背景透明
    alertDialog.show();
    lubanList.clear();
    // A one-element array, so the anonymous listener can increment a failure count that a plain
    // captured local could not change.
    final int[] failed = {0};
    // Compressed files go to getPath() and are named by the MD5 of their source path in base 32,
    // so the same source always gives the same name; empty paths and GIFs are filtered out.
    Luban.with(this)
        .load(photos)
        .ignoreBy(100)
        .setTargetDir(getPath())
        .setFocusAlpha(false)
        .filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")))
        .setRenameListener(filePath -> {
          try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(filePath.getBytes());
            return new BigInteger(1, md.digest()).toString(32);
          } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
          }
          return "";
        }).setCompressListener(new OnCompressListener() {
      @Override
      public void onStart() {
      }

      @Override
      public void onSuccess(File file) {
        Log.e("bangzhu", file.getAbsolutePath());
        lubanList.add(file.getAbsolutePath());
        Log.e("bangzhu", "lubanList size = " + lubanList.size() + "     num = " + num);
        // Upload starts only after every picked photo has reported success or failure. For example,
        // picking 4 photos starts the upload on the 4th report.
        if (lubanList.size() + failed[0] == num) {
          alertDialog.dismiss();
          postImg(lubanList);
        }
      }

      @Override
      public void onError(Throwable e) {
        failed[0]++;
        showMessage("图片压缩失败");
        // Same completion check as onSuccess; if every photo failed, the loading dialog closes and
        // nothing is uploaded.
        if (lubanList.size() + failed[0] == num) {
          alertDialog.dismiss();
          if (!lubanList.isEmpty()) {
            postImg(lubanList);
          }
        }
      }
    }).launch();
  }

  private String getPath() {
    // Files live under the external storage root; mkdirs creates the folder on first use, and the
    // same path is returned either way.
    String path = Environment.getExternalStorageDirectory() + "/Fujinbangzhu/image/";
    File file = new File(path);
    if (file.mkdirs()) {
      return path;
    }
    return path;
  }

  public void postImg(List<String> imageList) {
    View dialogView = LayoutInflater.from(TAG).inflate(R.layout.dialog_loading, null);
    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(TAG);
    dialogBuilder.setView(dialogView);
    AlertDialog alertDialog = dialogBuilder.create();
    alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);//背景透明
    alertDialog.show();

    Log.e("bangzhu", "imageList size = " + imageList.size());
    // image is rebuilt from scratch for each upload batch.
    image = "";
    //单例图片上传
    new Thread() {
      @Override
      public void run() {
        super.run();
        PictureUpload.getInstance().setDatas(imageList, (aliPath, zong, position) -> {
          Message msg = new Message();
          Bundle aliData = new Bundle();
          aliData.putString("img", aliPath);
          msg.setData(aliData);
          handler.sendMessage(msg);
          Log.e("bangzhu", "position = " + position + "    zong = " + zong);
          // The loading dialog closes when the reported position reaches the total zong.
          if (position == zong) {
            alertDialog.dismiss();
            Log.e("bangzhu", "上传完成");
          }
          // With several images, position 1 starts the string and later positions append, so 3
          // uploads give "u1", then "u1,u2", then "u1,u2,u3"; a single upload sets it directly.
          if (zong > 1) {
            if (position == 1) {
              image = aliPath;
            } else {
              image = image + "," + aliPath;
            }
          } else {
            image = aliPath;
          }
        });
      }
    }.start();
  }

  /**
   * 发布日记
   */
  public void postIssue() {
    HashMap<String,String> map=new HashMap<>();
    map.put("title",title);
    // An empty list sends null; otherwise the URLs are joined, so [a, b] becomes "a,b".
    map.put("image",imageList.isEmpty() ? null : TextUtils.join(",", imageList));
    map.put("video",video);
    map.put("lat",lat);
    map.put("lng",lng);
    map.put("address",address);
    postData("/api/nearby/issue", map, new DialogCallback<ResponseBean>(this) {
      @Override
      public void onSuccess(Response<ResponseBean> response) {
          // Cleared before the code is checked, so a reply with a code other than 1 lets the user
          // tap publish again.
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
          isClick =false;
      }
    });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // When the result code is 9, the lat, lng and address string extras replace the defaults from
    // BaseApplication and are sent by the next postIssue.
    if (resultCode == 9) {
      lat=data.getStringExtra("lat");
      lng=data.getStringExtra("lng");
      address = data.getStringExtra("address");
      tvAddress.setText(address);
      Log.e("bangzhu", "  lat = " + lat + "  lng = " + lng + "   address = " + address + "   city = " + data.getStringExtra("cityName"));
    }
  }
}
