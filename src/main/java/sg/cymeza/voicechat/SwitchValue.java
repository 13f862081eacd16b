package sg.cymeza.voicechat;

/**
 * Concrete {@link SwitchSource} that returns a fixed switch value.
 */
public final class SwitchValue extends SwitchSource {

    /**
     * Fixed at construction, so getSwitch returns the same value on every call. No range check is
     * applied.
     */
    public final int switchValue;

    /**
     * Creates a new switch value.
     *
     * @param value the value returned by {@link #getSwitch()}
     */
    public SwitchValue(int value) {
        this.switchValue = value;
    }

    @Override
    public final int getSwitch() {
        return switchValue;
    }
}
