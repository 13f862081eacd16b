package sg.cymeza.voicechat;

/**
 * The crash log upload trigger a {@link UserContext} hands out; a context that returns none makes
 * the crash log sender upload with the plugin config's uid and app id instead.
 */
public class LogConfigurator {
}
