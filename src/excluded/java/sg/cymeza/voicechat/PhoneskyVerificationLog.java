/*
 * Holds one shared ConfigSource2 created with the tag PhoneskyVerificationUtils.
 */
package sg.cymeza.voicechat;

public final class PhoneskyVerificationLog {
    public static final ConfigSource2 LOGGER = new ConfigSource2("PhoneskyVerificationUtils");
}
