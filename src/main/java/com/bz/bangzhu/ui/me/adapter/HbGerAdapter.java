/*
 * Binds RedListData.ListBean items to item_hb_get rows and picks one of two blocks by the item's
 * jump code. Codes 1 and 2 show the linItemRed block with avatar, content image, title, price and
 * nickname; code 1 takes image and title from the service fields, code 2 from the need fields.
 * Code 3 hides that block and shows linItemRedBangzhu with avatar, nickname, sign and price. Row
 * clicks go to an optional listener with the row's position at click time.
 */
package com.bz.bangzhu.ui.me.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bz.bangzhu.Interface.OnItemClickListener;
import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseAdapter;
import com.bz.bangzhu.base.ViewHolder;
import com.bz.bangzhu.bean.RedListData;

public class HbGerAdapter extends BaseAdapter<RedListData.ListBean> {
    /**
     * Null until set; the bind only attaches a click handler when this is non-null at that moment.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public HbGerAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_hb_get;
    }

    @Override
    public void onBindItemHolder(ViewHolder holder, final int position) {
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                // The position comes from the holder at click time, not from the captured bind
                // argument, so it stays current if rows move.
                int position1 = holder.getLayoutPosition();
                onItemClickListener.onItemClick(holder.itemView, position1);
            });
        }

        LinearLayout lin = (LinearLayout) holder.getView(R.id.linItemRed);
        LinearLayout linBangzhu = (LinearLayout) holder.getView(R.id.linItemRedBangzhu);
        ImageView ivImg = (ImageView) holder.getView(R.id.ivItemRedImg);
        ImageView ivHead = (ImageView) holder.getView(R.id.ivItemRedHead);
        TextView tvTitle = (TextView) holder.getView(R.id.tvItemRedTitle);
        TextView tvPrice = (TextView) holder.getView(R.id.tvItemRedPrice);
        TextView tvBangzhuPrice = (TextView) holder.getView(R.id.tvItemRedBangzhuPrice);
        TextView tvName = (TextView) holder.getView(R.id.tvItemRedName);
        ImageView ivBangzhuHead = (ImageView) holder.getView(R.id.ivItemBangzhuHead);
        TextView tvBangzhuName = (TextView) holder.getView(R.id.tvItemBangzhuName);
        TextView tvSign = (TextView) holder.getView(R.id.tvItemRedSign);

        //1为服务，2为需求，3为帮主
        int jump = mDataList.get(position).getJump();
        // Every branch sets the visibility of both blocks, because holders are recycled and keep
        // the previous item's state. For example, a holder last used for a code 3 item and reused
        // for a code 1 item would otherwise keep lin gone. A code other than 1, 2 or 3 changes
        // nothing, so the row keeps whatever the previous item left.
        if (jump == 1) {//服务
            lin.setVisibility(View.VISIBLE);
            linBangzhu.setVisibility(View.GONE);
            // The avatar gets a circle crop with the default avatar on error; the content image
            // below loads uncropped, with its own error placeholder.
            Glide.with(mContext).load(mDataList.get(position).getPhoto_path())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.ic_default_avatar))
                    .into(ivHead);
            Glide.with(mContext).load(mDataList.get(position).getService_image())
                    .apply(new RequestOptions().error(R.mipmap.ic_test_img001)).into(ivImg);
            tvTitle.setText(mDataList.get(position).getService_title());
            tvPrice.setText(mDataList.get(position).getPrice());
            tvName.setText(mDataList.get(position).getNick_name());
        } else if (jump == 2) {//需求
            // Same steps as code 1, except the content image and title come from getNeed_image and
            // getNeed_title.
            lin.setVisibility(View.VISIBLE);
            linBangzhu.setVisibility(View.GONE);
            Glide.with(mContext).load(mDataList.get(position).getPhoto_path())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.ic_default_avatar))
                    .into(ivHead);
            Glide.with(mContext).load(mDataList.get(position).getNeed_image())
                    .apply(new RequestOptions().error(R.mipmap.ic_test_img001)).into(ivImg);
            tvTitle.setText(mDataList.get(position).getNeed_title());
            tvPrice.setText(mDataList.get(position).getPrice());
            tvName.setText(mDataList.get(position).getNick_name());
        } else if (jump == 3) {//帮主
            // In this branch the circular head image is loaded from getNeed_image into
            // ivBangzhuHead. The content image, title and main price views of the hidden block are
            // not touched.
            lin.setVisibility(View.GONE);
            linBangzhu.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(mDataList.get(position).getNeed_image())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.ic_default_avatar))
                    .into(ivBangzhuHead);
            tvBangzhuName.setText(mDataList.get(position).getNick_name());
            tvSign.setText(mDataList.get(position).getSign());
            tvBangzhuPrice.setText(mDataList.get(position).getPrice());
        }
    }
}
