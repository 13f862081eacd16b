/*
 * Reports a registration event for the statistics SDK. When the SDK is ready, the report goes
 * straight to its network monitor. Before that, a BasicEvent is cached for later once the app
 * counts as launched; otherwise the event is dropped with only a warning.
 */
package sg.cymeza.voicechat;

import android.content.Context;

import sg.cymeza.voicechat.sdk.stat.info.basestat.BasicEvent;

public final class RegisterReportTask implements Runnable {
    public final HamoStatisManager sdk;
    public final String registerType;
    public final Context context;
    
    public RegisterReportTask(HamoStatisManager sdk, String registerType, Context context) {
        this.sdk = sdk;
        this.registerType = registerType;
        this.context = context;
    }
    
    @Override
    public final void run() {
        if (!this.sdk.sdkReady) {
            DeviceIdStore.logWarn("HamoStatisSDK", "report register before sdk init!!");
            if (this.sdk.isLaunched()) {
                // keep the event in the cache until the sdk is initialised
                AbstractMmapEventCache cache = BasicStatMmapCache.getInstance();
                String registerType = this.registerType;
                // The cache limit is checked per uri, so once CODE_BASE_2 has exceeded it, further
                // register events are skipped silently.
                if (!cache.checkSingleCacheExceeded(InstallReferrerHelper.CODE_BASE_2, "")) {
                    BasicEvent event = new BasicEvent();
                    event.basicUri = InstallReferrerHelper.CODE_BASE_2;
                    // A null type is stored as an empty string.
                    event.registerType = registerType == null ? "" : registerType;
                    DeviceIdStore.releaseLogger();
                    cache.addEvent(event);
                }
            }
            return;
        }
        
        // The false flag is passed through unchanged; its meaning lies in reportRegister.
        this.sdk.networkMonitor.reportRegister(this.context, this.registerType, false);
    }
}
