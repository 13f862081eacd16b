/*
 * Adds nothing to BaseTab; all behaviour comes from the superclass.
 */
package sg.cymeza.voicechat;

public final class ChatPlaceholderTab extends BaseTab {
}
