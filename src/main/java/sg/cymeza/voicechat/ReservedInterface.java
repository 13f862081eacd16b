package sg.cymeza.voicechat;

import sg.cymeza.voicechat.svcapi.IProtocol;

/** Sends an anti-ban probe over linkd and tells the callback whether any answer came back. */
public interface ReservedInterface {
    void probe(IProtocol protocol, SendCallback callback);
}
