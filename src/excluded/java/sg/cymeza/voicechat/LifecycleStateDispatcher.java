/*
 * Runnable that calls a LifecycleCallback's methods v, b, u and c in that order, each gated by how
 * large the int field y on the held zzd object is, and passes v the bundle stored under key in
 * that object's x.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;

import com.google.android.gms.common.api.internal.LifecycleCallback;

public final class LifecycleStateDispatcher implements Runnable {
  public final com.google.android.gms.common.api.internal.zzd lifecycleFragment;
  public final LifecycleCallback callback;
  public final String key;

  public LifecycleStateDispatcher(com.google.android.gms.common.api.internal.zzd lifecycleFragment, LifecycleCallback callback, String key) {
    this.lifecycleFragment = lifecycleFragment;
    this.callback = callback;
    this.key = key;
  }

  // Replays the lifecycle stages the fragment has already reached on the callback.
  @Override
  public final void run() {
    // The thresholds are cumulative. A y of 3 calls v, b and u but not c, and a y of 0 or less
    // calls none of them.
    if (this.lifecycleFragment.y > 0) {
      LifecycleCallback callback = this.callback;
      Bundle savedState;
      // When x is null, v receives null.
      if (this.lifecycleFragment.x != null) {
        savedState = this.lifecycleFragment.x.getBundle(this.key);
      } else {
        savedState = null;
      }

      callback.v(savedState);
    }

    if (this.lifecycleFragment.y >= 2) {
      this.callback.b();
    }

    if (this.lifecycleFragment.y >= 3) {
      this.callback.u();
    }

    if (this.lifecycleFragment.y >= 4) {
      this.callback.c();
    }

  }
}
