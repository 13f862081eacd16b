/*
 * Holds one shared state, either a value or a Failure, and pushes changes to listeners on their
 * own executors. setValue swaps the state and bumps a version under the lock. Only one thread at a
 * time walks the observers; concurrent setters just bump the version and leave the walking to that
 * thread. Each ObserverWrapper merges versions into a single queued run that reads the state
 * afresh and skips repeats.
 */
package sg.cymeza.voicechat;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * An implementation of ResultSource that contains a value or exception.
 */
public abstract class ObservableValue<T> implements ResultSource<T> {
  /**
   * Guards version, dispatching and the wrappers map; observers is copy-on-write and is walked
   * outside this lock.
   */
  public final Object lock = new Object();
  /**
   * Shared by reference with every wrapper, so a run delivers the state current when it reads, not
   * the state at notification time.
   */
  public final AtomicReference<Object /* T or Failure */> state;
  public int version = 0;
  public boolean dispatching = false;
  public final HashMap<Listener<? super T>, ObserverWrapper<T>> wrappers = new HashMap<>();
  public final CopyOnWriteArraySet<ObserverWrapper<T>> observers = new CopyOnWriteArraySet<>();

  public static abstract class Failure {
    public abstract Throwable getError();
  }

  public ObservableValue(Object state) {
    this.state = new AtomicReference<>(state);
  }

  public final void setValue(Object value) {
    int bumpedVersion = 0;
    Iterator<ObserverWrapper<T>> iterator = null;
    synchronized (lock) {
      Object oldValue = state.getAndSet(value);
      if (Objects.equals(oldValue, value)) {
        // nothing to do, everything is up to date
        return;
      }
      bumpedVersion = this.version = this.version + 1;
      if (dispatching) {
        // notifications for every observer are already queued
        return;
      }
      dispatching = true;
      iterator = observers.iterator();
    }
    for (;; iterator = observers.iterator()) {
      while (iterator.hasNext()) {
        iterator.next().dispatchVersion(bumpedVersion);
      }
      // Example: this thread dispatches version 5; meanwhile another setter makes it 6 and returns
      // because dispatching is set; here 6 differs from 5, so the observers are walked again for
      // 6.
      synchronized (lock) {
        // another value may have come in while we were trying to dispatch
        if (version != bumpedVersion) {
          // try again
          bumpedVersion = version;
          continue;
        }
        dispatching = false;
        return;
      }
    }
  }

  @Override
  @SuppressWarnings("unchecked")
  public final void addListener(Listener listener, Executor executor) {
    ObserverWrapper<T> wrapper = new ObserverWrapper<>(state, executor, listener);
    synchronized (lock) {
      // If this listener has been added before, we need to remove the old one
      removeWrapper(listener);
      wrappers.put(listener, wrapper);
      observers.add(wrapper);
    }
    // Version 0 exceeds the new wrapper's -1, so the listener soon receives the current state,
    // unless the executor throws.
    wrapper.dispatchVersion(0);
  }

  /**
   * Called inside lock by addListener and removeListener; deactivating the wrapper makes any
   * queued run return without delivering.
   */
  public final void removeWrapper(Listener<? super T> listener) {
    ObserverWrapper<T> wrapper = wrappers.remove(listener);
    if (wrapper != null) {
      wrapper.active.set(false);
      observers.remove(wrapper);
    }
  }

  @Override
  public final void removeListener(Listener<? super T> listener) {
    synchronized (lock) {
      removeWrapper(listener);
    }
  }

  @Override
  public final ListenableFuture<T> toFuture() {
    Object o = state.get();
    if (o instanceof Failure) {
      return androidx.camera.core.impl.utils.futures.Futures.immediateFailedFuture(((Failure) o).getError());
    } else {
      return FutureUtils.toOptional(o);
    }
  }

  public static final class ObserverWrapper<T> implements Runnable {
    public static final Object UNSET = new Object();

    public final AtomicBoolean active = new AtomicBoolean(true);
    public final AtomicReference<Object> state;
    public final Executor executor;
    public final Listener<? super T> observer;
    public Object lastValue = UNSET;
    public int lastVersion = -1;
    /**
     * True while a run is queued or active; further dispatchVersion calls then only raise
     * lastVersion.
     */
    public boolean dispatched = false;

    public ObserverWrapper(AtomicReference<Object> stateRef, Executor executor,
        Listener<? super T> observer) {
      this.state = stateRef;
      this.executor = executor;
      this.observer = observer;
    }

    public final void dispatchVersion(int version) {
      synchronized (this) {
        if (!active.get()) {
          return;
        }
        if (version <= lastVersion) {
          return;
        }
        lastVersion = version;
        if (dispatched) {
          return;
        }
        dispatched = true;
      }
      try {
        executor.execute(this);
      } catch (Throwable t) {
        // Rolled back when execute throws, so a later version can queue a run again; the throwable
        // itself is dropped.
        synchronized (this) {
          dispatched = false;
        }
      }
    }

    @Override
    public final void run() {
      Object newValue = null;
      int version = -1;
      synchronized (this) {
        if (!active.get()) {
          dispatched = false;
          return;
        }
        version = lastVersion;
        newValue = this.state.get();
      }
      for (;;) {
        // Example: if A was last delivered and then B and A are set before this run reads the
        // state, the run sees A, which equals lastValue, and delivers nothing.
        if (!Objects.equals(lastValue, newValue)) {
          lastValue = newValue;
          if (newValue instanceof Failure) {
            observer.onError(((Failure) newValue).getError());
          } else {
            // anything that is not a Failure is a value of type T
            @SuppressWarnings("unchecked") T value = (T) newValue;
            observer.onSuccess(value);
          }
        }
        synchronized (this) {
          // Check for changes to push
          if (version == lastVersion || !active.get()) {
            dispatched = false;
            return;
          } else {
            // lastVersion moved during the callback, say from 5 to 7, so the state is read again;
            // the intermediate values are not delivered one by one.
            version = lastVersion;
            newValue = this.state.get();
            continue;
          }
        }
      }
    }
  }
}
