package sg.cymeza.voicechat;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The push endpoint of one process. The UI process holds a client of the push process's receive
 * binder plus the listener that binder calls back; other processes hold that binder. Messages that
 * reach a dispatcher go to the handlers registered for their key.
 */
public final class PushDispatcher {
    private static volatile PushDispatcher uiDispatcher;
    private static volatile PushDispatcher otherDispatcher;

    public final boolean uiProcess;
    public final UiClient uiClient;
    public final ReceiveMessageListener receiveListener;
    public final ReceiveMessageBinderImpl binder;
    private final HashMap<CellKey, Set<PkEventListener>> handlers = new HashMap<>();

    private PushDispatcher(boolean uiProcess) {
        this.uiProcess = uiProcess;
        if (uiProcess) {
            uiClient = new UiClient();
            receiveListener = new Receiver();
            binder = null;
        } else {
            uiClient = null;
            receiveListener = null;
            binder = new ReceiveMessageBinderImpl();
        }
    }

    public static PushDispatcher forProcess(boolean uiProcess) {
        synchronized (PushDispatcher.class) {
            if (uiProcess) {
                if (uiDispatcher == null) {
                    uiDispatcher = new PushDispatcher(true);
                }
                return uiDispatcher;
            }
            if (otherDispatcher == null) {
                otherDispatcher = new PushDispatcher(false);
            }
            return otherDispatcher;
        }
    }

    public static PushDispatcher obtain(boolean uiProcess) {
        return forProcess(uiProcess);
    }

    public static PushDispatcher getInstance(boolean uiProcess) {
        return forProcess(uiProcess);
    }

    public boolean isUiProcess() {
        return uiProcess;
    }

    /** In the UI process the key is also asked for from the push process, now or on the next bind. */
    public void registerCallback(CellKey key, PkEventListener handler) {
        synchronized (handlers) {
            Set<PkEventListener> set = handlers.get(key);
            if (set == null) {
                set = new LinkedHashSet<>();
                handlers.put(key, set);
            }
            set.add(handler);
        }
        if (uiProcess) {
            synchronized (uiClient) {
                uiClient.callbacks.add(key);
                if (uiClient.service != null) {
                    try {
                        uiClient.service.unregisterListener(key.row, key.col);
                    } catch (RemoteException e) {
                        PushManager2.logError("registerCallback key=" + key + " failed: " + e);
                    }
                }
            }
        }
    }

    /** Hands the message to the handlers of its exact key, of its type alone, then of any key. */
    public void dispatch(TimedMessage message, boolean process, boolean broadcast) {
        if (!process) {
            return;
        }
        CellKey key = new CellKey(message.groupId, message.flagBits);
        List<PkEventListener> targets = new ArrayList<>();
        synchronized (handlers) {
            addAll(targets, handlers.get(key));
            if (key.col != -1) {
                addAll(targets, handlers.get(new CellKey(key.row)));
            }
            if (!key.equals(CellKey.UNSET)) {
                addAll(targets, handlers.get(CellKey.UNSET));
            }
        }
        for (PkEventListener target : targets) {
            TimedMessage.dispatch(target, key, message, uiProcess);
        }
    }

    private static void addAll(List<PkEventListener> out, Set<PkEventListener> set) {
        if (set != null) {
            out.addAll(set);
        }
    }

    /** Drops the link to the other side; registered handlers stay for the next bind. */
    public void release() {
        if (uiProcess) {
            synchronized (uiClient) {
                uiClient.service = null;
            }
        } else {
            binder.registerListener(null);
        }
    }

    /** The UI process's view of the push process: its receive binder and the keys asked for. */
    public static final class UiClient {
        public ReceiveMessageBinder service;
        public final Set<CellKey> callbacks = new LinkedHashSet<>();
    }

    private final class Receiver extends ReceiveMessageListener.Stub {
        Receiver() {
            attachInterface(this, "sg.cymeza.voicechat.sdk.push.IReceiveMessageListener");
        }

        @Override
        public void onMessage(long messageId, int type, int subType, int flags, long timestamp, String info,
                              Bundle extras, byte[] payload, String extra, String reserved) {
            dispatch(new DecodableMessage(messageId, type, subType, flags, timestamp, info, extras, payload, extra, reserved), true, false);
        }

        @Override
        public void onStatusChanged(int status, boolean enabled, long id) {
            dispatch(new FinishMessage(status, enabled, id), true, false);
        }

        @Override
        public void registerMessageCallback(int type, int subType) {
            synchronized (uiClient) {
                uiClient.callbacks.add(new CellKey(type, subType));
            }
        }

        @Override
        public void onBatchMessages(long batchId, int type, int subType, int flags, long[] ids, String[] contents, int count) {
            dispatch(new MessageCollection(batchId, type, subType, flags, ids, contents, count), true, false);
        }
    }
}
