/*
 * Full-screen image gallery: the serialized list of image addresses in the intent backs a
 * ViewPager whose pages are ImageViews built on demand and filled by Glide. A page-change listener
 * keeps the title in the form position/total. The starting page comes from the index extra.
 * Tapping any image finishes the activity.
 */
package com.bz.bangzhu.ui.activity;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 看大图：extra "img"为图片地址列表，"index"为先显示的一张；标题显示“第几张/共几张”，点图片关闭
 */
public class ImgBigActivity extends BaseActivity {
    @BindView(R.id.vpImgBig)
    ViewPager vpImgBig;
    private List<String> imgList = new ArrayList<>();

    @Override
    public int setCotentLayout() {
        return R.layout.activity_img_big;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initView() {
        setIvBack();
        // Without the img extra the list stays empty, so the pager has no pages and the title
        // reads 1/0.
        if (getIntent().getSerializableExtra("img") != null) {
            imgList = (List<String>) getIntent().getSerializableExtra("img");
        }
        vpImgBig.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imgList.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page key is the ImageView itself, so an identity check is enough to match a
                // view to its key.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // A new view is made for each page and not recycled; destroyItem takes it out of
                // the container when the pager drops that page.
                ImageView iv = new ImageView(ImgBigActivity.this);
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(ImgBigActivity.this).load(imgList.get(position)).into(iv);
                iv.setOnClickListener(v -> finish());
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        vpImgBig.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setTvTitle((position + 1) + "/" + imgList.size());
            }
        });
        // setCurrentItem reports no selection when the pager is already on that page, as with
        // index 0, so the title is set directly here; e.g. index 2 with 5 images shows 3/5.
        int index = getIntent().getIntExtra("index", 0);
        vpImgBig.setCurrentItem(index);
        setTvTitle((index + 1) + "/" + imgList.size());
    }

    @Override
    public void initData() {
    }
}
