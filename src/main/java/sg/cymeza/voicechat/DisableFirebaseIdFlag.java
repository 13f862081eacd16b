/*
 * Exposes a boolean flag from a NotificationConfig for the measurement package. The flag is built
 * once when the class loads, with default false, and isReady returns its current value.
 */
package sg.cymeza.voicechat;

public final class DisableFirebaseIdFlag implements ReadyCheck2 {
    public static final BooleanFlag disableFirebaseIdFlag;

    static {
        NotificationConfig config = new NotificationConfig(null, UriFactory.forPackage("com.google.android.gms.measurement"), "", "", true, false, true, false, null);
        disableFirebaseIdFlag = config.createFlagEvent("measurement.integration.disable_firebase_instance_id", false);
    }

    @Override
    public boolean isReady() {
        return (Boolean) DisableFirebaseIdFlag.disableFirebaseIdFlag.get();
    }
}
