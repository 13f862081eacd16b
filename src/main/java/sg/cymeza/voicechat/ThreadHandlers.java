/*
 * Lazily creates one named worker thread and handler per role (uri-stat, req, receiver, other and
 * daemon) and hands them out from static fields. Every accessor is static synchronized on the
 * class, so concurrent callers share one thread and handler per role. Each thread is started
 * before its handler is built, because the handler is bound to that thread's looper. The handlers
 * are NamedHandler instances that log how long each message takes to run.
 */
package sg.cymeza.voicechat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

public final class ThreadHandlers {
    public static MediaTaskThread daemonThread;
    public static NamedHandler daemonHandler;
    
    public static MediaTaskThread uriStatThread;
    public static NamedHandler uriStatHandler;

    public static synchronized Handler getUriStatHandler() {
        if (uriStatThread == null) {
            uriStatThread = new MediaTaskThread("uri-stat");
            uriStatThread.start();
        }

        if (uriStatHandler == null) {
            uriStatHandler = new NamedHandler(uriStatThread.getLooper(), "uriStatHandler");
        }
        return uriStatHandler;
    }
    
    public static MediaTaskThread reqThread;
    public static NamedHandler reqHandler;


    /**
     * Unlike the other accessors it returns nothing; it only makes sure that reqThread and
     * reqHandler exist.
     */
    public static synchronized void initReqHandler() {
        if (reqThread == null) {
            reqThread = new MediaTaskThread("yycall-req");
            reqThread.start();
        }
        if (reqHandler == null) {
            reqHandler = new NamedHandler(reqThread.getLooper(), "reqHandler");
        }
    }

    public static MediaTaskThread receiverThread;
    public static NamedHandler receiverHandler;

    public static synchronized NamedHandler getReceiverHandler() {
        if (receiverThread == null) {
            receiverThread = new MediaTaskThread("yycall-receiver");
            receiverThread.start();
        }
        if (receiverHandler == null) {
            receiverHandler = new NamedHandler(receiverThread.getLooper(), "receiverHandler");
        }
        return receiverHandler;
    }

    public static MediaTaskThread otherThread;
    public static NamedHandler otherHandler;

    public static synchronized Handler getOtherHandler() {
        if (otherThread == null) {
            otherThread = new MediaTaskThread("yycall-other");
            otherThread.start();
        }
        if (otherHandler == null) {
            otherHandler = new NamedHandler(otherThread.getLooper(), "otherHandler");
        }
        return otherHandler;
    }

    public static synchronized MediaTaskThread getOtherThread() {
        // Called for its side effect of creating and starting otherThread when needed; the handler
        // it returns is dropped.
        getOtherHandler();
        return otherThread;
    }


    public static synchronized NamedHandler getDaemonHandler() {
        if (daemonThread == null) {
            daemonThread = new MediaTaskThread("yycall-daemon");
            daemonThread.start();
        }
        if (daemonHandler == null) {
            daemonHandler = new NamedHandler(daemonThread.getLooper(), "handler");
        }
        return daemonHandler;
    }

    public static synchronized MediaTaskThread getDaemonThread() {
        // Follows the same pattern, making sure the daemon thread exists before returning it.
        getDaemonHandler();
        return daemonThread;
    }

    
    /**
     * Handler bound to a given looper that tags its timing log with name.
     */
    public static final class NamedHandler extends Handler {
        public final String name;

        public NamedHandler(Looper looper, String name) {
            super(looper);
            this.name = name;
        }
      
        // Logs how long each dispatched message took to run.
        @Override
        public final void dispatchMessage(Message msg) {
            boolean enabled = DebugFlags.enabled;
            // Times only the message's own execution; the log runs after dispatch, so its cost is
            // not counted.
            long time = SystemClock.elapsedRealtime();
            super.dispatchMessage(msg);
            long time2 = SystemClock.elapsedRealtime() - time;
            // For messages sent without a Runnable, getCallback is null and the log shows null.
            LogFacade.verbose("lorlator-task", msg.getCallback() + ":" + time2 + " ms, " + name + " run task");
        }
    }
}
