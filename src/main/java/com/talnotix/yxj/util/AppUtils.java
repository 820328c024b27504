/*
 * Stateless static helpers for logging, toasts, the soft keyboard, unit conversion, input checks,
 * state-dependent drawables and colours, the clipboard, date and version arithmetic, and saving
 * photos. No call keeps state for the next one. Each helper takes what it needs from the Context
 * passed in, except dpToPx(float), which uses the application instance. The date helpers use the
 * default Calendar and time zone.
 */
package com.talnotix.yxj.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.media.MediaScannerConnection;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.talnotix.yxj.YxjApplication;

import java.io.FileOutputStream;
import java.util.Calendar;

/**
 * Static helpers shared by the whole app.
 */
public class AppUtils {

    /**
     * Logs at debug level under the given tag.
     */
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    /**
     * Short toasts; the int overload takes a string resource id.
     */
    public static void showToast(Context ctx, String msg) {
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context ctx, int resId) {
        Toast.makeText(ctx, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Does nothing when no view has the focus.
     */
    public static void hideKeyboard(Context ctx, View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) ctx
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Focus is requested first so the keyboard targets this view; SHOW_IMPLICIT marks the request
     * as not made explicitly by the user.
     */
    public static void showKeyboard(Context ctx, View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) ctx
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Uses the application's display metrics.
     */
    public static int dpToPx(float dp) {
        return dpToPx(YxjApplication.getInstance(), dp);
    }

    public static int dpToPx(Context ctx, float dp) {
        // The result is truncated toward zero: 1.5 dp at density 1.5 gives 2.25, returned as 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                ctx.getResources().getDisplayMetrics());
    }

    public static PhotoSize getScreenSize(Context ctx) {
        // Uses the current display pixels, which follow the orientation at the time of the call.
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        return new PhotoSize(dm.widthPixels, dm.heightPixels);
    }

    /**
     * 6 to 16 characters.
     */
    public static boolean isValidPassword(String password) {
        // Counts UTF-16 chars and does not check which characters they are: "abcdef" passes, while
        // "abcde" and any 17-char string fail.
        return password != null && password.length() >= 6 && password.length() <= 16;
    }

    public static boolean isNotEmpty(String s) {
        return s != null && s.length() > 0;
    }

    /**
     * Shows pressedRes while pressed and normalRes otherwise.
     */
    public static Drawable createStateDrawable(Context ctx, int normalRes, int pressedRes) {
        StateListDrawable drawable = new StateListDrawable();
        // The pressed state is added first because a StateListDrawable uses the first matching
        // entry, and the empty set matches every state.
        drawable.addState(new int[] { android.R.attr.state_pressed },
                ctx.getResources().getDrawable(pressedRes));
        drawable.addState(new int[] {}, ctx.getResources().getDrawable(normalRes));
        return drawable;
    }

    /**
     * Colour resources: pressedColor while pressed, normalColor otherwise.
     */
    public static ColorStateList getColorStateList(Context ctx, int normalColor, int pressedColor) {
        // The same ordering rule holds here: the empty state list must come last, or pressed views
        // would match it too.
        int[][] states = new int[][] { { android.R.attr.state_pressed }, {} };
        int[] colors = new int[] { ctx.getResources().getColor(pressedColor),
                ctx.getResources().getColor(normalColor) };
        return new ColorStateList(states, colors);
    }

    public static void copyToClipboard(Context ctx, String text) {
        ClipboardManager cm = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is null, and the text replaces whatever was on the clipboard.
        cm.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /**
     * Whole years between the birth year of a "yyyy-MM-dd" date and now; 0 when the date is
     * missing or unreadable.
     */
    public static int getAge(String birth) {
        // Shorter strings cannot hold a four-digit year.
        if (birth == null || birth.length() < 4) {
            return 0;
        }
        try {
            // Only the first four characters are read, so month and day do not change the result:
            // "1990-12-31" gives the current year minus 1990.
            int year = Integer.parseInt(birth.substring(0, 4));
            return Calendar.getInstance().get(Calendar.YEAR) - year;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * "yyyy-MM-dd" from a date picker's values; the month is 0-based as the picker gives it.
     */
    public static String formatDate(int year, int monthOfYear, int dayOfMonth) {
        // Example: 1990, 0, 5 gives "1990-01-05".
        return String.format("%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);
    }

    /**
     * Calendar days from then to now: 0 for the same day, 1 for the day before.
     */
    public static int daysBetween(long now, long then) {
        // Rounded, since days with a daylight-saving change are an hour shorter or longer.
        return (int) Math.round((startOfDay(now) - startOfDay(then)) / (24 * 60 * 60 * 1000.0));
    }

    /**
     * Midnight of the same day in the default time zone, found by zeroing the time fields of a
     * Calendar.
     */
    private static long startOfDay(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * Compares dotted versions part by part: ("1.2.10", "1.2.9") is positive, equal versions give
     * 0, a missing part counts as 0.
     */
    public static int compareVersion(String a, String b) {
        // split takes a regex, so the dot is escaped; "1.2" splits into "1" and "2".
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        // Runs to the longer version's length, so "1.2" and "1.2.0" compare equal.
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int va = i < pa.length ? parseInt(pa[i]) : 0;
            int vb = i < pb.length ? parseInt(pb[i]) : 0;
            if (va != vb) {
                // The sign carries the result, and the size is the difference of the first unequal
                // parts, for example 10 - 9 = 1.
                return va - vb;
            }
        }
        return 0;
    }

    /**
     * Trims the part and treats a non-numeric part as 0, so "1.2-beta" reads its second part as 0.
     */
    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Writes the bitmap as JPEG to path and adds it to the gallery; false when writing fails.
     */
    public static boolean saveImage(Context ctx, Bitmap bitmap, String path) {
        try {
            FileOutputStream fos = new FileOutputStream(path);
            // Encodes a quality 100 JPEG; compress returns false when it cannot encode.
            boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            // Closed before scanning, so the scanner reads a complete file.
            fos.close();
            if (ok) {
                // Asks the media scanner to index the new file so galleries can show it; the call
                // returns at once and no completion callback is given.
                MediaScannerConnection.scanFile(ctx, new String[] { path }, null, null);
            }
            return ok;
        } catch (Exception e) {
            // Any exception, including a missing directory or a null bitmap, ends in false.
            e.printStackTrace();
            return false;
        }
    }

}
