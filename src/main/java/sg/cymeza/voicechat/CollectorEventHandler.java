package sg.cymeza.voicechat;

/** The app's hook for events of the device-environment collector; the app adds nothing to the defaults. */
public interface CollectorEventHandler {
}
