/*
 * Activity lifecycle hook that applies a router's auto-binding settings as each activity is
 * created. Activities are bound directly when enableAutoBindActivity is set. For a
 * FragmentActivity with enableAutoBindFragment set, a FragmentRouteObserver is registered to watch
 * its fragments. All other lifecycle events are ignored.
 */
package sg.cymeza.voicechat;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

public final class RouterLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public final BinderRegistry router;

    public RouterLifecycleCallbacks(BinderRegistry simpleRouter) {
        this.router = simpleRouter;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        BinderRegistry simpleRouter = this.router;
        SRouterConfig sRouterConfig = simpleRouter.config;
        // A null config turns off both auto-bind steps.
        if (sRouterConfig != null && sRouterConfig.enableAutoBindActivity) {
            simpleRouter.bind(activity);
            String str = "autoBindActivity done: " + activity;
            // The bind is logged only while MicControllerFactory.initialized is true.
            if (MicControllerFactory.initialized) {
                Log.i("SimpleRouter", str);
            }
        }
        // The config is read again, so the fragment step depends only on its own flag, whatever
        // the activity step did.
        SRouterConfig sRouterConfig2 = simpleRouter.config;
        // When this check passes, the observer is registered with recursive set to true, so
        // fragments in child fragment managers are observed too.
        if (sRouterConfig2 == null || !sRouterConfig2.enableAutoBindFragment || !(activity instanceof FragmentActivity)) {
            return;
        }
        ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentRouteObserver(simpleRouter), true);
    }

    /**
     * Nothing is unbound or unregistered when an activity is destroyed.
     */
    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityDestroyed(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityPaused(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityResumed(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStarted(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStopped(Activity activity) {
    }
}
