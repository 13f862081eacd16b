/*
 * Supplies push-notification settings through one lazily built singleton. That singleton holds a
 * DefaultConfig, which getTrack returns, and a RenotifyConfig with the three channelIds entries
 * registered on it. RenotifyConfig decides how often and which earlier pushes are shown again; it
 * reads debug intervals from stored settings and the server switch pushReSendNewSwitch. It also
 * builds four notification channels on API 26 and above. getReSendTime provides the default retry
 * interval when the switch is off.
 */
package sg.cymeza.voicechat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import sg.dalvadex.live.abconfig.RotyLiveSettings;

/**
 * 配置类， 用于自定义SDK配置
 *
 */
public final class NotificationConfig2 implements TrackSource {

    // 推送栏消息分组
    public static final String[] channelIds = {
            "sg.cymeza.voicechat.notifyGroup." + ResourceUtils.getString2(R.string.d9),
            "sg.cymeza.voicechat.notifyGroup." + ResourceUtils.getString2(R.string.d7),
            "sg.cymeza.voicechat.notifyGroup." + ResourceUtils.getString2(R.string.da)};

    /**
     * Returned by getTrack. The singleton sets it to a DefaultConfig; an instance made outside
     * SingletonHolder leaves it null.
     */
    public ExtendedCallback configProvider;
    /**
     * Holds the renotify policy. The singleton sets it to a RenotifyConfig before registering the
     * channel IDs on it.
     */
    public BaseConfig renotifyConfig;

    /**
     * Builds the single instance the first time INSTANCE is accessed. It wires both configs and
     * registers each channelIds entry before publishing INSTANCE.
     */
    public static final class SingletonHolder {
        public static final NotificationConfig2 INSTANCE;

        static {
            NotificationConfig2 obj = new NotificationConfig2();
            obj.renotifyConfig = new NotificationConfig2.RenotifyConfig();
            obj.configProvider = new NotificationConfig2.DefaultConfig();
            for (String channelId : NotificationConfig2.channelIds) {
                BaseConfig config = obj.renotifyConfig;
                // Locks the same object that the synchronized shouldRenotify locks, so these adds
                // do not interleave with calls on that instance.
                synchronized (config) {
                    config.renotifyChannelIds.add(channelId);
                }
            }
            INSTANCE = obj;
        }
    }

    @Override
    public final ExtendedCallback getTrack() {
        return configProvider;
    }

    public static final class DefaultConfig implements ExtendedCallback {
    }

    /**
     * Most overrides branch on pushReSendNewSwitch. When the switch is on, renotify is allowed for
     * every channel, the retry interval is Integer.MAX_VALUE, the minimum interval is 10 000 ms,
     * and filterRenotify ranks and caps candidates. When it is off, the base shouldRenotify
     * decides, retry uses getReSendTime, the minimum is 360 000 ms, and every eligible entry is
     * kept.
     */
    public static final class RenotifyConfig extends BaseConfig {

        /**
         * 判断推送时间是否在重发的时间窗口内，窗口默认2小时
         *
         * @param time 推送时间
         * @return 是否在窗口内
         */
        public static boolean isWithinRepeatWindow(long time) {
            // Debug override in hours; a missing entry (default -1) or any non-positive value
            // falls back to 2 hours.
            int maxRepeatTimeHour = SharePrefManager.getAppStatusInt(-1, "key_notify_debug_repost_interval");
            if (maxRepeatTimeHour <= 0) {
                maxRepeatTimeHour = 2;
            }
            // A timestamp of 0 is never inside the window. With 2 hours, a push 90 minutes old
            // gives 5 400 000 ms, under 7 200 000, so true; one 3 hours old gives false. A
            // timestamp later than now gives a negative difference and counts as inside.
            return time != 0 && System.currentTimeMillis() - time < TimeUnit.HOURS.toMillis(maxRepeatTimeHour);
        }

        @Override
        public final synchronized boolean shouldRenotify(String channelId) {
            if (RotyLiveSettings.INSTANCE.pushReSendNewSwitch()) {
                return true;
            }
            return super.shouldRenotify(channelId);
        }

        @Override
        public String[] getChannelIds() {
            return NotificationConfig2.channelIds;
        }

        @Override
        public long getRetryInterval() {
            if (RotyLiveSettings.INSTANCE.pushReSendNewSwitch()) {
                // Integer.MAX_VALUE is widened to long here, which is roughly 24.8 days in
                // milliseconds.
                return Integer.MAX_VALUE;
            }
            return getReSendTime();
        }

