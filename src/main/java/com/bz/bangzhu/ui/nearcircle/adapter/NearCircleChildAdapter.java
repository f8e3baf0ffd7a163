/*
 * Binds NearBy2Data entries into item_circle rows in two ways: a full bind fills the header, text,
 * images, action bar and liker strip and sets the click handlers, while a payload bind redraws
 * only the collect and like state and the liker strip. Each row takes one of three looks from
 * is_ad: 0 is an ordinary post, 1 an ad, and any other value a post showing the ivItemCircleHb
 * icon and the oss_url image. Most taps go out through the two listener fields, which may be unset
 * and are then ignored, while liker heads and the image frame start activities directly.
 */
package com.bz.bangzhu.ui.nearcircle.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bz.bangzhu.Interface.OnCircleItemClickListener;
import com.bz.bangzhu.Interface.OnItemClickListener;
import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseAdapter;
import com.bz.bangzhu.base.ViewHolder;
import com.bz.bangzhu.bean.NearBy2Data;
import com.bz.bangzhu.ui.activity.VideoActivity;
import com.bz.bangzhu.ui.nearcircle.activity.BangZhuDetialActivity;
import com.bz.bangzhu.view.ExpandTextView;
import com.bz.bangzhu.view.MyNineGridLayout;

import java.util.List;

/**
 * Both bind overloads read rows from mDataList, inherited from BaseAdapter, using the adapter
 * position they are given.
 */
public class NearCircleChildAdapter extends BaseAdapter<NearBy2Data> {

    /**
     * Receives the row's action taps (ads, avatar, collect, relay, like, comment, more); while
     * null, those taps do nothing.
     */
    private OnCircleItemClickListener onCircleItemClickListener;
    /**
     * Receives only taps on the more-likers icon, reported with the row position.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnCircleItemClickListener(OnCircleItemClickListener onCircleItemClickListener) {
        this.onCircleItemClickListener = onCircleItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public NearCircleChildAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_circle;
    }

    /**
     * Colours come from Resources.getColor(int), since getColor(int) on Context needs API 23.
     */
    @SuppressLint("NewApi")
    @Override
    public void onBindItemHolder(ViewHolder holder, int position, List<Object> payloads) {
        super.onBindItemHolder(holder, position, payloads);
        // The first payload is read and cast to String, so this overload needs a non-empty
        // payloads list whose first element is a String, or it throws.
        String s = (String) payloads.get(0);
        ImageView ivCollect = holder.getView(R.id.ivItemCircleCollect);
        TextView tvCollect = holder.getView(R.id.tvItemCircleCollect);
        ImageView ivZan = holder.getView(R.id.ivItemCircleZan);
        TextView tvZan = holder.getView(R.id.tvItemCircleZan);
        RecyclerView recyclerView = holder.getView(R.id.rvItemCircleZan);
        LinearLayout linZanList = holder.getView(R.id.linItemCircleZanList);
        // Only the collect and like state and the liker strip are redrawn here; header, text and
        // images keep what the last full bind put there.
        NearBy2Data bean = mDataList.get(position);
        // is_collect 1 means collected: filled icon and 已收藏 in red; any other value gives the
        // outline icon and 收藏 in color_333.
        if (bean.getIs_collect() == 1) {
            ivCollect.setImageResource(R.mipmap.detail_tab_icon_collected);
            tvCollect.setText("已收藏");
            tvCollect.setTextColor(mContext.getResources().getColor(R.color.red));
        } else {
            ivCollect.setImageResource(R.mipmap.detail_tab_icon_collect);
            tvCollect.setText("收藏");
            tvCollect.setTextColor(mContext.getResources().getColor(R.color.color_333));
        }
        // is_zan 1 changes only the icon and colour, so the label keeps whatever text the view
        // already holds; any other value also resets the text to 添财气.
        if (bean.getIs_zan() == 1) {
            ivZan.setImageResource(R.mipmap.detail_ico_prised);
            tvZan.setTextColor(mContext.getResources().getColor(R.color.red));
        } else {
            ivZan.setImageResource(R.mipmap.detail_ico_prise);
            tvZan.setText("添财气");
            tvZan.setTextColor(mContext.getResources().getColor(R.color.color_333));
        }
        //赞列表
        if (mDataList.get(position).getZan_users().size()>0){
            linZanList.setVisibility(View.VISIBLE);
            // A fresh horizontal layout manager and CircleZanAdapter are built on each bind, so
            // the strip never reuses the adapter of a row bound earlier.
            LinearLayoutManager manager1 = new LinearLayoutManager(mContext);
            manager1.setOrientation(RecyclerView.HORIZONTAL);
            recyclerView.setLayoutManager(manager1);
            CircleZanAdapter headImgAdapter = new CircleZanAdapter(mContext);
            recyclerView.setAdapter(headImgAdapter);
            headImgAdapter.setDataList(mDataList.get(position).getZan_users());
            // position1 indexes the liker list, not the feed; the tapped liker's user_id goes to
            // BangZhuDetialActivity as a String extra.
            headImgAdapter.setOnItemClickListener((view,position1)->{
                mContext.startActivity(new Intent(mContext, BangZhuDetialActivity.class)
                        .putExtra("user_id",String.valueOf(headImgAdapter.getDataList().get(position1).getUser_id())));
            });
        }else {
            // With no likers the whole strip is hidden, so a recycled row does not keep showing
            // another post's heads.
            linZanList.setVisibility(View.GONE);
        }
    }

