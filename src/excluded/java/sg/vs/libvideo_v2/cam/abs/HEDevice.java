package sg.vs.libvideo_v2.cam.abs;

import androidx.annotation.Keep;

import java.util.Locale;

import sg.cymeza.voicechat.ApiFactory;
import sg.cymeza.voicechat.CameraListener2;
import sg.cymeza.voicechat.CameraRuntimeBridge;
import sg.cymeza.voicechat.ChatMarkerInterface2;
import sg.cymeza.voicechat.ConfigProvider4;
import sg.cymeza.voicechat.DeviceInfoProvider;
import sg.cymeza.voicechat.FrameBufferRegistry;
import sg.cymeza.voicechat.HeDeviceHolder;
import sg.cymeza.voicechat.Logger5;
import sg.vs.libvideo_v2.HEABConfig;
import sg.vs.libvideo_v2.cam.camera2.HECamera2Operator;

/**
 * \if ENGLISH
 * @brief HE Device.
 * \else
 * @brief HE 设备.
 * \endif
 */
@Keep
public class HEDevice {

    /**
     * Log tag shared by this device and its listener callbacks.
     */
    private final String TAG = "HEDevice";

    private int mApiType;
    private long mNativeListener;
    protected String mDeviceId = "0";
    private long mFrameIndex;

    /**
     * \if ENGLISH
     * Constructor for HEDevice
     * \else
     * HEDevice构造器
     * \endif
     */
    @Keep
    public HEDevice(int api, String cameraId) {
        Logger5.info(TAG, "HEDevice construct,api:" + api + ";cameraId:" + cameraId);
        this.mApiType = api;
        this.mDeviceId = cameraId;
    }

    private DeviceInfoProvider mOperator;

    /**
     * The operator is built on first use and then reused. Api type and device id are fixed at
     * construction, so it is never rebuilt. A config size of 1 selects the runtime bridge; any
     * other size selects the Camera2 operator, run as a service only when the service key is set
     * to exactly 1.
     */
    private DeviceInfoProvider getOperator() {
        if (mOperator == null) {
            ConfigProvider4 config = ApiFactory.createApi(mApiType);
            boolean serviceEnabled = HEABConfig.getIntConfig(HEABConfig.serviceKey) == 1;
            if (config.getSize() == 1) {
                mOperator = new CameraRuntimeBridge(config, mDeviceId);
            } else {
                HECamera2Operator.Type operatorType = HECamera2Operator.Type.MainProcess_Thread;
                if (serviceEnabled) {
                    operatorType = HECamera2Operator.Type.MainProcess_Service;
                }
                mOperator = new HECamera2Operator(config, mDeviceId, operatorType);
            }
            // Bind once, at creation, so that status, frame and query events reach this device's
            // listeners.
            mOperator.bind(mCameraListener, mCharacterListener);
        }
        return mOperator;
    }

    ChatMarkerInterface2 mCharacterListener = new HeDeviceHolder(this);

