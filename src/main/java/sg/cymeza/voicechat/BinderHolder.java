/*
 * Wraps an IBinder so a Provider3 caller gets that same binder from get().
 */
package sg.cymeza.voicechat;

import android.os.IBinder;

public final class BinderHolder implements Provider3 {
  public final IBinder binder;

  public BinderHolder(IBinder binder) {
    this.binder = binder;
  }

  @Override
  public final Object get() {
    return this.binder;
  }
}
