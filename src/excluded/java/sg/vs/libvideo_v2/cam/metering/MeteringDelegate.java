/*
 * Handles tap-to-meter and face-detection hooks for the camera, and reports metering events. A tap
 * is mapped from view coordinates into capture coordinates. On a Camera1Characteristics device it
 * is then turned into a metering rectangle for exposure and, when possible, focus. Other devices
 * take the point through computeScore. A touch of -1 resets metering. reportSwitchMeter counts
 * metering switches and reports only changes that matter, and getMetering lazily builds the shared
 * metering session wired back to this object as its listener.
 */
package sg.vs.libvideo_v2.cam.metering;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.util.Pair;

import java.util.ArrayList;

import sg.cymeza.voicechat.Camera1Characteristics;
import sg.cymeza.voicechat.CameraListener2;
import sg.cymeza.voicechat.CoordinateMath;
import sg.cymeza.voicechat.DeviceCapabilities;
import sg.cymeza.voicechat.HEMeteringDelegate;
import sg.cymeza.voicechat.Logger5;
import sg.cymeza.voicechat.MediaReporter;
import sg.cymeza.voicechat.MeteringCallback;
import sg.cymeza.voicechat.StackTraceFormatter2;
import sg.vs.libvideo_v2.VSLog;

/**
 * 测光实现类
 */
public final class MeteringDelegate implements MeteringCallback {

    /**
     * Calls to reportSwitchMeter since the last report was sent, reset to 0 after each report.
     */
    public int innerSwitchTimes;
    public int count;
    /**
     * Counts reset requests (touch coordinate -1) and is reported with each one.
     */
    public int requestTimes;
    /**
     * Post-incremented into each Camera1 tap report, so the first report carries 0.
     */
    public int exposureRequests;
    public boolean flag;

    public final DeviceCapabilities camera;
    public HEManualType manualType = HEManualType.TYPE_MANUAL_CLOSE;
    public HEMeteringDelegate meteringSession;

    /**
     * 相机设备信息回调
     */
    public final CameraListener2 callback;
    public final MeteringCallback delegate;

    /**
     * 测光调度
     */
    public MeteringDelegate(CameraListener2 callback, DeviceCapabilities camera) {
        new Matrix();
        this.camera = camera;
        this.callback = callback;
        // The listener given to any metering session created by getMetering.
        delegate = this;
        if (meteringSession != null) {
            meteringSession.listener = delegate;
        }
    }

    /**
     * 人脸检测封装
     *
     * @param camera android.hardware.Camera
     */
    public final synchronized void onCameraStartPreview(Camera camera) {
        // Only installs the face listener when the parameters allow at least one face. Any
        // exception is logged and swallowed, so preview start is not affected.
        try {
            Camera.Parameters parameters = camera.getParameters();
            if (parameters != null && parameters.getMaxNumDetectedFaces() > 0) {
                camera.setFaceDetectionListener(new FaceDetectionCallback());
            }
        } catch (Exception e) {
            VSLog.logIfEnabled(1, "HEMeteringDelegate [onCameraStartPreview] face detection failed\n\r" + StackTraceFormatter2.stackTraceToString(e));
        }
    }

