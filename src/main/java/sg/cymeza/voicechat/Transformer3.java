package sg.cymeza.voicechat;

import android.os.IBinder;

/**
 * Builds the interface for a service binder: the same-process implementation or a proxy. T does
 * not appear in the method signature.
 */
public interface Transformer3<T> {
  Object transform(IBinder binder);
}
