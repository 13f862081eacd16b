package sg.cymeza.voicechat;

/**
 * The type NoOpCallback5 implements; nothing calls a member of it.
 */
public interface GiftInfoResult {
}
