/*
 * Abstract base joining Binder and IInterface, so one subclass object acts as both the binder and
 * its interface.
 */
package sg.cymeza.voicechat;

import android.os.Binder;
import android.os.IInterface;

public abstract class BinderStub
        extends Binder
        implements IInterface {
}