    CameraListener2 mCameraListener = new CameraListener2() {
        @Override
        public void onStatusChanged(int requestId, String cameraIndex, int what, int[] info, int[] ints, Object extraMsg) {
            Logger5.info(TAG, "onCameraStatusChanged,requestCode:" + requestId + ",statusType:" + what);
            boolean isIntercept = false;
            if (ints != null && ints.length > 1) {
                switch (what) {
                    case 1:
                        // info is the offset table for ints. CAMERA_STATUS is the first constant,
                        // so its values start at index 0.
                        int[] fields = HEProperties.extractParamValues(HEDeviceParam.CAMERA_STATUS, info, ints);
                        if (fields != null) {
                            isIntercept = handleStatus(cameraIndex, fields[0], ints, extraMsg);
                        }
                        break;
                    case 0:
                        if (extraMsg instanceof String) {
                            // Types 0 and 4 are forwarded with request id 0 and a String message,
                            // empty when none was given. They are then marked intercepted so the
                            // generic forward below does not send them a second time.
                            OnCameraStatusChanged(mNativeListener, 0, cameraIndex, 0, info, ints, (String) extraMsg);
                        } else {
                            OnCameraStatusChanged(mNativeListener, 0, cameraIndex, 0, info, ints, "");
                        }
                        isIntercept = true;
                        break;
                    case 4:
                        if (extraMsg instanceof String) {
                            OnCameraStatusChanged(mNativeListener, 0, cameraIndex, 4, info, ints, (String) extraMsg);
                        } else {
                            OnCameraStatusChanged(mNativeListener, 0, cameraIndex, 4, info, ints, "");
                        }
                        isIntercept = true;
                        break;
                }
            }
            if (mNativeListener != 0 && !isIntercept) {
                OnCameraStatusChanged(mNativeListener, requestId, cameraIndex, what, info, ints, extraMsg);
            }
        }

        @Override
        public int[] choosePreviewSize(int requestId, int w, int h, int[] sizes) {
            // Height is passed after the size list because the native signature takes width,
            // sizes, height in that order.
            return onChoosePreviewSize(mNativeListener, requestId, w, sizes, h);
        }

        @Override
        public void onFrame(long timestamp, String cameraIndex, byte[] data) {
            // Frames arriving before a listener handle is set are dropped.
            if (mNativeListener == 0) {
                return;
            }
            OnFrameAvailable(mNativeListener, timestamp, data);
        }
    };

    /**
     * Always returns false, so status events still reach the native listener after local handling.
     */
    private boolean handleStatus(String cameraIndex, int status, int[] ints, Object extra) {
        // status 2 resets the frame index
        if (status == 2) {
            mFrameIndex = 0;
        }
        return false;
    }

    private void queryResultCallback(int requestId, int paramHander, int[] ints) {
        if (mNativeListener != 0) {
            onQueryResult(mNativeListener, requestId, paramHander, ints);
        }
    }

    /**
     * Static entry point that routes a query result to this device. The result is dropped while no
     * listener handle is set.
     */
    public static void dispatchQueryResult(HEDevice dev, int requestId, int paramHander, int[] ints) {
        dev.queryResultCallback(requestId, paramHander, ints);
    }

    /**
     * \if ENGLISH
     * Close the camera.
     *
     * @param taskId unique identification.
     * @return the operator's result code.
     * \else
     * 关闭相机.
     *
     * @param taskId 唯一识别.
     * @return 操作器返回的结果码.
     * \endif
     */
    @Keep
    public int close(int taskId) {
        Logger5.info(TAG, "close requestCode:" + taskId + ",cameraIndex:" + mDeviceId);
        // Shared frame buffers are released only after the operator has returned from its stop
        // call. The operator's code is returned even if releasing fails to change it.
        int reqCode = getOperator().getValue(taskId);

        FrameBufferRegistry globalObject = FrameBufferRegistry.getInstance();
        // clear all frames after stop camera capture is done
        globalObject.release();
        return reqCode;
    }

    /**
     * \if ENGLISH
     * Apply a parameter.
     * @param taskId unique identification.
     * @param paramHandler parameter handler.
     * @param info parameter data.
     * @param extraMessage extra message.
     * @return the operator's result code.
     * \else
     * 设置参数
     * @param taskId 唯一识别.
     * @param paramHandler 参数处理器.
     * @param info 参数数据.
     * @param extraMessage 额外信息.
     * @return 操作器返回的结果码.
     * \endif
     */
    @Keep
    public int applyParam(int taskId, int paramHandler, int[] info, Object extraMessage) {
        return getOperator().invoke(taskId, paramHandler, info, extraMessage);
    }

