/*
 * Lays out up to nine images in a three-column grid of equal square cells separated by a 4dp gap.
 * setUrlList creates the image views and starts their Glide loads. onMeasure sizes every child to
 * the cell and sets the height from the row count. onLayout places the children row by row with
 * the same cell formula, so measure and layout agree.
 */
package com.bz.bangzhu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 九宫格图片：最多9张，每行3张，正方形格子
 */
public class MyNineGridLayout extends ViewGroup {

    private static final int COLUMNS = 3;
    private final int mGap;

    public MyNineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGap = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public void setUrlList(List<String> urlList) {
        removeAllViews();
        if (urlList == null) return;
        // A null list clears the grid, and any URLs after the ninth are ignored.
        for (int i = 0; i < urlList.size() && i < 9; i++) {
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(iv);
            Glide.with(getContext()).load(urlList.get(i)).into(iv);
        }
    }

    private int cellSize(int width) {
        // The width left after padding and the two gaps is split into three, and integer division
        // drops the remainder. Example: 330px wide with no padding and a 12px gap gives (330 - 24)
        // / 3 = 102.
        return (width - getPaddingLeft() - getPaddingRight() - mGap * (COLUMNS - 1)) / COLUMNS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = cellSize(width);
        // Ceiling division: 4 children give (4 + 2) / 3 = 2 rows.
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(spec, spec);
        }
        // With no children the grid takes no height. Example: 2 rows of 102 with a 12px gap give
        // 216 plus top and bottom padding.
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * mGap + getPaddingTop() + getPaddingBottom();
        // The width is taken straight from the parent's spec size, whatever the spec mode.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            int left = getPaddingLeft() + (i % COLUMNS) * (cell + mGap);
            // Example: child 4 (0-based) sits in column 1, row 1, so with the numbers above it
            // lands at padding plus 114 on both axes.
            int top = getPaddingTop() + (i / COLUMNS) * (cell + mGap);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
