/*
 * Collects timing and state figures for one audience viewing session into a PAudienceLiveStat
 * record and writes that record to StatStore in onStop. A static registry maps a subclass's simple
 * name to a factory, and getInstance builds and caches one instance per name. A session begins
 * with init, which calls the inherited start; the mark* methods then stamp milestones as they
 * happen. Repeated onRefresh calls turn the uptime stamps into tenths of a second since
 * startUptime, and stop closes the background/foreground totals. reset zeroes the per-session
 * fields on this instance but leaves liveStat's contents alone.
 */
package sg.dalvadex.live.room.stat;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

import sg.cymeza.voicechat.AppContext2;
import sg.cymeza.voicechat.DebugLog;
import sg.cymeza.voicechat.LiveLog;
import sg.cymeza.voicechat.MessageBuilder3;
import sg.cymeza.voicechat.NetworkTimeouts;
import sg.cymeza.voicechat.NetworkUtils;
import sg.cymeza.voicechat.IUserInfoStub;
import sg.cymeza.voicechat.RoomSession;
import sg.cymeza.voicechat.StatStore;
import sg.cymeza.voicechat.StringFormat;
import sg.dalvadex.live.room.LiveTag;
import sg.dalvadex.live.room.RoomConfig;
import sg.dalvadex.live.room.media.IMediaSdkService;

public abstract class AudienceLiveStatBase extends BaseLiveStat {
    public static final String logTag = LiveTag.buildPath(LiveTag.Category.STAT, "audience");
    public static final AtomicLong sessionCounter = new AtomicLong(0L);
    public static final AtomicLong eventCounter = new AtomicLong(0L);
    /**
     * Uptime of the last user click. markUserClick sets it, and the next init takes it and puts 0
     * back, using it for the click-to-start delay.
     */
    public static final AtomicLong userClickMillis = new AtomicLong(0L);
    /**
     * Instances keyed by simple class name; read and written only inside the class-synchronized
     * methods shown here.
     */
    public static final HashMap<String, AudienceLiveStatBase> statCache;
    /**
     * Factories keyed by the stat class's simple name; getInstance calls one only when nothing is
     * cached under that key.
     */
    public static final HashMap<String, StatFactory<? extends AudienceLiveStatBase>> factoryRegistry;
    /**
     * Subclass that the no-argument getInstance looks up by simple name.
     */
    public static Class<? extends AudienceLiveStatBase> statClass;
    /**
     * The record filled during the session and saved in onStop.
     */
    public PAudienceLiveStat liveStat;
    public final AtomicLong firstVoicePlayMillis = new AtomicLong(0L);
    public final AtomicLong firstVideoRenderMillis = new AtomicLong(0L);
    public final AtomicLong firstVideoIFrameAssembleMillis = new AtomicLong(0L);
    public final AtomicLong sdkJoinStartMillis = new AtomicLong(0L);
    public final AtomicLong mediaReadyMillis = new AtomicLong(0L);
    public final AtomicLong sdkJoinExecStartMillis = new AtomicLong(0L);
    public final AtomicLong sdkInitMillis = new AtomicLong(0L);
    /**
     * Total milliseconds spent in the background, added to by updateForegroundTime and split out
     * in stop.
     */
    public long backgroundAccumMillis;
    /**
     * Uptime stamped by markGoBackground; 0 means no background interval is open.
     */
    public long goForegroundMillis;
    public boolean isLiveActive = false;
    /**
     * Uptime of the first received voice; 0 until then, and onRefresh reports 0 for it while
     * unset.
     */
    public long firstVoiceRecvMillis;
    /**
     * Counts running refreshes; the request-stage results are reported only on the second one.
     */
    public int statTickCount;
    public static final AtomicLong lastSdkLeaveChannelAddedTs = new AtomicLong(0L);
    public final AtomicLong prepareSdkAddedTs = new AtomicLong(0L);
    public final AtomicLong startSdkExecBeginMillis = new AtomicLong(0L);
    public String roomSessionId;
    public String persistSessionId;
    public int roomProperty;
    public boolean themeRoom;
    public boolean adjustBan;
    public long enterCostMs;