    /**
     * 测光（点按屏幕控制测光）
     */
    public final int requestExposureFocus(int touchX, int touchY, int viewWidth, int viewHeight, int currentAngle, int captureWidth, int captureHeight, boolean mirror) {
        Logger5.log("HEMeteringDelegate", "[requestExposureFocus]" + touchX + touchY + viewWidth + viewHeight);
        // A -1 in either coordinate means reset instead of a tap. Camera1 devices derive lock
        // support from getMinValue and getMaxValue being 1, while others use one
        // computeScore(-1,-1,-1,-1) result for both. The callback gets event 4 with {1,0,0}, and 1
        // is returned.
        if (touchX == -1 || touchY == -1) {
            requestTimes++;
            boolean isSupportExposureLock = false, isSupportFocusLock = false;
            if (camera instanceof Camera1Characteristics) {
                isSupportExposureLock = camera.getMinValue() == 1;
                isSupportFocusLock = camera.getMaxValue() == 1;
            } else {
                isSupportFocusLock = camera.computeScore(-1, -1, -1, -1) == 1;
                isSupportExposureLock = isSupportFocusLock;
            }
            if (callback != null) {
                callback.onEvent(0, camera.getDeviceId(), 4, null, new int[]{1, 0, 0}, null);
            }
            MediaReporter.reportMeteringFocusEvent(1, requestTimes, isSupportExposureLock, isSupportFocusLock);
            return 1;
        }
        PointF focusPoint = CoordinateMath.toCapturePoint(new PointF(touchX, touchY), currentAngle, mirror, viewWidth, viewHeight, captureWidth, captureHeight);
        // An unmappable touch sends an err_focus report with the touch, view and capture sizes,
        // and returns -1.
        if (focusPoint == null) {
            Logger5.log("HEMeteringDelegate", "touchX:" + touchX + ";touchY:" + touchY + ";viewWidth:" + viewWidth + ";viewHeight:" + viewHeight + ";captureWidth:" + captureWidth + ";captureHeight:" + captureHeight);
            ArrayList arrayList = new ArrayList();
            Pair pair = new Pair("key", "err_focus");
            StringBuilder append = new StringBuilder().append((float) touchX);
            arrayList.add(pair);
            Pair pair2 = new Pair("focusP", append.append("_").append((float) touchY).toString());
            StringBuilder append2 = new StringBuilder().append(viewWidth).append("_");
            arrayList.add(pair2);
            Pair pair3 = new Pair("focusVS", append2.append(viewHeight).toString());
            StringBuilder append3 = new StringBuilder().append(captureWidth).append("_");
            arrayList.add(pair3);
            Pair pair4 = new Pair("csize", append3.append(captureHeight).toString());
            StringBuilder append4 = new StringBuilder().append("");
            arrayList.add(pair4);
            Pair pair5 = new Pair("camera_open_api_level", append4.append(MediaReporter.cameraOpenApiLevel).toString());
            arrayList.add(pair5);
            MediaReporter.dispatchReport(arrayList);
            return -1;
        }
        if (camera instanceof Camera1Characteristics) {
            boolean isExposeSuccess, isFocusSuccess;
            Rect calcMeterRect = null;
            // Scales capture coordinates into the -1000..1000 area space. With captureWidth 1280,
            // left 0 gives -1000, 640 gives 0 and 1280 gives 1000. A non-positive size leaves the
            // rectangle null, and null is what gets passed on.
            if (captureWidth > 0 && captureHeight > 0) {
                RectF calcMeterRectF = CoordinateMath.toMeterRect(focusPoint, captureWidth, captureHeight);
                calcMeterRect = new Rect((int) (2000.0f * calcMeterRectF.left / (float) captureWidth - 1000.0f), (int) (2000.0f * calcMeterRectF.top / (float) captureHeight - 1000.0f), (int) (2000.0f * calcMeterRectF.right / (float) captureWidth - 1000.0f), (int) (2000.0f * calcMeterRectF.bottom / (float) captureHeight - 1000.0f));
                Logger5.log("HECameraHelper", "calcMeterRect:" + calcMeterRect);
            }
            synchronized (this) {
                isExposeSuccess = camera.getRegionValue(1000, calcMeterRect) > 0;
                ArrayList arrayList2 = new ArrayList();
                // Focus is attempted only when findBestMatch puts a positive first value into the
                // list. Otherwise focus success stays false.
                camera.findBestMatch(arrayList2);
                isFocusSuccess = false;
                if (arrayList2.size() > 0 && ((Integer) arrayList2.get(0)).intValue() > 0) {
                    Logger5.log("HEMeteringDelegate", "requestFocus!");
                    isFocusSuccess = camera.getRegionScore(1000, calcMeterRect) > 0;
                }
                MediaReporter.reportMeteringFocusEvent(0, exposureRequests++, isExposeSuccess, isFocusSuccess);
            }
            Logger5.log("HEMeteringDelegate", "requestExposureFocus:" + (isExposeSuccess || isFocusSuccess) + ",touchX:" + touchX + ";touchY:" + touchY + ";viewWidth:" + viewWidth + ";viewHeight:" + viewHeight + ";areaMultiple:0.15");
        } else {
            // Non-Camera1 devices get the truncated capture point with -1 for the other two
            // arguments. The result is ignored, and 1 is still returned.
            camera.computeScore((int) focusPoint.x, (int) focusPoint.y, -1, -1);
        }
        return 1;
    }

