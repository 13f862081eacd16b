/*
 * Observable source that logs a timeout error for the deferred app-link fetch, then completes the
 * subscriber without emitting any item.
 */
package sg.cymeza.voicechat;

import android.util.Log;

public final class FacebookTimeoutAction implements rx.Observable.OnSubscribe {
    @Override
    public final void call(Object sub) {
        rx.Subscriber subscriber = (rx.Subscriber) sub;

        Log.e("ThirdPartySDK", "facebook fetchDeferredAppLinkData timeout 5 second");
        subscriber.onCompleted();
    }
}
