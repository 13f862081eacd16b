package com.lorlator.mobile.mediasdk;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lorlator.mobile.util.AppSubType;
import com.lorlator.mobile.util.AppType;
import com.lorlator.mobile.util.DevicePerformanceType;
import com.lorlator.mobile.util.PlayerRole;
import com.lorlator.mobile.util.SessionType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import sg.cymeza.voicechat.AppLog;
import sg.cymeza.voicechat.MiscCallbacks;

/** Stand-in for the native media engine (not shipped): keeps the state callers set and read, binds YYMediaService, does no media work. */
public class YYMedia {
    private static final String TAG = "yy-media";

    /** Device models that get the stereo player. */
    public static final List<String> stereoPlayerModels = new ArrayList<>();
    public static boolean k;
    private static final Map<Integer, String> outputPaths = new HashMap<>();

    public interface OnDumpBacktraceListener {
        void onDumpBacktrace(String msg);
    }

    public interface MediaConnStatusListener {
        void onStatusWithArg(int status, int arg);

        void onLoginDirectorRes(short port, int status, int arg1, int arg2);

        void onStatusWithArgs(int status, int arg1, int arg2);

        void onStatus(int status);

        void onRedirectDirector(int status, int size, int[] ips, short[][] tcpPorts, short[][] udpPorts,
                                long timestamp, int sid, byte[] cookie, int mediaDataType, int urlFlag);
    }

    public interface ServiceBoundListener {
        void onServiceBound();
    }

    public interface SdkDataListener {
        int getLastSuccessStrategy();

        Map<Integer, Long> getGlobalRecvUdpPortMap();

        void eraseGlobalRecvUdpPort(int port);

        void recordLastSuccessStrategy(int strategy);

        void clearGlobalRecvUdpPortMap();

        void insertGlobalRecvUdpPort(int port, long lastTimeStamp);
    }

    public interface MediaLinkEventReporter {
    }

    public interface MediaLinkReporter {
    }

    public interface v {
    }

    public interface SpeakerChangeListener {
    }

    public interface LocalSpeakVolListener {
    }

    public interface StatEventListener {
    }

    public interface AddrListener {
        void onAddrList(int[] dstAddr, int ip);

        void onAddrListWithVersion(int[] dstAddr, int roomSecCnt, int firstSupportVer);
    }

    public interface FeeListener {
    }

    public interface StatReportListener {
        void reportStats(HashMap<String, String> stats);
    }

    public interface AudioStatListener {
        void onStatReport(HashMap<?, ?> info);
    }

    public final Context context;
    private AppType appType;
    private AppSubType appSubType;
    private PlayerRole playerRole = PlayerRole.Unknown;
    private SessionType sessionType;
    private DevicePerformanceType deviceLevel;
    private final Map<String, Boolean> flags = new HashMap<>();
    private final Map<String, Object> listeners = new HashMap<>();
    private final Map<Integer, Integer> configs = new HashMap<>();
    private final Map<Integer, Integer> callConfigs = new HashMap<>();
    private final Map<String, String> abConfigs = new HashMap<>();
    private final Map<String, String> sidAbConfigs = new HashMap<>();
    private final Map<String, Map<String, String>> sessionAbConfigs = new HashMap<>();
    private final Map<Integer, Integer> playingEffects = new HashMap<>();
    private final Map<Integer, Integer> peerNetworkTypes = new HashMap<>();
    private int[] seatUids = new int[0];
    private int networkOp;
    private int networkType;
    private int networkTypeExtra;
    private int uid;
    private int sid;
    private int pkSid;
    private int statId;
    private int audioQuality;
    private int volRatio;
    private int playVolume = 100;
    private int debugType;
    private int logLevel;
    private int clientVersionCode;
    private String clientVersionName;
    private String country;
    private String userTraceId;
    private int operatorType;
    private String operatorName;
    private boolean proxyEnabled;
    private int proxyIp;
    private short proxyPort;
    private String proxyUser;
    private String proxyPassword;
    private int vadFilterLen;
    private int vadThreshold;
    private int micTestOnTime;
    private int micTestOffTime;
    private String preloadedRingtone;
    private Notification foregroundNotification;
    private volatile boolean bound;
    private ServiceConnection connection;

