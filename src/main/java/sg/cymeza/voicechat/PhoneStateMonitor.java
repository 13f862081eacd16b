/*
 * Tracks the telephony call state and passes each change to registered callbacks. A single shared
 * instance is created eagerly, and its constructor posts a DispatchRunnable23 for itself to
 * MainHandler2. Two PhoneStateListener subclasses each store a primary or secondary state and call
 * notifyObservers only when the larger of the two changes. A TelephonyCallback variant posts each
 * change to the main thread instead. notifyObservers records whether the state is idle and then
 * calls a snapshot of the observer list outside the lock.
 */
package sg.cymeza.voicechat;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyCallback;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

public final class PhoneStateMonitor {
    public static final PhoneStateMonitor instance = new PhoneStateMonitor();
    public static Method listenMethod;
    /**
     * True while the last notified state is 0. It also starts true, before any state arrives.
     */
    public volatile boolean idle = true;
    /**
     * Hold the last values from the primary and secondary listeners. The state that gets reported
     * is the larger of the two.
     */
    public int primaryState;
    public int secondaryState;
    public static volatile boolean initialized = false;
    /**
     * Guarded by synchronizing on this list itself, not on lock.
     */
    public final ArrayList<CallStateCallback> observers = new ArrayList();
    public final Object lock = new Object();
    public PrimaryPhoneStateListener primaryListener = null;
    public SecondaryPhoneStateListener secondaryListener = null;
    public TelephonyStateCallback telephonyCallback;

    public PhoneStateMonitor() {
        MainHandler2.post(new DispatchRunnable23(this, 7));
    }

    /**
     * Calls getCallState by reflection on any object. On any failure, including a null or
     * non-Integer result, it logs and returns 0.
     */
    public static int getCallStateReflective(Object object) {
        int state = 0;
        try {
            state = (Integer)object.getClass().getMethod("getCallState", new Class[0]).invoke(object, new Object[0]);
            LogFacade.info("PhoneStateListener", "getCallState " + state + " through reflection");
            return state;
        }
        catch (Exception exception) {
            LogFacade.info("PhoneStateListener", "call getCallState throws exception");
            return state;
        }
    }

    public static void listenThroughReflection(Object object, SecondaryPhoneStateListener secondaryPhoneStateListener) {
        try {
            // The Method found for the class on the first call is cached statically and reused for
            // every later object.
            if (listenMethod == null) {
                listenMethod = ReflectionHelper.findMethod(object.getClass(), "listen", new Class[]{PhoneStateListener.class, Integer.TYPE});
            }
            // Any failure in the lookup or in invoke is logged and swallowed, and no registration
            // happens.
            listenMethod.invoke(object, new Object[]{secondaryPhoneStateListener, 32});
            LogFacade.info("PhoneStateListener", "listen phone state through reflection");
            return;
        }
        catch (Exception exception) {
            LogFacade.info("PhoneStateListener", "listen phone state throws exception");
        }
    }

    public static void notifyObservers(PhoneStateMonitor phoneStateMonitor, int state, String phoneNumber) {
        LogFacade.info("PhoneStateListener", "call state changed state=" + state);
        phoneStateMonitor.idle = state == 0;
        ArrayList arrayList = new ArrayList();
        // Observers are copied under the lock and then called without it. A callback can therefore
        // add observers without a deadlock or a concurrent-modification error.
        synchronized (phoneStateMonitor.observers) {
            arrayList.addAll(phoneStateMonitor.observers);
        }
        Iterator iterator = arrayList.iterator();
        while (iterator.hasNext()) {
            ((CallStateCallback)iterator.next()).onStateChanged(state, phoneNumber);
        }
    }

    /**
     * A callback that is already present by equals is ignored, so registering it twice still gives
     * one call per change.
     */
    public void addObserver(CallStateCallback callStateCallback) {
        ArrayList<CallStateCallback> arrayList = this.observers;
        synchronized (arrayList) {
            if (!this.observers.contains(callStateCallback)) {
                this.observers.add(callStateCallback);
            }
            return;
        }
    }

    public static interface CallStateCallback {
        public void onStateChanged(int state, String phoneNumber);
    }

    public final class TelephonyStateCallback
    extends TelephonyCallback
    implements TelephonyCallback.CallStateListener {
        public final PhoneStateMonitor monitor = PhoneStateMonitor.this;

        @Override
        public void onCallStateChanged(int state) {
            // Handling is posted to the main thread instead of running inside this callback.
            MainHandler2.post(new CallStateDispatchTask(this, state));
        }
    }
}
