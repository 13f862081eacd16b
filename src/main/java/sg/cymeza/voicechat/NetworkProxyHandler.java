/*
 * A dynamic-proxy handler that forwards calls to a wrapped target and changes three of them by
 * method name. getDefaultProxy returns null for a ProxyInfo that has no host. getAllNetworks
 * returns null on any failure. getNetworkCapabilities falls back to the stored capabilities when
 * an exception is thrown. Every other method is forwarded, and the target's own exception is
 * rethrown in place of the reflective wrapper.
 */
package sg.cymeza.voicechat;

import android.net.NetworkCapabilities;
import android.net.ProxyInfo;
import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

public final class NetworkProxyHandler implements InvocationHandler {
    public final Object target;
    public final NetworkCapabilities capabilities;

    public NetworkProxyHandler(Object target, NetworkCapabilities capabilities) {
        this.target = target;
        this.capabilities = capabilities;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        String name = method != null ? method.getName() : null;
        Object target = this.target;
        if (name != null) {
            if (name.equals("getDefaultProxy")) {
                // A proxy passes null args for a no-argument method, and Arrays.copyOf would throw
                // on null, so an empty array is used instead.
                if (args == null) {
                    args = new Object[0];
                }
                // Unlike the other branches, a failure here is neither caught nor unwrapped.
                Object result = method.invoke(target, Arrays.copyOf(args, args.length));
                // A proxy without a host is reported as no proxy
                if (result instanceof ProxyInfo && ((ProxyInfo) result).getHost() == null) {
                    return null;
                }
                return result;
            } else if (name.equals("getAllNetworks")) {
                try {
                    if (args == null) {
                        args = new Object[0];
                    }
                    return method.invoke(target, Arrays.copyOf(args, args.length));
                } catch (Throwable e) {
                    return null;
                }
            } else if (name.equals("getNetworkCapabilities")) {
                try {
                    if (args == null) {
                        args = new Object[0];
                    }
                    return method.invoke(target, Arrays.copyOf(args, args.length));
                } catch (Exception e) {
                    // Only Exception is caught here, while the getAllNetworks branch also swallows
                    // Errors.
                    Log.e("ConnectivityManager", "getNetworkCapabilities exception.");
                    return capabilities;
                }
            }
        }
        if (method != null) {
            try {
                if (args == null) {
                    args = new Object[0];
                }
                return method.invoke(target, Arrays.copyOf(args, args.length));
            } catch (InvocationTargetException e) {
                // Rethrowing the cause lets callers see the target's real exception; a wrapper
                // that has no cause is rethrown as it is.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
        }
        // Reached only when method is null.
        return null;
    }
}
