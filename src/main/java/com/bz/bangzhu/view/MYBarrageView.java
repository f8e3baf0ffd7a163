/*
 * A plain RelativeLayout that only supplies the constructor used when inflating from XML and adds
 * no behaviour of its own.
 */
package com.bz.bangzhu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 地图上方的弹幕容器（代码中只做绑定，不添加弹幕）
 */
public class MYBarrageView extends RelativeLayout {

    public MYBarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
