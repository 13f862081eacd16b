package sg.cymeza.voicechat;

/** The settings source that the PK exports module (RoomDataSource) hands out; no caller reads it yet. */
public interface SettingsProvider {
}