    /**
     * Full bind: each branch sets the visibility of every view it depends on, because holders are
     * recycled and would otherwise keep the layout of the row bound before.
     */
    @SuppressLint({"NewApi", "SetTextI18n"})
    @Override
    public void onBindItemHolder(ViewHolder holder, int position) {
        ImageView ivHead = holder.getView(R.id.ivItemCircleHead);
        MyNineGridLayout nineGridLayout = holder.getView(R.id.nineGridView);
        ExpandTextView etvTitle = holder.getView(R.id.etvItemCircleTitle);
        ImageView ivSex = holder.getView(R.id.ivItemCircleSex);
        ImageView ivMore = holder.getView(R.id.ivItemCircleMore);
        LinearLayout linAds = holder.getView(R.id.linItemCircleAds);
        LinearLayout linCollect = holder.getView(R.id.linItemCircleCollect);
        LinearLayout linRelay = holder.getView(R.id.linItemCircleRelay);
        LinearLayout linZan = holder.getView(R.id.linItemCircleZan);
        LinearLayout linComment = holder.getView(R.id.linItemCircleComment);
        ImageView ivCollect = holder.getView(R.id.ivItemCircleCollect);
        ImageView ivZan = holder.getView(R.id.ivItemCircleZan);
        TextView tvCollect = holder.getView(R.id.tvItemCircleCollect);
        TextView tvZan = holder.getView(R.id.tvItemCircleZan);
        TextView tvName = holder.getView(R.id.tvItemCircleName);
        TextView tvTime = holder.getView(R.id.tvItemCircleFormat_time);
        TextView tvJuli = holder.getView(R.id.tvItemCircleJuli);
        TextView tvAddress = holder.getView(R.id.tvItemCircleAddress);
        LinearLayout linBottom = holder.getView(R.id.linItemCircleBottom);
        RelativeLayout relJuli = holder.getView(R.id.relItemCircleJuli);
        TextView tvAd = holder.getView(R.id.tvItemCircleAd);
        ImageView ivHb = holder.getView(R.id.ivItemCircleHb);
        FrameLayout flImg = holder.getView(R.id.flItemCircleImg);
        ImageView ivImg = holder.getView(R.id.ivItemCircleImg);
        RecyclerView recyclerView = holder.getView(R.id.rvItemCircleZan);
        LinearLayout linZanList = holder.getView(R.id.linItemCircleZanList);
        ImageView ivZanMore = holder.getView(R.id.ivItemCircleZanMore);

        // The avatar is circle-cropped; a failed load shows ic_default_avatar.
        Glide.with(mContext).load(mDataList.get(position).getPhoto_path()).apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.ic_default_avatar)).into(ivHead);
        // sex 1 shows the male icon; every other value, 0 included, shows the female one.
        if (mDataList.get(position).getSex() == 1) {
            ivSex.setImageResource(R.mipmap.ico_male);
        } else {
            ivSex.setImageResource(R.mipmap.ico_female);
        }
        tvName.setText(mDataList.get(position).getNick_name());
        int is_ad = mDataList.get(position).getIs_ad();
        // Ordinary post: distance row, time, title, nine-grid and action bar are shown, and the
        // single-image frame is hidden, so its tap handler cannot fire for these rows.
        if (is_ad == 0) {
            //普通
            relJuli.setVisibility(View.VISIBLE);
            tvTime.setVisibility(View.VISIBLE);
            tvAd.setVisibility(View.GONE);
            ivHb.setVisibility(View.GONE);
            etvTitle.setVisibility(View.VISIBLE);
            nineGridLayout.setVisibility(View.VISIBLE);
            flImg.setVisibility(View.GONE);
            linBottom.setVisibility(View.VISIBLE);

            // isme 1 marks the viewer's own post: the more icon replaces the distance text.
            if (mDataList.get(position).getIsme() == 1) {
                tvJuli.setVisibility(View.GONE);
                ivMore.setVisibility(View.VISIBLE);
            } else {
                tvJuli.setVisibility(View.VISIBLE);
                ivMore.setVisibility(View.GONE);
            }
            tvTime.setText(mDataList.get(position).getFormat_time());
            // The distance is shown as the bean gives it with km appended.
            tvJuli.setText(mDataList.get(position).getJuli() + "km");
            etvTitle.setText(mDataList.get(position).getTitle());
            tvAddress.setText(mDataList.get(position).getAddress());
            nineGridLayout.setUrlList(mDataList.get(position).getImage());
            //收藏
            if (mDataList.get(position).getIs_collect() == 1) {
                ivCollect.setImageResource(R.mipmap.detail_tab_icon_collected);
                tvCollect.setText("已收藏");
                tvCollect.setTextColor(mContext.getResources().getColor(R.color.red));
            } else {
                ivCollect.setImageResource(R.mipmap.detail_tab_icon_collect);
                tvCollect.setText("收藏");
                tvCollect.setTextColor(mContext.getResources().getColor(R.color.color_333));
            }
            //赞
            if (mDataList.get(position).getIs_zan() == 1) {
                ivZan.setImageResource(R.mipmap.detail_ico_prised);
                tvZan.setTextColor(mContext.getResources().getColor(R.color.red));
            } else {
                ivZan.setImageResource(R.mipmap.detail_ico_prise);
                tvZan.setText("添财气");
                tvZan.setTextColor(mContext.getResources().getColor(R.color.color_333));
            }
            //赞列表
            if (mDataList.get(position).getZan_users().size()>0){
                LinearLayoutManager manager1 = new LinearLayoutManager(mContext);
                manager1.setOrientation(RecyclerView.HORIZONTAL);
                recyclerView.setLayoutManager(manager1);
                linZanList.setVisibility(View.VISIBLE);
                CircleZanAdapter headImgAdapter = new CircleZanAdapter(mContext);
                recyclerView.setAdapter(headImgAdapter);
                headImgAdapter.setDataList(mDataList.get(position).getZan_users());
                headImgAdapter.setOnItemClickListener((view, position1) -> {
                    mContext.startActivity(new Intent(mContext, BangZhuDetialActivity.class)
                            .putExtra("user_id", String.valueOf(headImgAdapter.getDataList().get(position1).getUser_id())));
                });
            }else {
                linZanList.setVisibility(View.GONE);
            }
        } else {
            // Any non-zero is_ad keeps only avatar, name and the image frame; title, grid,
            // distance row, time and action bar are hidden.
            relJuli.setVisibility(View.GONE);
            tvTime.setVisibility(View.GONE);
            etvTitle.setVisibility(View.GONE);
            nineGridLayout.setVisibility(View.GONE);
            flImg.setVisibility(View.VISIBLE);
            linBottom.setVisibility(View.GONE);
            //广告
            if (is_ad == 1) {
                tvAd.setVisibility(View.VISIBLE);
                ivHb.setVisibility(View.GONE);
                nineGridLayout.setUrlList(mDataList.get(position).getImage());
                // An ad carries its pictures in image, not oss_url; the first one fills the frame.
                List<String> adImage = mDataList.get(position).getImage();
                // When image is null or empty the model is null, and Glide then shows the error
                // drawable, banner_default.
                Glide.with(mContext).load(adImage != null && adImage.size() > 0 ? adImage.get(0) : null)
                        .apply(new RequestOptions().placeholder(R.drawable.banner_default).error(R.drawable.banner_default))
                        .into(ivImg);
            } else {
                tvAd.setVisibility(View.GONE);
                ivHb.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(mDataList.get(position).getOss_url())
                        .apply(new RequestOptions().placeholder(R.drawable.banner_default).error(R.drawable.banner_default))
                        .into(ivImg);
            }
        }
        // Every handler captures position from this bind, so a tap reports the index the row had
        // when last bound, not one looked up at tap time.
        linAds.setOnClickListener(v->{
            if (onCircleItemClickListener != null) {
                onCircleItemClickListener.onItemAds(v, position);
            }
        });
        ivHead.setOnClickListener(v -> {
            if (onCircleItemClickListener != null) {
                onCircleItemClickListener.onItemHome(v, position);
            }
        });
        linCollect.setOnClickListener(v -> {
            if (onCircleItemClickListener != null) {
                onCircleItemClickListener.onItemCollect(v, position);
            }
        });
        linRelay.setOnClickListener(v -> {
            if (onCircleItemClickListener != null) {
                onCircleItemClickListener.onItemRelay(v, position);
            }
        });
        linZan.setOnClickListener(v -> {
            if (onCircleItemClickListener != null) {
                onCircleItemClickListener.onItemZan(v, position);
            }
        });
        linComment.setOnClickListener(v -> {
            if (onCircleItemClickListener != null) {
                onCircleItemClickListener.onItemComment(v, position);
            }
        });
        ivMore.setOnClickListener(v -> {
            if (onCircleItemClickListener != null) {
                onCircleItemClickListener.onItemMore(v, position);
            }
        });
        // The image frame opens VideoActivity directly, without a listener, reading the bean at
        // tap time with the bound position; extras carry oss_url as video, the nickname, type 1,
        // the id as a String and the avatar path as img.
        flImg.setOnClickListener(v -> {
            mContext.startActivity(new Intent(mContext, VideoActivity.class).putExtra("video", mDataList.get(position).getOss_url())
                    .putExtra("name", mDataList.get(position).getNick_name()).putExtra("type", 1).putExtra("id", String.valueOf(mDataList.get(position).getId())).putExtra("img", mDataList.get(position).getPhoto_path()));
        });

        // The more-likers icon reports to onItemClickListener, the second listener, not to
        // onCircleItemClickListener.
        ivZanMore.setOnClickListener(v->{
            if (onItemClickListener!=null){
                onItemClickListener.onItemClick(v,position);
            }
        });
    }
}
