package sg.cymeza.voicechat;

import sg.dalvadex.live.util.AnrProtectConfig;

/**
 * Type capture subclass for AnrProtectConfig.
 */
public final class AnrProtectConfigTypeToken extends TypeCapture<AnrProtectConfig> {
}
