package sg.cymeza.voicechat;

import java.util.concurrent.CopyOnWriteArrayList;

/** The push dispatchers of this app, primary ones first, that outgoing and relayed messages go through. */
public final class PushSender {
    public final CopyOnWriteArrayList<PushDispatcher> primaryDispatchers = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<PushDispatcher> secondaryDispatchers = new CopyOnWriteArrayList<>();

    public void addPrimaryDispatcher(PushDispatcher dispatcher) {
        primaryDispatchers.addIfAbsent(dispatcher);
    }

    public void addSecondaryDispatcher(PushDispatcher dispatcher) {
        secondaryDispatchers.addIfAbsent(dispatcher);
    }

    /**
     * Hands a received message to the primary dispatchers, or to the secondary ones when primary is
     * false; fromRelay marks a message relayed from another process.
     */
    public void deliver(TimedMessage message, boolean primary, boolean fromRelay) {
        for (PushDispatcher dispatcher : primary ? primaryDispatchers : secondaryDispatchers) {
            dispatcher.dispatch(message, true, fromRelay);
        }
    }

    /** Sends a request up the first registered upstream channel; without one it is only logged. */
    public void sendRequest(PushUpstreamMessage request) {
        for (Object channel : PushManager2.getInstance().ackHandler.channels.values()) {
            if (channel instanceof RemoteSession) {
                ((RemoteSession) channel).sendUpstream(request.type, request.subType, request.timestamp, request.payload,
                        request.extras, request.flag);
                return;
            }
        }
        PushManager2.logError("#sendRequest: no upstream channel, request=" + request);
    }
}
