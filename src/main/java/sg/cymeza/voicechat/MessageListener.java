/*
 * Callback contract, extending AlbumTabPresenter, that receives background video messages with a
 * string, chat messages, status text and a long time value.
 */
package sg.cymeza.voicechat;

import sg.ixvalin.sdk.message.datatype.ImMessage;
import sg.dalvadex.live.imchat.datatypes.BGVideoMessage;

public interface MessageListener extends AlbumTabPresenter {

    void onBgVideoMessage(final BGVideoMessage bgVideoMessage, final String str);

    void onImMessage(final ImMessage message);

    void onStatus(final String status);

    void onTimeUpdate(final long p0);

}
