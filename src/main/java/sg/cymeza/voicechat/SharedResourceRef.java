/*
 * Reference-counted handle over a SharedReference. Each open handle holds one count on the shared
 * value, clone makes a new handle on the same value, and close gives the count back only once.
 * When the last count is deleted, the SharedReference passes the value to its releaser, and
 * CLOSEABLE_RELEASER closes Closeable values quietly. The static helpers accept null and create,
 * clone or close handles in bulk. finalize closes a handle that was dropped while still open.
 */
package sg.cymeza.voicechat;

import com.facebook.common.references.SharedReference;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SharedResourceRef<T> implements Cloneable, Closeable {
   /**
    * With swallowIOException set to true, Closeables.close already hides IO failures; the catch
    * exists only because the checked exception must be handled.
    */
   public static final CloseableReleaser CLOSEABLE_RELEASER = new CloseableReleaser() {
      @Override
      public final void release(Object value) {
         Closeable closeable = (Closeable)value;
         try {
            com.facebook.common.internal.Closeables.close(closeable, true);
         } catch (IOException e) {
            // closing failures are ignored
         }
      }
   };
   /**
    * Guarded by this object's monitor. Once it is true, get and clone fail their state checks and
    * close returns early.
    */
   public boolean closed;
   public final SharedReference<T> sharedReference;

   /**
    * Used by clone: it adds one count to an existing shared value, so each handle owns exactly one
    * count.
    */
   public SharedResourceRef(SharedReference<T> sharedReference) {
      this.sharedReference = sharedReference;
      sharedReference.addReference();
   }

   /**
    * The new SharedReference is created around the value and its releaser, and this handle owns
    * its initial count.
    */
   public SharedResourceRef(T t, CloseableReleaser<T> resourceReleaser) {
      this.sharedReference = new SharedReference<>(t, resourceReleaser);
   }

   public static boolean isValid(SharedResourceRef<?> closeableReference) {
      return closeableReference != null && closeableReference.isOpen();
   }

   /**
    * A null value gives null rather than a handle, so callers must check the result; isValid
    * accepts null.
    */
   public static <T extends Closeable> SharedResourceRef<T> of(T t) {
      if(t == null) {
         return null;
      }
      return new SharedResourceRef<>(t, CLOSEABLE_RELEASER);
   }

   public static <T> SharedResourceRef<T> ofWithReleaser(T t, CloseableReleaser<T> resourceReleaser) {
      if(t == null) {
         return null;
      }
      return new SharedResourceRef<>(t, resourceReleaser);
   }

   public static void closeAll(List closeableReferences) {
      if(closeableReferences != null) {
         Iterator iterator = closeableReferences.iterator();

         while(iterator.hasNext()) {
            closeQuietly((SharedResourceRef)iterator.next());
         }
      }
   }

   public static void closeQuietly(SharedResourceRef<?> closeableReference) {
      if(closeableReference != null) {
         closeableReference.close();
      }
   }

   /**
    * The lock on the source stops it from closing between the open check and the clone. A null or
    * closed source gives null instead of throwing.
    */
   public static <T> SharedResourceRef<T> cloneOrNull(SharedResourceRef<T> closeableReference) {
      SharedResourceRef<T> copy = null;
      if(closeableReference != null) {
         synchronized(closeableReference) {
            if(closeableReference.isOpen()) {
               copy = closeableReference.clone();
            }
         }
      }
      return copy;
   }

   /**
    * A null list returns null. Otherwise the output keeps the input's order and size, and null or
    * closed entries become null elements.
    */
   public static ArrayList cloneAll(List closeableReferences) {
      if(closeableReferences == null) {
         return null;
      }

      ArrayList clones = new ArrayList<>(closeableReferences.size());
      Iterator iterator = closeableReferences.iterator();

      while(iterator.hasNext()) {
         clones.add(cloneOrNull((SharedResourceRef)iterator.next()));
      }

      return clones;
   }

   @Override
   public final void close() {
      // Only the first close deletes the count, so the shared count is never released twice by one
      // handle. deleteReference runs outside the lock.
      synchronized(this) {
         if(this.closed) {
            return;
         }
         this.closed = true;
      }
      this.sharedReference.deleteReference();
   }

   @Override
   public final void finalize() throws Throwable {
      // A handle collected while still open is logged with its identity hashes and the value's
      // class, then closed so its count is not leaked.
      try {
         synchronized(this) {
            if(this.closed) {
               return;
            }
         }
         com.facebook.common.logging.FLog.w(SharedResourceRef.class, "Finalized without closing: %x %x (type = %s)", System.identityHashCode(this),
                 System.identityHashCode(this.sharedReference), this.sharedReference.get().getClass().getName());
         close();
      } finally {
         super.finalize();
      }
   }

   public final synchronized T get() {
      // Reading after close fails the state check instead of returning a value that may already be
      // released.
      Checks.checkState(!this.closed);
      return this.sharedReference.get();
   }

   public final synchronized boolean isOpen() {
      return !this.closed;
   }

   @Override
   public final synchronized SharedResourceRef<T> clone() {
      // Cloning a closed handle fails the state check; cloneOrNull is the form that does not
      // throw.
      Checks.checkState(isOpen());
      return new SharedResourceRef<>(this.sharedReference);
   }
}
