package sg.dalvadex.mediasdk;

import android.content.Context;
import android.app.Notification;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Vector;

import java.util.concurrent.CopyOnWriteArrayList;

import sg.cymeza.voicechat.ForegroundNotification;
import sg.cymeza.voicechat.ForegroundServiceController;
import sg.cymeza.voicechat.MediaConfigController;
import sg.cymeza.voicechat.MediaStatAggregator;
import sg.cymeza.voicechat.MediaStatRecorder;
import sg.cymeza.voicechat.NativeLibraryLoader;
import sg.cymeza.voicechat.RegetStreamInfo;
import sg.cymeza.voicechat.TimedCounter;
import sg.cymeza.voicechat.TraceIdTracker;
import sg.cymeza.voicechat.YYLog;
import sg.dalvadex.live.room.LiveTag;
import sg.dalvadex.live.room.media.IMediaSdkService;
import sg.dalvadex.live.room.media.MediaSdkListener;
import sg.dalvadex.live.room.stat.BaseLiveStat;

/**
 * Stand-in for the process's media SDK manager: the native media engine behind it is not part of this build, so
 * it keeps the manager's state (prepare, channel, listeners) and loads the engine library through the project's
 * loader; no audio or video flows.
 */
public final class MediaSdkManager implements IMediaSdkService, MediaConfigController {
    public static final String MODULE_TAG = LiveTag.ofModule("sdkMgr", LiveTag.Category.CORE, "media");
    public static final String TAG = MODULE_TAG;
    public static final String logTag = MODULE_TAG;

    private static volatile MediaSdkManager sInstance;

    /** Channel state of the engine; code 1 is a joined channel. */
    public enum ChannelState {
        IDLE(0), JOINED(1);

        public final int code;

        ChannelState(int code) {
            this.code = code;
        }
    }

    /** Mode the SDK was prepared in: 1 for a room, 2 for a call. */
    public static final class SdkState {
        public int state;
    }

    /** Configuration the SDK was prepared with. */
    public static final class SdkConfig {
        public int mode;
    }

    /** Binding state of the media service and the listeners that follow the SDK. */
    public static final class SsrcBinder {
        public final CopyOnWriteArrayList<IMediaSdkService.MediaSdkCallback> listeners = new CopyOnWriteArrayList<>();
        public volatile boolean bound;
        public volatile boolean enabled;

        public void setBound(boolean bound) {
            this.bound = bound;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }

    /** Audio controller that keeps the settings it is given while no media engine is attached. */
    public static final class StandInAudioController implements AudioController {
        public final HashMap<String, String> abConfig = new HashMap<>();
        public ForegroundNotification.PatternCallback listener;
        public Marker marker;
        public Notification notification;
        public int[] pattern;
        public String text;
        public int id;
        public int iconRes;
        public int priority;
        public int timeout;
        public int visibility;
        public int rangeStart;
        public int rangeEnd;
        public boolean prepared;
        public boolean active;
        public boolean running;
        public boolean enabled;
        public boolean ongoing;
        public boolean silent;
        public boolean flag;
        public boolean muted;
        public boolean inExternalFloatWindow;
        public boolean msConnected;
        public int statId;
        public int state;

        /** Stores the room media state; notify is accepted as given, the stand-in has no listener to tell. */
        public void setState(int state, boolean notify) {
            this.state = state;
        }

        @Override
        public void mutePlayer() {
            muted = true;
        }

        @Override
        public void setInExternalFloatWindow(boolean inExternalFloatWindow) {
            this.inExternalFloatWindow = inExternalFloatWindow;
        }

        @Override
        public void setStatId(int statId) {
            this.statId = statId;
        }

        @Override
        public void onMsConnected() {
            msConnected = true;
        }

        @Override
        public void prepare() {
            prepared = true;
        }

        @Override
        public void stop2() {
            stop();
        }

        @Override
        public void setAbConfig(String sessionId, String[] keys, String[] values) {
            if (keys == null || values == null) {
                return;
            }
            for (int i = 0; i < keys.length && i < values.length; i++) {
                abConfig.put(keys[i], values[i]);
            }
        }

        @Override
        public void cancel() {
            active = false;
        }

        @Override
        public void clearNotification() {
            notification = null;
            text = null;
        }

        @Override
        public int getId() {
            return id;
        }

        @Override
        public boolean isActive() {
            return active;
        }

        @Override
        public boolean isRunning() {
            return running;
        }

        @Override
        public boolean isVisible() {
            return visibility != 0;
        }

        @Override
        public void notify(int id, String text, boolean flag) {
            this.id = id;
            this.text = text;
            this.flag = flag;
            active = true;
        }

