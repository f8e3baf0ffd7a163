/*
 * Binds one visitor per item_visitor row: a circle-cropped avatar loaded with Glide, a VIP badge,
 * a sex icon, name, the zhiye text, a rating and a signature. Two optional listeners serve
 * different targets: the row listener is attached to the whole row at bind time, while the
 * more-icon listener is looked up only when the icon is tapped.
 */
package com.bz.bangzhu.ui.me.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bz.bangzhu.Interface.OnItemClickListener;
import com.bz.bangzhu.Interface.OnVisitorChildItemClickListener;
import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseAdapter;
import com.bz.bangzhu.base.ViewHolder;
import com.bz.bangzhu.bean.VisitorListData;

public class VisitorChildAdapter extends BaseAdapter<VisitorListData.ListBean> {


    /**
     * Checked when a row is bound, not when it is tapped: rows bound while it is still null get no
     * row click handler.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    private OnVisitorChildItemClickListener onVisitorChildItemClickListener;
    public void setOnVisitorChildItemClickListener(OnVisitorChildItemClickListener onVisitorChildItemClickListener) {
        this.onVisitorChildItemClickListener = onVisitorChildItemClickListener;
    }

    public VisitorChildAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_visitor;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindItemHolder(final ViewHolder holder, final int position) {
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(holder.itemView, position));
        }

        RatingBar ratingBar =                   (RatingBar) holder.getView(R.id.ratingBar);//考评等级

        ImageView ivItemVisitorHead = (ImageView) holder.getView(R.id.ivItemVisitorHead); //头像
        ImageView ivItemVisitorMore = (ImageView) holder.getView(R.id.ivItemVisitorMore); //更多
        ImageView ivItemVisitorVip = (ImageView) holder.getView(R.id.ivItemVisitorVip); //v标识
        ImageView ivItemVisitorSex = (ImageView) holder.getView(R.id.ivItemVisitorSex); //性别

        TextView tvItemVisitorName = (TextView) holder.getView(R.id.tvItemVisitorName); //姓名
        TextView tvItemVisitorZhiye = (TextView) holder.getView(R.id.tvItemVisitorZhiye); //职业
        TextView tvItemVisitorSign = (TextView) holder.getView(R.id.tvItemVisitorSign); //签名


        // CircleCrop makes the avatar round; ic_default_avatar is shown when the load fails.
        Glide.with(mContext).load(mDataList.get(position).getPhoto_path())
                .apply(RequestOptions.bitmapTransform(new CircleCrop())
                        .error(R.mipmap.ic_default_avatar)).into(ivItemVisitorHead);

        // Only grade 1 shows the badge; GONE rather than INVISIBLE means other grades take no
        // space.
        if (mDataList.get(position).getGrade() == 1) {
            ivItemVisitorVip.setVisibility(View.VISIBLE);
        } else {
            ivItemVisitorVip.setVisibility(View.GONE);
        }

        // Sex 1 gets the male icon; any other value, 0 included, gets the female icon.
        if (mDataList.get(position).getSex() == 1) {
            ivItemVisitorSex.setImageResource(R.mipmap.ico_male);
        } else {
            ivItemVisitorSex.setImageResource(R.mipmap.ico_female);
        }

        // A middle dot follows the nickname, so a nickname of Sam shows as Sam·.
        tvItemVisitorName.setText(mDataList.get(position).getNick_name() + "·");
        tvItemVisitorZhiye.setText(mDataList.get(position).getZhiye());
        ratingBar.setRating(mDataList.get(position).getKaopu());
        tvItemVisitorSign.setText(mDataList.get(position).getSign());

        // position is captured when the row is bound and is passed back unchanged on a tap.
        ivItemVisitorMore.setOnClickListener(v -> {
            if (onVisitorChildItemClickListener != null) {
                onVisitorChildItemClickListener.onItemClick(v,position);
            }
        });

    }


}
