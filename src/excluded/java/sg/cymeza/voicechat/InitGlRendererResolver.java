/*
 * Bridges a completer callback to GL setup: given the completer, it schedules a GlInitTask
 * carrying the binding, params and options on the binding's GL thread, with GlTaskFallback as the
 * second task.
 */
package sg.cymeza.voicechat;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.Map;

public final class InitGlRendererResolver
        implements CallbackToFutureAdapter.y {
    public final SurfaceBinding binding;
    public final GlInitParams params;
    public final Map options;

    public InitGlRendererResolver(SurfaceBinding surfaceBinding, GlInitParams params, Map map) {
        this.binding = surfaceBinding;
        this.params = params;
        this.options = map;
    }

    @Override
    public final Object v(CallbackToFutureAdapter.z completer) {
        SurfaceBinding surfaceBinding = this.binding;
        // Throws NullPointerException early if no binding was given.
        surfaceBinding.getClass();
        surfaceBinding.runOnGlThread(new GlInitTask(surfaceBinding, this.params, this.options, completer), new GlTaskFallback(0));
        return "Init GlRenderer";
    }
}
