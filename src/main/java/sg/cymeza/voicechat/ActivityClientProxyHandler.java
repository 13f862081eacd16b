package sg.cymeza.voicechat;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import sg.dalvadex.live.performance.crash.ActivityManagerQHook;

/** Forwards calls to the value the hook's proxy replaced (hook.previousValue), with the hook's crash protection. */
public final class ActivityClientProxyHandler implements InvocationHandler {
    public final ActivityManagerQHook hook;

    public ActivityClientProxyHandler(ActivityManagerQHook hook) {
        this.hook = hook;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        return ActivityManagerQHook.dispatchInvoke(hook.previousValue, method, args);
    }
}
