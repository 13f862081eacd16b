/*
 * Wraps one of three deferred actions in a Runnable, chosen by type, with two untyped payloads
 * whose expected classes depend on that type. A wrong pairing fails with ClassCastException only
 * when run executes.
 */
package sg.cymeza.voicechat;

import android.view.Surface;

import java.util.ArrayList;

public final class TaskRunnable9 implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;

    @Override // java.lang.Runnable
    public final void run() {
        switch (type) {
            // first is a ValueConsumer, and the Surface reaches it wrapped with the argument 4.
            case 0:
                ValueConsumer consumer = (ValueConsumer) this.first;
                Surface surface = (Surface) this.second;
                consumer.accept(new androidx.camera.core.w(4, surface));
                return;
            // An Exception from the runnable goes to the resolver's outer future instead of
            // escaping run; an Error still propagates.
            case 1:
                final Runnable runnable = (Runnable) this.first;
                final ResolvableScheduledFuture.ResolverMarker resolverMarker = (ResolvableScheduledFuture.ResolverMarker) this.second;
                try {
                    runnable.run();
                } catch (Exception e) {
                    ((ResolvableScheduledFuture.ResolverImpl) resolverMarker).outer.setException(e);
                }
                return;
            // Any type other than 0 or 1: each non-null listener gets the same result, in list
            // order.
            default:
                ArrayList<ResultListener> listeners = (ArrayList) this.first;
                com.android.billingclient.api.z result = (com.android.billingclient.api.z) this.second;
                for (ResultListener resultListener : listeners) {
                    if (resultListener != null) {
                        resultListener.onResult(result);
                    }
                }
                return;
        }
    }

    public TaskRunnable9(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }
}
