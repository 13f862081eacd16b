package sg.cymeza.voicechat;

import android.text.util.Linkify;

import sg.ixvalin.sdk.message.datatype.ImMessage;
import sg.dalvadex.live.widget.VariableFontTextView;

/** Text message binder that shows the text with its web links highlighted and clickable. */
public final class UrlHighlightBinder extends TextMessageBinder {
    @Override
    public final void bindMessageText(TextMessageViewHolder holder, ImMessage message, int textColor) {
        VariableFontTextView messageText = holder.messageText;
        messageText.setText(message.content);
        messageText.setLinkTextColor(textColor);
        Linkify.addLinks(messageText, Linkify.WEB_URLS);
    }
}