        @Override
        public long getMinInterval() {
            if (RotyLiveSettings.INSTANCE.pushReSendNewSwitch()) {
                return 10 * 1000;
            }
            return 6 * 60 * 1000;
        }

        @Override
        public int getMaxRepeatNum() {
            // Visitors get 0, so with the switch on filterRenotify returns an empty list for them.
            if (!LoginStateManager.Holder.INSTANCE.isVisitor()) {
                // 屏幕亮着且开关关闭时只重发一次
                PowerManager pm = (PowerManager) AppContextHolder.getContext()
                        .getSystemService(Context.POWER_SERVICE);
                // Stays false when PowerManager is unavailable or isInteractive throws
                // SecurityException, which leads to 6 rather than 1.
                boolean interactive = false;
                if (pm != null) {
                    try {
                        interactive = pm.isInteractive();
                    } catch (SecurityException e) {
                        interactive = false;
                    }
                }
                // Example: screen on with the switch off gives 1; screen off, or the switch on,
                // gives 6.
                int num = (interactive
                        && !RotyLiveSettings.INSTANCE.pushReSendNewSwitch()) ? 1 : 6;
                AppLog.info("NotiSDKConfig", "maxRepeatNum, num=" + num);
                return num;
            }
            return 0;
        }

        /**
         * 从原始推送里筛选需要再次点亮的推送
         * @param notificationInfos 原始待重新点亮的推送消息
         * @return 需要重新点亮的推送下标
         */
        @Override
        public List<Integer> filterRenotify(RepeatNotificationInfo[] notificationInfos) {
            if (RotyLiveSettings.INSTANCE.pushReSendNewSwitch()) {
                AppLog.info("NotiSDKConfig", "filterRenotify，"
                        + " originListSize=" + notificationInfos.length
                        + "----------------");
                int i;
                List<Integer> resultList = new ArrayList<>();
                List<Pair<Integer, Double>> sortedList = new ArrayList<>();
                for (i = 0; i < notificationInfos.length; i++) {
                    RepeatNotificationInfo notificationInfo = notificationInfos[i];
                    // Type 2 records are kept only if they parse and fall inside
                    // isWithinRepeatWindow, ranked by weight; types other than 1 and 2 are
                    // dropped.
                    if (notificationInfo.bizPushType == 2) {
                        PushRecord pushRecord = PushStructFactory.generatePushRecordData(PushRecord.class, notificationInfo.rawPushStr);
                        if (pushRecord != null && isWithinRepeatWindow(pushRecord.getTimestamp())) {
                            sortedList.add(new Pair<>(i, pushRecord.getWeight()));
                        }
                    } else if (notificationInfo.bizPushType == 1) {
                        PushStruct pushStruct = GsonUtils.jsonToBean(PushStruct.class, notificationInfo.rawPushStr);
                        // Unparseable JSON is replaced by a default PushStruct, so every type 1
                        // entry is kept, ranked 100.0 if under 10 s old and by its score
                        // otherwise.
                        if (pushStruct == null) {
                            pushStruct = new PushStruct();
                        }
                        // 10s内的推送优先级最高
                        if (System.currentTimeMillis() - pushStruct.timestamp < 10 * 1000) {
                            sortedList.add(new Pair<>(i, 100.0));
                        } else {
                            sortedList.add(new Pair<>(i, pushStruct.getScore()));
                        }
                    }
                }
                // Pairs are ordered by PairSecondComparator and the tail of that order is kept, so
                // the result lists input indexes in sorted order, not input order.
                Collections.sort(sortedList, new PairSecondComparator());
                // 取从列表末尾开始的最大次数之内个数
                int maxNum = getMaxRepeatNum();
                // Example: 8 ranked items with maxNum 6 give startInd 2, keeping items 2 to 7.
                // With maxNum 0, startInd equals the size and nothing is kept. If maxNum is at
                // least the size, all items are kept.
                int startInd = 0;
                if (maxNum < sortedList.size()) {
                    startInd = sortedList.size() - maxNum;
                }
                for (i = startInd; i < sortedList.size(); i++) {
                    Pair<Integer, Double> sortedItem = sortedList.get(i);
                    AppLog.info("NotiSDKConfig", "sortedItem:" + sortedItem.toString());
                    resultList.add(sortedItem.first);
                }
                AppLog.info("NotiSDKConfig", "filterRenotify，"
                        + " resultListSize=" + resultList.size()
                        + "----------------");
                return resultList;
            } else {
                // Without the switch there is no ranking or cap: eligible type 2 records and every
                // type 1 entry are returned in input order.
                List<Integer> resultList = new ArrayList<>();
                for (int i = 0; i < notificationInfos.length; i++) {
                    RepeatNotificationInfo notificationInfo = notificationInfos[i];
                    if (notificationInfo.bizPushType == 2) {
                        PushRecord pushRecord = PushStructFactory.generatePushRecordData(PushRecord.class, notificationInfo.rawPushStr);
                        if (pushRecord != null && isWithinRepeatWindow(pushRecord.getTimestamp())) {
                            resultList.add(i);
                        }
                    } else if (notificationInfo.bizPushType == 1) {
                        resultList.add(i);
                    }
                }
                return resultList;
            }
        }

