/*
 * Formats a timestamp as relative time text and shows it in a single-line, end-ellipsized gray
 * text view. formatTime sorts a time by its age: under a minute, minutes, hours, then day labels
 * with the clock time for up to two calendar days back, then a date that includes the year only
 * when it differs from the current one. setTimestamp takes seconds and setTimestampMillis takes
 * milliseconds.
 */
package com.talnotix.yxj.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.talnotix.yxj.R;
import com.talnotix.yxj.util.AppUtils;
import com.talnotix.yxj.util.DimenUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeView extends TextView {
    public TimeView(Context context) {
        super(context);
        initView();
    }

    public TimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public static String formatTime(long timeInMillis) {
        long now = System.currentTimeMillis();
        // Age in whole seconds. A future time gives a negative value and lands in the first
        // branch, which shows "刚刚" (just now).
        long interval = (now - timeInMillis) / 1000;
        String time;
        if (interval < 60) {
            time = "刚刚";
        } else if (interval < 60 * 60) {
            // Integer division truncates, so 150 s gives "2分钟前" (2 minutes ago).
            time = (interval / 60) + "分钟前";
        } else if (interval < 24 * 60 * 60) {
            // 7199 s gives "1小时前" (1 hour ago), because 7199 / 3600 truncates to 1.
            time = (interval / 3600) + "小时前";
        } else {
            // Past 24 hours, the label depends on the calendar-day difference from the helper. A
            // difference of 0, 1 or 2 gives today, yesterday or the day before yesterday, with
            // HH:mm appended. Any other value gives a plain date.
            int daysBetween = AppUtils.daysBetween(System.currentTimeMillis(), timeInMillis);
            if (daysBetween >= 0 && daysBetween <= 2) {
                time = "今天 ";
                if (daysBetween == 1) time = "昨天 ";
                else if (daysBetween == 2) time = "前天 ";
                time += new SimpleDateFormat("HH:mm").format(new Date(timeInMillis));
            } else {
                // Both formats use the default time zone and locale.
                String format = isSameYear(timeInMillis) ? "MM-dd" : "yyyy-MM-dd";
                time = new SimpleDateFormat(format).format(new Date(timeInMillis));
            }
        }
        return time;
    }

    private void initView() {
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.getTextSize(getContext()));
        setTextColor(getContext().getResources().getColor(R.color.gray9));
    }

    private static boolean isSameYear(long timeInMillis) {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        return year == calendar.get(Calendar.YEAR);
    }

    public void setTimestamp(long timestamp) {
        // Seconds are multiplied by 1000 before formatting, so 1700 becomes 1700000 ms.
        setText(formatTime(timestamp * 1000));
    }

    public void setTimestampMillis(long timestamp) {
        setText(formatTime(timestamp));
    }
}
