package sg.cymeza.voicechat;

/** Avatar placeholder settings held by YYAvatar.placeholderConfig; unset while null. */
public final class PlaceholderConfig {
}
