/*
 * Links a consumer to a provider's surface once an input future yields a Surface. apply first
 * checks that the consumer is still open; a closed consumer becomes an already-failed future
 * instead of a thrown exception. It then wraps the surface with the provider's current size, the
 * stored index and both requests, and stores the wrapper on the consumer. When the wrapper's close
 * future finishes, a TaskRunner3 built for the consumer runs on the shared registry executor.
 */
package sg.cymeza.voicechat;

import android.util.Size;
import android.view.Surface;

import androidx.camera.core.impl.DeferrableSurface;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.Objects;

public final class SurfaceConsumerFunction implements AsyncTransform {
    public final SurfaceProvider.Request callback;
    public final int index;
    public final ServiceTask2.Consumer consumer;
    public final ServiceTask2 owner;
    public final SurfaceProvider.Request transform;

    public SurfaceConsumerFunction(
            ServiceTask2 providerService,
            ServiceTask2.Consumer consumer,
            int index,
            SurfaceRequestImpl transform,
            SurfaceRequestImpl callback) {
        this.owner = providerService;
        this.consumer = consumer;
        this.index = index;
        this.transform = transform;
        this.callback = callback;
    }

    @Override
    public final ListenableFuture apply(Object input) {
        ServiceTask2.Consumer consumer = this.consumer;
        Surface inputSurface = (Surface) input;
        ServiceTask2 owner = this.owner;
        int index = this.index;
        SurfaceProvider.Request consumerTransform = transform;
        SurfaceProvider.Request providerRequest = callback;
        // A null input fails here with a NullPointerException, before the consumer or owner is
        // touched.
        Objects.requireNonNull(inputSurface);

        try {
            // Fails when the consumer surface is already closed
            consumer.ensureOpen();
        } catch (DeferrableSurface.SurfaceClosedException exception) {
            return new ImmediateFuture.Failed(exception);
        }

        Size providerSize = owner.sizeProvider.getSize();
        int targetRotation = index;

        SurfaceWrapper wrapper = new SurfaceWrapper(
                inputSurface,
                targetRotation,
                providerSize,
                consumerTransform,
                providerRequest);

        TaskRunner3 linker = new TaskRunner3(consumer, 0);
        wrapper.closeFuture.delegate.addListener(linker, Singletons.getRegistry());

        // Each consumer takes exactly one wrapper; a second apply on the same consumer fails this
        // check rather than replacing the existing link.
        Preconditions2.check("Consumer can only be linked once.", consumer.link == null);
        consumer.link = wrapper;

        // The caller's future is built from the wrapper by FutureUtils.toOptional, not from the
        // raw surface.
        return FutureUtils.toOptional(wrapper);
    }
}
