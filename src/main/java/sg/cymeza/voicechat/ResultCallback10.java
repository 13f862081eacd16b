package sg.cymeza.voicechat;

import android.os.Bundle;

/**
 * Result of a login, lbs or linkd request, delivered as a Bundle (result_code and request-specific keys).
 */
public interface ResultCallback10 {
    void onResult(Bundle bundle);
}
