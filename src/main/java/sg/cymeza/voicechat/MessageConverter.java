package sg.cymeza.voicechat;

import sg.ixvalin.sdk.message.datatype.ImMessage;

/**
 * Turns a generic IM message (read from the database or the server) into the app's message class
 * for its type, through the converter the app installs; without one, messages stay generic.
 */
public final class MessageConverter {
    /** Returns the typed message, or null to drop a message that cannot be read. */
    public interface Converter {
        ImMessage convert(ImMessage message);
    }

    private static final MessageConverter INSTANCE = new MessageConverter();

    public volatile Converter converter;

    public static MessageConverter getInstance() {
        return INSTANCE;
    }

    public ImMessage convert(ImMessage message) {
        Converter current = converter;
        return current == null ? message : current.convert(message);
    }
}
