/*
 * Implements a Google API client interface and ServiceConnection with fixed answers. Some methods
 * return false, 0, null, an empty array, an empty Intent or an empty set, and some have empty
 * bodies. The rest end in throw null, which raises NullPointerException, so those calls never
 * return normally.
 */
package sg.cymeza.voicechat;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;

import java.io.PrintWriter;
import java.util.Collections;
import java.util.Set;

public final class StubGoogleApiClient implements com.google.android.gms.common.api.z.v, ServiceConnection {

    /**
     * Both connection callbacks raise NullPointerException whenever the system delivers a connect
     * or disconnect event to this object.
     */
    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        throw null;
    }
    @Override
    public final void onServiceDisconnected(ComponentName name) {
        throw null;
    }

    @Override
    public final boolean h() {
        return false;
    }
    @Override
    public final Feature[] r() {
        // A new empty array is made on each call, so a caller's changes never reach later callers.
        return new Feature[0];
    }

    @Override
    public final Intent t() {
        // Each call returns a fresh Intent with no action, component or extras.
        return new Intent();
    }

    @Override
    public final boolean c() {
        // The current thread is fetched and its result discarded; throw null then raises
        // NullPointerException, so no boolean is ever returned.
        Thread.currentThread();
        throw null;
    }

    @Override
    public final boolean g() {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final void f() {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final boolean A() {
        return false;
    }
    @Override
    public final int q() {
        return 0;
    }

    @Override
    public final void o(ApiClientReference reference) {}

    @Override
    public final String m() {
        // Whatever checkNotNull does with null, the following throw null means this method never
        // returns a string.
        ApiPreconditions.checkNotNull(null);
        throw null;
    }

    @Override
    public final void n(com.google.android.gms.common.internal.y.x callbacks) {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final void j(com.google.android.gms.common.internal.w resolver, Set<Scope> scopes) {}

    @Override
    public final void k(String reason) {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final boolean p() {
        return false;
    }

    @Override
    public final String s() {
        return null;
    }

    @Override
    public final void l(String prefix, PrintWriter writer) {}
    @Override
    public final Set<Scope> i() {
        // The returned set is immutable, so callers that try to add scopes get
        // UnsupportedOperationException.
        return Collections.emptySet();
    }
}
