package sg.cymeza.voicechat;

import android.content.Context;
import android.util.Log;

// Fetches Facebook deferred app link data, waiting for SDK init if needed.
public final class FacebookDeferredLinkCallback implements rx.y.z {
    public final FacebookInitializer initializer;
    public final Context context;

    public FacebookDeferredLinkCallback(Context context, DeferredLinkOptions options) {
        FacebookInitializer facebookInitializer = FacebookInitializer.Holder.instance;
        this.initializer = facebookInitializer;
        this.context = context;
    }

    @Override
    public final void call(Object subscriber) {
        LinkSubscriber linkSubscriber = (LinkSubscriber) subscriber;
        FacebookInitializer facebookInitializer = this.initializer;
        Context context = this.context;

        // Before the SDK is ready, the request is deferred through waitForInit with this callback
        // and subscriber. Otherwise it runs at once.
        if (!AppContextHolder3.sdkInitialized.get()) {
            Log.e("ThirdPartySDK", "fetchFBDeferredAppLinkData FacebookSdk no Initialized");
            AppContextHolder3.waitForInit(context, new DeferredAction4(this, linkSubscriber));
        } else {
            FacebookInitializer.initialize(facebookInitializer, context, linkSubscriber);
            // Logged after initialize returns, so it follows any synchronous work initialize does.
            Log.d("ThirdPartySDK", "fetchFBDeferredAppLinkData FacebookSdk has Initialized");
        }
    }
}
