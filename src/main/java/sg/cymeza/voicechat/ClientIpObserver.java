package sg.cymeza.voicechat;

/** Told when the client's public IP, as the server sees it, changes. */
public interface ClientIpObserver {
    void onClientIpChanged(int clientIp);
}
