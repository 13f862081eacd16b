/*
 * Groups subscriptions so they can all be cancelled together, once. Children live in a LinkedList
 * that is created on the first add and guarded by the object's monitor. unsubscribe sets the
 * volatile flag and detaches the list under the lock, then cancels each child outside it. After
 * that, any subscription handed to addSubscription is cancelled at once instead of being stored.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;

public final class CompositeSubscription implements Subscription {
   public LinkedList subscriptions;
   public volatile boolean unsubscribed;

   @Override
   public final boolean isUnsubscribed() {
      return this.unsubscribed;
   }

   @Override
   public final void unsubscribe() {
      // This is an unlocked fast path on the volatile flag; the flag is checked again under the
      // lock, so two concurrent calls cancel the children only once.
      if (!this.unsubscribed) {
         Collection subscriptions;
         synchronized(this) {
            if (this.unsubscribed) {
               return;
            }

            this.unsubscribed = true;
            subscriptions = this.subscriptions;
            // Nulling the list under the lock keeps later adds away from it, and the children are
            // then cancelled without holding the monitor.
            this.subscriptions = null;
         }

         if (subscriptions != null) {
            ArrayList errors = null;

            // Failures are collected rather than thrown, so every child is tried even when an
            // earlier one throws.
            for(final Subscription unsubscribed : (Collection<Subscription>) subscriptions) {
               try {
                  unsubscribed.unsubscribe();
               } catch (Throwable e) {
                  if (errors == null) {
                     errors = new ArrayList();
                  }

                  errors.add(e);
               }
            }

            // The collected failures are rethrown only after the loop has finished; a null list
            // means no child failed.
            rx.exceptions.Exceptions.throwIfAny(errors);
         }
      }
   }

   public final void addSubscription(final Subscription s) {
      // A subscription that is already cancelled is neither stored nor cancelled again.
      if (!s.isUnsubscribed()) {
         if (!this.unsubscribed) {
            synchronized(this) {
               if (!this.unsubscribed) {
                  LinkedList subscriptions = this.subscriptions;
                  if (subscriptions == null) {
                     subscriptions = new LinkedList();
                     this.subscriptions = subscriptions;
                  }

                  subscriptions.add(s);
                  return;
               }
            }
         }

         // This is reached only when the composite is already cancelled, so the newcomer is
         // cancelled immediately.
         s.unsubscribe();
      }
   }

   public CompositeSubscription(final Subscription s) {
      // The list starts with s without checking whether s is already cancelled.
      this.subscriptions = new LinkedList();
      this.subscriptions.add(s);
   }

   public CompositeSubscription() {
   }
}
