/*
 * Forwards chat-message events to listeners that are held only through weak references, and
 * provides a separate walk over session callbacks. One shared instance implements
 * ChatMessageListener itself. Most callbacks wrap a Runnable and pass it to ThreadUtils2.post.
 * When that Runnable runs, it walks messageListeners and passes the same arguments to every
 * listener whose target is still reachable. It also collects the references whose target was
 * collected and removes them after the loop. Three callbacks instead post task classes that are
 * built from this instance and the callback arguments. Session callbacks are walked by
 * notifySessionListeners with a visitor, over a copy of their list.
 */
package sg.cymeza.voicechat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import sg.ixvalin.sdk.message.datatype.ImMessage;

/**
 * Acts as both a listener and a dispatcher: an event arrives through a ChatMessageListener method
 * and is relayed to every live entry of messageListeners in list order.
 */
public final class ListenerManager implements ChatMessageListener {
    /**
     * Created eagerly when the class initialises; notifySessionListeners takes its manager as a
     * parameter, so it is normally given this instance.
     */
    public static final ListenerManager INSTANCE = new ListenerManager();
    /**
     * Weak references, so being listed does not keep a callback reachable; in this class the list
     * is read and pruned only by notifySessionListeners.
     */
    public LinkedList<WeakReference<BaseCallback>> sessionListeners = new LinkedList<>();
    /**
     * Public and weakly held like sessionListeners; each posted dispatch below prunes entries
     * whose target has been collected.
     */
    public LinkedList<WeakReference<ChatMessageListener>> messageListeners = new LinkedList<>();

    /**
     * The action applied to each live session listener, so one walk can serve any BaseCallback
     * method a caller wants to invoke.
     */
    public interface ListenerVisitor {
        /**
         * Receives only non-null listeners, because cleared references are filtered out before
         * visit is called.
         */
        void visit(BaseCallback listener);
    }

    // Visits every live session listener and drops references that were cleared.
    public static void notifySessionListeners(ListenerManager manager, ListenerVisitor callback) {
        // Cleared references are gathered here and removed in one removeAll after the walk,
        // instead of one at a time.
        ArrayList values = new ArrayList();
        // Reads the list from the manager argument rather than from this, so the method works on
        // whichever manager it is handed.
        LinkedList<WeakReference<BaseCallback>> linkedList = manager.sessionListeners;
        // Walks a shallow clone, so a visitor that adds or removes entries of sessionListeners
        // does not disturb this loop; entries added during the walk are not visited until the next
        // call.
        for (WeakReference<BaseCallback> weakReference : (List<WeakReference<BaseCallback>>)linkedList.clone()) {
            // A null entry is skipped and stays in the list, because it is never added to values.
            if (weakReference != null) {
                // Taking the referent once into a local holds a strong reference, so it cannot be
                // cleared between the null check and the visit.
                BaseCallback listener = weakReference.get();
                if (listener == null) {
                    values.add(weakReference);
                } else {
                    callback.visit(listener);
                }
            }
        }
        // For example, [A live, B cleared, C live] visits A then C, values becomes [B], and the
        // list ends as [A, C]; with no cleared entries the removal is skipped.
        if (!values.isEmpty()) {
            // WeakReference does not override equals, so removeAll matches by identity and removes
            // every occurrence of the collected reference objects only; entries a visitor appended
            // stay.
            linkedList.removeAll(values);
        }
    }
    /**
     * Template for the posted fan-outs below: the Runnable captures the final arguments, calls the
     * same method on each live listener, then prunes the dead references.
     */
    @Override
    public final void onHistoryMessage(final ImMessage message) {
        // The listeners are not called inside this method; ThreadUtils2.post decides when and
        // where the Runnable runs.
        ThreadUtils2.post(new Runnable() {
            public final void run() {
                List arrayList = new ArrayList();
                // Iterates the live list directly, unlike notifySessionListeners, which walks a
                // clone.
                Iterator it = messageListeners.iterator();
                while (it.hasNext()) {
                    WeakReference weakReference = (WeakReference) it.next();
                    // A null referent means the listener was collected; if a listener throws, the
                    // loop ends there and this round's pruning is skipped.
                    if (weakReference.get() == null) {
                        arrayList.add(weakReference);
                    } else {
                        ((ChatMessageListener) weakReference.get()).onHistoryMessage(message);
                    }
                }
                // Removal waits until iteration has finished, so the iterator in use is not
                // invalidated by the pruning itself.
                if (!arrayList.isEmpty()) {
                    messageListeners.removeAll(arrayList);
                }
            }
        });
    }
    /**
     * The type and progress values are captured when this method is called, so listeners receive
     * those values unchanged even if the Runnable runs later.
     */
    @Override
    public final void onMessageChanged(final int type, final int progress, final ImMessage imMessage) {
        ThreadUtils2.post(new Runnable() {
            public final void run() {
                List arrayList = new ArrayList();
                Iterator it = messageListeners.iterator();
                while (it.hasNext()) {
                    WeakReference weakReference = (WeakReference) it.next();
                    if (weakReference.get() == null) {
                        arrayList.add(weakReference);
                    } else {
                        ((ChatMessageListener) weakReference.get()).onMessageChanged(type, progress, imMessage);
                    }
                }
                if (!arrayList.isEmpty()) {
                    messageListeners.removeAll(arrayList);
                }
            }
        });
    }



