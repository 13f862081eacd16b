/*
 * Drives one Camera2 device from opening to closing and passes its preview output to a
 * CameraListener2. setup stores the Camera2Character and its camera id, then parseId checks the
 * device and calls openCamera. deviceCallback.onOpened asks the listener for a preview size,
 * creates the preview surface and starts the capture session. sessionCallback.onConfigured starts
 * the repeating preview request, and each result of that request advances the focus, exposure and
 * white-balance sequence in captureCallback. configure closes the session and the device, and the
 * device onClosed callback frees cached results, surfaces and the image reader; errors and status
 * changes reach the listener as int arrays.
 */
package sg.cymeza.voicechat;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.media.ImageReader;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;
import android.util.Size;
import android.view.Surface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import sg.vs.libvideo_v2.HEABConfig;
import sg.vs.libvideo_v2.cam.abs.HECameraKey;
import sg.vs.libvideo_v2.cam.abs.HEDeviceParam;
import sg.vs.libvideo_v2.cam.camera2.Camera2Character;

/**
 * Keeps the per-camera state that the device, session and capture callbacks share. Status values
 * are written through getSession().setStatus: 8 before openCamera and again in onOpened, 1 once
 * the repeating request runs, 9 while closing, 2 after the device closes and 10 on any
 * notifyError.
 */
public final class Camera2Impl extends MediaEngineCallback implements AudioFrameCallback {

    /**
     * Parameter handlers keyed by parameter key. readIntoList and fill create each handler on
     * first use and reuse it after that, and releaseParamLock reads from the same map.
     */
    public final HashMap<Integer, HECameraKey.CameraParam> paramCache = new HashMap<>();
    /**
     * Guards camera2Device, deviceId, listener and the surface fields. It is reentrant, so a
     * thread that holds the write lock, such as createPreviewSurface or releaseDevice, can still
     * call getSession, getDeviceId or notifyError, which take the read lock.
     */
    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    public Camera2Character camera2Device;
    public SurfaceTexture surfaceTexture;
    public YuvImageReader imageReaderHolder;
    public CaptureResultReflector captureCache;
    public CameraCaptureSession captureSession;
    public CameraDevice cameraDevice;
    public CameraListener2 listener;
    public String deviceId;
    public Surface surface;
    /**
     * True only when onOpened created the surface itself. releaseDevice releases the surface only
     * in that case, so a surface that was already set is left to whoever set it.
     */
    public boolean previewSurfaceOwned = false;
    public int previewWidth = 960;
    public int previewHeight = 540;
    public int requestCode = 0;
    /**
     * Long.MIN_VALUE means no measurement is pending. Each timestamp is reset to it after its
     * delay is reported, so each delay is reported at most once per open.
     */
    public long openStartTime = Long.MIN_VALUE;
    public long openedTime = Long.MIN_VALUE;
    public long closeStartTime = Long.MIN_VALUE;
    public boolean firstFrame = true;
    /**
     * Cleared by onConfigured and set by the first capture result, so the attribute lookup in
     * captureCallback runs once for each configured session.
     */
    public boolean configured = false;
    /**
     * Chosen by configure. When false, the device onClosed callback passes -1 instead of
     * requestCode to notifyStatusChanged.
     */
    public boolean needCallback = true;
    public final Camera3AHelper aeAfAwbHelper = new Camera3AHelper(this);

