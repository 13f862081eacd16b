package sg.cymeza.voicechat;

/**
 * What StreamSession.openInput returns; nothing calls a member of it.
 */
public final class StreamInput {
}
