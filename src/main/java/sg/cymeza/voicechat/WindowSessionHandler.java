package sg.cymeza.voicechat;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import sg.dalvadex.live.performance.crash.WindowSessionHook;

/**
 * Forwards window session calls to the real session; window additions first get a popup token
 * filled in by {@link WindowSessionHook#fillPopupWindowToken}.
 */
public final class WindowSessionHandler implements InvocationHandler {
    public final WindowSessionHook hook;
    public final Object session;

    public WindowSessionHandler(WindowSessionHook hook, Object session) {
        this.hook = hook;
        this.session = session;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (args != null && args.length >= 3 && method.getName().startsWith("add")) {
            WindowSessionHook.fillPopupWindowToken(args);
        }
        try {
            return method.invoke(session, args);
        } catch (InvocationTargetException e) {
            throw e.getCause() != null ? e.getCause() : e;
        }
    }
}