    public final CameraDevice.StateCallback deviceCallback = new CameraDevice.StateCallback() {
        @Override public final void onOpened(CameraDevice camera) {
            Logger5.info("HECamera2Impl", "onOpened:"+ camera + ";this:" + Camera2Impl.this.hashCode());
            // Sets status 8 again so that a second parseId during this session is rejected as
            // openTwice.
            Camera2Impl.this.getSession().setStatus(8);
            cameraDevice = camera;
            // The open delay is reported only if parseId recorded a start time. openedTime is then
            // kept so that onFrame can measure the time to the first frame.
            if (openStartTime != Long.MIN_VALUE) {
                openedTime = SystemClock.elapsedRealtime();
                MediaReporter.reportCameraOperation(2, "camera_open_delay", "" + (openedTime - openStartTime));
                openStartTime = Long.MIN_VALUE;
            }
            MediaReporter.reportCameraOperation(2, "camera_open_status", "1");

            try {
                int outputType;
                int deviceWidth;
                int deviceHeight;
                String currentDeviceId;
                StringBuilder sb;

                // Takes a snapshot of flags, preferred size and id under the read lock. The lock
                // is released before the write lock is taken further down, because a read lock
                // cannot be upgraded.
                final ReentrantReadWriteLock lock2 = lock;
                lock2.readLock().lock();
                try {
                    Camera2Character session = camera2Device;
                    deviceWidth = 0;
                    deviceHeight = 0;
                    outputType = 0;
                    int outputType2 = 0;
                    if (session != null) {
                        int outputType3 = session.flags;
                        Resolution preferResolution = session.preferSize;
                        deviceWidth = preferResolution.width;
                        deviceHeight = preferResolution.height;
                        outputType2 = outputType3;
                    }
                    currentDeviceId = deviceId;
                    outputType = outputType2;
                } finally {
                    lock2.readLock().unlock();
                }

                if (camera2Device == null || listener == null) {
                    sb = new StringBuilder();
                    if (camera2Device == null) {
                        sb.append("mCharacteristics == null;");
                    }
                    if (listener == null) {
                        sb.append("mListener == null;");
                    }
                } else {
                    sb = null;
                }

                // Any missing object or a non-positive size or output type aborts the start with
                // error -17. For example, a preferred size of 0x0 with type 4 produces the text
                // "[0*0];4" in the message.
                if (sb != null || deviceWidth <= 0 || deviceHeight <= 0 || outputType <= 0) {
                    StringBuilder error = sb != null ? sb : new StringBuilder();
                    error.append("[").append(deviceWidth).append("*").append(deviceHeight).append("];").append(outputType);
                    notifyError(-17, 0, buildErrorMessage(error.toString(), null));
                    return;
                }

                Logger5.info("HECamera2Impl", "startCaptureSession E,preferSize:[" + deviceWidth + "*" + deviceHeight + "];outputType:" + (outputType & 0xf) + ";deviceId:" + currentDeviceId);
                CameraListener2 callback = listener;
                Size[] sizes = getSession().getOutputSizes();
                // The device output sizes are packed for the listener, or null is passed when the
                // device reports none. The reply is read as width at index 0 and height at index
                // 1.
                int[] previewSizes = callback.choosePreviewSize(deviceWidth, deviceHeight, 2, sizes != null && sizes.length > 0 ? CameraUtils.packPreviewSizes(sizes) : null);

                // Fewer than two entries cannot give a width and height, so the start stops here
                // with error -17 and no surface is created.
                if (previewSizes == null || previewSizes.length < 2) {
                    Logger5.info("HECamera2Impl", "startCaptureSession deviceId:" + currentDeviceId + ";preferSize[" + deviceWidth + "," + deviceHeight + "],bufferType:"+outputType+",previewSize:" + Arrays.toString(previewSizes));
                    notifyError(-17, 0, buildErrorMessage((previewSizes == null ? "previewSizeNull" : "previewSizeLength:" + previewSizes.length) + "[" + deviceWidth + "," + deviceHeight + "]", null));
                    return;
                }

                Camera2Character sessionInstance = getSession();
                sessionInstance.previewSize.width = previewSizes[0];
                sessionInstance.previewSize.height = previewSizes[1];
                Camera2Impl.this.previewWidth = previewSizes[0];
                Camera2Impl.this.previewHeight = previewSizes[1];
                // Reports the chosen preview size next to the preferred size. It must run after
                // previewWidth and previewHeight are updated, because it reads them.
                Camera2Impl.this.reportPreviewSize(deviceWidth, deviceHeight);
                lock2.writeLock().lock();
                try {
                    // A surface that is already present is reused as it is. Only a surface created
                    // here is marked as owned, so releaseDevice frees only what this class made.
                    if (surface == null) {
                        surface = createPreviewSurface(outputType, previewSizes[0], previewSizes[1]);
                        previewSurfaceOwned = true;
                    }
                } finally {
                    lock2.writeLock().unlock();
                }
                // sessionCallback receives the outcome. onConfigured starts the repeating request,
                // and onConfigureFailed reports error -16.
                sessionInstance.startCaptureSession(camera, surface, sessionCallback);
                Logger5.info("HECamera2Impl", "startCaptureSession X, previewSize:[" + previewWidth + "*" + previewHeight + "]");
            } catch (Exception e) {
                // Any exception while starting the session is reported as error -1. Because
                // notifyError also sets status 10, the camera is marked as failed.
                notifyError(-1, 0, buildErrorMessage("startCaptureSession", e));
            }
        }

        @Override public final void onDisconnected(CameraDevice camera) {
            Logger5.info("HECamera2Impl", "onDisconnected:" + camera);
            // The report code 100 marks a disconnect, and onError passes the system error code in
            // the same place. Both handlers then close the device and free the preview resources.
            Camera2Impl.this.notifyError(-16, 100, buildErrorMessage("onDisconnected", null));
            camera.close();
            releaseDevice(Camera2Impl.this);
        }

        @Override public final void onError(CameraDevice camera, int error) {
            Logger5.info("HECamera2Impl", "onError:" + camera + ";error:" + error);
            Camera2Impl.this.notifyError(-16, error, buildErrorMessage("onError", null));
            camera.close();
            releaseDevice(Camera2Impl.this);
        }

        @Override public final void onClosed(CameraDevice camera) {
            Logger5.info("HECamera2Impl", "onClosed:" + camera + ";this:" + Camera2Impl.this.hashCode());
            // Releases every cached capture result before the list is cleared, so none of them
            // outlives the device.
            CaptureResultReflector captureCache = Camera2Impl.this.captureCache;
            if (captureCache != null) {
                LinkedList<TotalCaptureResult> results = captureCache.results;
                Iterator<TotalCaptureResult> iterator = results.iterator();
                while (iterator.hasNext()) {
                    CaptureResultReflector.releaseResult(iterator.next());
                }
                results.clear();
            }
            Camera2Impl.this.getSession().setStatus(2);
            Camera2Impl camera2Impl = Camera2Impl.this;
            // Listeners get the status-changed report with the current requestCode, or with -1
            // when configure was called with false.
            camera2Impl.notifyStatusChanged(needCallback ? requestCode : -1);
            releaseDevice(Camera2Impl.this);
        }
    };

