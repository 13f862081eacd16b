package sg.cymeza.voicechat;

import java.lang.reflect.Field;

import sg.dalvadex.live.performance.crash.ActivityManagerQHook;
import sg.dalvadex.live.performance.crash.CrashProtectionModule;

/**
 * Puts the wrapping proxy into the ActivityClient singleton's mInstance, then the hook's proxy
 * into its mKnownInstance.
 */
public final class ActivityClientHookTask implements Runnable {
    public final ActivityManagerQHook hook;
    public final Field instanceField;
    public final Object singleton;
    public final Object handlerProxy;
    public final Field knownInstanceField;

    public ActivityClientHookTask(ActivityManagerQHook hook, Field instanceField, Object singleton, Object handlerProxy, Field knownInstanceField) {
        this.hook = hook;
        this.instanceField = instanceField;
        this.singleton = singleton;
        this.handlerProxy = handlerProxy;
        this.knownInstanceField = knownInstanceField;
    }

    @Override
    public void run() {
        try {
            instanceField.set(singleton, handlerProxy);
            hook.swapFieldValue(singleton, knownInstanceField);
            CrashProtectionModule.hookResults.put("ActivityManagerHookQ", Boolean.TRUE);
        } catch (IllegalAccessException e) {
            YYLog.error("ActivityManagerHookQ", "set INTERFACE_SINGLETON " + e.getMessage());
        }
    }
}
