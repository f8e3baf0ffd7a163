/*
 * ListView for use inside a scrolling parent: it ignores the parent's height limit and measures
 * itself tall enough to lay out every row at once.
 */
package com.bz.bangzhu.msg.jiguang.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 嵌在ScrollView中的ListView，高度撑开显示全部条目
 */
public class NestedListView extends ListView {

    public NestedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by 2 keeps the size within the 30 bits a MeasureSpec holds for size, and
        // AT_MOST with that huge bound makes ListView sum all row heights.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
