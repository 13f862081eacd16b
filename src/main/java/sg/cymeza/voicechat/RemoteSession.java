package sg.cymeza.voicechat;

/** The upstream push channel registered for one push type; acks and resend requests are routed to it. */
public interface RemoteSession {
}
