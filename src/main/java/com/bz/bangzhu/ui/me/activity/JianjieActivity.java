/*
 * Profile-introduction editor: intro and sale text and a list of image addresses arrive as extras
 * and fill the form, with the images in a three-column grid backed by imageList. Tapping an image
 * removes it after confirmation. The add button opens a picker, uploads the chosen files on a
 * worker thread, and appends each returned address on the main thread. Saving posts the three
 * fields to /api/user/changInfo, with the images joined by commas.
 */
package com.bz.bangzhu.ui.me.activity;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.oss.PictureUpload;
import com.bz.bangzhu.ui.me.adapter.JianjieAdapter;
import com.bz.bangzhu.utils.ShowUtils;
import com.lzy.okgo.model.Response;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.api.widget.Widget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 个人简介：简介、图片（cia）和出售说明，由UserActivity带intro/image/sale打开，保存后返回8
 */
public class JianjieActivity extends BaseActivity {
    @BindView(R.id.etJianjieIntro)
    EditText etIntro;
    @BindView(R.id.etJianjieSale)
    EditText etSale;
    @BindView(R.id.rvJianjie)
    RecyclerView recyclerView;

    private JianjieAdapter mAdapter;
    private ArrayList<String> imageList;
    /**
     * Bound to the main looper so upload callbacks from the worker thread change imageList and the
     * adapter on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public int setCotentLayout() {
        return R.layout.activity_jianjie;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("个人简介");
        etIntro.setText(getIntent().getStringExtra("intro"));
        etSale.setText(getIntent().getStringExtra("sale"));
        imageList = getIntent().getStringArrayListExtra("image");
        // A missing image extra becomes an empty list, so later add, remove and join calls never
        // see null.
        if (imageList == null) imageList = new ArrayList<>();
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new JianjieAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setDataList(imageList);
        //点击图片删除
        mAdapter.setOnItemClickListener((view, position) -> ShowUtils.showDialog(this, "提示", "删除这张图片吗？", "确定", new ShowUtils.OnDialogListener() {
            @Override
            public void confirm() {
                // The removal is made on imageList, and the whole list is then set on the adapter
                // again to refresh the grid.
                imageList.remove(position);
                mAdapter.setDataList(imageList);
            }

            @Override
            public void cancel() {
            }
        }));
    }

    @Override
    public void initData() {
    }

    @OnClick({R.id.tvJianjieAdd, R.id.butJianjie})
    public void onClick(View view) {
        if (view.getId() == R.id.butJianjie) {
            postChangInfo();
            return;
        }
        // The limit of 9 applies to a single pick; each pick is appended to the images already in
        // the list.
        Album.image(this)
                .multipleChoice()
                .columnCount(3)
                .selectCount(9)
                .camera(true)
                .widget(Widget.newDarkBuilder(this).build())
                .onResult(result -> {
                    List<String> paths = new ArrayList<>();
                    for (int i = 0; i < result.size(); i++) paths.add(result.get(i).getPath());
                    //上传到OSS，成功的地址加入图片列表
                    new Thread(() -> PictureUpload.getInstance().setDatas(paths, (aliPath, zong, position) -> handler.post(() -> {
                        // A result starting with http is taken as the uploaded address; anything
                        // else is shown to the user and not added.
                        if (aliPath.startsWith("http")) {
                            imageList.add(aliPath);
                            mAdapter.setDataList(imageList);
                        } else {
                            showMessage(aliPath + "地址有误，请重新选择");
                        }
                    }))).start();
                })
                .start();
    }

    public void postChangInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("intro", etIntro.getText().toString().trim());
        map.put("sale", etSale.getText().toString().trim());
        // Two entries give e.g. "a.jpg,b.jpg"; an empty list sends an empty cia.
        map.put("cia", TextUtils.join(",", imageList));
        postData("/api/user/changInfo", map, new DialogCallback<ResponseBean>(this) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                // Only code 1 closes the screen with result 8; the server message is shown either
                // way.
                if (response.body().code == 1) {
                    setResult(8);
                    finish();
                }
                showMessage(response.body().msg);
            }
        });
    }
}
