package sg.cymeza.voicechat;

/**
 * A device quirk: a known problem of some devices that a workaround checks for. QuirkSettings
 * force-enables or force-disables quirks by their class.
 */
public interface ConfigMarker2 {}
