/*
 * An interface for a result that exposes a Google Play services Status through getStatus.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.common.api.Status;

public interface StatusResult {
    Status getStatus();
}
