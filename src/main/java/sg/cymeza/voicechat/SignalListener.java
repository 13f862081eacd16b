package sg.cymeza.voicechat;

/** Told once when the work it waits on has signalled completion. */
public interface SignalListener {
    void onSignal();
}
