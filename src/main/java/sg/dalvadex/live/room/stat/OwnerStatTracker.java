/*
 * Tracks one room owner's live session in a POwnerLiveStat record whose header is the same object
 * the base tracker fills. Instances are built lazily from registered factories and cached by class
 * simple name, so register must run before getInstance() returns anything. init2 starts the base
 * tracker and sets the opening fields, onRefresh recomputes durations from uptime clocks while
 * running, and setForeground flips stopReason between 0 and 29 and posts a refresh. stop stores
 * the mode as stopReason, onStop logs and saves the record, and reset clears the per-session
 * fields.
 */
package sg.dalvadex.live.room.stat;

import android.os.SystemClock;

import java.util.HashMap;

import sg.cymeza.voicechat.StatStorage;
import sg.cymeza.voicechat.RoomSession;
import sg.cymeza.voicechat.OwnerLiveStatReporter;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.NetworkUtils;
import sg.cymeza.voicechat.YYLog;
import sg.cymeza.voicechat.StatItemFactory;
import sg.cymeza.voicechat.AppContextHolder;
import sg.cymeza.voicechat.IUserInfoStub;
import sg.dalvadex.live.room.LiveTag;
import sg.dalvadex.live.room.media.IMediaSdkService;

public abstract class OwnerStatTracker extends BaseLiveStat {
    /**
     * The record that onStop saves; the constructor points its header at the base header, so
     * counts written to header in onRefresh end up in this record.
     */
    public POwnerLiveStat stat = new POwnerLiveStat();

    public static final String logTag = LiveTag.buildPath(LiveTag.Category.STAT, "owner");
    /**
     * Cache of created trackers keyed by simple class name, filled on first getInstance(Class) for
     * a class whose factory is registered.
     */
    public static final HashMap<String, OwnerStatTracker> instances = new HashMap<>();
    /**
     * Raw map of factories keyed by simple class name; register writes it and getInstance(Class)
     * reads it with an unchecked cast to Factory.
     */
    public static final HashMap factories = new HashMap<>();
    /**
     * Stays null until register runs, and getInstance() returns null until then.
     */
    public static Class<? extends OwnerStatTracker> handlerClass;

    public int absentCount;
    /**
     * Milliseconds from absence intervals already closed by endAbsent; an open interval is added
     * separately in onRefresh.
     */
    public long absentMillis;
    public boolean absentFlag;
    /**
     * Uptime at which the current absence began, or 0 when no absence is open.
     */
    public long absentStartMillis;
    public String roomSessionId;
    public String persistSessionId;
    public boolean adjustBan;
    public long enterCostMs;
    public java.util.Map<String, String> statExtra;

    public OwnerStatTracker() {
        super();
        stat.header = header;
    }

    /**
     * Sets the handler class and stores the factory under that class's simple name, so a later
     * getInstance() builds from it; a tracker already in the cache is not replaced.
     */
    public static synchronized void register(StatItemFactory tracker) {
        handlerClass = OwnerLiveStatReporter.class;
        factories.put(OwnerLiveStatReporter.class.getSimpleName(), tracker);
    }

    /** The instance of the registered stat class; null while none is registered. */
    public static synchronized OwnerStatTracker getInstance() {
        return handlerClass == null ? null : getInstance(handlerClass);
    }

    /**
     * Returns the cached tracker, or creates and caches one when a factory exists; returns null
     * when type is null or no factory is registered.
     */
    public static synchronized <T extends OwnerStatTracker> T getInstance(Class<T> type) {
        if (type == null) {
            return null;
        }
        String className = type.getSimpleName();
        OwnerStatTracker inst = instances.get(className);
        if (inst == null) {
            OwnerStatTracker.Factory<T> factory = (OwnerStatTracker.Factory<T>) factories.get(type.getSimpleName());
            if (factory != null) {
                inst = factory.create();
                instances.put(className, inst);
            }
        }
        return (T) inst;
    }

    public void updateRoomSessionId(String roomSessionId) {
        this.roomSessionId = roomSessionId;
    }

