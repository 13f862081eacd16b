package sg.vs.libvideo_v2.cam.abs;

import android.util.Pair;

import java.util.List;

import org.json.JSONObject;

import sg.vs.libvideo_v2.VSLog;

/** Camera device reports: packs key/value pairs as JSON members ("k":"v",...) and logs them. */
public final class HECameraDeviceManager {
    private HECameraDeviceManager() {
    }

    public static void report(List<Pair<String, String>> pairs) {
        VSLog.logIfEnabled(0, "camera report {" + packReportPairs(pairs) + "}");
    }

    public static String packReportPairs(List<Pair<String, String>> pairs) {
        StringBuilder sb = new StringBuilder();
        for (Pair<String, String> pair : pairs) {
            if (pair == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(JSONObject.quote(pair.first)).append(':').append(JSONObject.quote(pair.second == null ? "" : pair.second));
        }
        return sb.toString();
    }
}
