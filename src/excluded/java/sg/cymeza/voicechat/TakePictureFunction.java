/*
 * Async step that ignores its Void input and starts a capture through the pipeline's processor
 * node, using the quality and rotation read from the first capture config.
 */
package sg.cymeza.voicechat;

import androidx.camera.core.processing.SurfaceProcessorNode;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;

public final class TakePictureFunction implements AsyncTransform {
    public final CaptureRequestProcessor pipeline;
    public final List configs;

    public TakePictureFunction(CaptureRequestProcessor pipeline, List list) {
        this.pipeline = pipeline;
        this.configs = list;
    }

    @Override
    public ListenableFuture apply(Object obj) {
        // The input carries no data; a value of any type other than Void would throw
        // ClassCastException here.
        Void unused = (Void) obj;
        CaptureRequestProcessor pipeline = this.pipeline;
        // Throws NullPointerException here if no pipeline was given.
        pipeline.getClass();
        List list = this.configs;
        // configs must hold at least one entry; quality falls back to 100 and rotation to 0 when
        // the config lacks them.
        int jpegQuality = ((Integer) ((androidx.camera.core.impl.e) list.get(0)).y.i(androidx.camera.core.impl.e.d, 100)).intValue();
        int rotationDegrees = ((Integer) ((androidx.camera.core.impl.e) list.get(0)).y.i(androidx.camera.core.impl.e.c, 0)).intValue();
        DialogCallback2 dialogCallback2 = (DialogCallback2) pipeline.completer;
        SurfaceProcessorNode processorNode = ((StreamSharingUseCase) dialogCallback2.delegate).processorNode;
        // Until the node exists, the call returns an already failed future instead of throwing.
        if (processorNode != null) {
            return processorNode.z.w(jpegQuality, rotationDegrees);
        }
        Exception exception = new Exception("Failed to take picture: pipeline is not ready.");
        return new ImmediateFuture.Failed(exception);
    }
}
