/*
 * Collects statistics events and sends them in encoded batches. recordEvent builds a
 * HamoCommonEvent and either sends it at once or adds it to the shared EventBuffer list for its
 * protocol type, where type 1 uses yyEvents and type 2 uses pbEvents. Buffered events are flushed
 * when a list reaches a size threshold, when a delay timer fires, or on a non-delayed record.
 * sendEvents groups events by a version key taken out of event_info and splits each group into
 * important and normal batches, which sendBatch encodes and hands to a sender with a priority.
 * MmapCallback replays events read back from an mmap cache through the same send path and deletes
 * cache entries only after a successful send.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;

import sg.cymeza.voicechat.sdk.stat.info.HamoCommonEvent;
import sg.cymeza.voicechat.sdk.stat.info.basestat.proto.IInfo;
import sg.cymeza.voicechat.sdk.stat.info.eventstat.CacheEvent;

public final class StatsManager {

    /**
     * 10_000 ms delay used while fastMode is on.
     */
    public static final int SHORT_DELAY_MS = (int)TimeUnit.SECONDS.toMillis(10L);
    /**
     * 180_000 ms delay used in normal mode.
     */
    public static final int DEFAULT_CACHE_DELAY_MS = (int)TimeUnit.MINUTES.toMillis(3);
    /**
     * Flush threshold in fastMode; normal mode uses 20 (see scheduleSend).
     */
    public static final int MAX_DEFERRED_CACHE_SIZE = 10;

    /**
     * Pending flush timers, null when none is posted; scheduleSend posts a timer only while its
     * field is null, and sendCached cancels and clears both.
     */
    public StatTaskScheduler.SubmittedTask longDelayTimer;
    public StatTaskScheduler.SubmittedTask shortDelayTimer;

    public Context context;
    /**
     * Set by recordEvent when a deferred event asks for fast mode and cleared by each sendCached
     * call; it picks both the threshold and the timer in scheduleSend.
     */
    public volatile boolean fastMode;
    /**
     * Events whose event_id equals this value are sent as a separate batch ahead of the other
     * events in the same version group.
     */
    public String importantEventId = "";
    /**
     * Copied into each event's log_extra as _stat_sdk_delay_init_flag_; stays -1 unless the
     * constructor sets it.
     */
    public volatile int delayInitFlag = -1;
    /**
     * Flushes one protocol type. Both timers are cancelled first, so neither fires later for
     * events already drained here. onEventsSent runs only when sendEvents reports success, while
     * fastMode is reset either way.
     */
    public final void sendCached(int type) {
        StatTaskScheduler.cancel(this.longDelayTimer);
        this.longDelayTimer = null;
        StatTaskScheduler.cancel(this.shortDelayTimer);
        this.shortDelayTimer = null;
        EventBuffer buf = EventBuffer.Holder.INSTANCE;
        List events = buf.takeEvents(type, true);
        boolean sendSuc = false;
        if (events != null && !events.isEmpty()) {
            sendSuc = sendEvents(events, true, type, false);
        }

        this.fastMode = false;
        if (sendSuc) {
            buf.onEventsSent(this.context, type);
        }

    }

    public final void scheduleSend(int type) {
        // Example: in normal mode with 20 type 1 events buffered, 20 >= 20, so the list is flushed
        // now; in fastMode, 10 events are enough.
        int maxCacheSize = this.fastMode ? MAX_DEFERRED_CACHE_SIZE : 20;
        EventBuffer buf = EventBuffer.Holder.INSTANCE;
        int cacheSize;
        synchronized(buf) {
            // Sizes are read under the buffer's monitor, the same lock recordEvent holds while
            // adding; unknown types count as 0 and are never flushed here.
            if (type == 1) {
                cacheSize = buf.yyEvents.size();
            } else {
                if (type != 2) {
                    cacheSize = 0;
                } else {
                    cacheSize = buf.pbEvents.size();
                }
            }
        }

        if (cacheSize >= maxCacheSize) {
            this.sendCached(type);
        } else if (!buf.isPending(type)) {
            buf.storeEvents(type, this.context, buf.takeEvents(type, false));
            if (this.fastMode) {
                if (this.shortDelayTimer == null) {
                    FastSendTask task = new FastSendTask(this);
                    this.shortDelayTimer = StatTaskScheduler.postDelayed(SHORT_DELAY_MS, task);
                }

            } else if (this.longDelayTimer == null) {
                DeferredSendTask task = new DeferredSendTask(this);
                this.longDelayTimer = StatTaskScheduler.postDelayed(DEFAULT_CACHE_DELAY_MS, task);
            }
        }
    }

    public final void sendAllCached() {
        this.sendCached(1);
        this.sendCached(2);
    }

    public final boolean sendEvents(List events, boolean isBlocking, int type, boolean forceSend) {
        // context stays null when the constructor was given null, so nothing can be sent.
        if (context == null) {
            DeviceIdStore.logError("HamoStatisSDK", "sendGeneralStats but context is null");
            return false;
        }
        if (events != null && !events.isEmpty()) {
            // Maps each version key to the events that carry it; events without a version entry
            // share the key "1".
            HashMap<String, ArrayList<HamoCommonEvent>> statEventMap = new HashMap<>();
            for (Object item : events) {
                HamoCommonEvent event = (HamoCommonEvent) item;
                if (event == null) {
                    if (DebugLog.enabled) {
                        DeviceIdStore.logError("HamoStatisSDK", "common event in cache is null");
                    }
                    continue;
                }
                String flag;
                ArrayList<HamoCommonEvent> statEventList;
                // Both version entries are removed from event_info, which changes the caller's
                // event objects. A non-empty __stat_fix_version_code__ value wins, so a value of
                // 123 yields the key __stat_fix_version_code__123.
                if (event.event_info != null && (event.event_info.containsKey("bb423e061e09d0b0") || event.event_info.containsKey("__stat_fix_version_code__"))) {
                    flag = event.event_info.remove("bb423e061e09d0b0");
                    String flag2 = event.event_info.remove("__stat_fix_version_code__");
                    if (flag2 != null && !flag2.isEmpty()) {
                        flag = "__stat_fix_version_code__" + flag2;
                    }

                    statEventList = statEventMap.get(flag);
                    if (statEventList == null) {
                        statEventList = new ArrayList<>();
                        statEventMap.put(flag, statEventList);
                    }
                } else {
                    flag = "1";
                    statEventList = statEventMap.get("1");
                    if (statEventList == null) {
                        statEventList = new ArrayList<>();
                        statEventMap.put(flag, statEventList);
                    }
                }
                statEventList.add(event);
            }
            for (String flag : statEventMap.keySet()) {
                // One list per version key, shared by the important and normal sendBatch calls
                // below and passed to the encoder and the sender as saReportEvent.
                ArrayList<String> currentEventIds = new ArrayList<>();
                // For the key __stat_fix_version_code__123 this gives isMultiVersionHandle true
                // and versionCode "123"; other keys leave versionCode at its initial value.
                boolean isMultiVersionHandle = flag.startsWith("__stat_fix_version_code__");
                String versionCode = "";
                if (isMultiVersionHandle) {
                    versionCode = flag.replace("__stat_fix_version_code__", "");
                    isMultiVersionHandle = true;
                }
                // The important batch goes first with trigger logging off; the normal batch
                // follows with it on.
                ArrayList<HamoCommonEvent> importantEvents = new ArrayList<>();
                ArrayList<HamoCommonEvent> normalEvents = new ArrayList<>();
                for (HamoCommonEvent event1 : statEventMap.get(flag)) {
                    if (importantEventId.equals(event1.event_id)) {
                        importantEvents.add(event1);
                    } else {
                        normalEvents.add(event1);
                    }
                }
                if (!importantEvents.isEmpty()) {
                    sendBatch(importantEvents, isBlocking, type, forceSend, flag, currentEventIds, isMultiVersionHandle, versionCode, false);
                }
                if (!normalEvents.isEmpty()) {
                    sendBatch(normalEvents, isBlocking, type, forceSend, flag, currentEventIds, isMultiVersionHandle, versionCode, true);
                }
            }
            // Collects the ids of non-null events, used only for the TriggerSend log line.
            ArrayList<String> eventIds = new ArrayList<>();
            for (Object item : events) {
                HamoCommonEvent event = (HamoCommonEvent) item;
                if (event != null && event.event_id != null) {
                    eventIds.add(event.event_id);
                }
            }
            ReportLog.write("TriggerSend -> " + eventIds.toString() + " type:" + (type == 2 ? "PB" : "YY"));
            if (type == 2) {
                eventIds.toString();
                DebugLog.log();
            }
            // True means every group was handed to sendBatch; the sender's outcome is not checked
            // here.
            return true;
        }
        // A null or empty list is logged but still reported as success.
        DeviceIdStore.logError("HamoStatisSDK", "sendGeneralStats but event list is empty!!");
        return true;
    }

    /**
     * Holder classes: each encoder singleton is looked up when its holder class is first
     * initialized, on first use of proto.
     */
    public static final class YyProtoHolder {
        public static final StatisticsEncoder proto = ProtoEventEncoder.Holder.INSTANCE;
    }

    public static final class PbProtoHolder {
        public static final StatisticsEncoder proto = EventStatsEncoder.Holder.INSTANCE;
    }

    
    /**
     * Handler for replaying events from the mmap cache; its lists live as long as this manager.
     */
    public final MmapCallback mmapCallback = new MmapCallback();

    /**
     * A null context returns before any field is set, leaving context null, so later
     * createCommonEvent and sendEvents calls only log and return.
     */
    public StatsManager(final Context context, int delayInitFlag) {
        if (null == context) {
            return;
        }
        this.context = context.getApplicationContext();
        this.delayInitFlag = delayInitFlag;

        // Registers an empty CachedState with the shared state before the first flush.
        SharedStateHolder sharedState = SharedStateHolder.SHARED.getValue();
        CachedState callback = new CachedState() {};
        sharedState.setCache(callback);
        // Invoked right away, so any events already in the buffer at construction are flushed for
        // both types.
        new Function0() {
            @Override
            public Object invoke() {
                if (!EventBuffer.Holder.INSTANCE.isEmpty()) {
                    sendAllCached();
                }
                return null;
            }
        }.invoke();
    }

    /**
     * Buffers replayed events in three lists, each with a parallel cache-id list: y and v for the
     * three listed type 1 event ids, z and w for other type 1 events, x and u for type 2. The
     * event at index i of a list came from the cache id at index i of its partner list.
     */
    public final class MmapCallback implements EventHandler {
        public final ArrayList z;
        public final ArrayList y;
        public final ArrayList x;
        public final ArrayList w;
        public final ArrayList v;
        public final ArrayList u;

        public MmapCallback() {
            this.z = new ArrayList();
            this.y = new ArrayList();
            this.x = new ArrayList();
            this.w = new ArrayList();
            this.v = new ArrayList();
            this.u = new ArrayList();
        }

        @Override
        public void onError(MmapCacheWriter mmap, int status, Exception e) {
            // Only logs; the failing cache entry is left untouched.
            String mmapName = (String)mmap.getUuidGenerator().getValue();
            DeviceIdStore.logWarn("HamoStatisSDK", "handle common before init mmap data err. mmap:" + mmapName + ", errCode: " + status + ", e:" + e);
        }

        @Override
        public boolean onEvent(MmapCacheWriter mmap, String cacheId, IInfo eventInfo) {
            // Unsampled events are deleted from the cache without being sent.
            boolean sampled = SampleReportConfig.isSampled(SampleReportConfig.rateFor(((CacheEvent)eventInfo).eventId));
            List eventsList;
            HamoCommonEvent commonEvent;
            List<String> cacheIds;
            if (!sampled) {
                CommonStatMmapCache.getInstance();
                AbstractMmapEventCache.removeCache(mmap, cacheId);
            } else {
                String eventId = ((CacheEvent)eventInfo).eventId;
                Map<String, String> events = ((CacheEvent)eventInfo).events;
                // Passing isDelay true tags the event with _stat_sdk_delay_from_mmap_ = 1 in its
                // log_extra.
                commonEvent = createCommonEvent(eventId, events, true);
                int type = ((CacheEvent)eventInfo).type;
                if (type == 1) {
                    String eid = ((CacheEvent)eventInfo).eventId;
                    if ("010103001".equals(eid) || "010106001".equals(eid) || "010103099".equals(eid)) {
                        eventsList = this.y;
                        cacheIds = this.v;
                    } else {
                        eventsList = this.z;
                        cacheIds = this.w;
                    }
                }  else {
                    // Types other than 1 and 2 are skipped and stay in the cache.
                    if (type != 2) {
                        return true;
                    }
                    eventsList = this.x;
                    cacheIds = this.u;
                }
                if (eventsList != null) {
                    eventsList.add(commonEvent);
                    cacheIds.add(cacheId);
                    // At 20 events the list is sent in one call. Cache entries are deleted only if
                    // that send succeeds, but both lists are cleared either way, so after a
                    // failure those entries remain only in the mmap cache.
                    if(eventsList.size() >= 20) {
                        if (sendEvents(eventsList, true, ((CacheEvent)eventInfo).type, false)) {
                            for (String id : cacheIds) {
                                CommonStatMmapCache.getInstance();
                                AbstractMmapEventCache.removeCache(mmap, id);
                            }
                        }
                        eventsList.clear();
                        cacheIds.clear();
                    }
                }
            }
            return true;
        }

            @Override
            public void onComplete(MmapCacheWriter mmap) {
                // Sends whatever is left in the order y, z, x and deletes the cache ids of each
                // list whose send succeeded. It then clears all six lists, so the handler starts
                // empty for the next replay.
                boolean sendSucBase;
                Iterator cacheIdIterator;
                if (!this.y.isEmpty()) {
                    sendSucBase = sendEvents(this.y, true, 1, false);
                    if (sendSucBase) {
                        cacheIdIterator = this.v.iterator();
                        while(cacheIdIterator.hasNext()) {
                            CommonStatMmapCache.getInstance();
                            AbstractMmapEventCache.removeCache(mmap, (String) cacheIdIterator.next());
                        }
                    }
                }
                if (!this.z.isEmpty()) {
                    sendSucBase = sendEvents(this.z, true, 1, false);
                    if (sendSucBase) {
                        cacheIdIterator = this.w.iterator();
                        while(cacheIdIterator.hasNext()) {
                            CommonStatMmapCache.getInstance();
                            AbstractMmapEventCache.removeCache(mmap, (String) cacheIdIterator.next());
                        }
                    }
                }
                if (!this.x.isEmpty()) {
                    sendSucBase = sendEvents(this.x, true, 2, false);
                    if (sendSucBase) {
                        cacheIdIterator = this.u.iterator();
                        while(cacheIdIterator.hasNext()) {
                            CommonStatMmapCache.getInstance();
                            AbstractMmapEventCache.removeCache(mmap, (String) cacheIdIterator.next());
                        }
                    }
                }
                this.y.clear();
                this.z.clear();
                this.x.clear();
                this.v.clear();
                this.w.clear();
                this.u.clear();
            }
        }

    /**
     * Builds a common event and either sends it at once or buffers it for a later send.
     */
    public final void recordEvent(String eventId, HashMap<String, String> eventMap, boolean delay, boolean fastMode, int statProtoType, boolean isImmediately) {
        // Checked first, so a changed app id can flush or reset state before the new event is
        // built.
        checkConfigChanged();
        HamoCommonEvent event = createCommonEvent(eventId, eventMap, false);
        // Null when context is missing, eventId is empty or eventMap is null; the event is then
        // dropped.
        if (event == null) {
            return;
        }
        // Bypasses the buffer: forceSend true makes sendBatch hand each batch to onFrame instead
        // of onFrameList.
        if (isImmediately) {
            List<HamoCommonEvent> list = new ArrayList<>();
            list.add(event);

            if (list.isEmpty()) {
                return;
            }

            sendEvents(list, true, statProtoType, true);
        } else {
            EventBuffer buf = EventBuffer.Holder.INSTANCE;
            // Appends under the buffer's monitor, the same lock scheduleSend uses to read sizes.
            // Other proto types add nothing, though the send or schedule steps below still run.
            synchronized (buf) {
                List events = null;
                if (statProtoType == 1) {
                    events = buf.yyEvents;
                } else if (statProtoType == 2) {
                    events = buf.pbEvents;
                }
                try {
                    if (null != events) {
                        events.add(event);
                    }
                } catch (Exception e) {
                    DeviceIdStore.logWarn("HamoStatisSDK", "AddEventLock exception:" + e.getMessage());
                }
            }
            // Not delayed: both types are flushed now, including events buffered earlier.
            if (!delay) {
                ReportLog.write("SendImmediately -> eventId=" + eventId + ", events=" + eventMap);
                sendAllCached();
            } else {
                ReportLog.write("SendDefer -> eventId=" + eventId + ", events=" + eventMap);
                // Only turns fast mode on; sendCached turns it off.
                if (fastMode) {
                    this.fastMode = true;
                }

                // Scheduling needs a context; without one the event waits in the buffer.
                if (null != context) {
                    scheduleSend(1);
                    scheduleSend(2);
                }
            }
        }
    }

    /**
     * Encodes one batch and passes it to the sender: send picks priority 10 over 5, force picks
     * onFrame over onFrameList, and printTriggerLog is passed through.
     */
    public final void sendBatch(ArrayList<HamoCommonEvent> events, boolean send, int type, boolean force, String fixVersionKey, ArrayList<String> saReportEvent, boolean isMultiVersionHandle, String x64FixVersionCode, boolean printTriggerLog) {
        StatisticsEncoder proto;

        proto = type == 2 ? YyProtoHolder.proto : PbProtoHolder.proto;
        
        // A missing encoder fails the whole sendEvents call with an exception.
        if (proto == null) {
            throw new IllegalStateException("proto not included in sdk");
        }

        byte[] b;
        int pri;

        // Shared extras are copied to a mutable map before the encoder gets them, leaving the
        // shared map untouched.
        Map<String, String> unmodifiableDat = SharedStateHolder.SHARED.getValue().extras;
        Map<String, String> modifiableDat = kotlin.collections.MapsKt.toMutableMap(unmodifiableDat);
        b = proto.encodeBatch(this.context, events, modifiableDat, saReportEvent, isMultiVersionHandle, x64FixVersionCode);
        DeviceIdStore.releaseLogger();
        // Null or empty encoded data sends nothing.
        if (b != null && b.length > 0) {
            pri = 5;
            if (send) {
                pri = 10;
            }

            // With the manager enabled, a batch holding one of the three listed event ids gets
            // priority 99. The first such event gets four diagnostic entries, and the scan stops
            // there.
            if (HamoStatisManager.SingletonHolder.INSTANCE.enabled) {
                for(HamoCommonEvent event : events) {
                    String eventId = event.event_id;
                    if ("010103001".equals(eventId) || "010106001".equals(eventId) || "010103099".equals(eventId)) {
                        HamoStatisManager manager = HamoStatisManager.SingletonHolder.INSTANCE;
                        event.event_info.put("dauHighestPriority", String.valueOf(manager.enabled));
                        event.event_info.put("dauSendBeforeSave", String.valueOf(manager.reportEnabled));
                        event.event_info.put("cacheCheckerInterval", String.valueOf(DelayedTaskScheduler.delayMillis));
                        event.event_info.put("highPriorityCache", String.valueOf(StatCacheDbManager.getHighPriorityCacheSize()));
                        pri = 99;
                        break;
                    }
                }
            }

            AudioStreamListener listener = StatisSenderRegistry.getSender(AppContext2.get(), 1);
            // A priority 99 batch may also be posted straight to the report URL when reportEnabled
            // is set and the sender is a StatHttpSender. Every non-forced batch still goes to
            // onFrameList as well.
            if (force) {
                listener.onFrame(type, b, pri, printTriggerLog);
            } else {
                if (pri == 99) {
                    boolean sendDauDirecly = HamoStatisManager.SingletonHolder.INSTANCE.reportEnabled;
                    if (sendDauDirecly && listener instanceof StatHttpSender) {
                        if (!TextUtils.isEmpty(((StatHttpSender) listener).getReportUrl(1))) {
                            ((StatHttpSender) listener).postCompressedData(((StatHttpSender) listener).getReportUrl(type), "", b, null, printTriggerLog);
                        } else {
                            DeviceIdStore.logWarn("HamoStatisSDK", "send highest event directly err, url is empty");
                        }
                    }
                }
                listener.onFrameList(type, b, pri, saReportEvent, printTriggerLog);
            }
        }
    }

    /**
     * Builds the event: copies eventMap, adds the app version code, merges base info, assigns a
     * counter id, fills device info, then fills log_extra.
     */
    public final HamoCommonEvent createCommonEvent(String eventId, Map<String, String> eventMap, boolean isDelay) {
        if (null == this.context) {
            if (DebugLog.enabled) {
                DeviceIdStore.logError("HamoStatisSDK", "context is null when create common event");
            }
            return null;
        }

        if (TextUtils.isEmpty(eventId) || eventMap == null) {
            if (DebugLog.enabled) {
                DeviceIdStore.logError("HamoStatisSDK", "eventId or events is null when create common event");
            }
            return null;
        }

        // Copying keeps the caller's map unchanged by the additions below.
        Map<String, String> m = new HashMap<>(eventMap);
        m.put("bb423e061e09d0b0", String.valueOf(NetworkInfoHelper.getVersionCode(this.context)));

        m.put("bb423e061e09d0b0", String.valueOf(NetworkInfoHelper.getVersionCode(context)));

        BaseInfoProvider baseInfoProvider = ChatSettingsHolder.getFactory().getConfig();
        Collections.unmodifiableMap(m);
        HeaderMapHolder baseInfoValue = baseInfoProvider.getBaseInfo();
        StatisMapUtils.mergeParams(m, baseInfoValue);

        HamoCommonEvent event = new HamoCommonEvent();
        // Next value of the global event counter, wrapping to 0 on overflow.
        String uniqueId;
        // Locked on RandomSeed.class, so read, increment and write are one step for callers using
        // the same lock. Example: seed 41 gives id "41" and leaves 42; seed Long.MAX_VALUE - 1
        // gives that id and resets the seed to 0.
        synchronized (RandomSeed.class) {
            long current = RandomSeed.seed;
            long next = current + 1L;
            RandomSeed.seed = next;
            if (next >= Long.MAX_VALUE || next < 0L) {
                RandomSeed.seed = 0L;
            }
            uniqueId = String.valueOf(current);
        }
        event.setStatEventUniqueId(uniqueId);
        // fillInfo runs before event_id and event_info are set, so these two assignments replace
        // anything it writes to those fields.
        event.fillInfo(context, ChatSettingsHolder.getFactory());
        event.event_id = eventId;
        event.event_info = m;
        fillExtraInfo(event, isDelay);
        return event;
    }

    /**
     * Builds log_extra from a copy of the shared extras plus the init flag, the mmap delay flag,
     * the supported ABIs and the Android id. It drops null entries, then merges the provider's
     * per-event extras.
     */
    private void fillExtraInfo(HamoCommonEvent event, boolean isDelay) {
        Map<String, String> unmodifiableMapValue = SharedStateHolder.SHARED.getValue().extras;
        Map<String, String> modifiableMapValue = new HashMap<>(kotlin.collections.MapsKt.toMutableMap(unmodifiableMapValue));
        modifiableMapValue.put("_stat_sdk_delay_init_flag_", String.valueOf(this.delayInitFlag));
        if (isDelay) {
            modifiableMapValue.put("_stat_sdk_delay_from_mmap_", "1");
        }
        Map<String, String> logExtraMap = new HashMap<>(modifiableMapValue);
        Set<String> hSet = new HashSet<>();
        // A HashSet drops duplicate ABIs and does not keep their order; its toString gives a
        // bracketed list such as [arm64-v8a, armeabi-v7a].
        for (String abi : Build.SUPPORTED_ABIS) {
            hSet.add(abi);
        }
        logExtraMap.put("abi", hSet.toString());

        String androidId = DeviceInfo4.getAndroidId(AppContext2.get());
        logExtraMap.put("androidId", androidId);

        StatisMapUtils.removeNullEntries(logExtraMap);

        event.log_extra = logExtraMap;



        DebugLog.debug("fillExtraInfo  eventId=" + event.event_id + ", log_extra=" +logExtraMap);

        // Null entries are stripped from event_info as well.
        StatisMapUtils.removeNullEntries(event.event_info);

        // Despite its name, this holds log_extra, so the per-event extras below are merged into
        // log_extra.
        Map<String, String> eventInfo = event.log_extra;
        BaseInfoProvider baseInfoProvider = ChatSettingsHolder.getFactory().getConfig();
        Collections.unmodifiableMap(event.log_extra);
        HeaderMapHolder extraProvided = baseInfoProvider.getEventExtras(event.event_id);

        StatisMapUtils.mergeParams(eventInfo, extraProvided);
    }

    /**
     * Compares the configured app id and sub app id with AppIdCache; a zero configured value is
     * never treated as a change.
     */
    public final void checkConfigChanged() {
        int oldEventStatSdkAppId = ChatSettingsHolder.getFactory().getConfig().getAppId();
        long oldSub_AppId = ChatSettingsHolder.getFactory().getConfig().getSubAppId();
        String userAppKey = "";
        if (oldEventStatSdkAppId != 0 && oldEventStatSdkAppId != AppIdCache.appId || oldSub_AppId != 0  && oldSub_AppId != AppIdCache.subAppId || !TextUtils.isEmpty(userAppKey) && !userAppKey.equals(AppIdCache.appKey)) {

            // Example: cached appId 5, configured 7. With events still buffered, both types are
            // flushed and the ids stay; a later call that finds the buffer empty stores 7 and
            // resets both counters.
            boolean allCacheSend = EventBuffer.Holder.INSTANCE.isEmpty();

            if (allCacheSend) {
                int eventStatSdkAppId = ChatSettingsHolder.getFactory().getConfig().getAppId();
                long sub_AppId = ChatSettingsHolder.getFactory().getConfig().getSubAppId();
                userAppKey = "";
                AppIdCache.counter = 0;
                AppIdCache.subCounter = 0;
                AppIdCache.appId = eventStatSdkAppId;
                AppIdCache.subAppId = sub_AppId;
                AppIdCache.appKey = userAppKey;
            } else {
                sendAllCached();
            }
        }
    }
}
