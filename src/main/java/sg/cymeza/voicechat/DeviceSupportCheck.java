package sg.cymeza.voicechat;

/**
 * The dialogs' fold condition: holds exactly when FoldableDeviceUtil reports an unfolded foldable
 * device, so they narrow their container.
 */
public final class DeviceSupportCheck implements BooleanCondition {
    @Override
    public boolean isSatisfied() {
        return FoldableDeviceUtil.isFoldableDevice();
    }
}