    public void setPersistSessionId(String persistSessionId) {
        this.persistSessionId = persistSessionId;
    }

    public void markAdjustBan() {
        adjustBan = true;
    }

    public void setEnterCostMs(long costMs) {
        enterCostMs = costMs;
    }

    public void setStatExtra(java.util.Map<String, String> extra) {
        statExtra = extra;
    }

    public void onCountShort(int stateId, short value) {}

    public void onStatEvent(int eventId, byte key, short value) {}

    public void onEventPair(int eventId, int value) {}

    public void onTopic(String topic) {}

    public void onGroupId(long gid) {}

    public void onRefresh2() {}

    public void onEventReport(int eventId, byte key, short value) {}

    public void onEventCount(int eventId, short value) {}

    public void onEventLevel(int eventId, byte key, short value) {}

    public void onStatus(int state) {}

    public void onLocation(String location) {}

    public void onEventByteShort(int eventId, byte key, short value) {}

    /**
     * Builds the file-name prefix from the stat id: id 42 gives "42_" and so
     * "42_owner_live_stat.dat" in onStop; a null record, null header or id 0 gives "".
     */
    public static String statIdPrefix(POwnerLiveStat stat) {
        if (stat != null && stat.header != null && stat.header.statId != 0L) {
            return new StringBuilder().append(stat.header.statId).append("_").toString();
        }
        return "";
    }

    /**
     * Records the mode only when the base stop succeeds, cut to a byte, so mode 300 is stored as
     * 44.
     */
    @Override public boolean stop(int mode, IMediaSdkService sdk) {
        if(!super.stop(mode, sdk)) {
            return false;
        }

        stat.stopReason = (byte) mode;
        return true;
    }

    @Override public void onStop() {
        if (stat != null && stat.header != null) {
            String msg = new StringBuilder().append("saveStat owner stat.startTs:")
                    .append(stat.startTimestamp).append(",statId:").append(stat.header.statId)
                    .append(",stop reason:").append(stat.stopReason).toString();
            LogFacade.debug(logTag, msg);
        }

        // Files are named per stat id, so sessions with different ids are saved to different
        // files.
        String path = new StringBuilder().append(statIdPrefix(stat)).append("owner_live_stat.dat").toString();
        StatStorage.save(stat, path);
    }

    /**
     * Only acts while running; 29 marks the app as in the background, and only 0 and 29 are
     * swapped, so any other stop reason already set is kept.
     */
    public final void setForeground(boolean isForeground) {
        if (running) {
            String msg = new StringBuilder().
                    append("owner setForeground() ").
                    append("called with: isForeground = [").
                    append(isForeground).append("]").
                    append(" statId = [").append(getStatId()).append("]").
                    append(" stopReason = [").append(stat.stopReason).append("]").
                    toString();
            LogFacade.info(logTag, msg);
            if (isForeground) {
                if (stat.stopReason == 29) {
                    stat.stopReason = 0;
                }
            } else {
                if (stat.stopReason == 0) {
                    stat.stopReason = 29;
                }
            }
            // Removing the pending refresh before posting leaves a single queued run of
            // refreshTask after quick foreground changes.
            mainHandler.removeCallbacks(refreshTask);
            mainHandler.post(refreshTask);
        }
    }

