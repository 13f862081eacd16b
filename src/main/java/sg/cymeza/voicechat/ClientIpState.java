package sg.cymeza.voicechat;

import java.util.concurrent.CopyOnWriteArrayList;

/** The last client IP the SDK was told of and the observers told when it changes. */
public final class ClientIpState {
    public int lastClientIp;
    public final CopyOnWriteArrayList<ClientIpObserver> observers = new CopyOnWriteArrayList<>();

    public void log(String message) {
        LogFacade.info("ClientIpState", message);
    }
}
