package sg.cymeza.voicechat;

/** An audio engine of a voice room: takes the player role and reports media session state changes. */
public interface AudioEngine {
    void setRole(int role);

    void notifyState(int state, int source);
}
