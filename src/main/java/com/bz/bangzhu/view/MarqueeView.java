/*
 * A ViewFlipper that moves vertically through one inflated row per Marquee, each showing a title
 * and an optional round image loaded with Glide. Rows change every three seconds with a
 * half-second slide upward. setImage has to be called before startWithList, because the flag is
 * only read while the rows are built. A click reports the row's position and its title TextView.
 */
package com.bz.bangzhu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bz.bangzhu.R;

import java.util.List;

/**
 * 垂直翻滚的消息条：每条可带圆形头像，点击回调位置和文字控件
 */
public class MarqueeView extends ViewFlipper {

    private boolean mShowImage;
    private OnItemClickListener mListener;

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        // Offsets are fractions of the child's own height. 1 to 0 enters from one full height
        // below, and 0 to -1 leaves one height upward.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float from, float to) {
        Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, to);
        anim.setDuration(500);
        return anim;
    }

    public void setImage(boolean showImage) {
        mShowImage = showImage;
    }

    public void startWithList(List<Marquee> list) {
        stopFlipping();
        // Each call replaces all rows. Flipping is stopped first so it does not run over views
        // that are being removed.
        removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View item = LayoutInflater.from(getContext()).inflate(R.layout.item_marquee_view, this, false);
            ImageView ivImg = item.findViewById(R.id.ivMarqueeImg);
            TextView tvTitle = item.findViewById(R.id.tvMarqueeTitle);
            tvTitle.setText(list.get(i).getTitle());
            if (mShowImage) {
                // circleCropTransform makes the image round. Without images the view is removed
                // from the layout, so the title takes the row.
                Glide.with(getContext()).load(list.get(i).getImgUrl()).apply(RequestOptions.circleCropTransform()).into(ivImg);
            } else {
                ivImg.setVisibility(GONE);
            }
            // A per-iteration copy of the index is captured by the click lambda, so each row keeps
            // its own position.
            final int position = i;
            item.setOnClickListener(v -> {
                if (mListener != null) mListener.onItemClick(position, tvTitle);
            });
            addView(item);
        }
        // A single row stays still. An empty list leaves the flipper empty and stopped.
        if (list.size() > 1) startFlipping();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }
}
