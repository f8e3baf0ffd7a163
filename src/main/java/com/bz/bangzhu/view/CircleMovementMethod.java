/*
 * Extends link touch handling so the clickable span under the finger gets a background highlight
 * while it is pressed. A single BackgroundColorSpan instance is reused. Touch-down attaches it
 * over the range of the span that was hit, and up or cancel removes it. The parent class still
 * handles every event afterwards, including the click itself.
 */
package com.bz.bangzhu.view;

import android.content.Context;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 可点击文字的触摸处理：按下时给被点的ClickableSpan加背景色，抬起或取消时去掉
 */
public class CircleMovementMethod extends LinkMovementMethod {

    private final BackgroundColorSpan mPressedSpan;

    public CircleMovementMethod(Context context, int pressedColor) {
        mPressedSpan = new BackgroundColorSpan(pressedColor);
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // Turns the touch point into layout coordinates by removing padding and adding scroll,
            // so the line and offset lookups match the text layout.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            int line = widget.getLayout().getLineForVertical(y);
            int off = widget.getLayout().getOffsetForHorizontal(line, x);
            ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
            // If spans overlap at the offset, only the first one returned is highlighted. Setting
            // the same span object again moves it rather than adding a second highlight.
            if (links.length > 0) {
                buffer.setSpan(mPressedSpan, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            buffer.removeSpan(mPressedSpan);
        }
        // Passing every action to super keeps the standard link behaviour, which fires the span's
        // click on ACTION_UP.
        return super.onTouchEvent(widget, buffer, event);
    }
}