    /**
     * The same map object is handed to every listener, so a change one listener makes to it is
     * visible to the listeners after it.
     */
    @Override
    public final void onMessagesByChatFetched(final Map<Long, List<ImMessage>> map) {
        ThreadUtils2.post(new Runnable() {
            public final void run() {
                List arrayList = new ArrayList();
                Iterator it = messageListeners.iterator();
                while (it.hasNext()) {
                    WeakReference weakReference = (WeakReference) it.next();
                    if (weakReference.get() == null) {
                        arrayList.add(weakReference);
                    } else {
                        ((ChatMessageListener) weakReference.get()).onMessagesByChatFetched(map);
                    }
                }
                if (!arrayList.isEmpty()) {
                    messageListeners.removeAll(arrayList);
                }
            }
        });
    }
    /**
     * Relays the long j and the list unchanged, in the same parameter order it received them.
     */
    @Override
    public final void onMessagesLoaded(final long j, final List<ImMessage> list) {
        ThreadUtils2.post(new Runnable() {
            public final void run() {
                List arrayList = new ArrayList();
                Iterator it = messageListeners.iterator();
                while (it.hasNext()) {
                    WeakReference weakReference = (WeakReference) it.next();
                    if (weakReference.get() == null) {
                        arrayList.add(weakReference);
                    } else {
                        ((ChatMessageListener) weakReference.get()).onMessagesLoaded(j, list);
                    }
                }
                if (!arrayList.isEmpty()) {
                    messageListeners.removeAll(arrayList);
                }
            }
        });
    }
    /**
     * Same fan-out pattern; every listener shares one list instance.
     */
    @Override
    public final void onMessagesUpdated(final List<ImMessage> list) {
        ThreadUtils2.post(new Runnable() {
            public final void run() {
                List arrayList = new ArrayList();
                Iterator it = messageListeners.iterator();
                while (it.hasNext()) {
                    WeakReference weakReference = (WeakReference) it.next();
                    if (weakReference.get() == null) {
                        arrayList.add(weakReference);
                    } else {
                        ((ChatMessageListener) weakReference.get()).onMessagesUpdated(list);
                    }
                }
                if (!arrayList.isEmpty()) {
                    messageListeners.removeAll(arrayList);
                }
            }
        });
    }
    /**
     * Same fan-out pattern for deleted messages; the list reference is passed through without
     * copying.
     */
    @Override
    public final void onMessagesDeleted(final List<ImMessage> list) {
        ThreadUtils2.post(new Runnable() {
            public final void run() {
                List arrayList = new ArrayList();
                Iterator it = messageListeners.iterator();
                while (it.hasNext()) {
                    WeakReference weakReference = (WeakReference) it.next();
                    if (weakReference.get() == null) {
                        arrayList.add(weakReference);
                    } else {
                        ((ChatMessageListener) weakReference.get()).onMessagesDeleted(list);
                    }
                }
                if (!arrayList.isEmpty()) {
                    messageListeners.removeAll(arrayList);
                }
            }
        });
    }
    /**
     * Has no inline loop; it posts a MessageFetchTask built from this instance, the flag and the
     * raw list, with the flag placed before the list, the reverse of the parameter order.
     */
    @Override
    public final void onMessagesFetched(List list, boolean z) {
        ThreadUtils2.post(new MessageFetchTask(this, z, list));
    }
    /**
     * Same shape as onMessagesFetched, but it posts a MessageLoadTask, again with the flag passed
     * before the list.
     */
    @Override
    public final void onMessagesLoadedFromCache(List list, boolean z) {
        ThreadUtils2.post(new MessageLoadTask(this, z, list));
    }
    /**
     * Logs before posting, on the calling thread, so the log line comes before any listener sees
     * the event.
     */
    @Override
    public final void onEnterChatWithMessageFinished(final long chatId, final ImMessage positionMessage, final List<ImMessage> messages) {
        // messages.size() runs here, so a null messages list throws NullPointerException before
        // anything is posted.
        YYLog.info("imsdk-message", "ListenerManager#onEnterChatWithMessageFinished: chatId = " + chatId + ", positionMessage = " + positionMessage + ", msgSize = " + messages.size());
        ThreadUtils2.post(new Runnable() {
            public final void run() {
                List arrayList = new ArrayList();
                Iterator it = messageListeners.iterator();
                while (it.hasNext()) {
                    WeakReference weakReference = (WeakReference) it.next();
                    if (weakReference.get() == null) {
                        arrayList.add(weakReference);
                    } else {
                        ((ChatMessageListener) weakReference.get()).onEnterChatWithMessageFinished(chatId, positionMessage, messages);
                    }
                }
                if (!arrayList.isEmpty()) {
                    messageListeners.removeAll(arrayList);
                }
            }
        });
    }


