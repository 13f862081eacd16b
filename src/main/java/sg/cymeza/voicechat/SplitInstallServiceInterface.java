/*
 * A binder interface type that adds nothing beyond what IInterface declares.
 */
package sg.cymeza.voicechat;

import android.os.IInterface;

public interface SplitInstallServiceInterface extends IInterface {
}
