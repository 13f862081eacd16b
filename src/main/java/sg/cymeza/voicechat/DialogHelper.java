package sg.cymeza.voicechat;

/** The device-info collection's link back to its collector, which owns the result dialog. */
public final class DialogHelper implements Marker34 {
    public final DeviceInfoCollector outer;

    public DialogHelper(DeviceInfoCollector outer) {
        this.outer = outer;
    }
}
