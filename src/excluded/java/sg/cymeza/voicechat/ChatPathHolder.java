/*
 * Declares no members; all its behavior is inherited from FilterBase.
 */
package sg.cymeza.voicechat;

public final class ChatPathHolder extends FilterBase {
}
