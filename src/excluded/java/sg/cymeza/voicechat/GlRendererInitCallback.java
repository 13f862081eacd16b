/*
 * Adapts GlSurfaceProcessor start-up to CallbackToFutureAdapter. The renderer, config and extras
 * are captured at construction. When a completer is attached, they go into a GlRendererInitTask,
 * which is queued on the processor.
 */
package sg.cymeza.voicechat;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.Map;

public final class GlRendererInitCallback implements CallbackToFutureAdapter.Resolver {
   public final GlSurfaceProcessor renderer;
   public final RendererConfig config;
   public final Map extras;

   public GlRendererInitCallback(GlSurfaceProcessor renderer, RendererConfig config, Map extras) {
      this.renderer = renderer;
      this.config = config;
      this.extras = extras;
   }

   @Override
   public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
      GlSurfaceProcessor processor = this.renderer;
      // getClass() throws NullPointerException at once if renderer is null, so a null processor
      // fails here and not inside the task.
      processor.getClass();
      GlRendererInitTask initTask = new GlRendererInitTask(processor, this.config, this.extras, completer);
      ProcessorAction fail = new ProcessorAction(0);
      processor.executeSafely(initTask, fail);
      // CallbackToFutureAdapter uses the returned object only as a debug label for the future.
      return "Init GlRenderer";
   }
}
