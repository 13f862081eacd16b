/*
 * Declares the API for detecting which IP stacks the device has and for tracking network changes,
 * with all the work done in native code. The static init and instance methods return whatever
 * IPv6Kit the native side produces, and CppProxy is the implementation shown. CppProxy stores a
 * native handle and forwards each abstract method to a matching native method, passing that handle
 * first. The native object is released at most once, either by an explicit destroy call or during
 * finalization.
 */
package sg.brisarex.ipv6kit;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 *
 * IPv6 Kit
 * 检测设备IPv6相关能力
 *
 */
public abstract class IPv6Kit {

    /**
     * Passes all four arguments unchanged to the native CppProxy.init and returns the object it
     * produces; nothing is checked on the Java side.
     */
    public static IPv6Kit init(boolean enable, String normal, ArrayList<String> a_bit, NetworkStatusHelper helper) {
        return CppProxy.init(enable, normal, a_bit, helper);
    }

    /**
     * Returns the object from native CppProxy.instance and does not cache it in Java.
     */
    public static IPv6Kit instance() {
        return CppProxy.instance();
    }


    /**
     * 设置打印log函数
     */
    public abstract void setLogger(Logger logger);

    /**
     * 设置IPv6检测开关
     */
    public abstract void setEnable(boolean enable);


    /**
     * 网络状态更新
     */
    public abstract void onNetworkChanged(boolean connect);


    /**
     * 注册IPv6状态改变监听
     */
    public abstract void regIPv6StateListener(IPv6StateListener listener);

    /**
     * 触发一次状态检测
     */
    public abstract void triggerDetect();

    /**
     * 获取设备IPv6相关能力
     */
    public abstract EnumSet<LocalIPStack> getLocalIPStack();

    /**
     * 获取NAT64 prefix
     */
    public abstract String getNat64Prefix();

    public static final class CppProxy extends IPv6Kit
    {
        private final long nativeRef;
        /**
         * Guards nativeDestroy so the native object is released at most once, even if an explicit
         * destroy and finalize race.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Private, so Java code outside this class cannot create proxies; a zero handle is refused
         * with a RuntimeException, so every live proxy carries a nonzero handle.
         */
        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public static native IPv6Kit init(boolean enable, String normal, ArrayList<String> a_bit, NetworkStatusHelper helper);

        public static native IPv6Kit instance();

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            // getAndSet is atomic, so the first caller sees false and destroys, while every later
            // or concurrent caller sees true and does nothing.
            boolean _djinni_destroyed = this.destroyed.getAndSet(true);
            if (!_djinni_destroyed) nativeDestroy(this.nativeRef);
        }
        @Override
        public void finalize() throws java.lang.Throwable
        {
            // Releases the native object if _djinni_private_destroy was never called, then lets
            // the superclass finalize run.
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void setLogger(Logger logger)
        {
            // Each override has this shape: it passes the stored handle and the arguments to a
            // private native method and returns that method's result unchanged.
            native_setLogger(this.nativeRef, logger);
        }
        private native void native_setLogger(long _nativeRef, Logger logger);

        @Override
        public void setEnable(boolean enable)
        {
            native_setEnable(this.nativeRef, enable);
        }
        private native void native_setEnable(long _nativeRef, boolean enable);

        @Override
        public void onNetworkChanged(boolean connect)
        {
            native_onNetworkChanged(this.nativeRef, connect);
        }
        private native void native_onNetworkChanged(long _nativeRef, boolean connect);

        @Override
        public void regIPv6StateListener(IPv6StateListener listener)
        {
            native_regIPv6StateListener(this.nativeRef, listener);
        }
        private native void native_regIPv6StateListener(long _nativeRef, IPv6StateListener listener);

        @Override
        public void triggerDetect()
        {
            native_triggerDetect(this.nativeRef);
        }
        private native void native_triggerDetect(long _nativeRef);

        @Override
        public EnumSet<LocalIPStack> getLocalIPStack()
        {
            return native_getLocalIPStack(this.nativeRef);
        }
        private native EnumSet<LocalIPStack> native_getLocalIPStack(long _nativeRef);

        @Override
        public String getNat64Prefix()
        {
            return native_getNat64Prefix(this.nativeRef);
        }
        private native String native_getNat64Prefix(long _nativeRef);
    }
}
