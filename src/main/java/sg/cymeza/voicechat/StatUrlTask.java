package sg.cymeza.voicechat;

import android.text.TextUtils;

/** Points the stat sender's default report type (1) at the release URL, with the debug URL beside it. */
public final class StatUrlTask implements Runnable {
    private static final String TAG = "StatUrlTask";
    public final String releaseUrl;

    public StatUrlTask(String releaseUrl) {
        this.releaseUrl = releaseUrl;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(releaseUrl)) {
            LogFacade.error(TAG, "empty stat release url");
            return;
        }
        String debugUrl = UrlConfigProxy.delegate.getYYStatDebugUrl();
        try {
            StatisSenderRegistry.getActiveSender(AppContext.get()).setReportUrl(1, releaseUrl, debugUrl);
        } catch (IllegalArgumentException e) {
            LogFacade.error(TAG, "set stat report url failed: " + e.getMessage());
        }
    }
}