    /**
     * Same fan-out pattern for read messages; the list is shared by all listeners.
     */
    @Override
    public final void onMessagesRead(final List<ImMessage> list) {
        ThreadUtils2.post(new Runnable() {
            public final void run() {
                List arrayList = new ArrayList();
                Iterator it = messageListeners.iterator();
                while (it.hasNext()) {
                    WeakReference weakReference = (WeakReference) it.next();
                    if (weakReference.get() == null) {
                        arrayList.add(weakReference);
                    } else {
                        ((ChatMessageListener) weakReference.get()).onMessagesRead(list);
                    }
                }
                if (!arrayList.isEmpty()) {
                    messageListeners.removeAll(arrayList);
                }
            }
        });
    }


    /**
     * Relays a single edited message object to each live listener.
     */
    @Override
    public final void onMessageEdited(final ImMessage imMessage) {
        ThreadUtils2.post(new Runnable() {
            public final void run() {
                List arrayList = new ArrayList();
                Iterator it = messageListeners.iterator();
                while (it.hasNext()) {
                    WeakReference weakReference = (WeakReference) it.next();
                    if (weakReference.get() == null) {
                        arrayList.add(weakReference);
                    } else {
                        ((ChatMessageListener) weakReference.get()).onMessageEdited(imMessage);
                    }
                }
                if (!arrayList.isEmpty()) {
                    messageListeners.removeAll(arrayList);
                }
            }
        });
    }

    /**
     * Takes no arguments, so the Runnable captures nothing but the enclosing manager, which it
     * needs for messageListeners.
     */
    @Override
    public final void onClear() {
        ThreadUtils2.post(new Runnable() {
            public final void run() {
                List arrayList = new ArrayList();
                Iterator it = messageListeners.iterator();
                while (it.hasNext()) {
                    WeakReference weakReference = (WeakReference) it.next();
                    if (weakReference.get() == null) {
                        arrayList.add(weakReference);
                    } else {
                        ((ChatMessageListener) weakReference.get()).onClear();
                    }
                }
                if (!arrayList.isEmpty()) {
                    messageListeners.removeAll(arrayList);
                }
            }
        });
    }

