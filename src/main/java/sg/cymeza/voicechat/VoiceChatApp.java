/*
 * Final application class that adds nothing to BaseApplication.
 */
package sg.cymeza.voicechat;

public final class VoiceChatApp extends BaseApplication {
}
