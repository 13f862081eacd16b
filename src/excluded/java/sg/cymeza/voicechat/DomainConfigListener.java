/*
 * Whenever the live-room bridge reports ready or progress, reads a random log URL and a random
 * statistics URL from the host's anti-ban settings and applies both.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

import sg.cymeza.voicechat.core.task.AppExecutors;
import sg.cymeza.voicechat.core.task.TaskType;

public final class DomainConfigListener implements LiveRoomBridge.Listener {

    @Override
    public final void onReady() {
        updateDomainConfig();
    }

    @Override
    public final void onProgress(int progress) {
        updateDomainConfig();
    }

    public final void updateDomainConfig() {
        TitanSdkHost host = TitanSdkHost.Holder.instance;
        String randomLogUrl = ((HostConfigProvider) host.overwallLinkd).getAntibanSettings().getRandomLogUrl(126);
        String randomStatisticsUrl = ((HostConfigProvider) host.overwallLinkd).getAntibanSettings().getRandomStatisticsUrl(126);
        // An empty log URL leaves the crash extra unchanged; otherwise the URL is stored with a
        // trailing question mark.
        if (!TextUtils.isEmpty(randomLogUrl)) {
            CrashSdkWrapper.setCrashExtra(randomLogUrl + "?");
        }
        DomainUrlSetter.set(randomStatisticsUrl);
        ServiceLog.info("AppDomainConfig", "setDomainUrl on service process. randomLogUrl:" + randomLogUrl + ", randomStatisticsUrl:" + randomStatisticsUrl);
        // The statistics URL is applied at once above and again later on a background thread.
        AppExecutors.getExecutors().execute(TaskType.BACKGROUND, new DomainUpdateRunnable(randomStatisticsUrl));
    }
}