    /**
     * The HashMap is passed as is; every listener receives the same instance.
     */
    @Override
    public final void onMessagesMapFetched(final HashMap<Long, ImMessage> hashMap) {
        ThreadUtils2.post(new Runnable() {
            public final void run() {
                List arrayList = new ArrayList();
                Iterator it = messageListeners.iterator();
                while (it.hasNext()) {
                    WeakReference weakReference = (WeakReference) it.next();
                    if (weakReference.get() == null) {
                        arrayList.add(weakReference);
                    } else {
                        ((ChatMessageListener) weakReference.get()).onMessagesMapFetched(hashMap);
                    }
                }
                if (!arrayList.isEmpty()) {
                    messageListeners.removeAll(arrayList);
                }
            }
        });
    }
    /**
     * Captures four values, and each listener receives them in the order chatId, seq, key, value.
     */
    @Override
    public final void onChatInfoChanged(final long chatId, final long seq, final String key, final String value) {
        ThreadUtils2.post(new Runnable() {
            public final void run() {
                List arrayList = new ArrayList();
                Iterator it = messageListeners.iterator();
                while (it.hasNext()) {
                    WeakReference weakReference = (WeakReference) it.next();
                    if (weakReference.get() == null) {
                        arrayList.add(weakReference);
                    } else {
                        ((ChatMessageListener) weakReference.get()).onChatInfoChanged(chatId, seq, key, value);
                    }
                }
                if (!arrayList.isEmpty()) {
                    messageListeners.removeAll(arrayList);
                }
            }
        });
    }

    /**
     * Logs the query parameters first; the message-type list is rendered through its toString.
     */
    @Override
    public final void onLastMessagesByTypeQueried(final long chatId, final int messageCount, final List<Byte> messageType, final List<ImMessage> msgList) {
        // msgList.size() is evaluated eagerly, so a null msgList throws NullPointerException here
        // and no dispatch is posted.
        YYLog.info("imsdk-message", "ListenerManager#onLastMessagesByTypeQueried: chatId = " + chatId + ", messageCount = " + messageCount + ", messageType = " + messageType + ", msgSize = " + msgList.size());
        ThreadUtils2.post(new Runnable() {
            public final void run() {
                List arrayList = new ArrayList();
                Iterator it = messageListeners.iterator();
                while (it.hasNext()) {
                    WeakReference weakReference = (WeakReference) it.next();
                    if (weakReference.get() == null) {
                        arrayList.add(weakReference);
                    } else {
                        ((ChatMessageListener) weakReference.get()).onLastMessagesByTypeQueried(chatId, messageCount, messageType, msgList);
                    }
                }
                if (!arrayList.isEmpty()) {
                    messageListeners.removeAll(arrayList);
                }
            }
        });
    }


    /**
     * Same fan-out pattern for read receipts; the list is shared, not copied.
     */
    @Override
    public final void onMessagesReadReceipt(final List<ImMessage> list) {
        ThreadUtils2.post(new Runnable() {
            public final void run() {
                List arrayList = new ArrayList();
                Iterator it = messageListeners.iterator();
                while (it.hasNext()) {
                    WeakReference weakReference = (WeakReference) it.next();
                    if (weakReference.get() == null) {
                        arrayList.add(weakReference);
                    } else {
                        ((ChatMessageListener) weakReference.get()).onMessagesReadReceipt(list);
                    }
                }
                if (!arrayList.isEmpty()) {
                    messageListeners.removeAll(arrayList);
                }
            }
        });
    }


