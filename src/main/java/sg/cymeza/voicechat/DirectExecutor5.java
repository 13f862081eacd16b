/*
 * Executor that runs each task at once on the calling thread; INSTANCE is a shared instance.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.Executor;

public final class DirectExecutor5 implements Executor {
   public static final DirectExecutor5 INSTANCE = new DirectExecutor5();

   @Override
   public final void execute(Runnable r) {
      r.run();
   }
}