    /**
     * 上报测光变更
     *
     * @param oldMeteringResult 改变前测光结果
     * @param newMeteringResult 改变后测光结果
     * @param meterResult       最终测光结果
     */
    public final void reportSwitchMeter(HEMetering oldMeteringResult, HEMetering newMeteringResult, int meterResult) {
        // Every call is counted, but a report is built only when the new result is non-null, and
        // its status either differs from the old one or is MANUAL, and it is not DEFAULT. For
        // example, two unchanged calls followed by a change report meter_times 3.
        // oldMeteringResult is dereferenced whenever newMeteringResult is non-null.
        innerSwitchTimes++;
        if (newMeteringResult != null && (oldMeteringResult.exposureStatus != newMeteringResult.exposureStatus || newMeteringResult.exposureStatus == HEMetering.ExposureStatus.MANUAL) && newMeteringResult.exposureStatus != HEMetering.ExposureStatus.DEFAULT) {
            int oldResultInt = oldMeteringResult.exposureStatus.ordinal();
            int newResultInt = newMeteringResult.exposureStatus.ordinal();
            int manualTypeInt = oldMeteringResult.manualType.ordinal();
            int currentTimes = innerSwitchTimes;
            Logger5.log("MediaReporter", "reportSwitchMeter oldMeter:" + oldResultInt + ";newMeter:" + newResultInt + ";manualType:" + manualTypeInt + ";innerSwitchTimes:" + currentTimes + ";meterResult:" + meterResult);
            ArrayList arrayList = new ArrayList();
            Pair pair = new Pair("key", "meter");
            StringBuilder append = new StringBuilder().append(oldResultInt).append("");
            arrayList.add(pair);
            Pair pair2 = new Pair("meter_old", append.append("").toString());
            StringBuilder append2 = new StringBuilder().append(newResultInt).append("");
            arrayList.add(pair2);
            Pair pair3 = new Pair("meter_new", append2.append("").toString());
            StringBuilder append3 = new StringBuilder().append(manualTypeInt).append("");
            arrayList.add(pair3);
            Pair pair4 = new Pair("meter_manual", append3.append("").toString());
            StringBuilder append4 = new StringBuilder().append(currentTimes).append("");
            arrayList.add(pair4);
            Pair pair5 = new Pair("meter_times", append4.append("").toString());
            StringBuilder append5 = new StringBuilder().append(meterResult).append("");
            arrayList.add(pair5);
            Pair pair6 = new Pair("meter_result", append5.append("").toString());
            StringBuilder append6 = new StringBuilder().append("");
            arrayList.add(pair6);
            Pair pair7 = new Pair("camera_open_api_level", append6.append(MediaReporter.cameraOpenApiLevel).toString());
            arrayList.add(pair7);
            MediaReporter.dispatchReport(arrayList);
            innerSwitchTimes = 0;
        }
    }

    /**
     * 判断是否能手动测光
     *
     * @return 是否可手动测光
     */
    public final synchronized boolean isManualEnabled() {
        // True for TYPE_MANUAL_SMART, TYPE_MANUAL_LOCK and TYPE_MANUAL_FACE, since it relies on
        // declaration order.
        return manualType.ordinal() > HEManualType.TYPE_MANUAL_CLOSE.ordinal();
    }

    /**
     * 测光方案
     */
    public final HEMeteringDelegate getMetering() {
        // Built once with CENTER_METERING and the manualType current at that moment. Later changes
        // to manualType are not copied into an existing session.
        if (meteringSession == null) {
            HEMeteringDelegate realMetering = new HEMeteringDelegate();
            SwitchMetering meteringInfo = new SwitchMetering(realMetering, HEMetering.ExposureStatus.CENTER_METERING, manualType);
            meteringInfo.manualType = manualType;
            realMetering.meteringInfo = meteringInfo;
            meteringSession = realMetering;
            meteringSession.listener = delegate;
        }
        return meteringSession;
    }
}
