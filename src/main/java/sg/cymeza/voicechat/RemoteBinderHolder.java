/*
 * Wraps a binder for IInterface use and gives it back from asBinder; the descriptor string is
 * stored, but nothing here reads it.
 */
package sg.cymeza.voicechat;

import android.os.IBinder;
import android.os.IInterface;

public class RemoteBinderHolder implements IInterface {

  public final IBinder binder;

  public final String descriptor;

  public RemoteBinderHolder(IBinder binder, String descriptor) {
    this.binder = binder;
    this.descriptor = descriptor;
  }

  @Override
  public final IBinder asBinder() {
    return this.binder;
  }

}
