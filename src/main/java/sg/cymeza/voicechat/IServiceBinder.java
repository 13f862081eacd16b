/*
 * Extends Android's IInterface without adding methods, so implementers supply only asBinder.
 */
package sg.cymeza.voicechat;

import android.os.IInterface;

public interface IServiceBinder extends IInterface {
}
