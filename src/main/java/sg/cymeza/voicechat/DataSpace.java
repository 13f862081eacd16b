package sg.cymeza.voicechat;

/**
 * A video encoder data space: colour standard, transfer function and colour range.
 */
public abstract class DataSpace {
    public abstract int getStandard();

    public abstract int getTransfer();

    public abstract int getRange();
}
