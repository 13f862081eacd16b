/*
 * Creates a SubscriptionHandler from the stored messaging, token and helper objects, along with a
 * SubscriptionStore shared across the process. The store is held only through a weak reference, so
 * once nothing else holds it, it can be collected. The next call then rebuilds and re-initializes
 * it. A new handler is returned on every call.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.messaging.FirebaseMessaging;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class TokenCallable implements Callable {
    public final Context context;
    public final ScheduledExecutorService executor;
    public final FirebaseMessaging messaging;
    public final TokenStore tokenStore;
    public final IidHelper iidHelper;

    public TokenCallable(Context context, FirebaseMessaging messaging, IidHelper iidHelper, TokenStore tokenStore, ScheduledThreadPoolExecutor executor) {
        this.context = context;
        this.executor = executor;
        this.messaging = messaging;
        this.tokenStore = tokenStore;
        this.iidHelper = iidHelper;
    }

    @Override
    public final Object call() {
        Context context = this.context;
        ScheduledExecutorService executor = this.executor;
        FirebaseMessaging messaging = this.messaging;
        TokenStore tokenStore = this.tokenStore;
        IidHelper iidHelper = this.iidHelper;
        SubscriptionStore store;
        // Locking on the class stops two concurrent calls from each building and publishing their
        // own store.
        synchronized (SubscriptionStore.class) {
            Reference ref = SubscriptionStore.instanceRef;
            if (ref == null || (store = (SubscriptionStore) ref.get()) == null) {
                SharedPreferences preferences = MMKVFactory.create("com.google.android.gms.appid");
                store = new SubscriptionStore(preferences, executor);
                // The store is initialized before it is published to instanceRef, so other callers
                // never get an uninitialized one.
                store.initialize();
                SubscriptionStore.instanceRef = new WeakReference<>(store);
            }
        }
        return new SubscriptionHandler(messaging, tokenStore, store, iidHelper, context, executor);
    }
}
