/*
 * Holds five background HandlerThreads, for request, receiver, other, daemon and callback work,
 * each with one handler. configure can inject four of the threads. Otherwise each getter creates
 * and starts its own named thread on first use. A handler is then created once on that thread's
 * looper and reused. Every method is synchronized on the class, so concurrent first calls share
 * one thread and one handler.
 */
package sg.cymeza.voicechat;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

public final class SdkHandlers {
    public static SdkHandler callbackHandler;
    public static HandlerThread callbackThread;
    public static SdkHandler daemonHandler;
    public static HandlerThread daemonThread;
    public static SdkHandler otherHandler;
    public static HandlerThread otherThread;
    public static SdkHandler receiverHandler;
    public static HandlerThread receiverThread;
    public static SdkHandler requestHandler;
    public static HandlerThread requestThread;

    /**
     * Plain Handler whose two overrides only delegate to the base class.
     */
    public static final class SdkHandler extends Handler {
        @Override // android.os.Handler
        public final void dispatchMessage(Message message) {
            super.dispatchMessage(message);
        }

        @Override // android.os.Handler
        public final boolean sendMessageAtTime(Message message, long j) {
            return super.sendMessageAtTime(message, j);
        }

        public SdkHandler(Looper looper) {
            super(looper);
        }
    }

    /**
     * Replaces threads only, never handlers, so it affects only handlers not yet created. A thread
     * passed here must already be started, because getLooper returns null for a thread that is not
     * alive. The callback thread cannot be set here.
     */
    public static synchronized void configure(MediaTaskThread request, MediaTaskThread daemon, MediaTaskThread other, MediaTaskThread receiver) {
        requestThread = request;
        daemonThread = daemon;
        otherThread = other;
        receiverThread = receiver;
    }

    public static synchronized Handler getRequestHandler() {
        if (requestThread == null) {
            HandlerThread handlerThread = new HandlerThread("hamosdk-req");
            requestThread = handlerThread;
            // getLooper below blocks until the started thread has its looper ready.
            handlerThread.start();
        }
        if (requestHandler == null) {
            requestHandler = new SdkHandler(requestThread.getLooper());
        }
        return requestHandler;
    }

    /**
     * Unlike the other getters, this one returns the SdkHandler type.
     */
    public static synchronized SdkHandler getReceiverHandler() {
        if (receiverThread == null) {
            HandlerThread handlerThread = new HandlerThread("hamosdk-receiver");
            receiverThread = handlerThread;
            handlerThread.start();
        }
        if (receiverHandler == null) {
            receiverHandler = new SdkHandler(receiverThread.getLooper());
        }
        return receiverHandler;
    }

    public static synchronized Handler getOtherHandler() {
        if (otherThread == null) {
            HandlerThread handlerThread = new HandlerThread("hamosdk-other");
            otherThread = handlerThread;
            handlerThread.start();
        }
        if (otherHandler == null) {
            otherHandler = new SdkHandler(otherThread.getLooper());
        }
        return otherHandler;
    }

    public static synchronized Handler getDaemonHandler() {
        if (daemonThread == null) {
            HandlerThread handlerThread = new HandlerThread("hamosdk-daemon");
            daemonThread = handlerThread;
            handlerThread.start();
        }
        if (daemonHandler == null) {
            daemonHandler = new SdkHandler(daemonThread.getLooper());
        }
        return daemonHandler;
    }

    public static synchronized Handler getCallbackHandler() {
        if (callbackThread == null) {
            HandlerThread handlerThread = new HandlerThread("hamosdk-callback");
            callbackThread = handlerThread;
            handlerThread.start();
        }
        if (callbackHandler == null) {
            callbackHandler = new SdkHandler(callbackThread.getLooper());
        }
        return callbackHandler;
    }
}
