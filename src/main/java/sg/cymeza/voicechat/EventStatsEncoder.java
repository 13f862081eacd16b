/*
 * Serializes analytics data with ProtoCodec. encodeBatch picks a stats object for
 * BlastGiftHelper.blastLimit and fills device, user and app fields from the SDK config,
 * UserIdentityCache, DeviceInfo4 and NetworkInfoHelper. It then attaches the events with per-event
 * session parameters and returns the encoded bytes. encodeInfo does the same merge and encode for
 * a single BaseStaticsInfo. Both return StatisticsEncoder.EMPTY when the encoded buffer is empty.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import sg.cymeza.voicechat.sdk.stat.info.HamoCommonEvent;
import sg.cymeza.voicechat.sdk.stat.info.basestat.proto.BaseStaticsInfo;
import sg.cymeza.voicechat.sdk.stat.info.eventstat.yy.AbstractCommonStats;
import sg.cymeza.voicechat.sdk.stat.info.eventstat.yy.BayernCommonStats;
import sg.cymeza.voicechat.sdk.stat.info.eventstat.yy.CupidCommonStats;
import sg.cymeza.voicechat.sdk.stat.info.eventstat.yy.FireCommonStats;
import sg.cymeza.voicechat.sdk.stat.info.eventstat.yy.HamoCommonStats;
import sg.cymeza.voicechat.sdk.stat.info.eventstat.yy.HelloCommonStats;
import sg.cymeza.voicechat.sdk.stat.info.eventstat.yy.IndigoCommonStats;
import sg.cymeza.voicechat.sdk.stat.info.eventstat.yy.KsingCommonStats;
import sg.cymeza.voicechat.sdk.stat.info.eventstat.yy.LikeCommonStats;

public final class EventStatsEncoder implements StatisticsEncoder {

    /**
     * The instance is created when Holder is first used, through JVM class initialization, which
     * runs only once.
     */
    public static final class Holder {
        public static final EventStatsEncoder INSTANCE = new EventStatsEncoder();
    }

    @Override
    @SuppressWarnings("unchecked")
    public final byte[] encodeBatch(final Context context,
            final ArrayList rawEvents,
            final Map rawAbKv,
            final ArrayList rawEventIdList,
            final boolean withSubChannelId,
            final String subChannelId) {
        // The raw parameters are cast without checks, so a wrong element type only fails later,
        // when an element is read as that type.
        final ArrayList<HamoCommonEvent> events = (ArrayList<HamoCommonEvent>) rawEvents;
        final Map<String, String> abKv = (Map<String, String>) rawAbKv;
        final ArrayList<Pair<String, Long>> allReportNonBatchEventIdList = (ArrayList<Pair<String, Long>>) rawEventIdList;

        // The concrete stats subtype depends on blastLimit; the instanceof blocks below fill only
        // the fields that subtype has.
        AbstractCommonStats info = AbstractCommonStats.getInstance(BlastGiftHelper.blastLimit);

        final SdkSettings localSettings = ChatSettingsHolder.getFactory();

        if (info != null) {
            //set specific common information
            info.deviceId = DeviceInfo4.getDeviceId();
            info.uid = localSettings.getConfig().getUid();

            // imei and mac are always sent empty here, as are several subtype fields below.
            info.imei = "";
            info.imsi = localSettings.getConfig().getImsi();
            info.hdid = localSettings.getConfig().getHdid();
            info.sdk_version = localSettings.getConfig().getSdkVersion();

            info.mac = "";
            info.debug = (byte) (localSettings.getConfig().isDebug() ? 1 : 0);
            info.country = localSettings.getConfig().getCountry();

            if (info instanceof LikeCommonStats) {
                ((LikeCommonStats) info).viewer_gender = "";
                ((LikeCommonStats) info).market_source = "";
                ((LikeCommonStats) info).login_state = 0;
                ((LikeCommonStats) info).appsflyerId = localSettings.getConfig().getAppsflyerId();
            }

            if (info instanceof HamoCommonStats) {
                ((HamoCommonStats) info).appsflyerId = localSettings.getConfig().getAppsflyerId();
            }

            if (info instanceof HelloCommonStats) {
                ((HelloCommonStats) info).province = "";
            }

            if (info instanceof FireCommonStats) {
                ((FireCommonStats) info).province = "";
                ((FireCommonStats) info).uid64 = localSettings.getConfig().getUid64();
            }

            if (info instanceof IndigoCommonStats) {
                ((IndigoCommonStats) info).userId = "";
                ((IndigoCommonStats) info).userType = "";
                ((IndigoCommonStats) info).linkType = "";
                ((IndigoCommonStats) info).accountCountryCode = "";
                ((IndigoCommonStats) info).simCountryCode = "";
                ((IndigoCommonStats) info).uid64 = localSettings.getConfig().getUid64();
            }

            if (info instanceof CupidCommonStats) {
                ((CupidCommonStats) info).appsflyerId = ChatSettingsHolder.getFactory().getConfig().getAppsflyerId();
                ((CupidCommonStats) info).uid64 = ChatSettingsHolder.getFactory().getConfig().getUid64();
            }

            if (info instanceof KsingCommonStats) {
                ((KsingCommonStats) info).appsflyerId = ChatSettingsHolder.getFactory().getConfig().getAppsflyerId();
                ((KsingCommonStats) info).uid64 = ChatSettingsHolder.getFactory().getConfig().getUid64();
            }

            if (info instanceof BayernCommonStats) {
                ((BayernCommonStats) info).appsflyerId = ChatSettingsHolder.getFactory().getConfig().getAppsflyerId();
                ((BayernCommonStats) info).uid64 = ChatSettingsHolder.getFactory().getConfig().getUid64();
            }

            // A nonzero cached uid wins over the config uid, and a zero cache leaves the config
            // value: config 100 with cache 200 reports 200, and with cache 0 it reports 100.
            int lastUid = localSettings.getConfig().getUid();
            int currentUid = UserIdentityCache.uid;
            if (lastUid != currentUid && currentUid != 0) {
                UserIdentityCache.uid = currentUid;
                lastUid = currentUid;
            }
            info.uid = lastUid;

            {
                currentUid = UserIdentityCache.uid;
                if (lastUid != currentUid && currentUid != 0 && info instanceof LikeCommonStats) {
                    int lastState = ((LikeCommonStats) info).login_state;
                    currentUid = UserIdentityCache.loginState;

                    ((LikeCommonStats) info).login_state = currentUid;
                    UserIdentityCache.loginState = lastState;
                }
            }

            // userId was set to empty above, so it becomes non-empty only when the cache holds a
            // non-empty id. uid64 follows the same rule as uid, so a nonzero cached value wins.
            if (info instanceof IndigoCommonStats) {
                String lastUserId = ((IndigoCommonStats) info).userId;
                String userId = UserIdentityCache.userId;
                if (!TextUtils.isEmpty(userId) && !userId.equals(lastUserId)) {
                    ((IndigoCommonStats) info).userId = userId;
                    UserIdentityCache.userId = userId;
                }

                long lastUid64 = localSettings.getConfig().getUid64();
                long uid64 = UserIdentityCache.uid64;
                if (lastUid64 != uid64 && uid64 != 0) {
                    UserIdentityCache.uid64 = uid64;
                    lastUid64 = uid64;
                }
                ((IndigoCommonStats) info).uid64 = lastUid64;
            }

            // For this subtype and the two after it, uid64 was taken from the config above and is
            // replaced by the cached uid64 when that value is nonzero and different.
            if (info instanceof CupidCommonStats) {
                long lastUid64 = ((CupidCommonStats) info).uid64;
                long uid64 = UserIdentityCache.uid64;
                if (lastUid64 != uid64 && uid64 != 0) {
                    ((CupidCommonStats) info).uid64 = uid64;
                    UserIdentityCache.uid64 = uid64;
                }
            }

            if (info instanceof KsingCommonStats) {
                long lastUid64 = ((KsingCommonStats) info).uid64;
                long uid64 = UserIdentityCache.uid64;
                if (lastUid64 != uid64 && uid64 != 0) {
                    ((KsingCommonStats) info).uid64 = uid64;
                    UserIdentityCache.uid64 = uid64;
                }
            }

            if (info instanceof BayernCommonStats) {
                long lastUid64 = ((BayernCommonStats) info).uid64;
                long uid64 = UserIdentityCache.uid64;
                if (lastUid64 != uid64 && uid64 != 0) {
                    ((BayernCommonStats) info).uid64 = uid64;
                    UserIdentityCache.uid64 = uid64;
                }
            }

            // Falls back to a hash derived from the context when DeviceInfo4 has no id.
            if (TextUtils.isEmpty(info.deviceId)) {
                info.deviceId = NetworkInfoHelper.getDeviceIdHash(context);
            }
            info.os = "Android";
            info.os_version = android.os.Build.VERSION.RELEASE;
            // Without a context, client_version, isp, channel, resolution and dpi stay as the
            // stats object already holds them.
            if (context != null) {
                // A non-empty subChannelId replaces the version code only when withSubChannelId is
                // set, and this choice feeds the versionMatch check below.
                info.client_version = withSubChannelId && !TextUtils.isEmpty(subChannelId) ? subChannelId :
                                String.valueOf(NetworkInfoHelper.getVersionCode(context));

                info.isp = NetworkInfoHelper.getNetworkOperatorName(context);

                info.channel = localSettings.getConfig().getChannel();
                info.resolution = DeviceInfo4.getScreenResolution(context);
                // densityDpi is a static cache in which 0 means not yet read, so the display
                // metrics are read on the first call that has a context.
                if (DeviceInfo4.densityDpi == 0) {
                    DeviceInfo4.densityDpi = context.getResources().getDisplayMetrics().densityDpi;
                }
                info.dpi = DeviceInfo4.densityDpi;
            }
            // Raw offset in whole hours, truncated by integer division and ignoring daylight
            // saving; a +5:30 zone (19800000 ms) gives "5".
            info.tz = "" + TimeZone.getDefault().getRawOffset() / 3600000;//时区差
            info.locale = DeviceInfo4.getLanguage(context);
            info.model = android.os.Build.MODEL;
            info.vendor = Build.MANUFACTURER;

            info.appkey = StringUtil
                            .appendAndJoin(
                                    new StringBuilder(), BlastGiftHelper.blastLimit, "");

            // A fresh random UUID on each call gives each batch a distinct guid.
            info.guid = UUID.randomUUID().toString();

            if (info instanceof HamoCommonStats) {
                ((HamoCommonStats) info).gaid = localSettings.getConfig().getGaid();
            }
            if (info instanceof LikeCommonStats) {
                ((LikeCommonStats) info).gaid = localSettings.getConfig().getGaid();
            }
            if (info instanceof IndigoCommonStats) {
                ((IndigoCommonStats) info).gaid = localSettings.getConfig().getGaid();
            }
            if (info instanceof KsingCommonStats) {
                ((KsingCommonStats) info).gaid = localSettings.getConfig().getGaid();
            }
            if (info instanceof BayernCommonStats) {
                ((BayernCommonStats) info).gaid = localSettings.getConfig().getGaid();
            }
        }

        // The events list is attached as it is; the loop below changes each event's log_extra in
        // place.
        info.events = events;

        info.session_id = SessionUtils.getSessionId();
        if (info instanceof IndigoCommonStats) {
            if (abKv != null) {
                IndigoCommonStats indigoCommonStats = (IndigoCommonStats) info;
                // Copies abKv so that the entries added next do not change the caller's map.
                indigoCommonStats.abExtra = new HashMap<>(abKv);
            }

            // "__bg__" is "1" while the app is not in the foreground and "0" otherwise.
            final String bg = String.valueOf(!ChatSettingsHolder.isForeground ? 1 : 0);
            ((IndigoCommonStats)info).abExtra.put("__bg__", bg);

            Map<String, String> abExtras = ((IndigoCommonStats)info).abExtra;
            // The set drops duplicate ABIs; its toString gives a bracketed, comma-separated list
            // whose order follows the HashSet, not SUPPORTED_ABIS.
            HashSet<String> abi = new HashSet<>();
            String[] abis = android.os.Build.SUPPORTED_ABIS;
            for (String a : abis) {
                abi.add(a);
            }
            abExtras.put("abi", abi.toString());
        }

        // When client_version holds a sub-channel id that differs from the version code, this is
        // false and every event gets the version-diff entries below. Example: version code 123
        // with subChannelId "abc" adds version_code_diff "1" and version_code_pkg_info "123".
        final boolean versionMatch = String.valueOf(NetworkInfoHelper.getVersionCode(context))
                        .equals(info.client_version);

        for (HamoCommonEvent event : info.events) {
            // Events with a positive recordTime are appended to the caller's list as (event_id,
            // recordTime) pairs, which makes that list a second output of this method.
            if (event.recordTime > 0) {
                allReportNonBatchEventIdList.add(new Pair<>(event.event_id, event.recordTime));
            }

            // Ensures log_extra exists before it is cleared or extended below.
            if (event.log_extra == null) {
                event.log_extra = new HashMap<String, String>();
            }

            final HashMap<String, String> sessionID =
                            ReportParams.buildSessionParams(
                                            event.uri(), event.event_id, true);

            // With blastLimit 62 the event's own extras are dropped and no session parameters are
            // added; the version-diff entries can still be added afterwards.
            if (BlastGiftHelper.blastLimit == 62) {
                event.log_extra.clear();
            } else {
                event.log_extra.putAll(sessionID);
            }

            if (!versionMatch) {
                event.log_extra.put("version_code_diff", "1");
                event.log_extra.put(
                                "version_code_pkg_info",
                                String.valueOf(NetworkInfoHelper.getVersionCode(context)));
            }
        }

        SystemClock.elapsedRealtimeNanos();
        final ByteBuffer baseResult = ProtoCodec.encode(info.uri(), info);
        SystemClock.elapsedRealtimeNanos();
        AppLog2.releaseLogger();

        // An empty buffer yields EMPTY; otherwise the buffer's backing array is returned.
        if (baseResult.limit() <= 0) {
            return StatisticsEncoder.EMPTY;
        }
        return baseResult.array();
    }

    @Override
    public final byte[] encodeInfo(final BaseStaticsInfo info) {
        // A null info yields EMPTY without any encoding.
        if (info == null) {
            return StatisticsEncoder.EMPTY;
        }

        byte[] data = EMPTY;
        // A missing eventMap is replaced with an empty one and logged as an error before the
        // session parameters are merged in.
        if (info.eventMap == null) {
            info.eventMap = new HashMap<String, String>();
            AppLog2.logError("HamoStatisSDK", "BaseStaticsInfo eventMap is null !!!!!");
        }
        // Unlike the per-event call in encodeBatch, no event id is passed here; each returned
        // entry is copied in through putEventMap.
        HashMap<String, String> params =
                        ReportParams.buildSessionParams(
                                        info.uri(), null, true);
        if (params.size() > 0) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                info.putEventMap(entry.getKey(), entry.getValue());
            }
        }
        final ByteBuffer buffer = ProtoCodec.encode(info.uri(), info);
        // data keeps its EMPTY value when the encoded buffer is empty.
        if (buffer.limit() > 0) {
            data = buffer.array();
        }
        return data;
    }
}
