package sg.cymeza.voicechat;

/** Hands ProtoX link state changes to a LinkdConnection state listener (AudioListener). */
public final class AudioListenerWrapper implements OnIndexChangedListener {
    public final AudioListener listener;

    public AudioListenerWrapper(AudioListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onIndexChanged(int state) {
        listener.onStateChanged(state);
    }
}
