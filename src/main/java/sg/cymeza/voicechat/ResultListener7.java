/*
 * Callback for integer status changes and received Bundle data.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;

public interface ResultListener7 {
    void onStatusChanged(int status);

    void onDataReceived(Bundle bundle);
}
