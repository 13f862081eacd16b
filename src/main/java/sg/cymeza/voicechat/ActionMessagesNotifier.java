package sg.cymeza.voicechat;

/** Hands a batch of received action messages (chat id to message list) to every live session listener that takes them. */
public final class ActionMessagesNotifier implements Runnable {
    public final ListenerManager manager;
    public final SortedLongObjectMap messages;

    public ActionMessagesNotifier(ListenerManager manager, SortedLongObjectMap messages) {
        this.manager = manager;
        this.messages = messages;
    }

    @Override
    public void run() {
        ListenerManager.notifySessionListeners(manager, listener -> {
            if (listener instanceof DialogEventListener) {
                ((DialogEventListener) listener).onEvent(messages);
            }
        });
    }
}