        @Override
        public void pause() {
            running = false;
        }

        @Override
        public void release() {
            active = false;
            running = false;
            prepared = false;
        }

        @Override
        public void resetState() {
            pattern = null;
            text = null;
            id = 0;
        }

        @Override
        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        @Override
        public void setIconRes(int resId) {
            iconRes = resId;
        }

        @Override
        public void setListener(ForegroundNotification.PatternCallback patternCallback) {
            listener = patternCallback;
        }

        @Override
        public void setMarker(Marker marker) {
            this.marker = marker;
        }

        @Override
        public void setOngoing(boolean ongoing) {
            this.ongoing = ongoing;
        }

        @Override
        public void setPattern(int[] pattern) {
            this.pattern = pattern;
            ForegroundNotification.PatternCallback callback = listener;
            if (callback != null) {
                callback.onPatternSet(pattern);
            }
        }

        @Override
        public void setPriority(int priority) {
            this.priority = priority;
        }

        @Override
        public void setRange(int start, int end) {
            rangeStart = start;
            rangeEnd = end;
        }

        @Override
        public void setSilent(boolean silent) {
            this.silent = silent;
        }

        @Override
        public void setTimeout(int timeout) {
            this.timeout = timeout;
        }

        @Override
        public void setVisibility(int visibility) {
            this.visibility = visibility;
        }

        @Override
        public void start() {
            running = true;
        }

        @Override
        public void stop() {
            running = false;
        }

        @Override
        public void stopForegroundService() {
            active = false;
        }

        @Override
        public void updateNotification(int id, Notification notification) {
            this.id = id;
            this.notification = notification;
        }
    }

    /** The engine's stat reporter; without an engine it has no login stats. */
    public static final class StatReporter {
        public Vector<?> getLoginInfoStat() {
            return null;
        }
    }

    /** The engine service behind the manager. */
    public static final class SdkService {
        private final StatReporter statReporter = new StatReporter();

        public StatReporter getStatReporter() {
            return statReporter;
        }
    }

    public final Context context;
    public final SdkService sdkService = new SdkService();
    public final TraceIdTracker traceIdTracker = new TraceIdTracker();
    public final MediaStatRecorder mediaStatRecorder = new MediaStatRecorder(message -> { });
    public final SsrcBinder ssrcBinder = new SsrcBinder();
    public final SdkState sdkState = new SdkState();
    public final SdkConfig sdkConfig = new SdkConfig();
    public final CopyOnWriteArrayList<MediaSdkListener> sdkListeners = new CopyOnWriteArrayList<>();
    public final AudioController audioController = new StandInAudioController();
    public volatile ChannelState channelState = ChannelState.IDLE;
    public volatile boolean prepared;
    public volatile boolean initialized;
    public volatile boolean sdkInited;
    public volatile boolean preloaded;
    public volatile boolean started;
    public volatile boolean inRoom;
    public volatile int appType;
    private volatile int joinCount;
    private volatile long lastJoinTs;

    private MediaSdkManager(Context context) {
        this.context = context;
    }

