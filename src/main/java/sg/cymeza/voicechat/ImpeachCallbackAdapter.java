/*
 * Adapts a map-result listener to a Kotlin one-argument function: it logs, then calls the function
 * with true on any result and with false on an error code.
 */
package sg.cymeza.voicechat;

import android.os.IBinder;
import android.os.RemoteException;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class ImpeachCallbackAdapter implements MapResultListener {

  public final Function1 callback;

  public ImpeachCallbackAdapter(Function1 callback) {
    this.callback = callback;
  }

  @Override
  public final IBinder asBinder() {
    // Returns null, so no binder stands behind this listener object.
    return null;
  }

  @Override
  public final void onMapResult(Map result) throws RemoteException {
    LogFacade.info("GroupChatImpeachUtils", "impeach success");
    callback.invoke(true);
  }

  @Override
  public final void onErrorCode(int reason) throws RemoteException {
    LogFacade.error("GroupChatImpeachUtils", "impeach failed,reason:" + reason);
    callback.invoke(false);
  }
}
