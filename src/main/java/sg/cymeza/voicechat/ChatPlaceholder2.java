/*
 * Declares an empty final BaseTask subtype that adds no members of its own.
 */
package sg.cymeza.voicechat;

public final class ChatPlaceholder2 extends BaseTask {
}
