/*
 * Collects audio statistics for a voice session. Most getters forward to a YYMedia instance when
 * one is attached and return 0, -1 or null when it is not. onEvent adds the elapsed-realtime
 * milliseconds between media events to totalTime. flush() snapshots play and send levels into
 * two-slot arrays that readBits and readFlag then index, so they report values from the last
 * flush. Most accessors are synchronized, but onEvent and reset are not.
 */
package sg.cymeza.voicechat;

import android.os.SystemClock;

import com.lorlator.mobile.mediasdk.YYMedia;

import java.util.HashMap;
import java.util.Vector;

import sg.dalvadex.live.room.LiveTag;

public final class MediaStats implements StreamState {
    public static final String TAG = LiveTag.buildPath(LiveTag.Category.STAT, "media", "media");
    public YYMedia media;
    public long totalTime;
    public long startTime;
    /**
     * Index 1 holds the primary value and index 0 the other; flush() fills both arrays.
     */
    public int[] levels = new int[2];
    public int[] maxLevels = new int[2];

    // 903 starts timing; 901, 902, 904 and 910 add the elapsed time to totalTime
    public final void onEvent(int media_event) {
        // A startTime of 0 means no interval is open, so a second 903 keeps the first start. For
        // example, 903 at 10 000 ms followed by 901 at 12 500 ms adds 2 500. When no interval is
        // open, 904 falls through into 910, and neither changes anything.
        switch (media_event) {
            case 901:
            case 902 :
                {

                // Only the addition is guarded here; clearing startTime and returning happen in
                // every case.
                if (this.startTime != 0)
                    this.totalTime += SystemClock.elapsedRealtime() - this.startTime;
                    this.startTime = 0;
                    return;
                }
            case 903:
                {
                if (this.startTime == 0)
                    this.startTime = SystemClock.elapsedRealtime();
                    return;
                }
            case 904:
            if (this.startTime != 0) {
                this.totalTime = SystemClock.elapsedRealtime() - this.startTime + this.totalTime;
                this.startTime = 0;
                return;
            }
            case 910:
            if (this.startTime != 0) {
                this.totalTime = SystemClock.elapsedRealtime() - this.startTime + this.totalTime;
                this.startTime = 0;
                return;
            }
        }
    }

    @Override
    public final synchronized int getSlot(int value) {
        // Without attached media this reports 0 instead of querying.
        if (this.media == null) {
            LogFacade.verbose(TAG, "mMedia is not connect, return");
            return 0;
        }
        return this.media.getAudioStatByType(value);
    }

    @Override
    public final synchronized Vector<HashMap<Integer, Integer>> getHistory() {
        LogFacade.info(TAG, "media: " + this.media);
        return this.media != null ? this.media.getSelfAdaptionLinkStat() : null;
    }

    @Override
    public final synchronized byte readByte() {
        if (this.media != null) {
            return (byte) this.media.getFirstConnectionType();
        }
        return -1;
    }

    @Override
    public final synchronized int readBits(boolean isPrimary) {
        return isPrimary ? this.levels[1] : this.levels[0];
    }

    @Override
    public final synchronized int getSize() {
        return this.media != null ? this.media.getVoiceBrokenCount() : 0;
    }

    @Override
    public final synchronized byte[] getBytes() {
        if (this.media != null) {
            return this.media.getConnectorTrace();
        }
        return null;
    }

    @Override
    public final void reset() {
        // Clears both fields, so the next 903 opens a fresh interval and getCapacity restarts from
        // 0.
        this.startTime = 0;
        this.totalTime = 0;
    }

    @Override
    public final synchronized int readFlag(boolean isPrimary) {
        return isPrimary ? this.maxLevels[1] : this.maxLevels[0];
    }

    @Override
    public final synchronized void flush() {
        // The -1 markers stay in place when no media is attached, so readBits and readFlag then
        // return -1.
        this.levels[0] = -1;
        this.levels[1] = -1;
        this.maxLevels[0] = -1;
        this.maxLevels[1] = -1;
        if (this.media != null) {
            this.media.getAudioPlayStat(this.levels);
            this.media.getAudioSendStat(this.maxLevels);
        }
    }

    @Override
    public final synchronized int getOffset() {
        // Returns a fixed constant while media is attached, and 0 otherwise.
        if (this.media != null) {
            boolean sdkFlag = YYMedia.k;
            return 717;
        }
        return 0;
    }

    @Override
    public final synchronized int getCapacity() {
        // Truncates the accumulated milliseconds to int.
        return (int) this.totalTime;
    }

    @Override
    public final synchronized int getLength() {
        return this.media != null ? this.media.getVoiceBrokenTime() : 0;
    }

    @Override
    public final synchronized void clear() {
        if (this.media != null) {
            this.media.stopStatistics();
        }
    }

}