    /**
     * \if ENGLISH
     * Query parameter.
     *
     * @param taskId unique identification.
     * @param paramHandler parameter handler.
     * @return the operator's result code.
     * \else
     * 参数查询
     *
     * @param taskId 唯一识别.
     * @param paramHandler 参数处理器.
     * @return 操作器返回的结果码.
     * \endif
     */
    @Keep
    public int queryParam(int taskId, int paramHandler) {
        return getOperator().getCount(taskId, paramHandler);
    }

    /**
     * \if ENGLISH
     * Open the camera.
     *
     * @param taskId unique identification.
     * @param width width of the preview picture.
     * @param height height of the preview picture.
     * @param bufferType buffer type of the preview picture.
     * @return the operator's result code.
     * \else
     * 打开相机.
     *
     * @param taskId 唯一识别.
     * @param width 预览图片的宽度.
     * @param height 预览图片的高度.
     * @param bufferType 预览图片的缓冲类型.
     * @return 操作器返回的结果码.
     * \endif
     */
    @Keep
    public int open(int taskId, int width, int height, int bufferType) {
        Logger5.info(TAG, String.format(Locale.getDefault(), "open " +
                        "preferSize:%d*%d; bufferType:%d, requestCode:%d, mApiType:%d, cameraId:%s",
                width, height, bufferType, taskId, mApiType, mDeviceId));
        DeviceInfoProvider operator = getOperator();
        String msg;
        // Lock on the config class so the parameter string is read under the same monitor as
        // writers that also lock it.
        synchronized (HEABConfig.class) {
            msg = HEABConfig.otherConfigs.get(HEABConfig.paramKey);
        }
        return operator.sendRequest(taskId, width, height, bufferType, msg);
    }

    /**
     * \if ENGLISH
     * Get the current camera orientation.
     *
     * @return current camera orientation.
     * \else
     * 获取当前相机的方向.
     *
     * @return 当前的摄像头方向.
     * \endif
     */
    @Keep
    public int getOrientation() {
        return getOperator().getState();
    }

    /**
     * \if ENGLISH
     * Whether the current camera faces front.
     *
     * @return front facing flag of the current camera.
     * \else
     * 当前相机是否为前置.
     *
     * @return 当前相机的前置标志.
     * \endif
     */
    @Keep
    public int isFacingFront() {
        return getOperator().getStatus();
    }
    /**
     * \if ENGLISH
     * Get the current camera Api.
     *
     * @return current camera Api.
     * \else
     * 获取当前相机的Api.
     *
     * @return 当前的相机Api.
     * \endif
     */
    @Keep
    public int getCameraApi() {
        return mApiType;
    }

    @Keep
    public Object getCameraIndex() {
        String deviceId = getOperator().getDeviceId();
        Logger5.debug(TAG, "getCameraIndex:" + deviceId);
        return deviceId;
    }

    @Keep
    public void forceThrowCameraException() {
        // Sent straight to native code, bypassing the operator, as status type 0 with request id
        // 0.
        int[] ints = {-16, 0, 0, 0};
        OnCameraStatusChanged(mNativeListener, 0, mDeviceId, 0, null, ints, "forceThrowCameraException");
    }

    /**
     * \if ENGLISH
     * Set up jni listener.
     *
     * @param listener native listener handle.
     * \else
     * 设置JNI监听.
     *
     * @param listener 原生监听器句柄.
     * \endif
     */
    @Keep
    public void setListener(long listener) {
        Logger5.debug(TAG, "setListener:" + listener);
        // A handle of 0 means no listener. While it is 0, frames, query results and generic status
        // forwards are skipped.
        mNativeListener = listener;
    }

    @Keep
    private native void OnCameraStatusChanged(long pNativeListener, int requestId, String cameraIndex, int what, int[] info, int[] ints, Object extraMsg);

    @Keep
    private native void OnFrameAvailable(long object, long timestamp, byte[] array);

    @Keep
    private native void onQueryResult(long object, int requestId, int paramHander, int[] ints);

    @Keep
    private native int[] onChoosePreviewSize(long object, int requestId, int width, int[] sizes, int height);

}
