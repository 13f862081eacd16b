package sg.cymeza.voicechat;

/** Where the linkd prepare-login takes the device environment info from ({@link AppConfig2#roomSession}). */
public interface EnvInfoSource {
}