    static {
        statCache = new HashMap<>();

        factoryRegistry = new HashMap<>();
    }

    /**
     * Builds a new stat instance for getInstance to cache.
     */
    public interface StatFactory<T> {
        T create();
    }

    /**
     * liveStat shares the inherited header object, so header writes in init and onRefresh end up
     * in the saved record.
     */
    public AudienceLiveStatBase() {
        new AtomicLong(0L);
        new AtomicLong(0L);
        liveStat = new PAudienceLiveStat();
        liveStat.header = header;
    }

    /**
     * Stamps the click time for the next init to measure UI startup from; a second click before
     * init overwrites the first.
     */
    public static void markUserClick() {
        if (!RoomConfig.enableLogging) {
            DebugLog.info(logTag, "markUserClick");
        }
        userClickMillis.set(SystemClock.uptimeMillis());
        recordTimestamp(userClickMillis.get(), "markUserClick");
    }

    public static synchronized void clearCache() {
        statCache.clear();
    }

    /** The instance of the registered stat class; null while none is registered. */
    public static synchronized AudienceLiveStatBase getInstance() {
        return statClass == null ? null : getInstance(statClass);
    }

    /**
     * Creates at most one instance per simple class name. With no cached instance and no factory
     * it returns null and caches nothing, so a factory added later is still used. Two classes with
     * the same simple name in different packages share one slot.
     */
    public static synchronized <T extends AudienceLiveStatBase> T getInstance(Class<T> clz) {
        String key = clz.getSimpleName();
        T cached = (T) statCache.get(key);
        if (cached == null) {
            StatFactory<? extends AudienceLiveStatBase> factory = factoryRegistry.get(clz.getSimpleName());
            if (factory != null) {
                AudienceLiveStatBase stat = factory.create();
                statCache.put(key, stat);
                cached = (T) stat;
            }
        }
        return cached;
    }

    /**
     * Gives "42_" for statId 42, or "" when the stat, its header or the id is missing; onStop uses
     * it to name the saved file per statId.
     */
    public static String getStatIdPrefix(PAudienceLiveStat mAudienceLiveStat) {
        if (mAudienceLiveStat != null && mAudienceLiveStat.header != null && mAudienceLiveStat.header.statId != 0) {
            return mAudienceLiveStat.header.statId + "_";
        }
        return "";
    }

    public void onStatStart() {
        // 留给子类重写
    }

    /**
     * The value is narrowed to a byte, so 200 is stored as -56.
     */
    public void setEntryType(int entryType, int fromUid) {
        liveStat.entryType = (byte) entryType;
    }

    public final void setLiveType(byte liveType) {
        LiveLog.info(logTag, "setLiveType() called with: liveType = [" + liveType + "]");
        liveStat.liveType = liveType;
    }

    public void setRoomSessionId(String roomSessionId) {
        this.roomSessionId = roomSessionId;
    }

    public void setPersistSessionId(String persistSessionId) {
        this.persistSessionId = persistSessionId;
    }

    public void setRoomProperty(int roomProperty) {
        this.roomProperty = roomProperty;
    }

    public void setThemeRoom(boolean themeRoom) {
        this.themeRoom = themeRoom;
    }

    /**
     * Re-applies the current liveType through setLiveType, which adds only a log line beyond the
     * assignment.
     */
    public void refreshRoomType() {
        setLiveType(liveStat.liveType);
    }

    public void onAdjustBan() {
        adjustBan = true;
    }

    public void setEnterCost(long costMs) {
        enterCostMs = costMs;
    }

