/*
 * Reports app foreground and background transitions as JSON events under the handler name
 * setAppLifecycleHandler. start registers an activity lifecycle tracker on the Application, and
 * stop unregisters it. The tracker's first-started and all-stopped callbacks dispatch
 * onEnterForeground or onEnterBackground set to true. Calling stop after each start keeps the
 * tracker from staying registered.
 */
package sg.cymeza.voicechat;

import android.app.Application;

import org.json.JSONObject;

public final class JSAppLifecycleHandler extends JsonEventDispatcher {
        public final ActivityTracker4 lifecycleCallbacks = new ActivityTracker4() {
            @Override
            public final void onFirstStarted() {
                final JSONObject onEnterForeground = new JSONObject();
                SdkUtils.putJsonBoolean("onEnterForeground", onEnterForeground, true);
                JSAppLifecycleHandler.this.dispatchEvent(onEnterForeground);
            }

            @Override
            public final void onAllStopped() {
                final JSONObject json = new JSONObject();
                SdkUtils.putJsonBoolean("onEnterBackground", json, true);
                JSAppLifecycleHandler.this.dispatchEvent(json);
            }
        };

        public JSAppLifecycleHandler() {
        }

        @Override
        public final String getName() {
            return "setAppLifecycleHandler";
        }

        @Override
        public final void start() {
            ((Application)AppContext2.getContext()).registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks)this.lifecycleCallbacks);
            // A pending listener registered with immediate set gets the current visibility
            // straight away instead of waiting for the next transition. Only one such event is
            // sent before start returns.
            if (!this.pendingListeners.isEmpty()) {
                for (final Object next : this.pendingListeners.keySet()) {
                    if (((JSONObject) next).optBoolean("immediate", false)) {
                        // This event is immediate, needs notify
                        final boolean hasVisibleActivities = CompatBaseActivity.hasVisibleActivities();
                        LogFacade.info("JSAppLifecycleObservable", "onActive isNeedNotify isApplicationVisible=" + hasVisibleActivities);
                        final JSONObject obj = new JSONObject();
                        SdkUtils.putJsonBoolean(hasVisibleActivities ? "onEnterForeground" : "onEnterBackground", obj, true);
                        this.dispatchEvent(obj);
                        return;
                    }
                }
            }
        }

        @Override
        public final void stop() {
            ((Application)AppContext2.getContext()).unregisterActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks)this.lifecycleCallbacks);
        }
    }
