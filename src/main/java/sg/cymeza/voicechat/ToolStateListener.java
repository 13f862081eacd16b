package sg.cymeza.voicechat;

/** Told when the BI tool's selected tool changes. */
public interface ToolStateListener {
    void onToolStateChanged();
}