    public final CameraCaptureSession.CaptureCallback captureCallback = new CameraCaptureSession.CaptureCallback() {
        @Override public final void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
            super.onCaptureCompleted(session, request, result);

            // advance the AF -> AE/AWB -> reset state machine of the helper
            Camera3AHelper helper = aeAfAwbHelper;
            // Helper states, as this callback handles them: 1 waits for focus, 2 waits for
            // exposure and white balance, 3 waits for exposure to finish before locking, and 0 is
            // idle.
            int state = helper.state;
            Camera2Impl owner = helper.camera;
            if (state != 1) {
                if (state != 2) {
                    if (state == 3) {
                        Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
                        // In state 3, AE and AWB are locked and the helper goes back to idle once
                        // the AE state is missing, is no longer PRECAPTURE (5), or the step has
                        // timed out.
                        if (aeState == null || aeState.intValue() != 5 || helper.isTimedOut(3)) {
                            Logger5.info("HEAFAEHelper", "resetStatus, mState:" + Camera3AHelper.StateNames.describe(helper.state));
                            Camera2Character character = owner.getSession();
                            if (character != null) {
                                CaptureRequest.Key key = CaptureRequest.CONTROL_AE_LOCK;
                                Boolean locked = Boolean.TRUE;
                                character.setRequestParam("CONTROL_AE_LOCK", key, locked);
                                character.setRequestParam("CONTROL_AWB_LOCK", CaptureRequest.CONTROL_AWB_LOCK, locked);
                            }
                            helper.setState(0);
                        }
                    }
                } else {
                    Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
                    // AE counts as done when its state is missing, PRECAPTURE (5), CONVERGED (2)
                    // or FLASH_REQUIRED (4), or on timeout. AWB counts as done on CONVERGED (2), a
                    // missing state or timeout. Only when both flags are set does the helper move
                    // to state 3.
                    if (aeState == null || aeState.intValue() == 5 || aeState.intValue() == 2 || aeState.intValue() == 4
                            || helper.isTimedOut(2)) {
                        helper.aeDone = true;
                    }
                    Integer awbState = result.get(CaptureResult.CONTROL_AWB_STATE);
                    if (awbState == null || awbState.intValue() == 2 || helper.isTimedOut(2)) {
                        helper.awbDone = true;
                    }
                    if (helper.aeDone && helper.awbDone) {
                        helper.setState(3);
                    }
                }
            } else {
                Integer afState = result.get(CaptureResult.CONTROL_AF_STATE);
                // Focus counts as settled on INACTIVE (0), FOCUSED_LOCKED (4), NOT_FOCUSED_LOCKED
                // (5), a missing state or timeout. Both done flags are then cleared before the AE
                // trigger is sent, so state 2 starts from a fresh evaluation.
                if (afState == null || 4 == afState.intValue() || 5 == afState.intValue() || afState.intValue() == 0
                        || helper.isTimedOut(1)) {
                    Logger5.info("HEAFAEHelper", "triggerAE, aeState, mState:" + Camera3AHelper.StateNames.describe(helper.state) + ", mCamera:" + owner);
                    if (owner != null) {
                        Camera2Character character = owner.getSession();
                        if (character != null) {
                            helper.aeDone = false;
                            helper.awbDone = false;
                            character.triggerAE(helper.aeTrigger);
                        }
                    }
                    helper.setState(2);
                }
            }

            Camera2Impl camera = Camera2Impl.this;
            if (camera.captureCache == null) {
                // The cache size comes from an integer config value, and a capacity of 0 or less
                // turns caching off.
                camera.captureCache = new CaptureResultReflector(HEABConfig.getIntConfig(HEABConfig.bugfixKey));
            }
            CaptureResultReflector captureCache = camera.captureCache;
            int capacity = captureCache.capacity;
            if (capacity > 0) {
                LinkedList<TotalCaptureResult> results = captureCache.results;
                // Keeps at most capacity results and releases the oldest one first. With a
                // capacity of 3, the fourth result evicts and releases the first before it is
                // appended.
                if (results.size() >= capacity) {
                    CaptureResultReflector.releaseResult(results.removeFirst());
                }
                results.offer(result);
            }

            if (!camera.configured) {
                // The camera id must be numeric here, because this parse sits outside the try
                // block below.
                int cameraId = Integer.parseInt(camera.getSession().cameraId);
                try {
                    // The lookup key is the API prefix 2 plus the camera id, for example "2_1".
                    // The stored boolean is read under the cache's own lock, after
                    // ensureInitialized has loaded it.
                    String deviceKey = "2_" + cameraId;
                    CameraAttributeCache cacheInstance = CameraAttributeCache.getInstance();
                    cacheInstance.ensureInitialized(false);
                    boolean supported;
                    synchronized(cacheInstance.lock) {
                        supported = cacheInstance.prefs.getBoolean(deviceKey, false);
                    }
                    if (!supported) {
                        HashMap configs = HEABConfig.configMap;
                    }
                } catch (Exception err1) {
                    Logger5.error("HECamera2Character", "collectCameraInherentAttributeInfo error!", err1);
                }
                // Set even when the lookup failed, so that a failing lookup is not retried on
                // every frame.
                camera.configured = true;
            }
        }
    };

    public final CameraCaptureSession.StateCallback sessionCallback = new CameraCaptureSession.StateCallback() {
        @Override public final void onConfigureFailed(CameraCaptureSession session) {
            Camera2Impl.this.notifyError(-16, 100, buildErrorMessage("onConfigureFailed", null));
            Logger5.info("HECamera2Impl", "onConfigureFailed:" + session);
        }
        @Override public final void onConfigured(CameraCaptureSession session) {
            try {
                Logger5.info("HECamera2Impl", "onConfigured:" + session);
                Camera2Character character2 = getSession();
                // Applies the session settings in mode 2 for this camera, with this instance as
                // the translator. This happens before the preview request is built, so the request
                // carries those settings.
                SessionConfig2 sessionConfig = new SessionConfig2();
                sessionConfig.camera = character2;
                sessionConfig.translator = Camera2Impl.this;
                sessionConfig.mode = 2;
                sessionConfig.apply();

                // Resetting this lets the first capture result of the new session run the one-time
                // attribute lookup again.
                configured = false;
                captureSession = session;
                CaptureRequest.Builder request = getSession().previewRequestBuilder;
                // Every preview result goes to captureCallback, which drives the 3A sequence and
                // fills the result cache. A null handler means the callbacks run on the calling
                // thread's looper.
                captureSession.setRepeatingRequest(request.build(), captureCallback, null);
                getSession().setStatus(1);
                getSession().statusTime = CameraUtils.getDisplayRotation();

                // Status 1 is set before this call, so notifyStatusChanged passes the current
                // surfaceTexture to the listener.
                notifyStatusChanged(requestCode);
            } catch (Exception e) {
                notifyError(-17, 0, buildErrorMessage("configureErr", e));
            }
        }
        @Override public final void onClosed(CameraCaptureSession session) {
            super.onClosed(session);
            Logger5.info("HECamera2Impl", "onCaptureSessionClosed");
            getSession().statusTime = CameraUtils.getDisplayRotation();
        }
    };

    /**
     * Frees the texture, the owned surface and the image reader under the write lock, and sets
     * each field to null so that a second call does nothing. A failure is reported as error -2,
     * and the lock is still released.
     */
    public static void releaseDevice(Camera2Impl impl) {
        ReentrantReadWriteLock lock = impl.lock;
        lock.writeLock().lock();
        try {
            if (impl.surfaceTexture != null) {
                impl.surfaceTexture.release();
                impl.surfaceTexture = null;
            }

            if (impl.previewSurfaceOwned && impl.surface != null) {
                impl.surface.release();
                impl.surface = null;
                impl.previewSurfaceOwned = false;
            }

            if (impl.imageReaderHolder != null) {
                impl.imageReaderHolder.release();
                impl.imageReaderHolder = null;
            }
        } catch (Exception e) {
            impl.notifyError(-2, 0, impl.buildErrorMessage("releaseDevice", e));
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Stores the device description and its id under the write lock, and applies the requested
     * size and flags to it. It also gives the device the helper's focus callback, creating that
     * callback once, so that focus events reach the 3A helper. This must run before parseId, which
     * rejects an unprepared camera.
     */
    @Override
    public final void setup(CameraCharacteristics2 characteristics2, int reqWidth, int reqHeight, int flags) {
        final ReentrantReadWriteLock l = lock;
        l.writeLock().lock();
        try {
            Camera2Character session = (Camera2Character) characteristics2;
            camera2Device = session;
            deviceId = session.cameraId;
            session.setOrientation(reqWidth, reqHeight, flags);
            Camera2Character character = this.camera2Device;
            Camera3AHelper helper = this.aeAfAwbHelper;
            if (helper.focusCallback == null) {
                helper.focusCallback = new FocusMeteringCallback(helper);
            }
            character.focusListener = helper.focusCallback;
            Logger5.info("HECamera2Impl", "prepare deviceId:" + deviceId + ";prefersize[" + reqWidth + "," + reqHeight + "],bufferType:" + flags +", hash:"+hashCode());
        } finally {
            l.writeLock().unlock();
        }
    }

    /**
     * Opens the camera. It returns 1 once openCamera has been issued, -1 when a check fails and 0
     * when an exception is reported as -1. The checks run in this order: a device has been set up,
     * the id is a non-negative number, the status is not already 8, and the hardware level is
     * FULL, LEVEL_3 or LIMITED. A LEGACY device fails with HardwareLevelError.
     */
    @Override
    public final int parseId(String configJson) {
        try {
            if (getSession() == null) {
                notifyErrorInternal(requestCode, "openUnprepared", -17, 0, true, false);
                return -1;
            }
            getSession().prepareOpen();
            Logger5.info("HECamera2Impl", "openCamera deviceId:"+getDeviceId()+";"+this.hashCode()+";status:"+getSession().getCameraStatus());
            if (TextUtils.isEmpty(deviceId) || Integer.parseInt(deviceId) < 0) {
                notifyError(-17, 0, buildErrorMessage("wrongIndex:"+deviceId, null));
                return -1;
            }
            if (getSession() == null) {
                notifyError(-17, 0, buildErrorMessage("openUnprepared", null));
                return -1;
            }
            if (getSession().getCameraStatus() == 8) {
                notifyError(-17, 0, buildErrorMessage("openTwice", null));
                return -1;
            }
            Logger5.info("HECamera2Impl", "openCamera deviceId:"+getDeviceId()+";"+this.hashCode());
            getSession().configJson = configJson;
            CameraCharacteristics characteristics = getSession().getCharacteristics();
            if (characteristics != null) {
                final Integer level = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                boolean isLevelSupport = level != null && (level == CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_FULL
                        || level == CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_3
                        || level == CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED);
                if (isLevelSupport) {
                    // Status 8 and the start time are set before openCamera, so that a quick
                    // second call is rejected and the open delay covers the whole request.
                    getSession().setStatus(8);
                    openStartTime = SystemClock.elapsedRealtime();
                    getSession().getCameraManager().openCamera(getDeviceId(), deviceCallback, null);
                    return 1;
                }
                Logger5.info("HECameraHelper", "Device support for api level is LEGACY, level"+level);
            }
            notifyError(-17, 0, buildErrorMessage("HardwareLevelError", null));
            return -1;
        } catch (Exception e2) {
            notifyError(-1, 0, buildErrorMessage("openProcess",e2));
        }
        return 0;
    }

    /**
     * Reads the current values of one parameter into list. It returns -1 when no device is open, 0
     * when no handler exists for the key, and otherwise the handler's result. Exceptions are
     * reported as -4 without changing the status.
     */
    @Override
    public final int readIntoList(int key, ArrayList<Integer> list) {
        if (cameraDevice == null) {
            return -1;
        }
        try {
            HashMap<Integer, HECameraKey.CameraParam> cache = paramCache;
            HECameraKey.CameraParam param = cache.get(key);
            if (param == null) {
                param = HECameraKey.newParamInstance(key);
                if (param == null) {
                    Logger5.info("HECamera2Impl", "queryParam newParamInstance failed");
                    return 0;
                } else {
                    cache.put(key, param);
                }
            }
            return param.query(getSession(), list);
        } catch (Exception e) {
            String msg = buildErrorMessage(e+" query "+HECameraKey.getCameraKey(key), e);
            notifyErrorInternal(requestCode, msg, -4, 0, true, false);
        }
        return -1;
    }

    /**
     * Applies values to one parameter and then issues the preview request again, so that the
     * change takes effect on the next frames. The finally block reports the parameter's resulting
     * state even after a failed apply, which is reported as -3, or a missing handler. It does not
     * run when no device is open.
     */
    @Override
    public final int fill(int key, int[] values) {
        if (cameraDevice == null) {
            return -1;
        }
        int applied;
        try {
            HashMap<Integer, HECameraKey.CameraParam> cache = paramCache;
            HECameraKey.CameraParam param = cache.get(key);
            if (param == null) {
                param = HECameraKey.newParamInstance(key);
                if (param == null) {
                    Logger5.info("HECamera2Impl", "applyParam newParamInstance failed");
                    return 0;
                }
                cache.put(key, param);
            }
            applied = param.apply(getSession(), values);
            if (captureSession != null) {
                CaptureRequest.Builder builder = getSession().previewRequestBuilder;
                captureSession.setRepeatingRequest(builder.build(), captureCallback, null);
            }
        } catch (Exception e) {
            String msg = buildErrorMessage(e+" apply "+HECameraKey.getCameraKey(key), e);
            notifyErrorInternal(requestCode, msg, -3, 0, true, false);
            return -1;
        } finally {
            releaseParamLock(requestCode, key);
        }
        return applied;
    }

    /**
     * Reads the parameter's current values back and sends them with the key added last, as message
     * type 3. For example, values [1, 0] for key 7 become [1, 0, 7]. With no values, the array
     * holds only the key.
     */
    public final void releaseParamLock(int requestCode, int key) {
        ArrayList<Integer> stateList = new ArrayList<>();
        HECameraKey.CameraParam p2 = paramCache.get(key);
        if (p2 != null) {
            p2.query(getSession(), stateList);
        }
        lock.readLock().lock();
        try {
            if (listener == null) {
                return;
            }
            int count = stateList.size();
            int[] arr = new int[count + 1];
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    arr[i] = stateList.get(i).intValue();
                }
            }
            arr[count] = key;
            listener.notifyListener(requestCode, deviceId, 3, null, arr, null);
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Collects every device parameter into one value list. counts holds running totals that mark
     * where each parameter's values end. Three parameters that give 2, 0 and 3 values produce
     * counts [2, 2, 5] and five values. It returns null when no parameter gives any value.
     */
    public final Pair<int[], int[]> getDeviceParams() {
        HEDeviceParam[] params = HEDeviceParam.values();
        int[] counts = new int[params.length];
        ArrayList<Integer> valueList = new ArrayList<>();
        int index = 0;
        for (HEDeviceParam p : params) {
            int count = p.read(getSession(), valueList);
            counts[index] = (index > 0 ? counts[index - 1] : 0) + count;
            index++;
        }
        int size = valueList.size();
        if (size == 0) {
            return null;
        }
        int[] resultColumn = new int[size];
        for (int i = 0; i < size; i++) {
            resultColumn[i] = valueList.get(i).intValue();
        }
        return new Pair<>(counts, resultColumn);
    }

    /**
     * This value is sent with every later listener message and used as error array slot 3.
     */
    @Override
    public final void setMode(int m) {
        requestCode = m;
    }

    /**
     * The write lock makes the new listener visible to code that reads it under the read lock.
     */
    @Override
    public final void setListener(CameraListener2 l) {
        lock.writeLock().lock();
        listener = l;
        lock.writeLock().unlock();
    }

    @Override
    public final Camera2Character getSession() {
        lock.readLock().lock();
        try {
            Camera2Character res = camera2Device;
            return res;
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Passes the outcome on as code -15 with no message. isError and changeStatus are false, so
     * the camera status is left as it is.
     */
    @Override
    public final void onNotify(boolean executedSuccess, int requestCode, int errcode, int totalTime, String message) {
        notifyErrorInternal(requestCode, null, -15, 0, false, false);
    }

    public final void notifyError(int errorCode, int reportCode, String message) {
        notifyErrorInternal(requestCode, message, errorCode, reportCode, true, true);
    }

    /**
     * Sends type 0 with [errorCode, subCode, 1 or 0 for isError, requestCode]. The status is
     * changed to 10 before the lock is taken. Without a listener nothing is sent, but the status
     * change still happens.
     */
    public final void notifyErrorInternal(int requestCode, String message, int errorCode, int subCode, boolean isError, boolean changeStatus) {
        if (changeStatus) {
            getSession().setStatus(10);
        }
        lock.readLock().lock();
        try {
            if (listener == null) {
                return;
            }
            Logger5.info("HECamera2Impl", "notifyError code:"+subCode+",message:"+message+", requestCode:"+requestCode);
            int[] error = new int[4];
            error[0] = errorCode;
            error[1] = subCode;
            error[2] = isError ? 1 : 0;
            error[3] = requestCode;
            listener.notifyListener(requestCode, getDeviceId(), 0, null, error, message);
        } finally {
            lock.readLock().unlock();
        }
    }

    public final String getDeviceId() {
        lock.readLock().lock();
        try {
            String id = deviceId;
            return id;
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Sends message type 1 with the parameter counts and values from getDeviceParams. The texture
     * is included only while the status is 1, and no message is sent at all when there are no
     * parameter values.
     */
    public final void notifyStatusChanged(int requestCode) {
        lock.readLock().lock();
        try {
            if (listener == null || getSession() == null) {
                return;
            }
            int curCameraStatus = getSession().getCameraStatus();
            SurfaceTexture texture = null;
            if (curCameraStatus == 1) {
                texture = surfaceTexture;
            }
            Logger5.info("HECamera2Impl", "camera notifyStatusChanged curCameraStatus:" + curCameraStatus+",surfaceTexture:"+surfaceTexture+", requestCode:"+requestCode);
            Pair<int[], int[]> pair3 = getDeviceParams();
            if (pair3 != null) {
                listener.notifyListener(requestCode, getDeviceId(), 1, pair3.first, pair3.second, texture);
            } else {
                Logger5.info("HECamera2Impl", "camera notifyStatusChanged failed for deviceParams null, curCameraStatus:" + curCameraStatus+",deviceId:"+deviceId+", this:" + this);
            }
        } finally {
            lock.readLock().unlock();
        }
    }

    public final void reportPreviewSize(int w, int h) {
        HashMap<String, String> map = new HashMap<>();
        map.put("camera_raw_width", ""+previewWidth);
        map.put("camera_raw_height", ""+previewHeight);
        map.put("perfer_capture_width", ""+w);
        map.put("perfer_capture_height", ""+h);
        MediaReporter.reportCameraAttributes(map);
    }

    /**
     * Closes the camera, in spite of its name. When the status is already 9 or 2, it logs
     * closeTwice and returns -1. Otherwise it stops and closes the session, sets status 9, closes
     * the device, reports the close time and returns 1; an exception is reported as -2 and it
     * returns 0. The device onClosed callback finishes the cleanup.
     */
    @Override
    public final int configure(boolean needHWReportCountback) {
        Logger5.info("HECamera2Impl", "close deviceId:"+deviceId + ", mRequestCode:"+requestCode+";"+this.hashCode());
        boolean success = false;
        try {
            needCallback = needHWReportCountback;
            int cameraStatus = getSession().getCameraStatus();
            if (cameraStatus != 9 && cameraStatus != 2) {
                if (captureSession != null) {
                    try {
                        // A failure to stop the repeating request is ignored, so that the session
                        // and device are still closed.
                        captureSession.stopRepeating();
                    } catch (Exception e) {
                    }
                    captureSession.close();
                    captureSession = null;
                }
                if (cameraDevice != null) {
                    getSession().setStatus(9);
                    closeStartTime = SystemClock.elapsedRealtime();
                    cameraDevice.close();
                    MediaReporter.reportCameraOperation(2, "camera_close_delay", "" + (SystemClock.elapsedRealtime() - closeStartTime));
                    closeStartTime = Long.MIN_VALUE;
                    Logger5.info("HECamera2Impl", "close end");
                    cameraDevice = null;
                }
                MediaReporter.reportCameraOperation(2, "camera_close_status", "1");
                success = true;
                // Resetting this lets the next open report its time to the first frame again.
                firstFrame = true;
                return success ? 1 : -1;
            } else {
                Logger5.info("HECamera2Impl", "closeTwice, mRequestCode:"+requestCode+", needCallback:" + needCallback + ", status:" + cameraStatus);
                return -1;
            }
        } catch (Exception e3) {
            notifyError(-2, 0, buildErrorMessage("close",e3));
        }
        Logger5.info("HECamera2Impl", "close end2");
        return 0;
    }

    /**
     * This instance is registered as the image reader's listener, so frames arrive here. Null data
     * is reported as an empty-frame exception and not forwarded. The first frame after an open
     * reports the time since onOpened once.
     */
    @Override
    public final void onFrame(byte[] data, long pts) {
        if (data == null) {
            MediaReporter.reportCameraException(2, new RuntimeException("Camera onEmptyFrame"), buildErrorMessage("Camera onEmptyFrame", null));
        } else {
            if (firstFrame && openedTime != Long.MIN_VALUE) {
                long delay = SystemClock.elapsedRealtime() - openedTime;
                MediaReporter.reportCameraOperation(2, "opened_to_first_frame_delay", "" + delay);
                firstFrame = false;
                openedTime = Long.MIN_VALUE;
            }
            CameraListener2 callback = listener;
            if (callback != null) {
                callback.onFrame(pts, deviceId, data);
            }
        }
    }

    /**
     * Adds the device id, the first lens-facing value (-1 when there is none), the preview size
     * and the current status to the message, so that each report identifies the camera's state. It
     * needs a set-up device, because getSession() is used without a null check.
     */
    public final String buildErrorMessage(String msg, Exception e) {
        String id = getDeviceId();
        ArrayList<Integer> lenses = new ArrayList<>();
        getSession().getLensFacing(lenses);
        int firstLens = lenses.size() > 0 ? lenses.get(0) : -1;
        return MediaReporter.buildOperateStatusReport(msg, e, id, firstLens, previewWidth, previewHeight, getSession().getCameraStatus());
    }

    /**
     * Bit 4 of outputType selects a SurfaceTexture, otherwise bit 2 selects a YUV image reader,
     * and any other value is reported as error -17 and gives null. For example, type 6 has both
     * bits set and gets the texture. The buffer size is set to the chosen preview size, so the
     * camera output matches it.
     */
    public final Surface createPreviewSurface(int outputType, int w, int h) {
        if ((outputType & 4) == 4) {
            surfaceTexture = CameraUtils.createPreviewTexture();
            surfaceTexture.setDefaultBufferSize(w, h);
            Logger5.info("HECamera2Impl", " initPreview surfaceTexture:" + surfaceTexture);
            return new Surface(surfaceTexture);
        } else if ((outputType & 2) == 2) {
            imageReaderHolder = new YuvImageReader(w, h, null);
            imageReaderHolder.listener = this;
            imageReaderHolder.imageReader.setOnImageAvailableListener(imageReaderHolder, null);
            Logger5.info("HECamera2Impl", " initPreview imageReader:" + imageReaderHolder);
            ImageReader reader = imageReaderHolder.imageReader;
            return reader != null ? reader.getSurface() : null;
        } else {
            notifyError(-17, 0, buildErrorMessage("unsupported outputType", null));
            return null;
        }
    }
}
