/*
 * Reports through isEnabled the boolean flag measurement.increase_param_lengths, default false,
 * which is created once in the static initializer from a NotificationConfig over the measurement
 * package URI.
 */
package sg.cymeza.voicechat;

public final class IncreaseParamLengthsFlag implements BooleanFlagSource {
    public static final BooleanFlag increaseParamLengths;

    static {
        NotificationConfig flagHelper = new NotificationConfig(null, UriFactory.buildUri("com.google.android.gms.measurement"), "", "", true, false, true, false, null);
        increaseParamLengths = flagHelper.createFlagEvent("measurement.increase_param_lengths", false);
    }

    @Override // sg.cymeza.voicechat.BooleanFlagSource
    public final boolean isEnabled() {
        return ((Boolean) increaseParamLengths.get()).booleanValue();
    }
}
