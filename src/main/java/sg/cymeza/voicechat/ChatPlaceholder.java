/*
 * Final subclass of ChatBaseTask that adds no members of its own.
 */
package sg.cymeza.voicechat;

public final class ChatPlaceholder extends ChatBaseTask {
}
