/*
 * Exposes a native step configuration to Java as an overall switch plus three switch-and-step-list
 * pairs, labelled Mobile, Wifi and Prefer. Each pair reads an int switch and an ordered list of
 * ILbsStep items through separate native calls. CppProxy makes those calls with its non-zero
 * handle and returns every result unchanged. It releases the native object at most once through
 * destroy or the finalizer.
 */
package sg.cymeza.voicechat.overwall.config;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ILbsStepConfig {
    public abstract int getSwitch();

    public abstract int getMobileSwitch();

    /**
     * The list holds ILbsStep objects, which may be native-backed proxies with their own
     * lifetimes; list order is whatever native code produces.
     */
    public abstract ArrayList<ILbsStep> getMobileSteps();

    public abstract int getWifiSwitch();

    public abstract ArrayList<ILbsStep> getWifiSteps();

    public abstract int getPreferSwitch();

    public abstract ArrayList<ILbsStep> getPreferSteps();

    /**
     * The switch for each pair and its step list come from separate native calls, so this class
     * does not check that the two agree.
     */
    public static final class CppProxy extends ILbsStepConfig {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy() {
            // getAndSet lets only the first destroy request, whether explicit or from finalize,
            // free the native configuration.
            if (!this.destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        public void finalize() throws java.lang.Throwable {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public int getSwitch()
        {
            return native_getSwitch(this.nativeRef);
        }
        private native int native_getSwitch(long _nativeRef);

        @Override
        public int getMobileSwitch()
        {
            return native_getMobileSwitch(this.nativeRef);
        }
        private native int native_getMobileSwitch(long _nativeRef);

        @Override
        public ArrayList<ILbsStep> getMobileSteps()
        {
            return native_getMobileSteps(this.nativeRef);
        }
        private native ArrayList<ILbsStep> native_getMobileSteps(long _nativeRef);

        @Override
        public int getWifiSwitch()
        {
            return native_getWifiSwitch(this.nativeRef);
        }
        private native int native_getWifiSwitch(long _nativeRef);

        @Override
        public ArrayList<ILbsStep> getWifiSteps()
        {
            return native_getWifiSteps(this.nativeRef);
        }
        private native ArrayList<ILbsStep> native_getWifiSteps(long _nativeRef);

        @Override
        public int getPreferSwitch()
        {
            return native_getPreferSwitch(this.nativeRef);
        }
        private native int native_getPreferSwitch(long _nativeRef);

        @Override
        public ArrayList<ILbsStep> getPreferSteps()
        {
            return native_getPreferSteps(this.nativeRef);
        }
        private native ArrayList<ILbsStep> native_getPreferSteps(long _nativeRef);
    }
}