    /**
     * Starts the session through the inherited start, then fills the start-time fields. The
     * pending click is consumed here. uiInitTs is the click-to-start gap in tenths of a second: a
     * click at 10 000 ms with startUptime 10 850 ms gives 85.
     */
    public void init(int userId, long sid) {
        LiveLog.info(logTag, "init() called with: uid = [" + userId + "], gid = [" + sid + "]");
        recordTimestamp(userId, "live state init" + sid);
        start(userId, false, sid);
        header.statVersion = (byte) 1;
        liveStat.linkdState = 0;
        // Any exception from the room lookup is swallowed, and linkdState stays at 0.
        try {
            IUserInfoStub info = RoomSession.getRoomInfo();
            if (info != null) {
                liveStat.linkdState = (byte) info.getLinkStatus();
            }
        } catch (Exception e) {

        }
        liveStat.networkAvailable = (byte) (NetworkUtils.isAnyNetworkConnected(AppContext2.getAppContext())
                ? 1 : 0);

        // Wall-clock start time in whole seconds, narrowed to int.
        liveStat.startTimestamp = (int) (System.currentTimeMillis() / 1000L);
        liveStat.stopReason = 0;

        // getAndSet clears the click, so a later session with no new click records no UI init
        // delay.
        long clickMillis = userClickMillis.getAndSet(0L);
        sdkInitMillis.set(clickMillis);
        // Only a click before startUptime counts; with no click, or a click after start, uiInitTs
        // keeps whatever it already held.
        if (clickMillis > 0 && startUptime > clickMillis) {
            liveStat.uiInitTs = (short) ((startUptime - clickMillis) / 10L);
        }
    }

    /**
     * Stage values are tenths of a second stored as short, so anything past 32 767 (about 54.6
     * minutes) wraps; totalTime is in whole seconds.
     */
    @Override
    public void onRefresh() {
        // Header counters are reset on every running refresh. giftCount carries the gift count.
        if (running) {
            header.heartCount = 0;
            header.msgCount = 0;
            header.giftCount = (short) count;
            header.bulletCount = 0;
        }
        if (!running) return;

        long runningMs = SystemClock.uptimeMillis() - startUptime;
        long firstVoicePlayMs = firstVoicePlayMillis.get();

        liveStat.totalTime = (short) (runningMs / 1000L);
        liveStat.sessionLoginTs = getElapsedDeciSeconds(roomLoginTime);
        liveStat.mediaLoginTs = getElapsedDeciSeconds(mediaLoginTime);

        // Gap from SDK bind to the last channel join, in tenths of a second: bind at 2 000 ms and
        // join at 2 450 ms gives 45. It is 0 when the join stamp is not later than the bind stamp.
        long sdkExecDuration = lastSdkJoinChannelTime > sdkBindStartTime
                ? (lastSdkJoinChannelTime - sdkBindStartTime) / 10L
                : 0L;
        int diff = (int) sdkExecDuration;
        liveStat.sdkBoundTs = (short) diff;
        liveStat.msConnectedTs = getElapsedDeciSeconds(startMs);
        liveStat.vsConnectedTs = getElapsedDeciSeconds(0L);

        long recvTime = 0L;
        liveStat.firstIFrameTs = (short) (int) recvTime;

        long packTime = 0L;
        liveStat.firstVideoPackTs = (short) (int) packTime;

        long assembleTime = 0L;
        liveStat.firstIFrameAssembleTs = (short) (int) assembleTime;

        // A voice packet received 1 230 ms after startUptime gives 123; 0 while nothing has
        // arrived.
        liveStat.firstVoiceRecvTs = (short) (int) (firstVoiceRecvMillis > 0L
                ? (firstVoiceRecvMillis - startUptime) / 10L
                : 0L);
        liveStat.firstVoicePlayTs = (short) (int) (firstVoicePlayMs > 0L
                ? (firstVoicePlayMs - startUptime) / 10L
                : 0L);
        statTickCount++;
        // Stage results go out once, on the second running refresh, and only when ownerStatus is
        // 1. A stage with a stamp reports its cost in milliseconds. A stage without one reports
        // failure only after runningMs passes the default network timeout; before that it reports
        // nothing.
        if (statTickCount == 2 && liveStat.ownerStatus == 1) {
            boolean isTimeout = runningMs > NetworkTimeouts.getDefaultTimeout();

            if (startMs > 0L) {
                markReqSucceed(104, (int) (startMs - startUptime));
            } else if (isTimeout) {
                markReqFailed(104);
            }

            // Video timings are always zero here, so these stages only report failures on timeout.
            if (isTimeout) {
                markReqFailed(105);
                markReqFailed(106);
                markReqFailed(113);
                markReqFailed(107);
            }

            if (firstVoiceRecvMillis > 0L) {
                markReqSucceed(108, (int) (firstVoiceRecvMillis - startUptime));
            } else if (isTimeout) {
                markReqFailed(108);
            }

            if (firstVoicePlayMs > 0L) {
                markReqSucceed(109, (int) (firstVoicePlayMs - startUptime));
            } else if (isTimeout) {
                markReqFailed(109);
            }

            // Stage 110 has no failure branch; it is reported only when both SDK stamps are set.
            if (lastSdkJoinChannelTime > 0L && sdkBindStartTime > 0L) {
                markReqSucceed(110, (int) (lastSdkJoinChannelTime - sdkBindStartTime));
            }
        }
    }

