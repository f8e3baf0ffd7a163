/*
 * A bottom dialog with five number wheels (year, month, day, hour, minute) for choosing a moment
 * between a begin time and an end time. mSelected holds the current choice. Each wheel change goes
 * through select, which updates that field and calls refresh. refresh clamps mSelected into the
 * range and recomputes every wheel's bounds and value. show(String) seeds mSelected and refreshes
 * before displaying, and confirm passes mSelected's millisecond value to the callback.
 */
package com.bz.bangzhu.view.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.bz.bangzhu.R;
import com.bz.bangzhu.utils.DateFormatUtils;

import java.util.Calendar;

/**
 * 底部弹出的日期（可选时分）选择框，范围限定在开始和结束时间之间，确定后回调选中的时间戳
 */
public class CustomDatePicker extends Dialog {

    /**
     * FIELDS and IDS are parallel arrays: index i names the Calendar field and the wheel for the
     * same column. The hour and minute columns are indices 3 and 4.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};
    private static final int[] IDS = {R.id.npDatePickerYear, R.id.npDatePickerMonth, R.id.npDatePickerDay, R.id.npDatePickerHour, R.id.npDatePickerMinute};
    private final NumberPicker[] mPickers = new NumberPicker[FIELDS.length];
    private final Calendar mBegin = Calendar.getInstance(), mEnd = Calendar.getInstance(), mSelected = Calendar.getInstance();
    /**
     * mCanShowPreciseTime also decides how show parses its string. mScrollLoop is applied to the
     * wheels on each refresh.
     */
    private boolean mCanShowPreciseTime = true, mScrollLoop = true;

    public interface Callback {
        void onTimeSelected(long timestamp);
    }

    /**
     * 时间字符串格式：yyyy-MM-dd HH:mm
     */
    public CustomDatePicker(Context context, Callback callback, String beginDateStr, String endDateStr) {
        // The parse flag that show takes from setCanShowPreciseTime is fixed at true here for both
        // bounds.
        this(context, callback, DateFormatUtils.str2Long(beginDateStr, true), DateFormatUtils.str2Long(endDateStr, true));
    }

    public CustomDatePicker(Context context, Callback callback, long beginTimestamp, long endTimestamp) {
        super(context, R.style.style_dialog);
        setContentView(R.layout.dialog_date_picker);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBegin.setTimeInMillis(beginTimestamp);
        mEnd.setTimeInMillis(endTimestamp);
        for (int i = 0; i < FIELDS.length; i++) {
            final int field = FIELDS[i];
            mPickers[i] = findViewById(IDS[i]);
            // Blocking descendant focus keeps the wheel's text field from being edited or bringing
            // up the keyboard, so values only change by scrolling.
            mPickers[i].setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            // The month wheel shows 1 to 12 while Calendar months run 0 to 11, so the value is
            // shifted back by one before it is stored. refresh adds the one back.
            mPickers[i].setOnValueChangedListener((picker, oldVal, newVal) -> select(field, field == Calendar.MONTH ? newVal - 1 : newVal));
        }
        findViewById(R.id.tvDatePickerCancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tvDatePickerConfirm).setOnClickListener(v -> {
            // The callback receives mSelected as refresh last clamped it.
            callback.onTimeSelected(mSelected.getTimeInMillis());
            dismiss();
        });
    }

    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
        mCanShowPreciseTime = canShowPreciseTime;
        // Hiding the hour and minute wheels only changes what is shown. mSelected keeps whatever
        // hour and minute it already had.
        mPickers[3].setVisibility(canShowPreciseTime ? View.VISIBLE : View.GONE);
        mPickers[4].setVisibility(canShowPreciseTime ? View.VISIBLE : View.GONE);
    }

    public void setScrollLoop(boolean scrollLoop) {
        // The flag is only stored here and reaches the wheels at the next refresh, so call this
        // before show.
        mScrollLoop = scrollLoop;
    }

    public void setCanShowAnim(boolean canShowAnim) {
        // 0 means no window animation.
        getWindow().setWindowAnimations(canShowAnim ? R.style.main_menu_animStyle : 0);
    }

    /**
     * 以给定时间字符串（精度随setCanShowPreciseTime）为初始选中项弹出，超出范围时取最近的边界
     */
    public void show(String dateStr) {
        // The string is parsed with the precision chosen in setCanShowPreciseTime, and refresh
        // clamps it into range before the dialog appears.
        mSelected.setTimeInMillis(DateFormatUtils.str2Long(dateStr, mCanShowPreciseTime));
        refresh();
        show();
    }

    private void select(int field, int value) {
        int day = mSelected.get(Calendar.DAY_OF_MONTH);
        // Parking on day 1 before changing the field stops Calendar from rolling into the next
        // month when the current day does not exist in the new one. The day is then restored,
        // capped at the new month's last day. Example: from Jan 31, choosing February (non-leap)
        // gives Feb 1, then min(31, 28) = Feb 28 instead of Mar 3.
        mSelected.set(Calendar.DAY_OF_MONTH, 1);
        mSelected.set(field, value);
        // When the day itself is the field being changed, its new value is kept as set.
        if (field != Calendar.DAY_OF_MONTH) {
            mSelected.set(Calendar.DAY_OF_MONTH, Math.min(day, mSelected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        refresh();
    }

    // 限定选中时间在范围内，再按上级列是否处在边界计算每列的取值范围
    private void refresh() {
        // Clamping happens before the bounds are computed, so no wheel shows a value outside the
        // range.
        if (mSelected.before(mBegin)) mSelected.setTimeInMillis(mBegin.getTimeInMillis());
        if (mSelected.after(mEnd)) mSelected.setTimeInMillis(mEnd.getTimeInMillis());
        // atBegin and atEnd stay true only while every higher column equals the begin or end
        // value. Only then is the current column limited by the range; otherwise it spans the
        // field's full calendar range. Example: begin 2020-03-15 with 2020-05-10 selected limits
        // months to 3 and up, but the day wheel runs 1 to 31 because May differs from March.
        boolean atBegin = true, atEnd = true;
        for (int i = 0; i < FIELDS.length; i++) {
            int f = FIELDS[i], off = f == Calendar.MONTH ? 1 : 0, value = mSelected.get(f);
            mPickers[i].setMinValue((atBegin ? mBegin.get(f) : mSelected.getActualMinimum(f)) + off);
            mPickers[i].setMaxValue((atEnd ? mEnd.get(f) : mSelected.getActualMaximum(f)) + off);
            mPickers[i].setValue(value + off);
            mPickers[i].setWrapSelectorWheel(mScrollLoop);
            // These are updated after this column's bounds are set, so they only affect the
            // columns below it.
            atBegin &= value == mBegin.get(f);
            atEnd &= value == mEnd.get(f);
        }
    }
}