    public YYMedia(Context context, AppType appType) {
        this.context = context;
        this.appType = appType;
    }

    public static void C0(int type, String path) {
        synchronized (outputPaths) {
            outputPaths.put(type, path);
        }
    }

    private void setFlag(String name, boolean value) {
        synchronized (flags) {
            flags.put(name, value);
        }
    }

    private boolean flag(String name) {
        synchronized (flags) {
            Boolean value = flags.get(name);
            return value != null && value;
        }
    }

    private void setListener(String name, Object listener) {
        synchronized (listeners) {
            listeners.put(name, listener);
        }
    }

    public boolean bind(final ServiceBoundListener listener) {
        if (bound) {
            if (listener != null) {
                listener.onServiceBound();
            }
            return true;
        }
        if (connection != null) {
            try {
                context.unbindService(connection);
            } catch (IllegalArgumentException e) {
                AppLog.info(TAG, "[YYMedia]bind: previous service not bound.");
            }
        }
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                bound = true;
                AppLog.info(TAG, "[YYMedia]service bound.");
                if (listener != null) {
                    listener.onServiceBound();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                bound = false;
            }
        };
        return context.bindService(new Intent(context, YYMediaService.class), connection, Context.BIND_AUTO_CREATE);
    }

    public boolean isServiceOk() {
        return bound;
    }

    public void release() {
        stopMedia();
        if (connection != null) {
            try {
                context.unbindService(connection);
            } catch (IllegalArgumentException e) {
                AppLog.info(TAG, "[YYMedia]release: service not bound.");
            }
            connection = null;
        }
        bound = false;
    }

    public void releaseForResident() {
        stopMediaForResident();
        bound = false;
    }

    public void setAppType(AppType appType, AppSubType subType) {
        this.appType = appType;
        this.appSubType = subType;
    }

    public void setAppSubType(AppSubType subType) {
        this.appSubType = subType;
    }

    public void setPlayerRole(PlayerRole role) {
        this.playerRole = role;
    }

    public void setSessionType(SessionType type) {
        this.sessionType = type;
    }

    public int setDeviceLevel(DevicePerformanceType level) {
        this.deviceLevel = level;
        return 0;
    }

    public void setLogHandler(MiscCallbacks handler) {
        setListener("logHandler", handler);
    }

    public void setLocalSpeakChangeListener(v listener) {
        setListener("localSpeakChange", listener);
    }

    public void setLocalSpeakVolListener(LocalSpeakVolListener listener) {
        setListener("localSpeakVol", listener);
    }

    public void setMediaLinkEventReporter(MediaLinkEventReporter reporter) {
        setListener("mediaLinkEvent", reporter);
    }

    public void setMediaLinkReporter(MediaLinkReporter reporter) {
        setListener("mediaLink", reporter);
    }

    public void setMediaReadyListener(MediaConnStatusListener listener) {
        setListener("mediaReady", listener);
    }

    public void setOnDumpBacktraceListener(OnDumpBacktraceListener listener) {
        setListener("dumpBacktrace", listener);
    }

    public void setOnSpeakerChangeListener(SpeakerChangeListener listener) {
        setListener("speakerChange", listener);
    }

    public void setSdkDataListener(SdkDataListener listener) {
        setListener("sdkData", listener);
    }

    public void setAudioStatToHiveListener(StatReportListener listener) {
        setListener("audioStatToHive", listener);
    }

    public void setEnableHls(boolean useTls, int[] ips, int[] ports, int streamType) {
        setFlag("hls", true);
        setFlag("hlsTls", useTls);
    }

    public void setM3u8Urls(int status, int[] ids, String[] urls, boolean index) {
        setFlag("m3u8", urls != null && urls.length > 0);
    }

    public void setFloatWindow(boolean on) {
        setFlag("floatWindow", on);
    }

    public void setInSystemCall(boolean on) {
        setFlag("inSystemCall", on);
    }

    public void setIsCaller(boolean on) {
        setFlag("isCaller", on);
    }

    public void setIsGroupCall(boolean on) {
        setFlag("isGroupCall", on);
    }

    public void setIsUseCallMode(boolean on) {
        setFlag("useCallMode", on);
    }

    public void setJoinChannelProtocolVersion() {
        setFlag("joinChannelProtocol", true);
    }

    public void setLiveVideoHost(boolean on) {
        setFlag("liveVideoHost", on);
    }

    public void setLocalVadConfig() {
        setFlag("localVad", true);
    }

    public void setVadConfig(int filterLen, int threshold) {
        this.vadFilterLen = filterLen;
        this.vadThreshold = threshold;
    }

    public void setOperator(int type, String name) {
        this.operatorType = type;
        this.operatorName = name;
    }

    public void setNetworkType(int networkType, int extra) {
        this.networkType = networkType;
        this.networkTypeExtra = extra;
    }

    public void setPlayerMaxCount() {
        setFlag("playerMaxCount", true);
    }

    public void setProxy(boolean enable, int ip, short port) {
        this.proxyEnabled = enable;
        this.proxyIp = ip;
        this.proxyPort = port;
    }

    public void setProxyAuth(String user, String password) {
        this.proxyUser = user;
        this.proxyPassword = password;
    }

    public void setRoomType() {
        setFlag("roomType", true);
    }

    public void setSeatUids(int[] uids) {
        this.seatUids = uids != null ? uids.clone() : new int[0];
    }

    public void setStatId(int statId) {
        this.statId = statId;
    }

    public void setStereoPlayer() {
        setFlag("stereoPlayer", true);
    }

    public void setUserTraceId(String userTraceId) {
        this.userTraceId = userTraceId;
    }

    public void setVolRatio(int ratio) {
        this.volRatio = ratio;
    }

    public void setPlayVolume(int volume) {
        this.playVolume = volume;
    }

    public void setYYDebugType(int debugType) {
        this.debugType = debugType;
    }

    public void setAliasCode() {
        setFlag("aliasCode", true);
    }

    public void setAudioQuality(int quality) {
        this.audioQuality = quality;
    }

    public void setBackground(boolean background) {
        setFlag("background", background);
    }

    public void setBluetoothManagementEnabled(boolean enable) {
        setFlag("bluetoothManagement", enable);
    }

    public void setCallAccepted(boolean accepted) {
        setFlag("callAccepted", accepted);
    }

    public void setCallConfig(int[] keys, int[] values) {
        putAll(callConfigs, keys, values);
    }

    public void setConfigs(int[] keys, int[] values) {
        putAll(configs, keys, values);
    }

    private static void putAll(Map<Integer, Integer> target, int[] keys, int[] values) {
        if (keys == null || values == null) {
            return;
        }
        synchronized (target) {
            for (int i = 0; i < Math.min(keys.length, values.length); i++) {
                target.put(keys[i], values[i]);
            }
        }
    }

    private static void putAll(Map<String, String> target, String[] keys, String[] values) {
        if (keys == null || values == null) {
            return;
        }
        synchronized (target) {
            for (int i = 0; i < Math.min(keys.length, values.length); i++) {
                target.put(keys[i], values[i]);
            }
        }
    }

    public void setAbConfigs(String[] keys, String[] values) {
        putAll(abConfigs, keys, values);
    }

    public void setSidAbConfigs(String[] keys, String[] values) {
        putAll(sidAbConfigs, keys, values);
    }

    public void setSessionAbConfigs(String session, String[] keys, String[] values) {
        Map<String, String> target;
        synchronized (sessionAbConfigs) {
            target = sessionAbConfigs.get(session);
            if (target == null) {
                target = new HashMap<>();
                sessionAbConfigs.put(session, target);
            }
        }
        putAll(target, keys, values);
    }

    public void setClientVersion(int versionCode, String versionName) {
        this.clientVersionCode = versionCode;
        this.clientVersionName = versionName;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDebugMode(int logLevel, boolean enable) {
        this.logLevel = logLevel;
        setFlag("debugMode", enable);
    }

    public void setMicTestMode(boolean on) {
        setFlag("micTestMode", on);
    }

    public void setMicTestTimes(int onTime, int offTime) {
        this.micTestOnTime = onTime;
        this.micTestOffTime = offTime;
    }

    public void setSpeakerphoneOn(boolean on) {
        setFlag("speakerphone", on);
    }

    public void setRecordEnabled(boolean on) {
        setFlag("recordEnabled", on);
    }

    public void setPlaybackEnabled(boolean on) {
        setFlag("playbackEnabled", on);
    }

    public void setAudioActive(boolean on) {
        setFlag("audioActive", on);
    }

    public void prepareCall() {
        setFlag("callPrepared", true);
    }

    public void beginMicTest() {
        setFlag("micTesting", true);
    }

    public void startPlay() {
        setFlag("playing", true);
    }

    public void stopPlay() {
        setFlag("playing", false);
    }

    public void initLog() {
        setFlag("logInited", true);
    }

    public void internalMutePlayer(boolean mute) {
        setFlag("internalMutePlayer", mute);
    }

    public void muteMe(boolean mute) {
        setFlag("muteMe", mute);
    }

    public void mutePlayer(boolean mute) {
        setFlag("mutePlayer", mute);
    }

    public void enableAEC(boolean enable) {
        setFlag("aec", enable);
    }

    public void enableAnyFrame() {
        setFlag("anyFrame", true);
    }

    public boolean enableAudioFocusManagement(boolean enable) {
        setFlag("audioFocusManagement", enable);
        return true;
    }

    public void enableAudioLoop(boolean enable) {
        setFlag("audioLoop", enable);
    }

    public void enableCompactVoiceHeader() {
        setFlag("compactVoiceHeader", true);
    }

    public void enableCongAvoid() {
        setFlag("congAvoid", true);
    }

    public void enableMicTest(boolean enable) {
        setFlag("micTest", enable);
    }

    public void enableMultiFrameSwitch() {
        setFlag("multiFrameSwitch", true);
    }

    public void enablePlayRecord(int type, boolean enable) {
        setFlag("playRecord" + type, enable);
    }

    public void enableResident() {
        setFlag("resident", true);
    }

    public void enableVoipCall() {
        setFlag("voipCall", true);
    }

    public void prepareBluetoothSpeaker(boolean enable) {
        setFlag("bluetoothSpeaker", enable);
    }

    public void switchToCallMode(boolean callMode) {
        setFlag("callMode", callMode);
    }

    public void changeSpeakerType() {
        setFlag("speakerphone", !flag("speakerphone"));
    }

    public void prepare(int uid, int sid, int pid, int timestamp, byte[] cookie, int token, byte[] data) {
        this.uid = uid;
        this.sid = sid;
        setFlag("prepared", true);
    }

    public void joinChannel(int uid, int sid, int pid, int callType, ArrayList<?> servers, byte[] data,
                            int linkType, int extraInfo) {
        this.uid = uid;
        this.sid = sid;
        setFlag("inChannel", true);
    }

    public void leaveChannel() {
        setFlag("inChannel", false);
    }

    public void leavePkChannel(int roomId) {
        if (this.pkSid == roomId) {
            this.pkSid = 0;
        }
    }

    public void networkOperation(int op, ArrayList<?> servers, int sid, int linkType, int extraInfo) {
        this.networkOp = op;
        this.pkSid = sid;
    }

    public void connect() {
        setFlag("connected", true);
    }

    public void disconnect() {
        setFlag("connected", false);
    }

    public void disconnectForResident() {
        setFlag("connected", false);
    }

    public void startMedia() {
        setFlag("mediaStarted", true);
    }

    public void stopMedia() {
        setFlag("mediaStarted", false);
        setFlag("recording", false);
        setFlag("playing", false);
    }

    public void stopMediaForResident() {
        setFlag("mediaStarted", false);
    }

    public void startRecord() {
        setFlag("recording", true);
    }

    public void stopRecord() {
        setFlag("recording", false);
    }

    public void doRecordDeviceRestart() {
        setFlag("recording", flag("recordEnabled") || flag("recording"));
    }

    public void stopStatistics() {
        setFlag("statistics", false);
    }

    public void startServiceForeground(int id, int type, Notification notification) {
        this.foregroundNotification = notification;
    }

    public void stopServiceForeground() {
        this.foregroundNotification = null;
    }

    public void preloadRingtone(String fileName) {
        this.preloadedRingtone = fileName;
    }

    public void playPreloadedRingtone() {
        setFlag("ringtonePlaying", preloadedRingtone != null);
    }

    public void playSoundEffect(int id, int volume, String path) {
        synchronized (playingEffects) {
            playingEffects.put(id, volume);
        }
    }

    public void stopPlaySoundEffect(int id) {
        synchronized (playingEffects) {
            playingEffects.remove(id);
        }
    }

    public void updatePeersNetworkType(int uid, int networkType, int extra) {
        synchronized (peerNetworkTypes) {
            peerNetworkTypes.put(uid, networkType);
        }
    }

    public void updatePerfMonitor(int appType, boolean anchor, boolean player, long timeMs) {
        setFlag("perfAnchor", anchor);
        setFlag("perfPlayer", player);
    }

    public boolean getIsRecordNeedRestart() {
        return false;
    }

    public boolean getIsRecordRunning() {
        return flag("recording");
    }

    public boolean isAudioRsEnable() {
        return false;
    }

    public boolean isFastModeEnable() {
        return false;
    }

    public int getBytesRead() {
        return 0;
    }

    public int getBytesReadPerSecond() {
        return 0;
    }

    public int getBytesWrite() {
        return 0;
    }

    public int getBytesWritePerSecond() {
        return 0;
    }

    public int getEffectBytesReadPerSecond() {
        return 0;
    }

    public int getPaddingSizePerSecond() {
        return 0;
    }

    public int getConnBizUnitType() {
        return 0;
    }

    public int getConnectStrategyType() {
        return 0;
    }

    public byte[] getConnectorTrace() {
        return new byte[0];
    }

    public int getEncryptionStatus() {
        return 0;
    }

    public int getFirstConnectionType() {
        return 0;
    }

    public int getMissingRate() {
        return 0;
    }

    public String getMsCodeVersion() {
        return "";
    }

    public int getRTT() {
        return 0;
    }

    public int getRttMs() {
        return 0;
    }

    public Vector<HashMap<Integer, Integer>> getSelfAdaptionLinkStat() {
        return new Vector<>();
    }

    public int getSocketType() {
        return 0;
    }

    public int getVoiceBrokenCount() {
        return 0;
    }

    public int getVoiceBrokenTime() {
        return 0;
    }

    public int getAntiProxyInfo() {
        return 0;
    }

    public int getAudioStatByType(int type) {
        return 0;
    }

    public void getFastStat(int[] stat) {
        Arrays.fill(stat, 0);
    }

    public void getAudioPlayStat(int[] stat) {
        if (stat != null) {
            Arrays.fill(stat, 0);
        }
    }

    public void getAudioSendStat(int[] stat) {
        if (stat != null) {
            Arrays.fill(stat, 0);
        }
    }

    public void getAvSyncStatus(int[] status) {
        if (status != null) {
            Arrays.fill(status, 0);
        }
    }

    public String getAudioDebugStatInfo() {
        return "role=" + playerRole + " appType=" + appType + " subType=" + appSubType + " sid=" + (sid & 0xFFFFFFFFL)
                + " connected=" + flag("connected") + " media=" + flag("mediaStarted") + " muteMe=" + flag("muteMe")
                + " mutePlayer=" + flag("mutePlayer");
    }
}