        @Override
        public List<NotificationChannel> createChannels() {
            List<NotificationChannel> channels = new ArrayList<>();
            // Below API 26 the list stays empty, since NotificationChannel is not available there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The URI points at the raw notify_live resource in this package; only channel3
                // uses it as its sound.
                Uri mSound = Uri.parse("android.resource://" + AppContextHolder.getContext().getPackageName() + "/" + R.raw.notify_live);
                int importanceHigh;
                // Devices whose manufacturer matches vivo in any letter case get IMPORTANCE_HIGH;
                // all others get IMPORTANCE_MAX for channels 1, 3 and 4.
                if (Build.MANUFACTURER.equalsIgnoreCase("vivo")) {
                    importanceHigh = NotificationManager.IMPORTANCE_HIGH;
                } else {
                    importanceHigh = NotificationManager.IMPORTANCE_MAX;
                }
                NotificationChannel channel1 = NotificationChannelFactory2.createChannel(
                        ResourceUtils.getString2(R.string.d9),
                        ResourceUtils.getString2(R.string.a0j), importanceHigh);
                NotificationChannelHelper.setPublicLockscreen(channel1);
                NotificationChannelHelper2.enableBadge(channel1);
                channels.add(channel1);
                // channel2 takes no importance argument and is made quiet (no vibration, silenced,
                // no lights), though badges stay on. Its R.string.d8 name is the one resource here
                // that does not appear in channelIds.
                NotificationChannel channel2 = NotificationChannelFactory3.createNotificationChannel(
                        ResourceUtils.getString2(R.string.d8),
                        ResourceUtils.getString2(R.string.a0j));
                NotificationChannelHelper7.setDefaults(channel2);
                NotificationChannelHelper9.disableVibration(channel2);
                NotificationChannelHelper12.silenceChannel(channel2);
                NotificationChannelUtils2.disableLights(channel2);
                NotificationChannelHelper2.enableBadge(channel2);
                channels.add(channel2);
                NotificationChannel channel3 = NotificationChannelFactory2.createChannel(
                        ResourceUtils.getString2(R.string.da),
                        ResourceUtils.getString2(R.string.a0k), importanceHigh);
                NotificationChannelUtils.enableChannelLights(channel3);
                NotificationChannelHelper4.applyLightColor(channel3);
                NotificationChannelHelper6.enableVibration(channel3);
                NotificationChannelHelper.setPublicLockscreen(channel3);
                channel3.setSound(mSound, Notification.AUDIO_ATTRIBUTES_DEFAULT);
                NotificationChannelHelper2.enableBadge(channel3);
                channels.add(channel3);
                NotificationChannel channel4 = NotificationChannelFactory2.createChannel(
                        ResourceUtils.getString2(R.string.d7),
                        ResourceUtils.getString2(R.string.a8t), importanceHigh);
                NotificationChannelUtils.enableChannelLights(channel4);
                NotificationChannelHelper4.applyLightColor(channel4);
                NotificationChannelHelper6.enableVibration(channel4);
                NotificationChannelHelper.setPublicLockscreen(channel4);
                NotificationChannelHelper2.enableBadge(channel4);
                channels.add(channel4);
            }
            return channels;
        }
    }

    /**
     * 获取推送消息重发间隔时间
     * @return 重发间隔
     */
    public static long getReSendTime() {
        // Reads the debug override from the app_status store. A missing (-1) or non-positive value
        // becomes 15 minutes, 900 000 ms, and the result is logged on each call.
        long reSendTime = MMKVFactory.getPrefs("app_status")
                .getLong("key_notify_debug_repost_time", -1);
        if (reSendTime <= 0) {
            // 默认15分钟
            reSendTime = TimeUnit.MINUTES.toMillis(15);
        }
        AppLog.info("NotiSDKConfig", "getNotificationReSendTime,time=" + reSendTime);
        return reSendTime;
    }

}
