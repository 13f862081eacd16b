/*
 * Wraps a camera operator chosen by process type and forwards most calls to it, adding exposure
 * and focus metering for the two main-process types. For those types, bind builds a metering state
 * holding an ExposureMeter, the caller's listener and a MeteringCameraListener. It then hands that
 * MeteringCameraListener to the delegate in place of the caller's listener. Later
 * ExposureFocusTouch invokes are answered by the meter instead of the delegate, so bind has to run
 * before any such touch request. BackProcess instances pass every call straight through.
 */
package sg.vs.libvideo_v2.cam.camera2;

import sg.cymeza.voicechat.CameraHost;
import sg.cymeza.voicechat.CameraListener;
import sg.cymeza.voicechat.CameraOperator;
import sg.cymeza.voicechat.ChatMarker;
import sg.cymeza.voicechat.HostCameraOperator;
import sg.cymeza.voicechat.MeteringCameraListener;
import sg.cymeza.voicechat.MeteringState;
import sg.cymeza.voicechat.OperatorListener;
import sg.cymeza.voicechat.ServiceCameraOperator;
import sg.vs.libvideo_v2.HEABConfig;
import sg.vs.libvideo_v2.cam.abs.HECameraKey;
import sg.vs.libvideo_v2.cam.metering.ExposureMeter;
import sg.vs.libvideo_v2.cam.metering.HEManualType;

public final class HECamera2Operator implements CameraOperator {
    public final String deviceId;
    public final CameraOperator delegate;
    public OperatorListener listener;
    /**
     * Volatile so the double-checked creation in getMeteringState publishes a fully set up state
     * to other threads.
     */
    public volatile MeteringState meteringState;
    public final Type type;
    /**
     * Request ID of the latest ExposureFocusTouch handled locally; it is set in invoke and not
     * read within this class.
     */
    public int lastTouchId;
    public enum Type {
        MainProcess_Service,
        MainProcess_Thread,
        BackProcess
    }

    public HECamera2Operator(CameraHost host, String deviceId, Type type) {
        this.type = type;
        this.deviceId = deviceId;
        // MainProcess_Thread and BackProcess go through the host-backed operator; only
        // MainProcess_Service uses the service operator, which is given no host.
        if (type == Type.MainProcess_Thread || type == Type.BackProcess) {
            this.delegate = new HostCameraOperator(host, deviceId);
        } else {
            this.delegate = new ServiceCameraOperator(deviceId);
        }
    }

    @Override
    public int sendRequest(int what, int arg1, int arg2, int arg3, String extra) {
        return this.delegate.sendRequest(what, arg1, arg2, arg3, extra);
    }

    @Override
    public int getStatus() {
        return this.delegate.getStatus();
    }

    @Override
    public String getDeviceId() {
        return this.deviceId;
    }

    @Override
    public int getValue(int what) {
        return this.delegate.getValue(what);
    }

    @Override
    public int getCount(int what, int arg1) {
        return this.delegate.getCount(what, arg1);
    }

    @Override
    public int getState() {
        return this.delegate.getState();
    }

    /**
     * Creates the state lazily under a lock on this operator, with manual metering starting at
     * TYPE_MANUAL_CLOSE; the meter itself is filled in only by bind.
     */
    public MeteringState getMeteringState() {
        if (this.meteringState == null) {
            synchronized (this) {
                if (this.meteringState == null) {
                    MeteringState state = new MeteringState();
                    state.manualType = HEManualType.TYPE_MANUAL_CLOSE;
                    this.meteringState = state;
                }
            }
        }
        return this.meteringState;
    }

    @Override
    public int invoke(int request, int key, int[] data, Object object) {
        // data must hold at least four ints, which go to the meter in order along with the stored
        // meter area and lock flag.
        if (key == HECameraKey.ExposureFocusTouch.key() && (this.type == Type.MainProcess_Thread || this.type == Type.MainProcess_Service)) {
            this.lastTouchId = request;
            MeteringState meteringState = getMeteringState();
            int requestExposureFocus = meteringState.meter.requestExposureFocus(data[0], data[1], data[2], data[3], meteringState.meterY, meteringState.meterHeight, meteringState.meterX, meteringState.locked);
            // A result of -1 is reported to the caller's listener as event code 3, with the key in
            // the int array, and -1 is still returned.
            if (requestExposureFocus == -1 ) {
                CameraListener meterListener = meteringState.meterListener;
                if (meterListener != null) {
                    meterListener.onCameraEvent(request, this.deviceId, 3, null, new int[]{key}, null);
                }
            }
            return requestExposureFocus;
        } else {
            return this.delegate.invoke(request, key, data, object);

        }
    }

    @Override
    public void bind(CameraListener cameraListener, ChatMarker chatMarker) {
        CameraListener cb = cameraListener;
        // Only main-process operators get metering; BackProcess binds the caller's listener
        // unchanged.
        boolean withMetering = this.type == Type.MainProcess_Thread || this.type == Type.MainProcess_Service;
        CameraOperator target = this.delegate;
        if (withMetering) {
            MeteringState meteringState = getMeteringState();
            if (this.listener == null) {
                this.listener = new OperatorListener(this);
            }
            OperatorListener operatorListener = this.listener;
            meteringState.meterListener = cameraListener;
            // Each bind replaces the meter and the listener it reports to, while the
            // OperatorListener and MeteringCameraListener are each created only once per operator.
            meteringState.meter = new ExposureMeter(cameraListener, operatorListener);

            // The global manual type is copied into the state on every bind; only values ordered
            // after TYPE_MANUAL_CLOSE are pushed to the meter.
            HEManualType type = meteringState.manualType = HEABConfig.manualType;
            if (type.ordinal() > HEManualType.TYPE_MANUAL_CLOSE.ordinal()) {
                ExposureMeter meter = meteringState.meter;
                // the configured manual type is applied only once per meter
                synchronized (meter) {
                    if (!meter.manualTypeApplied) {
                        meter.manualType = type;
                        meter.manualTypeApplied = true;
                    }
                }
            }

            if (meteringState.meterConfig == null) {
                meteringState.meterConfig = new MeteringCameraListener(meteringState);
            }
            // The delegate receives the metering listener built around the shared metering state,
            // not the caller's listener.
            cb = meteringState.meterConfig;
        }
        target.bind(cb, chatMarker);
    }
}
