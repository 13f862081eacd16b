/*
 * Deferred call that, when invoked, passes its stored type, text and pinned flag to the owner's
 * AudioCallback and returns Unit.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ChatRoomAction implements Function0 {
    public final MediaSdkProxy owner;
    public final int type;
    public final boolean pinned;
    public final String text;

    public ChatRoomAction(MediaSdkProxy owner, int type, boolean pinned, String text) {
        this.owner = owner;
        this.type = type;
        this.pinned = pinned;
        this.text = text;
    }

    @Override
    public final Object invoke() {
        // The callback is read at invoke time, so whichever callback the owner holds then is the
        // one notified.
        AudioCallback controller = owner.callback;
        String body = text;
        boolean flag = pinned;
        controller.notify(type, body, flag);
        return Unit.INSTANCE;
    }
}
