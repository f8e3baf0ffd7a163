/*
 * A vertical layout holding a text view and a clickable label that switch the text between
 * showLines lines and its full length. showLines comes from an XML attribute, defaulting to
 * DEFAULT_MAX_LINES, and has to be read before initView applies it. setText waits for the next
 * pre-draw pass to learn the real line count, then shows the label only when the text overflows
 * and restores the current isExpand state. Clicking the label flips the state, stores it in
 * isExpand and notifies the ExpandStatusListener.
 */
package com.bz.bangzhu.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseApplication;

public class ExpandTextView extends LinearLayout {
    private TextView contentText,textState;
    /**
     * Stays 0 with the one-argument constructor, which skips initAttrs; then no line limit is set
     * and setText always hides the label.
     */
    private int showLines;
    public static final int DEFAULT_MAX_LINES = 2;
    private boolean isExpand;
    private ExpandStatusListener expandStatusListener;

    public ExpandTextView(Context context) {
        super(context);
        initView();
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initAttrs must run before initView, because initView applies showLines to the text view.
        initAttrs(attrs);
        initView();
    }

    public ExpandTextView(Context context,AttributeSet attrs,int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
        initView();
    }

    private void initView(){
        setOrientation(LinearLayout.VERTICAL);
        //加载layout
        LayoutInflater.from(getContext()).inflate(R.layout.layout_expand_text, this);
        contentText = (TextView) findViewById(R.id.contentText);
        if(showLines >0){
            contentText.setMaxLines(showLines);
        }
        textState = (TextView) findViewById(R.id.textState);
        textState.setOnClickListener((View v) ->{
                String textStr = textState.getText().toString().trim();
                // The state is read from the label's text, not from isExpand, so these label
                // strings must match the ones set in setText exactly.
                if ("显示全文".equals(textStr)) {
                    contentText.setMaxLines(Integer.MAX_VALUE);
                    textState.setText("收起");
                    setExpand(true);
                } else {
                    contentText.setMaxLines(showLines);
                    textState.setText("显示全文");
                    setExpand(false);
                }
                //设置回调
                if(expandStatusListener!= null){
                    // The listener gets the state only after the text view and label have been
                    // changed.
                    expandStatusListener.statusChange(isExpand());
                }
        });
    }

    private void initAttrs(AttributeSet attrs){
        // No default style is used, so showLines comes from the XML attributes or falls back to
        // DEFAULT_MAX_LINES.
        TypedArray array = getContext().getTheme().obtainStyledAttributes(
                attrs, R.styleable.ExpandTextView, 0, 0);
        try {
            //读取收起时显示的行数
            showLines = array.getInt(R.styleable.ExpandTextView_showLines,DEFAULT_MAX_LINES);
        } finally {
            // Recycling in finally returns the TypedArray even if reading throws.
            array.recycle();
        }
    }

    /**
     * set text content
     * @param content
     */
    public void setText(CharSequence content){
        // The line count is only known after layout, so the check waits for the pre-draw pass that
        // follows setting the text.
        contentText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removing itself first makes the check run once per setText instead of on every
                // redraw.
                contentText.getViewTreeObserver().removeOnPreDrawListener(this);
                int linCount = contentText.getLineCount();
                //超过showLines行才显示全文或者收起按钮
                if (showLines > 0 && linCount > showLines) {
                    // 判断TextView是否已经是扩展或收起状态
                    if (isExpand){
                        // isExpand survives a new setText, so a reused view opens in its last
                        // state unless setExpand is called first.
                        contentText.setMaxLines(Integer.MAX_VALUE);
                        textState.setText("收起");
                    }else {
                        // With showLines 2 and five laid-out lines while collapsed, two lines show
                        // and the label offers the full text.
                        contentText.setMaxLines(showLines);
                        textState.setText("显示全文");
                    }
                    textState.setVisibility(View.VISIBLE);
                } else {
                    textState.setVisibility(View.GONE);
                }
                // Returning true lets this frame draw.
                return true;
            }
        });

        contentText.setText(content);
        contentText.setMovementMethod(new CircleMovementMethod(BaseApplication.mContext,getResources().getColor(R.color.color_333)));
    }

    public void setExpand(boolean isExpand){
        this.isExpand = isExpand;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpandStatusListener(ExpandStatusListener expandStatusListener) {
        this.expandStatusListener = expandStatusListener;
    }

    public interface ExpandStatusListener{
        /**
         * change the status if need
         * @param expanded  is expanded or not
         */
        void statusChange(boolean expanded);
    }

}
