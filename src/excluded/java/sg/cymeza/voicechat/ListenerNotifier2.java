/*
 * A Runnable that calls execute() on each task in the shared list VKSdk.u, in list order. The
 * constructor ignores both token arguments.
 */
package sg.cymeza.voicechat;

import com.vk.sdk.VKSdk;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerNotifier2 implements Runnable {
   public ListenerNotifier2(AccessTokenInfo previous, AccessTokenInfo current) {
   }

   @Override
   public final void run() {
      // Iterating a CopyOnWriteArrayList walks a snapshot, so tasks added or removed while this
      // loop runs don't change this pass.
      for (AbstractTask task : (CopyOnWriteArrayList<AbstractTask>) VKSdk.u) {
         task.execute();
      }
   }
}
