/*
 * Exposes one boolean flag, created once at class load under the key
 * measurement.service.click_identifier_control with default false. isEnabled unboxes the flag's
 * current value on each call.
 */
package sg.cymeza.voicechat;

public final class ClickIdentifierFlag implements ClickIdentifierControl {
    public static final BooleanFlag flag;

    static {
        NotificationConfig config = new NotificationConfig(null, UriFactory.forPackage("com.google.android.gms.measurement"), "", "", true, false, true, false, null);
        flag = config.createFlagEvent("measurement.service.click_identifier_control", false);
    }

    @Override
    public final boolean isEnabled() {
        return ((Boolean) flag.getValue()).booleanValue();
    }
}
