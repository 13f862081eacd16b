/*
 * Reports failed file uploads as statistics events. reportUploadFileFail always logs its
 * arguments, then stops unless reporter has been set. It builds a string map of the upload details
 * and sends it only for one bucket name. getInstance lazily creates a stateless shared instance
 * under the class lock.
 */
package sg.cymeza.voicechat;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public final class ReportUploader {
    public static ReportUploader instance;
    public static UploadReporter reporter;
    public static void reportUploadFileFail(String bucket, int uploadChannel, int responseCode, String errorMessage, long uploadTriggerTime, String fileSize, int retryTime, String customInfo, Map extraInfo) {
        LogUtils.debug("UploadFileReporterV2", "reportUploadFileFail = uploadChannel:" + uploadChannel + " responseCode:" + responseCode + " errorMessage:" + errorMessage + " uploadTriggerTime:" + uploadTriggerTime + " fileSize:" + fileSize + " retryTime:" + retryTime);
        if (reporter == null) {
            return;
        }

        // Every value is a string; file_url is always empty, and custom_info is added only when
        // non-empty.
        HashMap<String, String> params = new HashMap<>();
        params.put("channel", String.valueOf(uploadChannel));
        params.put("response_code", String.valueOf(responseCode));
        params.put("error_message", errorMessage);
        params.put("upload_trigger_time", String.valueOf(uploadTriggerTime));
        params.put("upload_file_size", fileSize);
        params.put("file_url", "");
        params.put("retry_time", String.valueOf(retryTime));
        if (customInfo != null && !customInfo.isEmpty()) {
            params.put("custom_info", customInfo);
        }
        // extraInfo must not be null. Its entries become one JSON object string, and keys must be
        // Strings; any failure leaves extra_info out while the rest is still sent.
        if (!extraInfo.isEmpty()) {
            try {
                JSONObject jSONObject = new JSONObject();
                for (Map.Entry entry : (Set<Map.Entry>) extraInfo.entrySet()) {
                    jSONObject.put((String) entry.getKey(), entry.getValue());
                }

                params.put("extra_info", jSONObject.toString());
            } catch (Exception e) {
            }
        }

        ((NoOpCallback4) reporter).getClass();
        // Any other bucket, including null, builds the map but sends nothing.
        if ("sqtsz-app-log-bucket".equals(bucket)) {
            HamoStatisManager.SingletonHolder.INSTANCE.reportEvent("05842090", params);
        }
    }
    public static synchronized ReportUploader getInstance() {
        if (instance == null) {
            instance = new ReportUploader();
        }

        return instance;
    }

    public interface UploadReporter {
    }
}