    /**
     * Relays the chat id with one key and value pair; unlike onChatInfoChanged, it carries no seq.
     */
    @Override
    public final void onChatUpdated(final long chatId, final String key, final String value) {
        ThreadUtils2.post(new Runnable() {
            public final void run() {
                List arrayList = new ArrayList();
                Iterator it = messageListeners.iterator();
                while (it.hasNext()) {
                    WeakReference weakReference = (WeakReference) it.next();
                    if (weakReference.get() == null) {
                        arrayList.add(weakReference);
                    } else {
                        ((ChatMessageListener) weakReference.get()).onChatUpdated(chatId, key, value);
                    }
                }
                if (!arrayList.isEmpty()) {
                    messageListeners.removeAll(arrayList);
                }
            }
        });
    }


    /**
     * Same fan-out pattern for status changes; pruning happens once, after all listeners are
     * called.
     */
    @Override
    public final void onMessagesStatusChanged(final List<ImMessage> list) {
        ThreadUtils2.post(new Runnable() {
            public final void run() {
                List arrayList = new ArrayList();
                Iterator it = messageListeners.iterator();
                while (it.hasNext()) {
                    WeakReference weakReference = (WeakReference) it.next();
                    if (weakReference.get() == null) {
                        arrayList.add(weakReference);
                    } else {
                        ((ChatMessageListener) weakReference.get()).onMessagesStatusChanged(list);
                    }
                }
                if (!arrayList.isEmpty()) {
                    messageListeners.removeAll(arrayList);
                }
            }
        });
    }


    /**
     * Passes the key string and the map together, so a listener can match the map to the key it
     * asked for.
     */
    @Override
    public final void onMessagesByKey(final String key, final Map<Long, ImMessage> map) {
        ThreadUtils2.post(new Runnable() {
            public final void run() {
                List arrayList = new ArrayList();
                Iterator it = messageListeners.iterator();
                while (it.hasNext()) {
                    WeakReference weakReference = (WeakReference) it.next();
                    if (weakReference.get() == null) {
                        arrayList.add(weakReference);
                    } else {
                        ((ChatMessageListener) weakReference.get()).onMessagesByKey(key, map);
                    }
                }
                if (!arrayList.isEmpty()) {
                    messageListeners.removeAll(arrayList);
                }
            }
        });
    }


    /**
     * Relays the chat id and list, in the parameter order they were received.
     */
    @Override
    public final void onMessagesFetchedByChat(final long chatId, final List<ImMessage> list) {
        ThreadUtils2.post(new Runnable() {
            public final void run() {
                List arrayList = new ArrayList();
                Iterator it = messageListeners.iterator();
                while (it.hasNext()) {
                    WeakReference weakReference = (WeakReference) it.next();
                    if (weakReference.get() == null) {
                        arrayList.add(weakReference);
                    } else {
                        ((ChatMessageListener) weakReference.get()).onMessagesFetchedByChat(chatId, list);
                    }
                }
                if (!arrayList.isEmpty()) {
                    messageListeners.removeAll(arrayList);
                }
            }
        });
    }


    /**
     * Logs the whole list through string concatenation, so the toString of each message appears in
     * the log line.
     */
    @Override
    public final void onMessageRecall(final List<ImMessage> list) {
        // Unlike the size-only logs, this line tolerates a null list, because concatenation
        // renders null as text.
        YYLog.info("imsdk-message", "onMessageRecall message = " + list);
        ThreadUtils2.post(new Runnable() {
            public final void run() {
                List arrayList = new ArrayList();
                Iterator it = messageListeners.iterator();
                while (it.hasNext()) {
                    WeakReference weakReference = (WeakReference) it.next();
                    if (weakReference.get() == null) {
                        arrayList.add(weakReference);
                    } else {
                        ((ChatMessageListener) weakReference.get()).onMessageRecall(list);
                    }
                }
                if (!arrayList.isEmpty()) {
                    messageListeners.removeAll(arrayList);
                }
            }
        });
    }


