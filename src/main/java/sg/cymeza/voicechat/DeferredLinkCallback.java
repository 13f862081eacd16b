package sg.cymeza.voicechat;

import android.content.Context;
import android.util.Log;

import rx.Observable;
import rx.Subscriber;

// Fetches Facebook deferred app link data, waiting for SDK init if needed.
public final class DeferredLinkCallback implements Observable.OnSubscribe {
    public final FacebookInitializer initializer;
    public final Context context;

    public DeferredLinkCallback(Context context, DeferredLinkResult deferredLink) {
        this.initializer = FacebookInitializer.Holder.instance;
        this.context = context;
    }

    @Override
    public final void call(Object subscriber) {
        Subscriber linkSubscriber = (Subscriber) subscriber;
        FacebookInitializer facebookInitializer = this.initializer;
        Context context = this.context;

        // Before the SDK is ready, the request is deferred through waitForInit with this callback
        // and subscriber. Otherwise it runs at once.
        if (!AppContextHolder3.sdkInitialized.get()) {
            Log.e("ThirdPartySDK", "fetchFBDeferredAppLinkData FacebookSdk no Initialized");
            AppContextHolder3.waitForInit(context, new DeferredAction4(this, linkSubscriber));
        } else {
            facebookInitializer.initialize(context, linkSubscriber);
            // Logged after initialize returns, so it follows any synchronous work initialize does.
            Log.d("ThirdPartySDK", "fetchFBDeferredAppLinkData FacebookSdk has Initialized");
        }
    }
}
