package sg.cymeza.voicechat;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

public final class ConfigFlushFunction implements AsyncTransform {
    public final CapturePipeline.TorchTask task;

    public ConfigFlushFunction(CapturePipeline.TorchTask torchTask) {
        this.task = torchTask;
    }

    @Override
    public final ListenableFuture apply(Object obj) {
        CameraSession session;
        CapturePipeline.TorchTask task = this.task;
        // The input is ignored. Only an enabled torch task flushes its camera session; otherwise a
        // future of toOptional(null) is returned.
        if (task.enabled) {
            session = task.cameraControl.session;
            return CallbackToFutureAdapter.z(new SessionFlushResolver(session, 1));
        }
        return FutureUtils.toOptional(null);
    }
}
