package sg.cymeza.voicechat;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import sg.dalvadex.live.performance.crash.ActivityManagerQHook;

/** Forwards activity client controller calls to the real instance, with ActivityManagerQHook's crash protection. */
public final class ActivityClientHandler implements InvocationHandler {
    public final Object target;

    public ActivityClientHandler(Object target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        return ActivityManagerQHook.dispatchInvoke(target, method, args);
    }
}
