/*
 * Declares an empty marker interface that has no members.
 */
package sg.cymeza.voicechat;

public interface VoiceChatTag {
}
