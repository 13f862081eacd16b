/*
 * Opens a camera capture session as one step of an async chain. apply first optionally closes
 * other camera users. Under the CaptureSessionImpl's lock, it then either returns a failed future
 * or registers the session and starts the open. The resulting future is kept in the impl's
 * openFuture field. The caller gets a future derived from that field.
 */
package sg.cymeza.voicechat;

import android.hardware.camera2.CameraDevice;
import android.os.Handler;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

public final class CaptureSessionOpener implements AsyncFunction {
    public final CaptureSessionImpl opener;
    public final CameraDevice val$cameraDevice;
    public final StateCallback val$delegateSessionStateCallback;
    public final List val$outputConfigurations;

    public CaptureSessionOpener(CaptureSessionImpl this$0, CameraDevice cameraDevice, StateCallback delegateSessionStateCallback, List outputConfigurations) {
        this.opener = this$0;
        this.val$cameraDevice = cameraDevice;
        this.val$delegateSessionStateCallback = delegateSessionStateCallback;
        this.val$outputConfigurations = outputConfigurations;
    }

    @Override
    public final ListenableFuture apply(Object obj) {
        CaptureSessionImpl captureSessionImpl = this.opener;
        CameraDevice cameraDevice = this.val$cameraDevice;
        StateCallback delegateSessionStateCallback = this.val$delegateSessionStateCallback;
        List outputConfigurations = this.val$outputConfigurations;
        // With closeUsersQuirk enabled, each camera user from the repository is closed before
        // anything else. This happens outside the lock.
        if (captureSessionImpl.closeUsersQuirk.enabled) {
            for (androidx.camera.camera2.internal.k cameraUser : (ArrayList<androidx.camera.camera2.internal.k>) captureSessionImpl.repository.getCameraUsers()) {
                cameraUser.close();
            }
        }
        captureSessionImpl.debugLog("start openCaptureSession");
        // The disabled check, the repository registration and the openFuture assignment all run
        // under one lock, so code that takes the same lock sees them together.
        synchronized (captureSessionImpl.lock) {
            ListenableFuture future;
            // A disabled opener gets an already-failed future holding a CancellationException. The
            // repository is not touched and openFuture keeps its previous value.
            if (captureSessionImpl.disabled) {
                CancellationException e = new CancellationException("Opener is disabled");
                future = new ImmediateFutures.Failed<>(e);
            } else {
                // The repository learns of this session before the open is started.
                captureSessionImpl.repository.onCreateCaptureSession(captureSessionImpl);
                Handler handler = captureSessionImpl.handler;
                CameraDeviceCompat deviceCompat = new CameraDeviceCompat(cameraDevice, handler);
                // The stored future comes from CallbackToFutureAdapter.z, given a resolver built
                // from the outputs, the handler-bound device wrapper and the delegate callback.
                CallbackToFutureAdapter.x openFuture = CallbackToFutureAdapter.z(new OpenCaptureSessionResolver(captureSessionImpl, outputConfigurations, deviceCompat, delegateSessionStateCallback));
                captureSessionImpl.openFuture = openFuture;
                OpenSessionCallback callback = new OpenSessionCallback(captureSessionImpl);
                DirectExecutor executor = CameraExecutors.directExecutor();
                // OpenSessionCallback is wrapped with the same future and handed over with a
                // direct executor.
                openFuture.v(new FutureUtils.CallbackListener<>(openFuture, callback), executor);
                future = FutureUtils.asFuture(captureSessionImpl.openFuture);
            }
            return future;
        }
    }
}
