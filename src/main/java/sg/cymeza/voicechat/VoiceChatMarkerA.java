package sg.cymeza.voicechat;

/**
 * The type ComponentHolder6 implements; nothing calls a member of it.
 */
public interface VoiceChatMarkerA {
}
