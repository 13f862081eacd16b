/*
 * Runs a still-capture request that must hold exactly one capture config. It starts the future
 * returned by y.e with the rotation and quality, then chains three transforms on it, each given
 * Singletons.getRegistry(). The result is a list future with one element.
 */
package sg.cymeza.voicechat;

import androidx.camera.core.impl.CameraControlInternal;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.Collections;
import java.util.List;

public final class CaptureRequestProcessor extends androidx.camera.core.impl.h {
    public final StreamSharingUseCase.Control completer;

    public CaptureRequestProcessor(CameraControlInternal cameraControlInternal, DialogCallback2 dialogCallback) {
        super(cameraControlInternal);
        this.completer = dialogCallback;
    }

    @Override
    public final ListenableFuture b(final int sensorRotation, final int jpegQuality, final List captureConfigList) {
        ListenableFuture<AsyncTaskPair> future;
        // The check requires exactly one entry, and it runs before y.e is called.
        Preconditions2.check("Only support one capture config.", captureConfigList.size() == 1);
        future = y.e(sensorRotation, jpegQuality);
        // In order, the steps are: unwrap the result of future, run TakePictureFunction with this
        // processor and the config list, then run FutureChain over the original future.
        return FutureUtils.allAsList(Collections.singletonList(FutureUtils.transform(FutureUtils.transform(FutureUtils.transform(ChainedFuture.from(future), new FutureUnwrapper(future), Singletons.getRegistry()), new TakePictureFunction(this, captureConfigList), Singletons.getRegistry()), new FutureChain(future, 1), Singletons.getRegistry())));
    }
}
