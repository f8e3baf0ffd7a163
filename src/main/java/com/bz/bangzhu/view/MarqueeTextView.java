/*
 * Shows one ad title at a time in a single-line TextView, moving to the next title every five
 * seconds. A title that does not fit scrolls as a marquee. A Handler reposts the mNext runnable to
 * keep the cycle going. mIndex is shared between that runnable and the click listener, and it is
 * the position reported when the view is clicked.
 */
package com.bz.bangzhu.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bz.bangzhu.bean.AdShowData;

import java.util.ArrayList;

/**
 * 单行滚动文字：轮流显示广告标题（过长时跑马灯），点击回调当前条目的位置
 */
public class MarqueeTextView extends TextView {

    private static final long INTERVAL = 5000;
    private final ArrayList<AdShowData> mList = new ArrayList<>();
    private final Handler mHandler = new Handler();
    private int mIndex;
    private OnItemClickListener mListener;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            // An empty list ends the cycle, because nothing is posted again.
            if (mList.isEmpty()) return;
            // The index wraps around: with 3 titles it goes 0, 1, 2, 0. Starting from -1, as
            // setTextArray sets it, the first run shows item 0.
            mIndex = (mIndex + 1) % mList.size();
            setText(mList.get(mIndex).getTitle());
            mHandler.postDelayed(this, INTERVAL);
        }
    };

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee without limit.
        setMarqueeRepeatLimit(-1);
        // Marquee scrolling only runs in a selected or focused view, so selection is forced on.
        setSelected(true);
        setOnClickListener(v -> {
            if (mListener != null && !mList.isEmpty()) {
                mListener.onItemClick(mIndex);
            }
        });
    }

    public void setTextArray(ArrayList<AdShowData> list) {
        mList.clear();
        mList.addAll(list);
        mIndex = -1;
        resume();
    }

    public void resume() {
        // Removing any pending post first keeps a second, overlapping cycle from starting. The
        // immediate run also advances to the next title straight away.
        mHandler.removeCallbacks(mNext);
        mNext.run();
    }

    public void destory() {
        // Without this the pending post keeps firing every interval and keeps a reference to the
        // view.
        mHandler.removeCallbacks(mNext);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
