package sg.cymeza.voicechat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/** Delivers ListenerManager's onMessagesFetched event to each live message listener, pruning collected ones. */
public final class MessageFetchTask implements Runnable {
    public final ListenerManager manager;
    public final boolean flag;
    public final List list;

    public MessageFetchTask(ListenerManager manager, boolean flag, List list) {
        this.manager = manager;
        this.flag = flag;
        this.list = list;
    }

    @Override
    public void run() {
        List<WeakReference<ChatMessageListener>> cleared = new ArrayList<>();
        for (WeakReference<ChatMessageListener> reference : manager.messageListeners) {
            ChatMessageListener listener = reference.get();
            if (listener == null) {
                cleared.add(reference);
            } else {
                listener.onMessagesFetched(list, flag);
            }
        }
        if (!cleared.isEmpty()) {
            manager.messageListeners.removeAll(cleared);
        }
    }
}
