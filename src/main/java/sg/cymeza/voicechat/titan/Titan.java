/*
 * Java side of a native task scheduler. Abstract Titan declares the operations, and the nested
 * CppProxy forwards each call to a native method along with nativeRef, the handle of its native
 * object. Callers run globalInitialize with a Logger and StatManager, then get instances from
 * newInstance; since the CppProxy constructor is private, the instance comes from native code.
 * addTask takes a delay level, traffic demand and TaskDelegate and returns a long id that
 * updateTaskInfo and removeTask use later. Foreground, call, network, screen and settings changes
 * are pushed in through the on-methods. The native object is freed at most once, by
 * _djinni_private_destroy or by finalize.
 */
package sg.cymeza.voicechat.titan;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class Titan {
    /**
     * The three flags pass through unchanged; the returned id identifies the task in later
     * updateTaskInfo and removeTask calls.
     */
    public abstract long addTask(DelayDemandLevel delay_level, TrafficDemand traffic_demand, TaskDelegate task_delegate, boolean start_active, boolean is_upload, boolean has_throttle);

    public abstract void onForegroundChanged(boolean foreground);

    public abstract void onInCallChanged(boolean inCall);

    public abstract void onNetworkChanged(NetworkType networkType);

    public abstract void onScreenStateChanged(boolean screenOn);

    public abstract void onSettingsChanged(HashMap<String, String> hashMap);

    public abstract void removeTask(long task_id);

    public abstract void updateTaskInfo(long task_id, DelayDemandLevel delayDemandLevel, TrafficDemand trafficDemand);

    /**
     * The static entry points call CppProxy's native statics, which throw UnsatisfiedLinkError
     * unless the library that implements them is loaded.
     */
    public static void globalInitialize(Logger logger, StatManager statManager) {
        CppProxy.globalInitialize(logger, statManager);
    }

    public static void logEWithStat(String tag, String msg) {
        CppProxy.logEWithStat(tag, msg);
    }

    public static Titan newInstance() {
        return CppProxy.newInstance();
    }

    public static final class CppProxy extends Titan {
        /**
         * Set once by getAndSet, so nativeDestroy runs at most once whatever the number of destroy
         * calls.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        /**
         * Handle of the native object; the constructor guarantees it is never zero.
         */
        private final long nativeRef;

        public static native void globalInitialize(Logger logger, StatManager statManager);

        public static native void logEWithStat(String tag, String msg);

        public static native Titan newInstance();

        private native void nativeDestroy(long nativeRef);

        private native long native_addTask(long nativeRef, DelayDemandLevel delayDemandLevel, TrafficDemand trafficDemand, TaskDelegate taskDelegate, boolean start_active, boolean is_upload, boolean has_throttle);

        private native void native_onForegroundChanged(long nativeRef, boolean foreground);

        private native void native_onInCallChanged(long nativeRef, boolean inCall);

        private native void native_onNetworkChanged(long nativeRef, NetworkType networkType);

        private native void native_onScreenStateChanged(long nativeRef, boolean screenOn);

        private native void native_onSettingsChanged(long nativeRef, HashMap<String, String> hashMap);

        private native void native_removeTask(long nativeRef, long task_id);

        private native void native_updateTaskInfo(long nativeRef, long task_id, DelayDemandLevel delayDemandLevel, TrafficDemand trafficDemand);

        /**
         * Private, so instances come from within the class or native code; a zero handle throws a
         * RuntimeException instead of building a proxy.
         */
        private CppProxy(long nativeRef) {
            if (nativeRef != 0) {
                this.nativeRef = nativeRef;
                return;
            }
            throw new RuntimeException("nativeRef is zero");
        }

        public void _djinni_private_destroy() {
            // getAndSet is atomic: only the first caller sees false and frees the native object,
            // and every later call, including finalize after an explicit destroy, does nothing.
            if (!this.destroyed.getAndSet(true)) {
                nativeDestroy(this.nativeRef);
            }
        }

        public long addTask(DelayDemandLevel delay_level, TrafficDemand traffic_demand, TaskDelegate task_delegate, boolean start_active, boolean is_upload, boolean has_throttle) {
            return native_addTask(this.nativeRef, delay_level, traffic_demand, task_delegate, start_active, is_upload, has_throttle);
        }

        /**
         * Runs destroy when the object is collected, so a proxy that is never destroyed explicitly
         * still frees its native object.
         */
        public void finalize() throws Throwable {
            _djinni_private_destroy();
            super.finalize();
        }

        public void onForegroundChanged(boolean foreground) {
            native_onForegroundChanged(this.nativeRef, foreground);
        }

        public void onInCallChanged(boolean inCall) {
            native_onInCallChanged(this.nativeRef, inCall);
        }

        public void onNetworkChanged(NetworkType n) {
            native_onNetworkChanged(this.nativeRef, n);
        }

        public void onScreenStateChanged(boolean screenOn) {
            native_onScreenStateChanged(this.nativeRef, screenOn);
        }

        /**
         * The settings map is handed to native code as is.
         */
        public void onSettingsChanged(HashMap<String, String> settings) {
            native_onSettingsChanged(this.nativeRef, settings);
        }

        public void removeTask(long task_id) {
            native_removeTask(this.nativeRef, task_id);
        }

        /**
         * Looks the task up by the id from addTask and gives it a new delay level and traffic
         * demand.
         */
        public void updateTaskInfo(long task_id, DelayDemandLevel delay_demand_level, TrafficDemand traffic_demand) {
            native_updateTaskInfo(this.nativeRef, task_id, delay_demand_level, traffic_demand);
        }
    }
}
