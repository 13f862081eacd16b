package sg.cymeza.voicechat;

import sg.cymeza.voicechat.sdk.push.UidWrapper;

/** Receives the downstream push messages registered for one CellKey, with the uid they were received for. */
public interface PushCommandListener {
    void onMessage(UidWrapper uid, DecodableMessage message);
}
