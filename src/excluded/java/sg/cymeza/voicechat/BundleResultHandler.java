/*
 * Builds a session state from the result bundle and hands it to the shared result source, after
 * the base callback has handled the result.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;

public final class BundleResultHandler extends SessionCallback {
    @Override
    public final void onResult(int i, Bundle bundle) {
        super.onResult(i, bundle);
        SessionState sessionState = SessionStates.fromBundle(bundle);
        resultSource.setResult(sessionState);
    }

    public BundleResultHandler(SessionHandle sessionHandle, ResultSource resultSource) {
        super(sessionHandle, resultSource);
    }
}
