package sg.cymeza.voicechat;

/** Gives {@link TitanStatManager} the Nerv link stats of the SDK host it was created with. */
public final class AudioStatAdapter implements TitanStatManager.AudioStatProvider {
    public final TitanSdkHost holder;

    public AudioStatAdapter(TitanSdkHost holder) {
        this.holder = holder;
    }
}
