package sg.cymeza.voicechat;

/**
 * 标记接口
 */
public interface VoiceChatMarker {
}
