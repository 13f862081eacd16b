/*
 * Binder interface that takes a Bundle and returns a Bundle in reply.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;
import android.os.IInterface;

public interface IBundleService extends IInterface {
  Bundle handle(Bundle bundle);
}