    public static MediaSdkManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (MediaSdkManager.class) {
                if (sInstance == null) {
                    sInstance = new MediaSdkManager(context != null && context.getApplicationContext() != null
                            ? context.getApplicationContext() : context);
                }
            }
        }
        return sInstance;
    }

    public static MediaSdkManager instance(Context context) {
        return getInstance(context);
    }

    @Override
    public MediaSdkManager getSdkManager() {
        return this;
    }

    @Override
    public void registerListener(MediaSdkListener listener) {
        if (listener != null && !sdkListeners.contains(listener)) {
            sdkListeners.add(listener);
        }
    }

    public void addListener(IMediaSdkService.MediaSdkCallback listener) {
        if (listener != null && !ssrcBinder.listeners.contains(listener)) {
            ssrcBinder.listeners.add(listener);
        }
    }

    public void removeListener(IMediaSdkService.MediaSdkCallback listener) {
        ssrcBinder.listeners.remove(listener);
    }

    @Override
    public boolean isMediaSdkEnabled() {
        return true;
    }

    @Override
    public boolean isPreloadEnabled() {
        return false;
    }

    @Override
    public SdkConfig getSdkConfig() {
        return sdkConfig;
    }

    @Override
    public ForegroundServiceController getLibAudioController() {
        return audioController;
    }

    @Override
    public boolean isInited() {
        return initialized;
    }

    @Override
    public boolean isStarted() {
        return started;
    }

    @Override
    public synchronized PREPARE_RESULT prepareMSSDK(boolean reuse, int loginMode, int clientRole, boolean isPreload,
                                                    int sid, boolean isAudio, int mode) {
        YYLog.info(MODULE_TAG, "prepareMSSDK loginMode=" + loginMode + ", role=" + clientRole + ", preload=" + isPreload
                + ", sid=" + (sid & 0xffffffffL) + ", audio=" + isAudio + ", mode=" + mode);
        sdkConfig.mode = mode;
        sdkState.state = mode;
        try {
            NativeLibraryLoader.loadLibrary("mediasdk");
        } catch (Throwable t) {
            // The stand-in prepares without the engine's library: the room goes on, no media flows.
            YYLog.warn(MODULE_TAG, "prepareMSSDK: media engine not loaded, prepared without media: " + t);
        }
        initialized = true;
        sdkInited = true;
        prepared = true;
        preloaded = isPreload;
        PREPARE_RESULT result = PREPARE_RESULT.SUCCEED;
        for (MediaSdkListener listener : sdkListeners) {
            listener.onPrepareResult(result);
        }
        return result;
    }

    public boolean prepareWithSdkInfo(int appId, int mediaServerId, RegetStreamInfo info) {
        if (prepareMSSDK(false, 2, 1, false, mediaServerId, true, 2) != PREPARE_RESULT.SUCCEED) {
            return false;
        }
        return setMediaSrc(appId, mediaServerId, info);
    }

    @Override
    public synchronized void unprepare(int mode, String from) {
        YYLog.info(MODULE_TAG, "unprepareMSSDK mode=" + mode + ", from=" + from);
        leaveChannel(false);
        prepared = false;
        initialized = false;
        preloaded = false;
    }

    public Object bindSsrc(int mode, boolean enabled) {
        ssrcBinder.setEnabled(enabled);
        sdkState.state = mode;
        return prepared && ssrcBinder.bound;
    }

    @Override
    public boolean setMediaSrc(int ownerUid, int sid, RegetStreamInfo info) {
        if (!prepared || info == null) {
            return false;
        }
        started = true;
        channelState = ChannelState.JOINED;
        joinCount++;
        lastJoinTs = SystemClock.elapsedRealtime();
        for (IMediaSdkService.MediaSdkCallback listener : ssrcBinder.listeners) {
            listener.onStarted();
        }
        return true;
    }

    @Override
    public void updateServerInfo(int sid, RegetStreamInfo info) {
        YYLog.info(MODULE_TAG, "updateServerInfo sid=" + (sid & 0xffffffffL) + ", info=" + info);
    }

    @Override
    public void regetStreamInfo(int id, RegetStreamInfo info) {
        YYLog.info(MODULE_TAG, "regetStreamInfo id=" + id + ", info=" + info);
    }

    @Override
    public void configureStream(int code, int value, boolean first, boolean second, boolean third) {
        YYLog.info(MODULE_TAG, "configureStream code=" + code + ", value=" + value);
    }

    @Override
    public void leaveChannel(boolean holdMedia) {
        boolean wasStarted = started;
        channelState = ChannelState.IDLE;
        started = false;
        if (wasStarted) {
            for (IMediaSdkService.MediaSdkCallback listener : ssrcBinder.listeners) {
                listener.onStopped();
            }
        }
    }

    @Override
    public TimedCounter getStatController() {
        return new TimedCounter() {
            @Override
            public int getCount() {
                return joinCount;
            }

            @Override
            public long getTimestamp() {
                return lastJoinTs;
            }
        };
    }

    public void switchAppType(int newAppType, int oldAppType, boolean isApplyRemoteConfig, boolean isMultiLive) {
        YYLog.info(MODULE_TAG, "switchAppType " + oldAppType + " -> " + newAppType + ", remoteConfig=" + isApplyRemoteConfig
                + ", multiLive=" + isMultiLive);
        appType = newAppType;
    }

    @Override
    public void collectStat(BaseLiveStat stat, String statType) {
        YYLog.debug(MODULE_TAG, "collectStat type=" + statType + ": no media engine stats");
    }

    public void updateLiveStat(BaseLiveStat stat, MediaStatAggregator mediaStat) {
        YYLog.debug(MODULE_TAG, "updateLiveStat: no media engine stats to save");
    }

    public void onEnterRoom() {
        inRoom = true;
    }

    public void onLeaveRoom() {
        inRoom = false;
    }

    public String getMsCodeVersion() {
        return "";
    }

    public void setParam(int key, int index, String value) {
        YYLog.info(MODULE_TAG, "setParam key=" + key + ", index=" + index + ", value=" + value);
    }
}
