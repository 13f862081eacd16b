/*
 * When run, registers the FollowCache observer for FollowProvider.CONTENT_URI with descendant URIs
 * included, and logs instead of throwing if registration fails.
 */
package sg.cymeza.voicechat;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;

import sg.dalvadex.live.database.content.FollowProvider;

public final class FollowObserverRegistrar implements Runnable {
    public final FollowCache host;

    public FollowObserverRegistrar(FollowCache followCache) {
        this.host = followCache;
    }

    @Override
    public void run() {
        // Any Throwable, such as a dead binder during registration, is caught, so the running
        // thread survives and the observer simply stays unregistered.
        try {
            Context context = AppContext2.getContext();
            ContentResolver resolver = context.getContentResolver();
            Uri uri = FollowProvider.CONTENT_URI;
            ContentObserver observer = host.observer;
            resolver.registerContentObserver(uri, true, observer);
        } catch (Throwable e) {
            YYLog.error("FollowCache", "registerObserver exception of binder die");
        }
    }
}
