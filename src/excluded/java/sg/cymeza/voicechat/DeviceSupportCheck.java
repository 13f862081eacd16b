package sg.cymeza.voicechat;

/**
 * The condition holds exactly when DeviceFeatures reports support.
 */
public final class DeviceSupportCheck implements BooleanCondition {
    @Override
    public boolean isSatisfied() {
        return DeviceFeatures.isSupported();
    }
}
