/*
 * Binder interface type that extends IInterface and declares no methods of its own.
 */
package sg.cymeza.voicechat;

import android.os.IInterface;

public interface RemoteServiceInterface extends IInterface {}