    /**
     * In this class it only writes a verbose log line with the stage and its cost.
     */
    public void markReqSucceed(int fakeUri, int costMillis) {
        Locale locale = Locale.US;
        LiveLog.verbose(logTag, MessageBuilder3.build("markReqSucceedForFakeURI, fakeUri: ", fakeUri, ", succeedMillis: ", costMillis));
    }

    public void markReqFailed(int fakeUri) {
        Locale locale = Locale.US;
        LiveLog.verbose(logTag, StringFormat.format("markReqFailedForFakeURI: fakeUri: ", fakeUri));
    }

    @Override
    public void onStop() {
        // statId 42 gives "42_audience_live_stat.dat"; without an id every session writes to the
        // bare name.
        String path = getStatIdPrefix(liveStat) + "audience_live_stat.dat";
        StatStore.save(liveStat, path);
    }

    /**
     * Does nothing and returns false when the inherited stop refuses. Otherwise it first closes
     * any open background interval so that interval is counted. With 95 000 ms running and 20 000
     * ms in the background, the totals are 20 s background and 75 s foreground.
     */
    @Override
    public boolean stop(int reason, IMediaSdkService sdkService) {
        if (!super.stop(reason, sdkService)) {
            return false;
        }
        long runningMs = SystemClock.uptimeMillis() - startUptime;
        liveStat.stopReason = (byte) reason;
        updateForegroundTime();
        long backgroundSec = backgroundAccumMillis / 1000L;
        int bgSeconds = (int) backgroundSec;
        liveStat.backgroundTotal = bgSeconds;
        long foregroundSec = (runningMs - backgroundAccumMillis) / 1000L;
        int total1 = (int) foregroundSec;
        liveStat.foregroundTotal = total1;
        return true;
    }

    /**
     * Records only the first call per running session; later calls are ignored until reset puts 0
     * back.
     */
    public final void markStartSdkOrJoinChannelAdded() {
        if (running && sdkJoinStartMillis.get() == 0L) {
            sdkJoinStartMillis.set(SystemClock.uptimeMillis());
            LiveLog.info(logTag, "markStartSdkOrJoinChannelAdded");
            recordTimestamp(sdkJoinStartMillis.get(), "markStartSdkOrJoinChannelAdded");
        }
    }

    /**
     * Event hooks that do nothing in this class; subclasses override the ones they need.
     */
    public void onStatEventByte(int pos, byte result, short extra) {}

    public void onStatEventShort(int pos, short result) {}

    public void onStatEventExtra(int pos, byte firstPartCode, short secondPartId2) {}

    public void onStatEventPair(int level, int type) {}

    public void onStatEventCode(int level) {}

    public void onStatEventByteB(int pos, byte result, short extra) {}

    public void onStatEventShortB(int pos, short lastGroup) {}

    public void onStatEventExtraB(int pos, byte firstPartCode, short secondPartId2) {}

    public void onStatTextA(String text) {}

