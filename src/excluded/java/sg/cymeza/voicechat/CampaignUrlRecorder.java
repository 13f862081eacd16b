/*
 * Tracks a campaign session in the measurement service's preferences. recordCampaignUrl turns a
 * Bundle of extras into a URL string, stores it and stamps the session start, and the two checks
 * read that stamp back. A stored start of 0 or less means no session has started.
 */
package sg.cymeza.voicechat;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

public final class CampaignUrlRecorder {
    public final MeasurementService service;

    public CampaignUrlRecorder(MeasurementService service) {
        this.service = service;
    }

    public final boolean isSessionExpired() {
        if (!isSessionStarted()) {
            return false;
        }
        MeasurementService service = this.service;
        long now = service.clock.currentTimeMillis();
        CampaignPrefs prefs = service.prefs;
        MeasurementService.checkPrefs(prefs);
        // Expired when the elapsed time exceeds SESSION_TIMEOUT. For example, start 1000, now 5000
        // and timeout 3000 give 4000 > 3000, so true. Without a started session the result is
        // false.
        return now - prefs.sessionStart.get() > service.config.get(null, Callbacks.SESSION_TIMEOUT);
    }

    public final boolean isSessionStarted() {
        CampaignPrefs prefs = this.service.prefs;
        MeasurementService.checkPrefs(prefs);
        return prefs.sessionStart.get() > 0;
    }

    public final void recordCampaignUrl(Bundle extras, String url) {
        String str;
        MeasurementService measurementService = this.service;
        MeasurementService.checkExecutor(measurementService.executor);
        measurementService.executor.drain();
        // Recording happens only while isEnabled() is false.
        if (!measurementService.isEnabled()) {
            if (extras.isEmpty()) {
                str = null;
            } else {
                if (url == null || url.isEmpty()) {
                    url = "auto";
                }
                // Example: extras {a=1} with a null or empty url build "auto?a=1". An empty bundle
                // yields null, and nothing is stored.
                Uri.Builder buildUpon = new Uri.Builder().path(url);
                for (String key : extras.keySet()) {
                    buildUpon.appendQueryParameter(key, extras.getString(key));
                }
                str = buildUpon.build().toString();
            }
            if (!TextUtils.isEmpty(str)) {
                CampaignPrefs prefs = measurementService.prefs;
                MeasurementService.checkPrefs(prefs);
                prefs.campaignUrl.set(str);
                MeasurementService.checkPrefs(prefs);
                measurementService.clock.currentTimeMillis();
                // The session start is taken from the system clock at the moment the URL is
                // stored.
                prefs.sessionStart.set(System.currentTimeMillis());
            }
        }
    }
}
