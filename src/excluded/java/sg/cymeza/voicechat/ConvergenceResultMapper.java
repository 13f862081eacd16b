package sg.cymeza.voicechat;

import android.hardware.camera2.TotalCaptureResult;

import com.google.common.util.concurrent.ListenableFuture;

public final class ConvergenceResultMapper implements AsyncTransform {
    public final int flags;
    public final CapturePipeline.TimeoutConfig owner;

    public ConvergenceResultMapper(CapturePipeline.TimeoutConfig owner, int flags) {
        this.owner = owner;
        this.flags = flags;
    }

    /**
     * Maps each TotalCaptureResult to the future from the owner's resultHandler. The flags only
     * decide whether the timeout is updated first.
     */
    @Override
    public final ListenableFuture apply(Object input) {
        TotalCaptureResult result = (TotalCaptureResult) input;
        CapturePipeline.TimeoutConfig config = this.owner;
        if (CapturePipeline.isConverged(this.flags, result)) {
            // the new value is read through a null reference
            config.timeout = ((CapturePipeline.TimeoutConfig) null).extendedTimeout;
        }
        return config.resultHandler.handle(result);
    }
}
