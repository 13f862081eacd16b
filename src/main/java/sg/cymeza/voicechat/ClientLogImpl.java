package sg.cymeza.voicechat;

/** The HTTP client's log sink: once set on CoroutineSupport, the client's log helpers write to TitanLogger. */
public final class ClientLogImpl {
}
