/*
 * Builds camera telemetry as ordered lists of string pairs and routes them through dispatchReport.
 * Each list starts with a ("key", kind) pair naming the report kind, such as camera_operations,
 * focus, meter, camera_exceptions or camera_attributes, followed by its fields. The list ends with
 * a camera_open_api_level pair, except in reportCameraAttributes and reportCameraNums, which put
 * it second. Every report method logs at info level first, except reportCameraAttributes, which
 * logs each attribute as it adds it. buildOperateStatusReport instead returns a packed string and
 * dispatches nothing.
 */
package sg.cymeza.voicechat;

import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import sg.vs.libvideo_v2.VSLog;
import sg.vs.libvideo_v2.VerifyInstance;
import sg.vs.libvideo_v2.cam.CameraSystemJni;
import sg.vs.libvideo_v2.cam.abs.HECameraDeviceManager;
import sg.vs.libvideo_v2.cam.abs.HEProperties;

public final class MediaReporter {

    /**
     * Only tested for null here. When null, dispatchReport sends lists to
     * HECameraDeviceManager.report. When set, nothing in this class forwards them.
     */
    public static CameraReportSink reportListener;
    /**
     * Read by the focus, metering, attributes and operate-status reports; reportCameraOperation,
     * both exception reports and reportCameraNums take an apiLevel argument instead.
     */
    public static int cameraOpenApiLevel;

    /**
     * The operate string itself becomes the pair key and errMsg its value, so each operation name
     * appears as its own field, e.g. ("open", "timeout").
     */
    public static void reportCameraOperation(int apiLevel, String operate, String errMsg) {
        Logger5.info("MediaReporter", "reportCameraOperations\t" + operate +
                ": " + errMsg + " apiLevel: " + apiLevel);

        ArrayList<Pair<String, String>> list = new ArrayList();
        Pair<String, String> key = new Pair("key", "camera_operations");
        Pair<String, String> msgPair = new Pair<String, String>(operate, errMsg);
        Pair<String, String> apiLevelPair = new Pair<String, String>("camera_open_api_level", "" + apiLevel);
        list.add(key);
        list.add(msgPair);
        list.add(apiLevelPair);
        dispatchReport(list);
    }

    public static void reportFocusEvent(int focusType, int times, int touchTimes, boolean hasFocus) {
        // Taken once, in epoch milliseconds, so the log line and the focus_ts field carry the same
        // value.
        String timeStamp = System.currentTimeMillis() + "";
        Logger5.info("MediaReporter", "reportFocusEvent focusType:" + focusType + ";focusResult:" + hasFocus
                + ";times:" + times + ";touchTimes:" + touchTimes + ";timeStamp:" + timeStamp);
        ArrayList<Pair<String, String>> list = new ArrayList();
        Pair<String, String> key = new Pair("key", "focus");
        Pair<String, String> focusTypePair = new Pair<String, String>(
                "focus_type", "" + focusType);
        // Written as "true" or "false" here, unlike the "1" or "0" that reportMeteringFocusEvent
        // writes for the same focus_result field.
        Pair<String, String> focusResult = new Pair<String, String>(
                "focus_result", "" + hasFocus);
        Pair<String, String> focusTimes = new Pair<String, String>(
                "touch_times", "" + touchTimes);
        // The times parameter lands in total_focus_time, while touchTimes fills touch_times.
        Pair<String, String> totalTime = new Pair<String, String>(
                "total_focus_time", "" + times);
        Pair<String, String> focusTs = new Pair<String, String>(
                "focus_ts", timeStamp);
        Pair<String, String> apiLevelPair = new Pair<String, String>("camera_open_api_level", "" + cameraOpenApiLevel);
        list.add(key);
        list.add(focusTypePair);
        list.add(focusResult);
        list.add(focusTimes);
        list.add(totalTime);
        list.add(focusTs);
        list.add(apiLevelPair);
        dispatchReport(list);
    }

    public static void reportMeteringFocusEvent(int focusType, int touchTime, boolean metering, boolean focus) {
        String timeStamp = String.valueOf(System.currentTimeMillis());
        Logger5.info("MediaReporter", "reportMeteringFocusEvent focusType:" + focusType + ";meteringResult:" +
                metering + ";focusResult:" + focus + ";touchTimes:" + touchTime);
        ArrayList<Pair<String, String>> list = new ArrayList();
        Pair<String, String> key = new Pair("key", "meter");
        Pair<String, String> focusTypePair = new Pair<String, String>("focus_type",
                String.valueOf(focusType));
        // Booleans in this report are encoded as "1" or "0".
        Pair<String, String> meterResultPair = new Pair<String, String>("meter_result",
                metering ? "1" : "0");
        Pair<String, String> focusResultPair = new Pair<String, String>("focus_result",
                focus ? "1" : "0");
        Pair<String, String> touchTimesPair = new Pair<String, String>("touch_times",
                "" + touchTime);
        Pair<String, String> focusTs = new Pair<String, String>(
                "focus_ts", timeStamp);
        Pair<String, String> apiLevelPair = new Pair<String, String>("camera_open_api_level", "" + cameraOpenApiLevel);

        list.add(key);
        list.add(focusTypePair);
        list.add(meterResultPair);
        list.add(focusResultPair);
        list.add(touchTimesPair);
        list.add(focusTs);
        list.add(apiLevelPair);
        dispatchReport(list);
    }

