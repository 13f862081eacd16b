package sg.cymeza.voicechat;

import android.os.IInterface;

/**
 * Declares no members beyond those inherited from IInterface.
 */
public interface BinderServiceInterface extends IInterface {
}
