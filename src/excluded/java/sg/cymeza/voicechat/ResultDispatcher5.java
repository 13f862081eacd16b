/*
 * Passes each result to the base dispatcher first, then clears the shared PendingResultHolder so
 * no later dispatch sees this result.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;

public final class ResultDispatcher5 extends BaseResultDispatcher {

    @Override
    public final void onResult(int resultCode, Bundle bundle) {
        super.onResult(resultCode, bundle);
        PendingResultHolder.set(null);
    }

    public ResultDispatcher5(DispatcherHost host, ResultCallback callback) {
        super(host, callback);
    }
}
