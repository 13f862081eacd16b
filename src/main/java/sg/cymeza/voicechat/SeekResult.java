package sg.cymeza.voicechat;

/**
 * What StreamSession.seekTo returns; nothing calls a member of it.
 */
public final class SeekResult {
}
