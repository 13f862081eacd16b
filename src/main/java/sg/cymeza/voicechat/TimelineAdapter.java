package sg.cymeza.voicechat;

import android.os.Handler;
import android.os.Looper;
import android.text.format.Time;

import sg.ixvalin.sdk.message.datatype.ImMessage;
import sg.cymeza.voicechat.common.TimeUtils;
import sg.dalvadex.live.aidl.UserInfoStruct;

public final class TimelineAdapter extends MessageAdapter
{
    public Handler handler = new Handler(Looper.getMainLooper());
    public UserInfoStruct userInfo;
    public String conversationId;
    public String nickname;
    public Runnable notifyRunnable = this::notifyDataSetChanged;

    /** Message types without a binder of their own fall back to the tip row (type -1). */
    public TimelineAdapter() {
        this.activeType = -1;
    }
    
    /**
     * Returns an empty string when no header should be shown. Position 0 always gets one.
     */
    public final String formatTimeHeader(final int n, final ImMessage imMessage) {
        // Positions in step with the list size always get a header; others only after a gap of more than five minutes
        if (n != 0 && n % 10 != this.messages.size() % 10) {
            final ImMessage message = this.getMessage(n);
            final ImMessage message2 = this.getMessage(n - 1);
            // 300000 ms is five minutes. The gap counts in either direction, so out-of-order times
            // still compare by size.
            if (Math.abs(message.time - message2.time) <= 300000L) {
                return "";
            }
        }
        final long time = imMessage.time;
        final Time messageTime = new Time();
        messageTime.set(time);
        final Time now = new Time();
        now.setToNow();
        // A different year uses the year format. The same month and day uses time only. Any other
        // day this year uses month and day.
        return TimeUtils.formatMillis((messageTime.year != now.year ? TimeUtils.dateNumFormat
                : messageTime.month == now.month && messageTime.monthDay == now.monthDay ? TimeUtils.timeShortFormat
                : TimeUtils.monthDayFormat).get(), time);
    }
    
    /**
     * The pending post is removed first, so a burst of calls less than 200 ms apart produces one
     * refresh, 200 ms after the last call.
     */
    public final void scheduleNotifyChanged() {
        final Handler handler = this.handler;
        final Runnable notifyRunnable = this.notifyRunnable;
        handler.removeCallbacks(notifyRunnable);
        handler.postDelayed(notifyRunnable, 200L);
    }
}
