/*
 * Describes a strategy held on the native side: a set of channel numbers, an IDomainFronting, a
 * ProxyPadding, an interval, an ordering of byte values and a websocket string. CppProxy
 * implements every getter by passing its stored native handle to a matching native method. It
 * releases the handle at most once through an atomic flag, either on an explicit call or during
 * finalization.
 */
package sg.cymeza.voicechat.overwall.config;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class IStrategy {
    /**
     * Returned as a HashSet, so duplicate channel numbers cannot appear in the result.
     */
    public abstract HashSet<Integer> getChannel();

    public abstract IDomainFronting getDomainFronting();

    public abstract int getInterval();

    /**
     * Boxed Byte elements in an ArrayList keep their sequence and may repeat, unlike the channel
     * set.
     */
    public abstract ArrayList<Byte> getOrder();

    public abstract ProxyPadding getProxyPadding();

    public abstract String getWebsocket();

    public static final class CppProxy extends IStrategy
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Fails fast on a zero handle instead of carrying a bad reference into the first
            // native call.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            boolean already_destroyed = destroyed.getAndSet(true);
            if (!already_destroyed) nativeDestroy(this.nativeRef);
        }
        public void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public HashSet<Integer> getChannel()
        {
            return native_getChannel(this.nativeRef);
        }
        private native HashSet<Integer> native_getChannel(long _nativeRef);

        @Override
        public IDomainFronting getDomainFronting()
        {
            return native_getDomainFronting(this.nativeRef);
        }
        private native IDomainFronting native_getDomainFronting(long _nativeRef);

        @Override
        public int getInterval()
        {
            return native_getInterval(this.nativeRef);
        }
        private native int native_getInterval(long _nativeRef);

        @Override
        public ArrayList<Byte> getOrder()
        {
            return native_getOrder(this.nativeRef);
        }
        private native ArrayList<Byte> native_getOrder(long _nativeRef);

        @Override
        public ProxyPadding getProxyPadding()
        {
            return native_getProxyPadding(this.nativeRef);
        }
        private native ProxyPadding native_getProxyPadding(long _nativeRef);

        @Override
        public String getWebsocket()
        {
            return native_getWebsocket(this.nativeRef);
        }
        private native String native_getWebsocket(long _nativeRef);
    }
}
