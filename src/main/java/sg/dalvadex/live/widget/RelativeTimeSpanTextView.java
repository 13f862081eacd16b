/*
 * Renders a stored timestamp and keeps it current. setTimeMillis saves the value, and
 * updateTimeText writes the text and returns the milliseconds left until local midnight. A
 * positive result posts refreshTask on a handler shared by all instances, and refreshTask
 * re-renders and reposts itself while the view is still scheduled and visible. A zero timestamp or
 * onDetachedFromWindow cancels it. After each update a global-layout listener is registered when
 * textTarget is set; it measures both texts and narrows the target's width so the pair fits in the
 * parent, and the scheduled flag decides whether that listener stays.
 */
package sg.dalvadex.live.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.util.Date;

import sg.cymeza.voicechat.ScreenUtils;
import sg.cymeza.voicechat.common.TimeUtils;

/**
 * Shows a timestamp. When it falls on the current year, month and day it uses the today format and
 * refreshes itself at midnight; otherwise it shows a date, with the year format chosen by year,
 * and schedules nothing. It can also narrow a sibling TextView so both texts fit in the parent.
 */
public class RelativeTimeSpanTextView extends AppCompatTextView {
    /**
     * Shared by every instance; each view cancels only its own work because removeCallbacks is
     * given that view's refreshTask.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Sibling whose width is adjusted; while this is null, addLayoutListener registers nothing.
     */
    public WeakReference<TextView> textTarget;
    /**
     * True only while a midnight refresh is posted; it also keeps the layout listener registered
     * across later layouts.
     */
    public boolean scheduled;
    /**
     * Last timestamp passed to setTimeMillis; 0 means cleared.
     */
    public long timeMillis;
    /**
     * One task per view, holding the view only through the weak reference set in the constructor.
     */
    public final RefreshTask refreshTask = new RefreshTask();
    public final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public final void onGlobalLayout() {
            if (RelativeTimeSpanTextView.this.textTarget != null) {
                TextView textView = RelativeTimeSpanTextView.this.textTarget.get();
                if (textView != null && textView.getContext() != null && RelativeTimeSpanTextView.this.getVisibility() != View.GONE) {
                    // Worked example: parent 300 px, own text 60 px and an 8 dp margin of 16 px
                    // give targetWidth 224. A 200 px target text fits and gets wrap content (-2),
                    // while a 250 px one is capped at 224. Adding 0.5 before the int cast rounds
                    // each measured width to the nearest pixel.
                    int width = ((View) textView.getParent()).getWidth();
                    int measureText = (int) (textView.getPaint().measureText(textView.getText().toString()) + 0.5f);
                    int targetWidth = (width - ScreenUtils.dpToPx(8.0f)) - ((int) (RelativeTimeSpanTextView.this.getPaint().measureText(RelativeTimeSpanTextView.this.getText().toString()) + 0.5f));
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
                    // The target text fits beside this view, so it can simply wrap its content
                    if (measureText <= targetWidth) {
                        targetWidth = -2;
                    }
                    if (layoutParams.width != targetWidth) {
                        // The new width is applied in a later main-thread message rather than
                        // inside this layout callback, and only when it differs, so an unchanged
                        // width causes no further layout.
                        RelativeTimeSpanTextView.mainHandler.post(new LayoutWidthUpdater(layoutParams, targetWidth, textView));
                    }
                    // With no refresh pending, the listener removes itself after one adjustment;
                    // while scheduled it stays to follow later layouts.
                    if (!RelativeTimeSpanTextView.this.scheduled) {
                        RelativeTimeSpanTextView.this.removeLayoutListener();
                        return;
                    }
                    return;
                }
            }
            // The target is gone, has no context, or this view is GONE, so listening stops.
            RelativeTimeSpanTextView.this.removeLayoutListener();
        }
    };

    /**
     * Writes a precomputed width into the target's layout params and reapplies them, so the target
     * is laid out again.
     */
    public static final class LayoutWidthUpdater implements Runnable {
        public final RelativeLayout.LayoutParams layoutParams;
        public final TextView textView;
        public final int width;

        public LayoutWidthUpdater(RelativeLayout.LayoutParams params, int i, TextView targetView) {
            this.layoutParams = params;
            this.width = i;
            this.textView = targetView;
        }

        @Override
        public final void run() {
            this.layoutParams.width = this.width;
            this.textView.setLayoutParams(this.layoutParams);
        }
    }

    /**
     * Posted with a delay until midnight; each run re-renders the text and then either reposts
     * itself or clears scheduled.
     */
    public static final class RefreshTask implements Runnable {
        public WeakReference<RelativeTimeSpanTextView> viewRef;

        @Override
        public final void run() {
            RelativeTimeSpanTextView dailyTimeSpanTextView = this.viewRef.get();
            if (!(dailyTimeSpanTextView == null || dailyTimeSpanTextView.getContext() == null || !dailyTimeSpanTextView.scheduled)) {
                // Removing before and re-adding after the update keeps a single registration,
                // since addLayoutListener adds without checking for an existing one.
                dailyTimeSpanTextView.removeLayoutListener();
                long delay = RelativeTimeSpanTextView.updateTimeText(dailyTimeSpanTextView, dailyTimeSpanTextView.timeMillis);
                // A delay of 0 means the timestamp is no longer today, so the date text just
                // written is final; a view that is not VISIBLE also stops refreshing.
                if (delay <= 0 || dailyTimeSpanTextView.getVisibility() != View.VISIBLE) {
                    dailyTimeSpanTextView.scheduled = false;
                    RelativeTimeSpanTextView.mainHandler.removeCallbacks(dailyTimeSpanTextView.refreshTask);
                } else {
                    // Floor of 400 ms: a delay of 120 ms is posted as 400 ms.
                    RelativeTimeSpanTextView.mainHandler.postDelayed(this, Math.max(delay, 400));
                }
                dailyTimeSpanTextView.addLayoutListener();
            }
        }
    }

    public RelativeTimeSpanTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public RelativeTimeSpanTextView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, 0);
        this.refreshTask.viewRef = new WeakReference<>(this);
    }

    /**
     * Sets the text for timeMillis and returns how long until it must change. Non-positive input
     * clears the text and returns 0. A timestamp on today's local date shows the short time and
     * returns the time to the next midnight; at 23:00 that is 3,600,000 ms. Any other timestamp
     * shows a date and returns 0.
     */
    public static long updateTimeText(RelativeTimeSpanTextView dailyTimeSpanTextView, long timeMillis) {
        String text = "";
        if (timeMillis <= 0) {
            dailyTimeSpanTextView.setText("");
            return 0;
        }
        long currentTimeMillis = System.currentTimeMillis();
        Time time = new Time();
        time.setToNow();
        Time time2 = new Time();
        // A date-only set gives local midnight at the start of today, and adding one day of
        // milliseconds then gives the next midnight.
        time2.set(time.monthDay, time.month, time.year);
        long millis = (time2.toMillis(true) + 86400000) - currentTimeMillis;
        Time time3 = new Time();
        time3.set(timeMillis);
        // Fields are compared in the default time zone, so "today" follows the device's local
        // calendar.
        if (time3.year == time.year && time3.month == time.month && time3.monthDay == time.monthDay) {
            Date date = new Date(timeMillis);
            DateFormat format = TimeUtils.timeShortFormat.get();
            // If formatting throws, the text falls back to the empty string.
            try {
                text = format.format(date);
            } catch (Exception e) {
            }
            dailyTimeSpanTextView.setText(text);
            return millis;
        }
        Time time4 = new Time();
        time4.set(timeMillis);
        Time time5 = new Time();
        time5.setToNow();
        // A different year uses the slash date format and the same year uses the month-day format.
        dailyTimeSpanTextView.setText(TimeUtils.formatMillis((time4.year != time5.year ? TimeUtils.slashDateFormat : TimeUtils.monthDayFormat).get(), timeMillis));
        return 0;
    }

    public final void removeLayoutListener() {
        getViewTreeObserver().removeOnGlobalLayoutListener(this.layoutListener);
    }

    public final void addLayoutListener() {
        if (this.textTarget != null) {
            ViewTreeObserver viewTreeObserver = getViewTreeObserver();
            if (viewTreeObserver.isAlive()) {
                viewTreeObserver.addOnGlobalLayoutListener(this.layoutListener);
            }
        }
    }

    /**
     * Four cases. 0 cancels any refresh and clears everything. The same value while a refresh is
     * pending returns at once without re-rendering. The same value with nothing pending re-renders
     * and may schedule. A new value cancels the old refresh, stores the value and renders it.
     * Negative values are stored but render as empty text.
     */
    public final void setTimeMillis(long newTimeMillis) {
        removeLayoutListener();
        if (newTimeMillis == 0) {
            this.scheduled = false;
            mainHandler.removeCallbacks(this.refreshTask);
            setText("");
            this.timeMillis = 0;
            return;
        }
        long previousTimeMillis = this.timeMillis;
        Object longerThanMinimum = 1;
        if (newTimeMillis == previousTimeMillis) {
            if (this.scheduled) {
                return;
            }
            long nextRefreshDelay = updateTimeText(this, previousTimeMillis);
            if (nextRefreshDelay <= 0) {
                this.scheduled = false;
            } else {
                mainHandler.removeCallbacks(this.refreshTask);
                this.scheduled = true;
                mainHandler.postDelayed(this.refreshTask, Math.max(nextRefreshDelay, 400));
            }
        } else {
            this.scheduled = false;
            mainHandler.removeCallbacks(this.refreshTask);
            this.timeMillis = newTimeMillis;
            long nextRefreshDelay2 = updateTimeText(this, newTimeMillis);
            if (nextRefreshDelay2 <= 0) {
                this.scheduled = false;
            } else {
                mainHandler.removeCallbacks(this.refreshTask);
                this.scheduled = true;
                Handler handler = mainHandler;
                RefreshTask task = this.refreshTask;
                // Same 400 ms floor as Math.max elsewhere: 250 ms is posted as 400 ms, and 5,000
                // ms stays 5,000 ms.
                if (nextRefreshDelay2 <= 400) {
                    longerThanMinimum = null;
                }
                handler.postDelayed(task, longerThanMinimum != null ? nextRefreshDelay2 : 400);
            }
        }
        // Reached on every path except the two early returns, so the sibling width is rechecked
        // after each text change.
        addLayoutListener();
    }

    @Override
    public final void onDetachedFromWindow() {
        // Drops the listener and any pending refresh, so a detached view is not updated at
        // midnight.
        removeLayoutListener();
        this.scheduled = false;
        mainHandler.removeCallbacks(this.refreshTask);
        super.onDetachedFromWindow();
    }
}
