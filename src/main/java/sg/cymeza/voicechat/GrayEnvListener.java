package sg.cymeza.voicechat;

/** Tells the settings manager whether the gray settings server was chosen in the debug page. */
public final class GrayEnvListener implements NetworkConfig.Listener {
    @Override
    public boolean isGrayEnv() {
        return PrefsProvider.global().getBoolean("setting_platform_env", false);
    }
}
