package sg.cymeza.voicechat;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import sg.dalvadex.live.performance.crash.ActivityManagerHook;
import sg.dalvadex.live.performance.crash.ActivityManagerQHook;

/** Forwards activity manager calls to the instance ActivityManagerHook wrapped, with its crash protection. */
public final class ActivityManagerHandler implements InvocationHandler {
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        return ActivityManagerQHook.dispatchInvoke(ActivityManagerHook.singletonInstance, method, args);
    }
}
