/*
 * Shows the user's QR code page. The avatar URL, display name and QR image URL all come from the
 * intent extras "photo_path", "name" and "qrcode", and both images load through Glide.
 */
package com.bz.bangzhu.ui.me.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;

/**
 * 我的二维码
 */
public class QrcodeActivity extends BaseActivity {
    @BindView(R.id.ivQrcodeHead)
    ImageView ivQrcodeHead;
    @BindView(R.id.tvQrcodeName)
    TextView tvQrcodeName;
    @BindView(R.id.ivQrcode)
    ImageView ivQrcode;
    private String photo_path;
    private String name;
    private String qrcode;

    @Override
    public int setCotentLayout() {
        return R.layout.activity_qrcode;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("我的二维码");
        photo_path = getIntent().getStringExtra("photo_path");
        name = getIntent().getStringExtra("name");
        qrcode = getIntent().getStringExtra("qrcode");
        // The avatar is cropped to a circle. If loading fails, the default avatar resource is
        // shown instead.
        Glide.with(this)
                .load(photo_path)
                .apply(RequestOptions.bitmapTransform(new CircleCrop())
                        .error(R.mipmap.ic_default_avatar))
                .into(ivQrcodeHead);//头像
        tvQrcodeName.setText(name);
        // The QR image loads as-is, with no transform or error placeholder.
        Glide.with(this).load(qrcode).into(ivQrcode);
    }

    @Override
    public void initData() {

    }

}
