/*
 * Turns a Boolean decision into a future. TRUE registers a capture-result listener on the camera
 * control and returns a future built with the configured timeout and scheduler. FALSE or null
 * returns an already completed future holding null.
 */
package sg.cymeza.voicechat;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.TimeUnit;

public final class TokenFutureMapper implements AsyncTransform {
    public final CapturePipeline.TimeoutConfig config;

    public TokenFutureMapper(CapturePipeline.TimeoutConfig timeoutConfig) {
        this.config = timeoutConfig;
    }

    @Override // sg.cymeza.voicechat.AsyncTransform
    public final ListenableFuture apply(Object obj) {
        Boolean bool = (Boolean) obj;
        CapturePipeline.TimeoutConfig timeoutConfig = this.config;
        // getClass() throws on a null config before either branch runs.
        timeoutConfig.getClass();
        // Boolean.TRUE.equals treats null as false, so a null input takes the immediate-null
        // branch.
        if (Boolean.TRUE.equals(bool)) {
            long timeoutNanos = timeoutConfig.timeoutNanos;
            CaptureResultListener captureResultListener = new CaptureResultListener();
            // The timeout is held in nanoseconds and truncated to milliseconds, so 1,500,000,000
            // ns becomes 1500 ms and 999,999 ns becomes 0 ms.
            long timeoutMillis = TimeUnit.NANOSECONDS.toMillis(timeoutNanos);
            CapturePipeline.ResultCompleter resultCompleter = new CapturePipeline.ResultCompleter(captureResultListener);
            CameraControlImpl cameraControl = timeoutConfig.cameraControl;
            cameraControl.addCaptureResultListener(resultCompleter);
            ReportRunnable reportRunnable = new ReportRunnable(0, cameraControl, resultCompleter);
            CallbackToFutureAdapter.x completer = resultCompleter.completer;
            completer.y.v(reportRunnable, cameraControl.executor);
            return CallbackToFutureAdapter.z(new TimeoutCallback(timeoutMillis, completer, timeoutConfig.scheduler));
        }
        return Executors.immediateFuture(null);
    }
}
