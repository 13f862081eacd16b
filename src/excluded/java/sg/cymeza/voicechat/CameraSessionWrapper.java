/*
 * Adapts a CameraCaptureSession to CaptureSessionSupport.SessionImpl. Each request method wraps
 * the caller's Executor and CaptureCallback in one ExecutorCallback, because the session API takes
 * a callback plus a Handler. The Handler comes from the HandlerHolder stored at construction. Each
 * method returns the session's own result.
 */
package sg.cymeza.voicechat;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public class CameraSessionWrapper implements CaptureSessionSupport.SessionImpl {
    public final CameraCaptureSession session;

    /**
     * Typed as Object, but the constructor only stores a HandlerHolder, so the casts in both
     * request methods succeed.
     */
    public final Object handlerHolder;

    public CameraSessionWrapper(CameraCaptureSession session, HandlerHolder handler) {
        super();
        // A null session throws NullPointerException here rather than at the first request.
        session.getClass();
        this.session = session;
        this.handlerHolder = handler;
    }

    @Override
    public int setRepeatingRequest(CaptureRequest request, Executor executor, CameraCaptureSession.CaptureCallback listener) throws CameraAccessException {
        CaptureSessionSupport.ExecutorCallback callbackExecutor = new CaptureSessionSupport.ExecutorCallback(executor, listener);
        HandlerHolder holder = (CameraSessionWrapper.HandlerHolder) handlerHolder;

        // Returns the capture sequence id the session assigns to this repeating request.
        return session.setRepeatingRequest(request, callbackExecutor, holder.handler);
    }

    @Override
    public int captureBurst(ArrayList requests, Executor executor, CameraCaptureSession.CaptureCallback listener) throws CameraAccessException {
        CaptureSessionSupport.ExecutorCallback callbackExecutor = new CaptureSessionSupport.ExecutorCallback(executor, listener);
        HandlerHolder holder = (CameraSessionWrapper.HandlerHolder) handlerHolder;

        // Each request in the burst reports through the same wrapped callback and handler.
        return session.captureBurst(requests, callbackExecutor, holder.handler);
    }


    /**
     * Carries the Handler on which session callbacks are delivered.
     */
    public static final class HandlerHolder {
        public final Handler handler;

        public HandlerHolder(Handler handler) {
            super();
            this.handler = handler;
        }
    }
}
