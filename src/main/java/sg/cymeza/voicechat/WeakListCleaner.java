/*
 * Removes one ChatMessageListener from the owner's weak listener list, pruning cleared references
 * in the same pass.
 */
package sg.cymeza.voicechat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public final class WeakListCleaner implements Runnable {
  public final ListenerManager owner;
  public final ChatMessageListener listener;

  public WeakListCleaner(ListenerManager owner, ChatMessageListener listener) {
    this.owner = owner;
    this.listener = listener;
  }

  @Override
  public final void run() {
    // Matches are collected and removed only after the loop, so the list is not changed while it
    // is iterated. removeAll compares WeakReference objects by identity, because WeakReference
    // keeps Object.equals.
    ArrayList removals = new ArrayList();
    Iterator iterator = this.owner.messageListeners.iterator();
    while (iterator.hasNext()) {
      WeakReference ref = (WeakReference) iterator.next();
      if (ref.get() != null && ref.get() != this.listener) {
        // Live reference to another listener; keep it.
        continue;
      }
      // Cleared reference or the listener being removed.
      removals.add(ref);
    }
    if (!removals.isEmpty()) {
      this.owner.messageListeners.removeAll(removals);
    }
  }
}