    /**
     * Argument-free notification relayed to each live listener; dead references are pruned as in
     * the other dispatchers.
     */
    @Override
    public final void onReset() {
        ThreadUtils2.post(new Runnable() {
            public final void run() {
                List arrayList = new ArrayList();
                Iterator it = messageListeners.iterator();
                while (it.hasNext()) {
                    WeakReference weakReference = (WeakReference) it.next();
                    if (weakReference.get() == null) {
                        arrayList.add(weakReference);
                    } else {
                        ((ChatMessageListener) weakReference.get()).onReset();
                    }
                }
                if (!arrayList.isEmpty()) {
                    messageListeners.removeAll(arrayList);
                }
            }
        });
    }


    /**
     * Same fan-out pattern for reacted messages; listeners are called in list order.
     */
    @Override
    public final void onMessagesReacted(final List<ImMessage> list) {
        ThreadUtils2.post(new Runnable() {
            public final void run() {
                List arrayList = new ArrayList();
                Iterator it = messageListeners.iterator();
                while (it.hasNext()) {
                    WeakReference weakReference = (WeakReference) it.next();
                    if (weakReference.get() == null) {
                        arrayList.add(weakReference);
                    } else {
                        ((ChatMessageListener) weakReference.get()).onMessagesReacted(list);
                    }
                }
                if (!arrayList.isEmpty()) {
                    messageListeners.removeAll(arrayList);
                }
            }
        });
    }


    /**
     * Logs the chat id, boundary message, direction and result size before posting the dispatch.
     */
    @Override
    public final void onMessageQueried(final long chatId, final ImMessage boundaryMessage, final int direction, final List<ImMessage> msgList) {
        // msgList.size() requires a non-null msgList; a null one throws NullPointerException on
        // the caller's thread before any dispatch.
        YYLog.info("imsdk-message", "ListenerManager#onMessageQueried: chatId = " + chatId + ", boundaryMessage = " + boundaryMessage + ", direction = " + direction + ", msgSize = " + msgList.size());
        ThreadUtils2.post(new Runnable() {
            public final void run() {
                List arrayList = new ArrayList();
                Iterator it = messageListeners.iterator();
                while (it.hasNext()) {
                    WeakReference weakReference = (WeakReference) it.next();
                    if (weakReference.get() == null) {
                        arrayList.add(weakReference);
                    } else {
                        ((ChatMessageListener) weakReference.get()).onMessageQueried(chatId, boundaryMessage, direction, msgList);
                    }
                }
                if (!arrayList.isEmpty()) {
                    messageListeners.removeAll(arrayList);
                }
            }
        });
    }


    /**
     * Argument-free notification handled exactly like onReset.
     */
    @Override
    public final void onRefresh() {
        ThreadUtils2.post(new Runnable() {
            public final void run() {
                List arrayList = new ArrayList();
                Iterator it = messageListeners.iterator();
                while (it.hasNext()) {
                    WeakReference weakReference = (WeakReference) it.next();
                    if (weakReference.get() == null) {
                        arrayList.add(weakReference);
                    } else {
                        ((ChatMessageListener) weakReference.get()).onRefresh();
                    }
                }
                if (!arrayList.isEmpty()) {
                    messageListeners.removeAll(arrayList);
                }
            }
        });
    }
    /**
     * Posts a WeakListenerNotifier3 built from this instance, with chatId placed before i, the
     * reverse of the parameter order.
     */
    @Override
    public final void onChatCleared(int i, long chatId) {
        ThreadUtils2.post(new WeakListenerNotifier3(this, chatId, i));
    }
    /**
     * Last of the inline fan-outs; the shared list object is passed to each live listener, and
     * collected references are removed afterwards.
     */
    @Override
    public final void onMessagesAdded(final List<ImMessage> list) {
        ThreadUtils2.post(new Runnable() {
            public final void run() {
                List arrayList = new ArrayList();
                Iterator it = messageListeners.iterator();
                while (it.hasNext()) {
                    WeakReference weakReference = (WeakReference) it.next();
                    if (weakReference.get() == null) {
                        arrayList.add(weakReference);
                    } else {
                        ((ChatMessageListener) weakReference.get()).onMessagesAdded(list);
                    }
                }
                if (!arrayList.isEmpty()) {
                    messageListeners.removeAll(arrayList);
                }
            }
        });
    }




}
