package sg.cymeza.voicechat;

import sg.cymeza.voicechat.sdk.push.UidWrapper;

/** A push listener that is also told of message acks and finish notices for its key. */
public interface AckPushListener extends PushCommandListener {
    void onAck(UidWrapper uid, MessageCollection messages);

    void onFinish(UidWrapper uid, FinishMessage message);
}
