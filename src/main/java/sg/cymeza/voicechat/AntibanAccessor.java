package sg.cymeza.voicechat;

/** Entry to the anti-ban settings of the overwall link: applies an overwall config pushed by the server. */
public interface AntibanAccessor {
    void applyConfig(String config);
}
