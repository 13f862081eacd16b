package sg.cymeza.voicechat;

/** The app's hook for extra device signals of the environment collector; the app adds none. */
public interface SignalCollector {
}
