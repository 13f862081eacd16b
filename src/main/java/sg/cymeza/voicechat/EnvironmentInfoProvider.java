package sg.cymeza.voicechat;

/**
 * The environment info source of the Titan SDK host: the prepare-login sends the device
 * environment only while the host's config carries device info.
 */
public final class EnvironmentInfoProvider implements EnvInfoSource {
    public final TitanSdkHost owner;

    public EnvironmentInfoProvider(TitanSdkHost owner) {
        this.owner = owner;
    }
}
