/*
 * Bundles three unrelated single-method callbacks in one class. One is a feature-check result that
 * turns on billing version tracking. One is a cursor reader that yields the first column of the
 * next row as a long. The last is a registrar hook that returns the registrar's component list. No
 * state is shared between them.
 */
package sg.cymeza.voicechat;

import android.database.Cursor;

import com.facebook.internal.FeatureManager;
import com.google.firebase.components.ComponentRegistrar;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AnalyticsCallbacks implements FeatureManager.Callback, EventStore.Function, FirebaseComponentProvider {
    @Override
    public final void onCompleted(boolean enabled) {
        if (enabled) {
            BillingVersionChecker instance = BillingVersionChecker.instance;
            if (CrashShieldUtil.isShielded(BillingVersionChecker.class)) {
                return;
            }
            try {
                AtomicBoolean atomicBoolean = BillingVersionChecker.initialized;
                // The flag is set before startTracking runs, so it stays true even if tracking
                // throws and the crash is recorded below.
                atomicBoolean.set(true);
                BillingVersionChecker.startTracking();
            } catch (Throwable th) {
                CrashShieldUtil.recordCrash(th, BillingVersionChecker.class);
            }
        }
    }

    @Override
    public final Object apply(Object obj) {
        Cursor cursor = (Cursor) obj;
        Encoding encoding = EventStore.encoding;
        // An exhausted or empty cursor yields 0L, so "no row" and a stored zero read the same; the
        // cursor is advanced one row and left open.
        return cursor.moveToNext() ? cursor.getLong(0) : 0L;
    }

    @Override
    public final List processRegistrar(ComponentRegistrar registrar) {
        return registrar.getComponents();
    }
}
