/*
 * Maps an IM picture message to a Subscription.
 */
package sg.cymeza.voicechat;

import sg.ixvalin.sdk.message.datatype.ImPictureMessage;

public interface PictureMessageConverter {
    Subscription convertPictureMessage(ImPictureMessage message);
}
