/*
 * Registers a DeferredIdleHandler on the calling thread's message queue, which needs a Looper.
 */
package sg.dalvadex.live.performance.crash;

import android.os.Looper;


public final class IdleHandlerInstaller implements Runnable {
  @Override
  public void run() {
    Looper.myQueue().addIdleHandler(new DeferredIdleHandler());
  }
}
