package sg.cymeza.voicechat;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.reflect.Field;

import sg.dalvadex.live.performance.crash.ActivityManagerQHook;

/** Puts the hook's proxy back into the ActivityClient singleton's mKnownInstance each time an activity is created. */
public final class ActivityLifecycleHook implements Application.ActivityLifecycleCallbacks {
    public final ActivityManagerQHook hook;
    public final Field knownInstanceField;
    public final Object singleton;

    public ActivityLifecycleHook(ActivityManagerQHook hook, Field knownInstanceField, Object singleton) {
        this.hook = hook;
        this.knownInstanceField = knownInstanceField;
        this.singleton = singleton;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        hook.swapFieldValue(singleton, knownInstanceField);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
