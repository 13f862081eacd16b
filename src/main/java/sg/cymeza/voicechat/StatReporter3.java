/*
 * Lazily created singleton that encodes statistics events and hands them to the sender registered
 * under id 1. Each event is tagged with delayInitFlag and given a priority. Daily reports may also
 * be posted directly over HTTP before the usual queued send.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

import sg.cymeza.voicechat.sdk.stat.info.basestat.proto.BaseStaticsInfo;
import sg.cymeza.voicechat.sdk.stat.info.basestat.proto.HamoDailyReport;

public final class StatReporter3 {
    
    /**
     * Being volatile lets the double-checked locking in getInstance publish a fully built
     * instance.
     */
    public static volatile StatReporter3 instance;
    public final StatisticsEncoder encoder = EventStatsEncoder.Holder.INSTANCE;
    /**
     * Stays -1 unless changed elsewhere, so by default events carry "-1" under the delay-init key.
     */
    public volatile int delayInitFlag = -1;
    
    public static StatReporter3 getInstance() {
        if (instance == null) {
            synchronized (StatReporter3.class) {
                if (instance == null) {
                    instance = new StatReporter3();
                }
            }
        }
        
        return instance;
    }
    
    
    public final void reportEvent(BaseStaticsInfo info, boolean delayInit) {
        DebugLog.log("ReportEvent -> " + info.getClass().getSimpleName() + ", " + info);
        // Priority is 10 with delayInit and 5 without; a HamoDailyReport gets 100 when sdk.enabled
        // is set, so delayInit false with enabled true gives 100.
        int lowestPriority = delayInit ? 10 : 5;
        AudioStreamListener sender = StatisSenderRegistry.getSender(AppContext2.getContext(), 1);
        HamoStatisManager sdk = HamoStatisManager.SingletonHolder.INSTANCE;
        if (sdk.enabled && info instanceof HamoDailyReport) {
            lowestPriority = 100;
        }
        
        info.putEventMap("_stat_sdk_delay_init_flag_", String.valueOf(this.delayInitFlag));
        if (sdk.reportEnabled && info instanceof HamoDailyReport) {
            // daily reports are also posted straight to the report url before being queued
            byte[] data = this.encoder.encodeInfo(info);
            // A sender that is not a StatHttpSender skips the direct post, but the event is still
            // queued just below.
            if (sender instanceof StatHttpSender) {
                StatHttpSender httpSender = (StatHttpSender) sender;
                String url = httpSender.getReportUrl(1);
                if (!TextUtils.isEmpty(url)) {
                    httpSender.postCompressedData(url, "", data, null, true);
                } else {
                    DeviceIdStore.logWarn("HamoStatisSDK", "send highest event directly err, url is empty");
                }
            }
            // Reuses the bytes encoded above, so the direct post and the queued copy match.
            sender.onFrameList(1, data, lowestPriority, null, true);
            return;
        }
        
        sender.onFrameList(1, this.encoder.encodeInfo(info), lowestPriority, null, true);
    }
}
