/*
 * Final class with no members, so it holds no state and cannot be subclassed.
 */
package sg.cymeza.voicechat;

public final class VoiceChatHolder {
}
