/*
 * Runs one environment scan on the calling thread. If dailyOnce is set, the scan is skipped when
 * it already ran today. It collects device signals, passes them as JSON to a native routine, and
 * strips phone.input_method from the JSON that comes back. The result is cached in preferences and
 * reported as event 050101029, together with cost, uid and pi data.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.android.bridge.NativeBridge;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class AntiCloudScanTask implements Runnable {
    public final InstallReporter reporter;
    public final boolean dailyOnce;
    public final String scanUid;

    public AntiCloudScanTask(InstallReporter reporter, boolean dailyOnce, String scanUid) {
        this.reporter = reporter;
        this.dailyOnce = dailyOnce;
        this.scanUid = scanUid;
    }

    @Override
    public final void run() {
        // The last run date is stored as yyyy-MM-dd under anti_cloud. It is written before the
        // scan starts, so a scan that later fails still counts for that day.
        if (this.dailyOnce) {
            Context context = AppContext2.getContext();
            String prefFileName = "business_sp_file_name";
            String key = "anti_cloud";
            // Without a context the stored date reads as empty, which never equals today's date,
            // so the check cannot skip.
            String oldDate = context != null && !TextUtils.isEmpty(prefFileName) && !TextUtils.isEmpty(key)
                    ? PrefsStore.getPrefsByName(prefFileName).getString(key, "")
                    : "";
            long now = System.currentTimeMillis();
            String dataString = new SimpleDateFormat("yyyy-MM-dd").format(new Date(now));
            if (dataString.equals(oldDate)) {
                return;
            }

            if (context != null && !TextUtils.isEmpty(prefFileName) && !TextUtils.isEmpty(key)) {
                PrefsStore.getPrefsByName(prefFileName).edit().putString(key, dataString).apply();
            }
        }

        LiveLog.info("BLiveStatisAPI", "anti.scanEnv begin");
        long startTime = SystemClock.elapsedRealtime();
        HashMap deviceInfo = new HashMap();
        CollectorConfig holder = SdkEnvironment2.listener;
        if (holder != null) {
            SignalProvider collector = holder.signalProvider;
            if (collector != null) {
                collector.collect();
                deviceInfo.putAll(collector.collect());
            }
        }

        String scanResult;
        // scanResult stays null when EnvCheck is not ready or the native call throws. A null
        // result skips the cleanup and the cached copy, but it is still put into the report, which
        // HashMap allows.
        if (EnvCheck.isReady()) {
            try {
                byte[] json = NativeBridge.n6(JsonUtils2.toJson(deviceInfo).toString());
                scanResult = new String(json);
            } catch (Throwable e) {
                scanResult = null;
            }
        } else {
            scanResult = null;
        }

        // Measured on the elapsed-realtime clock, so wall-clock changes don't skew it; it covers
        // signal collection and the native call.
        long cost = SystemClock.elapsedRealtime() - startTime;
        LiveLog.info("BLiveStatisAPI", "anti.scanEnv end cost:" + cost + "ms");
        LiveLog.info("BLiveStatisAPI", "anti.scanEnv result:" + scanResult);
        if (!TextUtils.isEmpty(scanResult)) {
            try {
                // Only a top-level phone object loses its input_method key. On a parse failure,
                // scanResult keeps the raw native string.
                JSONObject json = new JSONObject(scanResult);
                JSONObject phone = json.optJSONObject("phone");
                if (phone != null && phone.has("input_method")) {
                    phone.remove("input_method");
                }
                scanResult = json.toString();
            } catch (JSONException e) {
                LiveLog.warn("BLiveStatisAPI", "remove input_method" + e.getMessage());
            }
        }

        HashMap report = new HashMap();
        report.put("scan_result", scanResult);
        report.put("scan_cost", String.valueOf(cost));
        report.put("scan_uid", this.scanUid);
        LogFormat.appendAndLog(new StringBuilder("add pi data "), PiDataHolder.pi, "BLiveStatisAPI");
        report.put("pi", PiDataHolder.pi);
        // Cached only when non-empty, so a failed scan leaves the previous message in app_status
        // intact.
        if (!TextUtils.isEmpty(scanResult)) {
            Context appContext = AppContext2.context;
            PrefsStore.getPrefsByName("app_status").edit().putString("anti_cloud_scan_msg", scanResult).apply();
        }

        // Throws NullPointerException if reporter is null, before any event is sent.
        this.reporter.getClass();
        HamoStatisManager.SingletonHolder.INSTANCE.reportEvent("050101029", report);
    }
}
