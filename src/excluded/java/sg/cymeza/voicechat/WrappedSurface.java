/*
 * DeferrableSurface backed by a Surface that already exists. u returns it through
 * FutureUtils.toOptional, and the three-argument constructor also passes the format and size to
 * the base class.
 */
package sg.cymeza.voicechat;

import android.util.Size;
import android.view.Surface;

import androidx.camera.core.impl.DeferrableSurface;

import com.google.common.util.concurrent.ListenableFuture;

public final class WrappedSurface extends DeferrableSurface {
    public final Surface surface;

    public WrappedSurface(Surface surface) {
        this.surface = surface;
    }

    public WrappedSurface(Surface surface, Size size, int format) {
        super(format, size);
        this.surface = surface;
    }

    @Override
    public final ListenableFuture<Surface> u() {
        return FutureUtils.toOptional(this.surface);
    }
}