    public static void reportCameraException(int apiLevel, RuntimeException ex, String params) {
        // The exception's simple class name becomes the pair key and params the value; only the
        // name goes to the log, and ex must be non-null because getClass is called on it.
        String exceptionName = ex.getClass().getSimpleName();
        Logger5.info("MediaReporter", "reportCameraExceptions: " + exceptionName);
        ArrayList<Pair<String, String>> list = new ArrayList();
        Pair<String, String> key = new Pair("key", "camera_exceptions");
        Pair<String, String> message = new Pair<String, String>(exceptionName, params);
        Pair<String, String> apiLevelPair = new Pair<String, String>("camera_open_api_level", "" + apiLevel);
        list.add(key);
        list.add(message);
        list.add(apiLevelPair);
        dispatchReport(list);
    }

    public static void reportCameraExceptionWithStack(int apiLevel, Exception ex) {
        String exceptionName = ex.getClass().getSimpleName();
        // Same layout as reportCameraException, but the value is the full stack trace text from
        // Log.getStackTraceString.
        String msg = Log.getStackTraceString(ex);
        Logger5.info("MediaReporter", "reportCameraExceptions: " + exceptionName);
        ArrayList<Pair<String, String>> list = new ArrayList();
        Pair<String, String> key = new Pair("key", "camera_exceptions");
        Pair<String, String> message = new Pair<String, String>(exceptionName, msg);
        Pair<String, String> apiLevelPair = new Pair<String, String>("camera_open_api_level", "" + apiLevel);
        list.add(key);
        list.add(message);
        list.add(apiLevelPair);
        dispatchReport(list);
    }

    public static void reportCameraAttributes(HashMap<String, String> cameraAttributes) {
        ArrayList<Pair<String, String>> list = new ArrayList();
        Pair<String, String> key = new Pair("key", "camera_attributes");
        Pair<String, String> apiLevelPair = new Pair<String, String>("camera_open_api_level", "" + cameraOpenApiLevel);
        list.add(key);
        list.add(apiLevelPair);

        // One pair is added per map entry after the two header pairs. HashMap iteration order is
        // unspecified, so attribute order can vary between calls. An empty map still dispatches
        // the two header pairs.
        for (Map.Entry<String, String> entry : cameraAttributes.entrySet()) {
            list.add(new Pair(entry.getKey(), entry.getValue()));
            Logger5.info("MediaReporter", "reportCameraAttributes\t" + entry.getKey() +
                    ": " + entry.getValue());
        }
        dispatchReport(list);
    }

    /**
     * Shares the camera_attributes key with reportCameraAttributes, but it uses the apiLevel
     * argument and adds a single camera_nums pair.
     */
    public static void reportCameraNums(int apiLevel, String camera_nums) {
        Logger5.info("MediaReporter", "reportCameraAttributes\tcamera_nums: " + camera_nums);
        ArrayList<Pair<String, String>> list = new ArrayList();
        Pair<String, String> key = new Pair("key", "camera_attributes");
        Pair<String, String> apiLevelPair = new Pair<String, String>("camera_open_api_level", "" + apiLevel);
        Pair<String, String> cameraNumsPair = new Pair<String, String>("camera_nums", camera_nums);
        list.add(key);
        list.add(apiLevelPair);
        list.add(cameraNumsPair);
        dispatchReport(list);
    }

    /**
     * Three outcomes. A null reportListener sends the list to HECameraDeviceManager.report. If
     * reportListener is set and CameraSystemJni.listener is also set, the list is dropped. If
     * reportListener is set and CameraSystemJni.listener is null, the list is dropped after a
     * message through VSLog.logIfEnabled.
     */
    public static void dispatchReport(ArrayList<Pair<String, String>> list) {
        if (reportListener != null) {
            if (CameraSystemJni.listener != null) {
                // The camera-system listener (an EmptyTag) has no report method, so the list
                // stops here.
            } else {
                VSLog.logIfEnabled(0, "onCameraReport listener null");
            }
        } else {
            HECameraDeviceManager.report(list);
        }
    }

    /**
     * Pairs are keyed by HEProperties.OperateStatus names. The exception name and stack trace are
     * added only when e is non-null, and errMsg only when it is non-null; cameraId, isFront, api,
     * capSize and status are always added, in that order. front is written as its int value, and
     * capSize joins width and height with '*', so 1280 and 720 give "1280*720".
     */
    public static String buildOperateStatusReport(String errMsg, Exception e, final String cameraId, final int front,
                                                  final int width, final int height, final int status) {
        ArrayList<Pair<String, String>> list = new ArrayList<Pair<String, String>>();
        if (e != null) {
            list.add(new Pair<String, String>(HEProperties.OperateStatus.exception.toString(), e.getClass().getSimpleName()));
            list.add(new Pair<String, String>(HEProperties.OperateStatus.stackTrace.toString(), Log.getStackTraceString(e)));
        }
        if (errMsg != null) {
            list.add(new Pair<String, String>(HEProperties.OperateStatus.errMsg.toString(), errMsg));
        }
        list.add(new Pair<String, String>(HEProperties.OperateStatus.cameraId.toString(), cameraId));
        list.add(new Pair<String, String>(HEProperties.OperateStatus.isFront.toString(), front + ""));
        list.add(new Pair<String, String>(HEProperties.OperateStatus.api.toString(), cameraOpenApiLevel + ""));
        list.add(new Pair<String, String>(HEProperties.OperateStatus.capSize.toString(), width + "*" + height));
        list.add(new Pair<String, String>(HEProperties.OperateStatus.status.toString(), status + ""));

        return HECameraDeviceManager.packReportPairs(list);
    }
}
