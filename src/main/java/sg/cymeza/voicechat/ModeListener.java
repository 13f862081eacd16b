package sg.cymeza.voicechat;

/** Told when a window's soft input mode is changed (SoftInputModeTask). */
public interface ModeListener {
    void onModeChanged(int mode);
}