    /**
     * Rewrites the header counts and all duration fields from the uptime clock on each call while
     * running; nothing changes when not running.
     */
    @Override public void onRefresh() {
        if (running) {
            header.heartCount = 0;
            header.msgCount = 0;
            // The gift count, cut to a short.
            header.giftCount = (short) count;
            header.bulletCount = 0;
        }
        if (!running) {
            return;
        }
        // Elapsed uptime since start: 125,400 ms gives totalTime 125; values over 32767 seconds
        // wrap when cut to a short.
        long dur = SystemClock.uptimeMillis() - startUptime;
        stat.totalTime = (short) (dur / 1000);
        stat.sessionLoginTs = getElapsedDeciSeconds(roomLoginTime);
        stat.mediaLoginTs = getElapsedDeciSeconds(mediaLoginTime);
        // Zero until lastReportMs is positive; otherwise the gap divided by 10, so 1500 becomes
        // 150.
        stat.sdkBoundTs = (short) (lastReportMs > 0 ? (lastReportMs - lastTickMs) / 10 : 0);
        stat.msConnectedTs = getElapsedDeciSeconds(startMs);
        stat.vsConnectedTs = getElapsedDeciSeconds(0);
        stat.startUploadMediaTs = 0;
        stat.absentTimes = (byte) absentCount;
        // An absence still open counts up to now: 4000 ms closed plus 2500 ms open gives
        // absentTotal 6.
        long curAbsentMillis = absentStartMillis != 0 ? (SystemClock.uptimeMillis() - absentStartMillis) : 0;
        if (curAbsentMillis > 0 && absentStartMillis != 0)
            stat.absentTotal = (short) ((absentMillis + curAbsentMillis) / 1000);
        else {
            stat.absentTotal = (short) (absentMillis / 1000);
        }
        stat.beautifyOnTotal = (short) 0;
        // A negative elapsed time is clamped to 0 before the seconds are taken.
        stat.beautifyOffTotal = (short) ((dur > 0 ? dur : 0) / 1000);
        stat.videoQualityHDTotal = 0;
        stat.videoQualityStandardTotal = (short) ((dur > 0 ? dur : 0) / 1000);
        stat.micLinkNum = 0;
        if (sg.dalvadex.live.room.RoomConfig.enableFlagW) {
            LogFacade.debug(logTag, new StringBuilder().append("refreshStat->").append(dur)
                    .append(",").append(stat).toString());
        }
    }

    /**
     * Starts the base tracker first, then fills the header version, live type, link and network
     * state, and the start time in epoch seconds; stopReason begins at 0.
     */
    public void init2(int appId, long roomId) {
        String msg = new StringBuilder().append("init() ").append("called with: uid = [")
                .append(appId).append("], gid = [").append(roomId)
                .append("], liveType = [").append(POwnerLiveStat.MULTI_VOICE_NINE).append("]").toString();
        YYLog.info(logTag, msg);

        start(appId, true, roomId);
        header.statVersion = POwnerLiveStat.STAT_VERSION;
        stat.mLiveType = POwnerLiveStat.MULTI_VOICE_NINE;
        stat.linkdState = 0;
        // Any exception while reading the room's link status leaves linkdState at 0.
        try{
            IUserInfoStub roomInfo = RoomSession.getRoomInfo();
            if (roomInfo != null) {
                stat.linkdState = (byte) roomInfo.getLinkStatus();
            }
        } catch (Exception ignore) {
        }
        // Stored as 1 or 0; POwnerLiveStat later sets flag bits 4 and 6 in this same byte.
        stat.networkAvailable = (byte) (NetworkUtils.isAnyNetworkConnected(AppContextHolder.getContext()) ? 1 : 0);
        stat.startTimestamp = (int) (System.currentTimeMillis() / 1000);
        stat.stopReason = 0;
    }

    /**
     * Builds a tracker instance for getInstance(Class) on first lookup.
     */
    public interface Factory<T> {
        T create();
    }

    /**
     * Adds the open absence to absentMillis, e.g. started at uptime 10,000 and ended at 13,000
     * adds 3000, then closes it; a non-positive span is dropped but the interval is still closed.
     */
    public final void endAbsent() {
        if (absentStartMillis != 0) {
            long duration = SystemClock.uptimeMillis() - absentStartMillis;
            if (duration > 0) {
                absentMillis += duration;
            }
            absentStartMillis = 0;
        }
    }

    /**
     * Clears only the session and absence fields; the stat record and its header keep their
     * values.
     */
    public void reset() {
        absentCount = 0;
        absentMillis = 0;
        absentFlag = false;
        absentStartMillis = 0;
        roomSessionId = null;
        persistSessionId = null;
        adjustBan = false;
        enterCostMs = 0;
        statExtra = null;
    }
}
