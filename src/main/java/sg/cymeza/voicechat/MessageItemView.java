/*
 * Contract for a message item view: attach and detach hooks, configuration changes, its message
 * id, laying out an ImMessage within bounds, and visibility.
 */
package sg.cymeza.voicechat;

import android.content.res.Configuration;
import android.graphics.Rect;

import sg.ixvalin.sdk.message.datatype.ImMessage;

public interface MessageItemView extends BaseCallbacks {
    void onAttach();

    void onDetach();

    void onConfigurationChanged(Configuration newConfig);

    void setMessageId(long messageId);

    void layoutMessage(ImMessage message, Rect bounds);

    int getVisibility();
}
