/*
 * Adds to IProtocol a readable and settable timestamp and parseExtra, which pulls one int out of a
 * packet's extra bytes.
 */
package sg.dalvadex.live.room.sniff.packet;

import sg.cymeza.voicechat.svcapi.IProtocol;

public interface IPacket extends IProtocol {
    int getTimestamp();

    void setTimestamp(int stamp);

    int parseExtra();
}
