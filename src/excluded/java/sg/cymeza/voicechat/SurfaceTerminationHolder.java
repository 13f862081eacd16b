package sg.cymeza.voicechat;

import androidx.camera.core.impl.DeferrableSurface;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import sg.ixvalin.live.uidesign.empty_blank.UIDesignEmptyLayout;

/**
 * One holder serves two roles; each method casts it to the type it needs, so a wrong object throws
 * ClassCastException.
 */
public final class SurfaceTerminationHolder implements CallbackToFutureAdapter.Resolver, UIDesignEmptyLayout.ActionListener {
    public final Object holder;

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        DeferrableSurface deferrableSurface = (DeferrableSurface) this.holder;
        // The completer is stored under the surface's lock z.
        synchronized (deferrableSurface.z) {
            deferrableSurface.w = completer;
        }
        // This string only labels the future in its toString output.
        return "DeferrableSurface-termination(" + deferrableSurface + ")";
    }

    @Override
    public final void onAction() {
        Function0<Unit> function0 = ((WebDelegate) this.holder).builder.callback;
        if (function0 != null) {
            function0.invoke();
        }
    }

    public SurfaceTerminationHolder(Object holder) {
        this.holder = holder;
    }
}
