/*
 * Implements DeviceInfoProvider by forwarding each call to the camera service binder kept in the
 * shared holder returned by HERuntime.getService(). The constructor waits up to one second for the
 * connection signal, then initializes the service with the device id. Every operation re-reads
 * cameraService from the holder, so a service connected later is picked up; when it is null or the
 * remote call throws RemoteException, the method logs and returns 0. bind stores the listeners in
 * the holder before registering the holder's stubs with the service.
 */
package sg.cymeza.voicechat;

import android.os.RemoteException;
import android.util.Log;

import java.util.concurrent.TimeUnit;

import sg.vs.libvideo_v2.cam.runtime.HERuntime;

public final class HeServiceClient implements DeviceInfoProvider {
    public final String deviceId;

    public HeServiceClient(String deviceId) {
        super();
        this.deviceId = deviceId;
        var service = HERuntime.getService();
        try {
            // The wait is capped at 1000 ms and its boolean result is ignored, so construction
            // continues either way and the null check below decides whether init runs.
            service.connectedSignal.tryAcquire(1000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Logger5.log("HEService", "HEService init:" + Log.getStackTraceString(e));
        }
        // If the service has not connected by now, init is skipped and nothing here retries it.
        if (service.cameraService != null) {
            try {
                Logger5.log("HEService", "HEService init:" + deviceId);
                service.cameraService.init(deviceId);
            } catch (RemoteException e) {
                Logger5.log("HEService", "HEService init:" + Log.getStackTraceString(e));
            }
        }
    }

    @Override
    public final int sendRequest(int requestCode, int width, int height, int bufferType, String extra) {
        Logger5.log("HEServiceOperator", "open:" + requestCode + ";[" + width + "*" + height + "]," + bufferType);
        var service = HERuntime.getService();
        Logger5.log("HEService", "HEService open, requestCode:" + requestCode + ";[" + width + "*" + height + "],bufferType:" + bufferType + ";service:" + service.cameraService);
        // Reading the field once into a local keeps the null check and the call on the same
        // reference even if the holder's field changes in between.
        IHeService cameraService = service.cameraService;
        if (cameraService != null) {
            try {
                return cameraService.open(requestCode, width, height, bufferType, extra);
            } catch (RemoteException e) {
                Logger5.log("HEService", "HEService open:" + Log.getStackTraceString(e));
                return 0;
            }
        } else {
            return 0;
        }
    }

    @Override
    public final int getStatus() {
        IHeService iHEService = HERuntime.getService().cameraService;
        if (iHEService != null) {
            try {
                return iHEService.isFacingFront();
            } catch (RemoteException e) {
                Logger5.log("HEService", "HEService isFacingFront:" + Log.getStackTraceString(e));
            }
        }
        return 0;
    }

    @Override
    public final String getDeviceId() {
        return this.deviceId;
    }

    @Override
    public final int getValue(int i) {
        Logger5.log("HEServiceOperator", "close:" + i);
        var service = HERuntime.getService();
        Logger5.log("HEService", "HEService close:" + i);
        IHeService cameraService = service.cameraService;
        if (cameraService != null) {
            try {
                return cameraService.close(i);
            } catch (RemoteException e) {
                Logger5.log("HEService", "HEService close:" + Log.getStackTraceString(e));
                return 0;
            }
        } else {
            return 0;
        }
    }

    @Override
    public final int getCount(int i, int j) {
        IHeService iHEService = HERuntime.getService().cameraService;
        if (iHEService != null) {
            try {
                return iHEService.queryParam(i, j);
            } catch (RemoteException e) {
                Logger5.log("HEService", "HEService queryParam:" + Log.getStackTraceString(e));
            }
        }
        return 0;
    }

    @Override
    public final int getState() {
        IHeService iHEService = HERuntime.getService().cameraService;
        if (iHEService != null) {
            try {
                return iHEService.getOrientation();
            } catch (RemoteException e) {
                Logger5.log("HEService", "HEService getOrientation:" + Log.getStackTraceString(e));
            }
        }
        return 0;
    }

    @Override
    public final int invoke(int i, int j, int[] values, Object extra) {
        IHeService iCameraService = HERuntime.getService().cameraService;
        if (iCameraService != null) {
            try {
                return iCameraService.applyParam(i, j, values);
            } catch (RemoteException e) {
                Logger5.log("HEService", "HEService applyParam:" + Log.getStackTraceString(e));
            }
        }
        return 0;
    }

    @Override
    public final void bind(CameraListener2 cameraListener, ChatMarkerInterface2 iCameraMediaListener) {
        // The listeners are stored in the holder even when the service is not connected, and the
        // service is given the holder's own stubs rather than the passed listeners.
        HEServiceCameraHolder holder = HERuntime.getService();
        holder.frameListener = cameraListener;
        holder.cameraEventSink = iCameraMediaListener;
        if (holder.cameraService != null) {
            try {
                Logger5.log("HEService", "HEService setListener:" + cameraListener + ";" + iCameraMediaListener);
                holder.cameraService.setListener(holder.cameraListenerStub, holder.mediaReporterStub);
            } catch (RemoteException e) {
                Logger5.log("HEService", "HEService setListener:" + Log.getStackTraceString(e));
            }
        }
    }
}