    public void onStatTextB(String content) {}

    public void onStatMillis(long millis) {}

    public void onStatFlag(boolean active) {}

    public void onStatPause() {}

    /**
     * Measured in milliseconds, not tenths, and written once: it needs the exec start stamp, and a
     * nonzero sdkJoinChannelExecTs blocks any rewrite.
     */
    public final void markSdkJoinChannelExecDone() {
        if (running) {
            long startExecMs = sdkJoinExecStartMillis.get();
            if (startExecMs > 0L && liveStat.sdkJoinChannelExecTs == 0) {
                liveStat.sdkJoinChannelExecTs = (short) (SystemClock.uptimeMillis() - startExecMs);
                recordTimestamp(liveStat.sdkJoinChannelExecTs, "markSdkJoinChannelExecDone");
                LiveLog.info(logTag, "markSdkJoinChannelExecDone");
            }
        }
    }

    /**
     * Moves only between 0 and 29: losing the connection turns 0 into 29, regaining it turns 29
     * back into 0, and any other reason already set is kept.
     */
    public final void updateStopReason(boolean activeConnect) {
        if (!running) return;
        if (activeConnect) {
            if (liveStat.stopReason == 29) {
                liveStat.stopReason = 0;
            }
        } else {
            if (liveStat.stopReason == 0) {
                liveStat.stopReason = 29;
            }
        }
    }

    /**
     * 0 means unset, so the first call wins; 3 400 ms after start gives 340. A call within 10 ms
     * of start stores 0, and the next call can then overwrite it.
     */
    public final void markUiLoaded() {
        if (running && liveStat.uiLoadedTs == 0) {
            liveStat.uiLoadedTs = (short) ((SystemClock.uptimeMillis() - startUptime) / 10L);
            recordTimestamp(liveStat.uiLoadedTs, "markUiLoaded");
        }
    }

    /**
     * Same first-call-wins rule as markUiLoaded, in tenths of a second since startUptime.
     */
    public final void markUiAppeared() {
        if (running && liveStat.uiAppearedTs == 0) {
            liveStat.uiAppearedTs = (short) ((SystemClock.uptimeMillis() - startUptime) / 10L);
            recordTimestamp(liveStat.uiAppearedTs, "markUiAppeared");
        }
    }

    /**
     * A second call with no updateForegroundTime between them moves the stamp later, and the
     * earlier stretch is not counted.
     */
    public final void markGoBackground() {
        if (running) {
            goForegroundMillis = SystemClock.uptimeMillis();
            recordTimestamp(goForegroundMillis, "markGoBackground");
        }
    }

    /**
     * Adds the open background interval to the total, then clears the stamp on every path so no
     * interval is counted twice. It does not check running.
     */
    public final void updateForegroundTime() {
        if (goForegroundMillis > 0L) {
            long foregroundUptime = SystemClock.uptimeMillis() - goForegroundMillis;
            if (foregroundUptime > 0L) {
                backgroundAccumMillis += foregroundUptime;
                recordTimestamp(backgroundAccumMillis, "markGoForeground");
            }
        }
        goForegroundMillis = 0L;
    }

    /**
     * The static click stamp, the caches and liveStat's own fields are left as they are.
     */
    public void reset() {
        firstVoicePlayMillis.set(0L);
        firstVideoRenderMillis.set(0L);
        firstVideoIFrameAssembleMillis.set(0L);
        sdkJoinStartMillis.set(0L);
        mediaReadyMillis.set(0L);
        sdkJoinExecStartMillis.set(0L);
        sdkInitMillis.set(0L);
        prepareSdkAddedTs.set(0L);
        startSdkExecBeginMillis.set(0L);
        backgroundAccumMillis = 0;
        goForegroundMillis = 0;
        isLiveActive = false;
        firstVoiceRecvMillis = 0;
        statTickCount = 0;
        roomSessionId = null;
        persistSessionId = null;
        roomProperty = 0;
        themeRoom = false;
        adjustBan = false;
        enterCostMs = 0;
    }
}
