/*
 * Binder interface type that declares no methods beyond IInterface.
 */
package sg.cymeza.voicechat;

import android.os.IInterface;

public interface IServiceMarker extends IInterface {
}
