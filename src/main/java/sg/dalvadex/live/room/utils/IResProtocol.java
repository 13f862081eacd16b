/*
 * Protocol message that also exposes a numeric result code.
 */
package sg.dalvadex.live.room.utils;

import sg.cymeza.voicechat.svcapi.IProtocol;

public interface IResProtocol extends IProtocol {
    int getResCode();
}
