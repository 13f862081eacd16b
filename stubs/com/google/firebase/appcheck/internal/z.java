// Stand-in for Firebase App Check's default App Check instance (firebase-appcheck, not served): its executor, token refresh manager, listener lists and stored token.
package com.google.firebase.appcheck.internal;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import sg.cymeza.voicechat.AppCheckInitializer;
import sg.cymeza.voicechat.CheckToken;

public final class z {
    /** Executor that token hand-overs run on. */
    public final Executor u;
    /** Refresh manager: keeps the next refresh time of the token. */
    public final AppCheckInitializer v;
    /** App Check listeners (CallbackSource.Callback), told of each new token. */
    public final List x = new ArrayList();
    /** Token listeners (AppCheckTokenListener), told after the token is checked. */
    public final List y = new ArrayList();
    /** The last token handed over. */
    public volatile CheckToken storedToken;

    public z(Context context, Executor executor, ScheduledExecutorService scheduledExecutorService) {
        this.u = executor;
        this.v = new AppCheckInitializer(context, this, executor, scheduledExecutorService);
    }
}
